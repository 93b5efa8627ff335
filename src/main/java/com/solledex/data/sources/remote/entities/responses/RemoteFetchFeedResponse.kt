package com.solledex.data.sources.remote.entities.responses

import com.solledex.data.sources.remote.entities.feed.RemoteFeedSection

/**
 * A vertical or category feed, and the news flashes list (whose first section holds the items).
 */
data class RemoteFetchFeedResponse(
    val data: Data? = null,
) {
    data class Data(
        val sections: List<RemoteFeedSection>? = null,
        val newsFlashes: NewsFlashes? = null,
        val showEndlessFeed: Boolean? = null,
    )

    data class NewsFlashes(
        val sections: List<RemoteFeedSection>? = null,
    )
}

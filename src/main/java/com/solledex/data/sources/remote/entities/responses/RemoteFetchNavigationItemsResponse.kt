package com.solledex.data.sources.remote.entities.responses

import com.solledex.data.sources.remote.entities.common.RemoteNavigationItem

/**
 * Answers the verticals list, a vertical's categories and the menus.
 */
data class RemoteFetchNavigationItemsResponse(
    val data: Data? = null,
) {
    data class Data(
        val navigationItems: List<RemoteNavigationItem>? = null,
    )
}

package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.data.entities.feed.MundialSponsorDto

class PresentationHeaderSponsorParams(
    val sponsorDto: MundialSponsorDto?
) {
    var onClick: ((MundialSponsorDto) -> Unit)? = null
}

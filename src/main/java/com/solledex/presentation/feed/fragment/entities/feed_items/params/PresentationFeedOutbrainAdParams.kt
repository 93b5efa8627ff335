package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.solledex.data.entities.media.MediaDTO

class PresentationFeedOutbrainAdParams(
    title: String?,
    val sourceName: String?,
    image: MediaDTO.Image?,
    withPromotedWord: Boolean,
    val withPlayIcon: Boolean,
    isDisclosureIconVisible: Boolean,
    val disclosureIcon: MediaDTO.Image?,
    var onClick: (() -> Unit)? = null,
    var onDisclosureIconClick: (() -> Unit)? = null,
    val withOutbrainLogo: Boolean,
    val obRecommendation: OBRecommendation
) {
    val recommendationTitle: String? = title
    val thumbnailImage: MediaDTO.Image? = image
    /**
     * Paid recommendations carry the promoted label.
     */
    val isPaid: Boolean = withPromotedWord
    val shouldDisplayDisclosureIcon: Boolean = isDisclosureIconVisible
}

package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.data.entities.media.MediaDTO

class PresentationPhotoOfTheDayItemParams(
    val title: String?,
    image: MediaDTO.Image?,
    var onClick: (() -> Unit)? = null
) {
    val mediaDTO: MediaDTO.Image? = image
}

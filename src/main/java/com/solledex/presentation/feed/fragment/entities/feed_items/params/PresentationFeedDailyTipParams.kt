package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.data.entities.media.MediaDTO

class PresentationFeedDailyTipParams(
    image: MediaDTO.Image,
    val onClick: () -> Unit,
    title: String
) {
    val imageMediaDTO: MediaDTO.Image = image
    val text: String = title
}

package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.settings.ElectionsSettingsDTO
import com.solledex.presentation.navigation.NavigationType

/**
 * What an item row shows, with its click and impression callbacks. The callbacks are vars so the
 * view model can drop them when the row leaves the feed.
 */
class PresentationFeedItemParams(
    val id: String,
    val title: String?,
    val subtitle: String?,
    writerName: String?,
    marketingContentText: String?,
    val images: List<MediaDTO.Image>?,
    rightIcon: MediaDTO.Image?,
    leftIcon: MediaDTO.Image?,
    redLine: String?,
    val linkUrl: String?,
    itemType: Int?,
    itemColor: String? = null,
    val markAsPaidContent: Boolean = false,
    val electionsSettings: ElectionsSettingsDTO? = null,
    val designVariant: Int = 3,
    val isGlassEffectApplicable: Boolean = false,
    var onClick: (() -> Unit)? = null,
    onItemPropertiesImpression: (() -> Unit)? = null,
    var onSurveyItemClick: ((NavigationType.Link) -> Unit)? = null
) {
    val writer: String? = writerName
    val marketingContent: String? = marketingContentText
    val rightImageIcon: MediaDTO.Image? = rightIcon
    val leftImageIcon: MediaDTO.Image? = leftIcon
    val redLineText: String? = redLine
    val type: Int? = itemType
    val backgroundColor: String? = itemColor
    var onAttachToWindow: (() -> Unit)? = onItemPropertiesImpression
}

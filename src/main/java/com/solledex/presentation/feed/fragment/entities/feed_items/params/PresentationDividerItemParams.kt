package com.solledex.presentation.feed.fragment.entities.feed_items.params

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

class PresentationDividerItemParams(
    @ColorRes dividerColor: Int,
    @DimenRes dividerHeight: Int,
    @DimenRes verticalPadding: Int,
    @DimenRes horizontalPadding: Int
) {
    @ColorRes
    val colorResId: Int = dividerColor
    @DimenRes
    val heightDimenResId: Int = dividerHeight
    @DimenRes
    val verticalMarginsDimenResId: Int = verticalPadding
    @DimenRes
    val horizontalMarginsDimenResId: Int = horizontalPadding
}

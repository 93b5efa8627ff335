/*
 * Describes a feed divider by one of two preset styles, each holding Android resource ids for
 * color, height and margins.
 */
package com.solledex.data.entities.feed

/**
 * All styling comes from the resource ids on dividerType.
 */
data class FeedDividerItemDTO(val dividerType: FeedDividerType) {

    /**
     * These are R.color and R.dimen ids, not colors or pixel sizes, so they must be resolved
     * through Android Resources.
     */
    enum class FeedDividerType(val colorResId: Int,
                               val heightDimenResId: Int,
                               val verticalMarginsDimenResId: Int,
                               val horizontalMarginsDimenResId: Int) {
        MAIN_LIGHT_SYSTEM_GRAY(
            com.solledex.R.color.systemGrayBackground,
            com.solledex.R.dimen.feed_divider_main_light_system_gray_height,
            com.solledex.R.dimen.feed_divider_main_light_system_gray_vertical_margins,
            com.solledex.R.dimen.feed_divider_main_light_system_gray_horizontal_margins
        ),
        /**
         * Uses the system text color where the other style uses a gray background.
         */
        MAIN_BOLD_SYSTEM_TEXT(
            com.solledex.R.color.systemText,
            com.solledex.R.dimen.feed_divider_main_bold_system_text_height,
            com.solledex.R.dimen.feed_divider_main_bold_system_text_vertical_margins,
            com.solledex.R.dimen.feed_divider_main_bold_system_text_horizontal_margins
        )
    }
}

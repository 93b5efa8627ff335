/*
 * Holds mutable display choices as ApplicationUtil enum values; a no-argument instance gets the
 * light theme, normal font size and the default item font size.
 */
package com.solledex.data.entities.settings

import com.solledex.core.utils.ApplicationUtil

data class UserDisplaySettingsDTO(

    var theme: ApplicationUtil.Companion.Theme = ApplicationUtil.Companion.Theme.LIGHT,
    var fontSize: ApplicationUtil.Companion.FontSize = ApplicationUtil.Companion.FontSize.NORMAL,
    var itemFontSize: ApplicationUtil.Companion.ItemFontSize = ApplicationUtil.Companion.ItemFontSize.default
)

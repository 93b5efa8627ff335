package com.solledex.presentation.custom.widgets.toolbar_item

import com.solledex.core.utils.ApplicationUtil

interface WallaItemToolbarCallback {
    fun onBackBtnClick()
    fun onToolbarLayoutClick()
    fun onSaveBtnClick(save: Boolean)
    fun onFacebookBtnClick()
    fun onWhatsappBtnClick()
    fun onShareBtnClick()
    fun onStateChanged(newState: WallaItemToolbar.State)
    fun onFontSizeChanged(newFontSize: ApplicationUtil.Companion.ItemFontSize)
}

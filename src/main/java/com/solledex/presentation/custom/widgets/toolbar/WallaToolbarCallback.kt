package com.solledex.presentation.custom.widgets.toolbar

interface WallaToolbarCallback {
    fun onTitleClick()
    fun onRightBtnClick()
    fun onLeftBtnClick()
    fun onToolbarLayoutClick()
}

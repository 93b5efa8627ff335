package com.solledex.presentation.web_view

import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel

/**
 * View model of the activity hosting the in-app web view page. The page's own view model
 * (WebViewViewModel) sends the screen view; the activity only closes.
 */
class WebViewActivityViewModel : BaseActivityViewModel() {

    fun onCloseClicked() = finish()
}

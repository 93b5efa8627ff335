package com.solledex.presentation.common.mvvm.view_model

import com.solledex.presentation.navigation.NavigationType

/**
 * Base of the activities' view models. Each resume of the activity sends its screen view.
 */
abstract class BaseActivityViewModel : BaseViewModel() {

    override fun onResumeView() {
        super.onResumeView()
        sendScreenViewOnResume()
    }

    /**
     * Sends the screen's screen-view analytics; screens without one keep this empty.
     */
    protected open fun sendScreenViewOnResume() {}

    private var firstScreenViewSent = false

    /**
     * Whether the screen has sent its first screen view; the screen records it when it does.
     */
    protected fun isFirstScreenViewSent(): Boolean = firstScreenViewSent

    protected fun setFirstScreenViewSent(sent: Boolean) {
        firstScreenViewSent = sent
    }

    fun navigateByNavType(navigationType: NavigationType) = navigate(navigationType)
}

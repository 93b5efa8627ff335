package com.solledex.presentation.common.mvvm.view

import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator

/**
 * What a BaseWebViewFragment asks of the activity hosting it.
 */
interface BaseWebViewFragmentCallback {
    /**
     * The fragment hands over its back handling.
     */
    fun setBaseActivityCallBack(callback: BaseActivityCallback)

    fun onNavigation(navigationType: NavigationType, finishType: Navigator.FinishType?)

    fun onFinishRequest()

    /**
     * Whether the fragment was reached by swiping the pager.
     */
    fun isFromSwipe(): Boolean

    /**
     * The page's full screen (custom) view was shown or hidden.
     */
    fun onCustomViewVisibilityChanged(shown: Boolean)
}

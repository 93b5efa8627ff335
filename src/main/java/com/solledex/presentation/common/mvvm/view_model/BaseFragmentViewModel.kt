package com.solledex.presentation.common.mvvm.view_model

import com.solledex.presentation.navigation.NavigationType

/**
 * Base of the fragments' view models.
 */
abstract class BaseFragmentViewModel : BaseViewModel() {

    fun navigateByNavType(navType: NavigationType) = navigate(navType)
}

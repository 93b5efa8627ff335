package com.solledex.presentation.common.view_states

/**
 * One UI request from a view model to its screen; a null type requests nothing.
 */
data class SingleUiViewState(val type: SingleUiViewStateType?)

/*
 * Runs the primary button click of a ShowSnackBar view state; any other state type fails the cast,
 * and a null button or handler does nothing.
 */
package com.solledex.presentation.main

import com.solledex.presentation.common.view_states.SingleUiViewStateType

internal class ShowSnackBarPrimaryAction(
    private val singleUiViewStateType: SingleUiViewStateType,
) : () -> Unit {

    override operator fun invoke() {
        (singleUiViewStateType as SingleUiViewStateType.ShowSnackBar)
            .snackBarType
            .params
            .primaryButton
            ?.onClick
            ?.invoke()
    }
}

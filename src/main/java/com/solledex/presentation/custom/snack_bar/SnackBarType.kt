package com.solledex.presentation.custom.snack_bar

/**
 * The kind of snack bar a view model asks for, carrying the params it is shown with.
 */
sealed class SnackBarType(val params: SnackBarParams) {

    class Custom(snackBarParams: SnackBarParams.Custom) : SnackBarType(snackBarParams)

    sealed class Errors(snackBarParams: SnackBarParams.Errors) : SnackBarType(snackBarParams) {
        class Network(snackBarParams: SnackBarParams.Errors.Network) : Errors(snackBarParams)
        class OtherLoading(snackBarParams: SnackBarParams.Errors.OtherLoading) : Errors(snackBarParams)
        class MainFeedLoading(snackBarParams: SnackBarParams.Errors.MainFeedLoading) : Errors(snackBarParams)
    }
}

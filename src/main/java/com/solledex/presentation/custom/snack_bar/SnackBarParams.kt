package com.solledex.presentation.custom.snack_bar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.solledex.R

/**
 * What a snack bar shows: its text, optional icon, up to two buttons and how long it stays.
 * WallaSnackBarView reads text, icon and the buttons; WallaSnackBar reads the duration.
 */
sealed class SnackBarParams(
    val duration: Duration,
    @StringRes val text: Int,
    @DrawableRes val icon: Int?,
    val primaryButton: SnackBarButton?,
    val secondaryButton: SnackBarButton? = null
) {

    sealed class Duration(val length: Int) {
        object Short : Duration(BaseTransientBottomBar.LENGTH_SHORT)
        object Long : Duration(BaseTransientBottomBar.LENGTH_LONG)

        /** Stays until a button is tapped, it is swiped away or dismissed by the bus. */
        object Indefinite : Duration(BaseTransientBottomBar.LENGTH_INDEFINITE)
    }

    sealed class SnackBarButton(@StringRes val text: Int, val onClick: () -> Unit) {
        class Retry(onClick: () -> Unit) : SnackBarButton(R.string.ic_try_again, onClick)
        class Reload(onClick: () -> Unit) : SnackBarButton(R.string.ic_reload, onClick)
        class RestartApp(onClick: () -> Unit) : SnackBarButton(R.string.snack_bar_button_restart_app, onClick)
        class ContactUs(onClick: () -> Unit) : SnackBarButton(R.string.snack_bar_button_contact_us, onClick)
        class GoBack(onClick: () -> Unit) : SnackBarButton(R.string.ic_go_back, onClick)
    }

    class Custom(
        duration: Duration,
        @StringRes text: Int,
        @DrawableRes icon: Int?,
        primaryButton: SnackBarButton?,
        secondaryButton: SnackBarButton? = null
    ) : SnackBarParams(duration, text, icon, primaryButton, secondaryButton)

    sealed class Errors(
        @StringRes text: Int,
        primaryButton: SnackBarButton?,
        secondaryButton: SnackBarButton? = null
    ) : SnackBarParams(Duration.Indefinite, text, R.drawable.error_red, primaryButton, secondaryButton) {

        /** No connection; the whole snack bar offers a retry. */
        class Network(
            onSnackBarClick: () -> Unit
        ) : Errors(R.string.snack_bar_error_network_text, SnackBarButton.Retry(onSnackBarClick))

        /**
         * A screen's content failed to load. title is the error's own message, kept for the
         * caller's logs; the snack bar shows its fixed text.
         */
        class OtherLoading(
            val title: String? = null,
            onReloadClick: () -> Unit,
            onContactUsClick: () -> Unit
        ) : Errors(
            R.string.snack_bar_error_load_other_text,
            SnackBarButton.Reload(onReloadClick),
            SnackBarButton.ContactUs(onContactUsClick)
        ) {
            /** The form without a title: retry, or dismiss. */
            constructor(onRetry: () -> Unit, onDismiss: () -> Unit) : this(null, onRetry, onDismiss)
        }

        /** The main vertical's feed failed to load: reload it, or after repeated failures restart. */
        sealed class MainFeedLoading(
            val title: String?,
            primaryButton: SnackBarButton
        ) : Errors(R.string.snack_bar_error_load_main_feed_text, primaryButton) {

            class Reload(
                title: String? = null,
                onReloadClick: () -> Unit
            ) : MainFeedLoading(title, SnackBarButton.Reload(onReloadClick))

            class Restart(
                title: String? = null,
                onRestartAppClick: () -> Unit
            ) : MainFeedLoading(title, SnackBarButton.RestartApp(onRestartAppClick))
        }
    }
}

package com.solledex.presentation.common.view_states

import com.solledex.core.ads.ui.ad_callbacks.InterstitialAdLoadingListener
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.domain.entities.ads.AdType
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.navigation.NavigationType

/**
 * The UI requests a view model can send through its uiViewState.
 */
sealed class SingleUiViewStateType {

    class Navigate(val navigationType: NavigationType) : SingleUiViewStateType()

    class ShowDialog(val dialogType: DialogType) : SingleUiViewStateType()

    class ShowSnackBar(val snackBarType: SnackBarType) : SingleUiViewStateType() {
        /**
         * Runs the primary button's action, if the snack bar has one.
         */
        fun snackBarAction() {
            snackBarType.params.primaryButton?.onClick?.invoke()
        }
    }

    object Finish : SingleUiViewStateType()

    object Recreate : SingleUiViewStateType()

    /**
     * Shows the interstitial loaded for adType, then loads the next one of that type.
     */
    class ShowAndLoadNextInterstitial(
        val adType: AdType,
        val onCurrentAdClosed: (() -> Unit)? = null,
        val interstitialAdListener: InterstitialAdLoadingListener? = null,
        val verticalParent: VerticalDTO? = null
    ) : SingleUiViewStateType()

    /**
     * Shows the interstitial loaded for adType; onAdClosed runs once it is gone (or at once when
     * there is none).
     */
    class ShowSavedInterstitial(
        val adType: AdType,
        onAdDismiss: (() -> Unit)? = null
    ) : SingleUiViewStateType() {
        val onAdClosed: (() -> Unit)? = onAdDismiss
    }
}

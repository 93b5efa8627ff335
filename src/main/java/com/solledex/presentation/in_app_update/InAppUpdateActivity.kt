/*
 * Hosts the in-app update flow, with the view model deciding each step and InAppUpdater carrying
 * it out. One-shot events from the view model either initialise the updater or start an update.
 * The updater reports progress through the callback methods at the end of the class, and each one
 * is forwarded straight back to the view model. A second event stream drives navigation, dialogs,
 * snack bars, finishing and recreating the activity. Resume, destroy and activity results are
 * passed on to the updater so it can follow the update flow's lifecycle.
 */
package com.solledex.presentation.in_app_update

import android.content.Intent
import android.view.View
import com.solledex.core.utils.in_app_update.InAppUpdater
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.databinding.ActivityInAppUpdateBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.snack_bar.WallaSnackBar
import com.solledex.presentation.in_app_update.view_states.InAppUpdateSingleEventViewState
import com.solledex.utils.kotlin_extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class InAppUpdateActivity :
    BaseActivity<InAppUpdateViewModel, ActivityInAppUpdateBinding>(
        ActivityInAppUpdateBinding::inflate
    ),
    InAppUpdater.InAppUpdaterCallback {
    // region Members
    private val inAppUpdater = InAppUpdater(this@InAppUpdateActivity)

    // endregion

    // region Lifecycle Hooks

    override val viewModel: InAppUpdateViewModel by viewModel(
        qualifier = named("in_app_update_vm")
    )

    override fun onResume() {
        super.onResume()
        inAppUpdater.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppUpdater.onDestroy()
    }

    @Deprecated("")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        logD("onActivityResult -> requestCode: $requestCode -> resultCode: $resultCode")
        // The updater reports whether it owned this request code, and only results it did not
        // handle go on to the default implementation.
        val handled = inAppUpdater.onActivityResult(requestCode, resultCode, data)
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun init() {
        super.init()
        observeViewStates()
        handleLogo()
    }

    // endregion

    // region Helpers

    private fun observeViewStates() {
        // Each event is unwrapped with contentIfNotHandled before dispatch, and a null value is
        // dropped by the handler's early return.
        viewModel.getSingleEventsViewState().observe(
            this@InAppUpdateActivity
        ) {
            onInAppUpdateViewStateChange(
                it.contentIfNotHandled
            )
        }
        viewModel.uiViewState.observe(this@InAppUpdateActivity) { // ui view state
            onUiViewStateChanged(
                it.contentIfNotHandled
            )
        }
    }

    private fun onInAppUpdateViewStateChange(viewState: InAppUpdateSingleEventViewState?) {
        logD("onInAppUpdateViewStateChange -> viewState: $viewState")
        val safeViewState = viewState ?: return
        when (safeViewState) {
            is InAppUpdateSingleEventViewState.InitUpdater -> {
                // Passing this activity as the callback means every later updater report arrives
                // at the overrides below and is forwarded to the view model.
                inAppUpdater.init(
                    featureFlag = safeViewState.inAppUpdateFeatureFlag,
                    forceUpdate = safeViewState.forceUpdate,
                    inAppUpdateMinDays = safeViewState.inAppUpdateMinDays,
                    callback = this@InAppUpdateActivity
                )
            }

            InAppUpdateSingleEventViewState.Update -> {
                inAppUpdater.update()
            }

            else -> {}
        }
    }

    private fun onUiViewStateChanged(viewState: SingleUiViewState?) {
        val safeViewState = viewState ?: return
        // A view state without a type carries nothing to act on, so it is ignored.
        val safeType = safeViewState.type ?: return
        when (safeType) {
            is SingleUiViewStateType.Navigate -> {
                handleNavigationType(
                    safeType.navigationType
                )
            }

            is SingleUiViewStateType.ShowDialog -> {
                supportFragmentManager.showDialog(safeType.dialogType)
            }

            is SingleUiViewStateType.ShowSnackBar -> {
                // The snack bar is anchored to the activity's root content view so it appears over
                // whatever layout is shown.
                val containerView = findViewById<View>(android.R.id.content)
                WallaSnackBar.make(
                    view = containerView,
                    snackBarType = safeType.snackBarType
                ).show()
            }

            SingleUiViewStateType.Finish -> {
                finish()
            }

            SingleUiViewStateType.Recreate -> {
                // Recreating the activity builds a new updater instance, because the updater is
                // created when the activity is constructed.
                recreate()
            }

            else -> {}
        }
    }

    private fun handleLogo() {}

    override fun onStateChanged(state: String) {
        viewModel.onStateChanged(state)
    }

    /**
     * The updater's current updateType is sent along with the decision, so the view model learns
     * which kind of update applies together with whether one is needed.
     */
    override fun onInitCompleted(shouldUpdate: Boolean) {
        viewModel.onInitComplete(
            shouldUpdate = shouldUpdate,
            updateType = inAppUpdater.updateType
        )
    }

    override fun onUpdateStarted() {
        viewModel.onUpdateStarted()
    }

    override fun onUpdateCompleted() {
        viewModel.onUpdateCompleted()
    }

    override fun onUpdateCanceled() {
        viewModel.onUpdateCanceled()
    }

    /**
     * The updater's numeric error code is passed on unchanged for the view model to interpret.
     */
    override fun onUpdateFailed(errorCode: Int) {
        viewModel.onUpdateFailed(errorCode = errorCode)
    }

    override fun onError(error: Exception) {
        viewModel.onError(error = error)
    }

    // endregion
}

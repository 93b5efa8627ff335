/*
 * Hosts the settings screen. It styles the status bar and toolbar, then renders two LiveData
 * streams from SettingsActivityViewModel. One stream carries settings-specific single events,
 * which it forwards to the SettingsFragment found by tag. The other carries generic UI commands
 * such as navigation, dialogs, snackbars, interstitial ads, finishing and recreating. Fragment
 * callbacks and the result for request code 1 are passed to the view model, and between onCreate
 * and onDestroy the activity also listens on the default EventBus for a general recreate event.
 */
package com.solledex.presentation.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.databinding.ActivitySettingsBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.snack_bar.WallaSnackBar
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbarCallback
import com.solledex.presentation.event_bus.BusEventType
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.settings.activity.view_states.SettingsSingleViewState
import com.solledex.presentation.settings.activity.view_states.single_events.SettingsSingleViewStateEvent
import com.solledex.presentation.settings.fragment.SettingsFragment
import com.solledex.presentation.settings.fragment.SettingsFragmentCallback
import com.solledex.presentation.usecases.ShowAndLoadNextInterstitialPresentationUseCase
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import com.solledex.utils.kotlin_extensions.showDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class SettingsActivity : BaseActivity<SettingsActivityViewModel, ActivitySettingsBinding>
                         ({ActivitySettingsBinding.inflate(it)}), SettingsFragmentCallback {

    // The view model is resolved by this named qualifier, so the DI module must register
    // SettingsActivityViewModel under exactly this name.
    override val viewModel: SettingsActivityViewModel by viewModel(named("settings_activity_vm"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy. The default bus keeps a
        // subscriber until it is unregistered, so the pair stops a destroyed activity from still
        // receiving events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 is intercepted, and it asks the view model to re-read the
        // notification settings. Every other code falls through to the default handling.
        when (requestCode) {
            1 -> getViewModel().onDeviceNotificationsSettingsResult()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //region init

    override fun init() {
        super.init()

        //region init toolbar
        initToolbar()
        //endregion

        //region view states Observers
        observeViewStates()
        //endregion
    }

    private fun initToolbar() {
        var screenStatusColor = R.color.white
        // The status bar and the toolbar share one colour: black under a dark theme and white
        // otherwise.
        if (ApplicationUtil.isDarkTheme(this)) screenStatusColor = R.color.black

        ApplicationUtil.setStatusBarColor(this, screenStatusColor, true)
        binding.settingsToolbar.Initializer(screenStatusColor, titleType = WallaToolbar.TitleType.TEXT, title = R.string.settings_toolbar_title,
            closeBtnDrawable = R.drawable.arrow_right, toolbarCallback = object: WallaToolbarCallback {
                // The close button sits in the right-hand slot, so a right-button click is the
                // only toolbar action that does anything, and it leads to the view model's back
                // handling. The other three callbacks do nothing.
                override fun onRightBtnClick() {
                    viewModel.onBackButtonClicked()
                }

                override fun onLeftBtnClick() {}

                override fun onToolbarLayoutClick() {}

                override fun onTitleClick() {}

            }).initialize()
    }
    //endregion

    //region view states

    private fun observeViewStates(){
        // Both streams wrap their payload, so getContentIfNotHandled can yield null, and each
        // handler ignores that null.
        viewModel.getSettingsSingleEventViewState().observe(this){ onSettingsViewStateChanged(it.getContentIfNotHandled()) }
        viewModel.uiViewState.observe(this){ onUiViewStateChanged(it.getContentIfNotHandled()) }
    }

    private fun onSettingsViewStateChanged(settingsSingleViewState: SettingsSingleViewState?){
        logD("onSettingsViewStateChanged -> settingsSingleViewState: $settingsSingleViewState")
        settingsSingleViewState?.let{
            // The view model's initial placeholder has a null event, which matches no branch, so
            // observing it first does nothing.
            when(settingsSingleViewState.event){
                SettingsSingleViewStateEvent.ToggleNotifications -> onToggleNotificationsViewStateEvent()
            }
        }
    }

    private fun onToggleNotificationsViewStateEvent(){
        // The fragment is looked up by a string tag. If it is not attached, or is some other type,
        // the toggle is dropped without any feedback.
        val fragmentTag = resources.getString(R.string.settings_fragment_tag)
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)

        fragment?.let {
            if(fragment is SettingsFragment){
                fragment.toggleNotificationsPreference()
            }
        }
    }

    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?){

        logD("onUiViewStateChanged -> uiViewState: $uiViewState")
        // A null state, from an empty or already-handled wrapper, ends handling here.
        val singleUiViewState = uiViewState ?: return

        when(singleUiViewState.type){
            is SingleUiViewStateType.Navigate -> handleNavigationType(singleUiViewState.type.navigationType)
            is SingleUiViewStateType.ShowDialog -> supportFragmentManager.showDialog(dialogType = singleUiViewState.type.dialogType)
            is SingleUiViewStateType.ShowSnackBar -> {
                // The snackbar is anchored to the window content root.
                val rootView = findViewById<View>(android.R.id.content)
                WallaSnackBar.make(view = rootView, snackBarType = singleUiViewState.type.snackBarType).showAndReturnWallaSnackBar()
            }

            // Finish closes this activity, while Recreate below rebuilds it. Unlisted types reach
            // the empty else branch.
            SingleUiViewStateType.Finish -> finish()

            is SingleUiViewStateType.ShowAndLoadNextInterstitial -> showAndLoadNextInterstitialPresentationUseCase(ShowAndLoadNextInterstitialPresentationUseCase.Params(
                activity = this, adType = singleUiViewState.type.adType, onCurrentAdClosed = singleUiViewState.type.onCurrentAdClosed, interstitialAdListener = singleUiViewState.type.interstitialAdListener
            ))

            is SingleUiViewStateType.ShowSavedInterstitial -> showSavedInterstitialPresentationUseCase(ShowSavedInterstitialPresentationUseCase.Params(
                activity = this, adType = singleUiViewState.type.adType, onAdClosed = singleUiViewState.type.onAdClosed
            ))

            SingleUiViewStateType.Recreate -> recreate()

            else -> {}
        }
    }
    //endregion

    //region on callbacks
    //region SettingsFragmentCallback callbacks
    override fun onSettingsNavigation(navTypeType: NavigationType)
        = handleNavigationType(navTypeType, null)

    // A restart request from the fragment goes through the view model, which turns it into a
    // RestartApplication navigation.
    override fun onRestartRequested()
        = viewModel.onRestartRequested()
    //endregion

    @Subscribe
    fun onGeneralBusEvent(event: BusEventType.GeneralEvents){
        when(event){
            // A Recreate posted on the bus rebuilds this activity the same way the Recreate UI
            // state does. Other general events are ignored.
            BusEventType.GeneralEvents.Recreate -> {recreate()}
            else -> {}
        }
    }
    //endregion
}

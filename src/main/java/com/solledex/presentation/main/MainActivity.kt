/*
 * Hosts the app's main screen: a single fragment holder under a custom toolbar and a bottom bar,
 * with a drawer that is kept locked closed. Bottom bar taps, view-model states, activity results,
 * menu and feed callbacks, and bus events all end in fragment transactions on mainFragmentHolder.
 * Those transactions commit at once, so the next fragment lookup already sees the change. Feed
 * fragments stay while other overlays are added and removed. The activity also starts flexible
 * in-app update checks, and it fetches and reconciles push notification topics once the Firebase
 * token task completes.
 */
package com.solledex.presentation.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.in_app_update.InAppUpdater
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.sources.remote.entities.responses.RemotePushTopic
import com.solledex.databinding.ActivityMainBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.widgets.image_slider.SliderImageFragment
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar.TitleType
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbarCallback
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.event_bus.BusEventType
import com.solledex.presentation.feed.fragment.FeedFragment
import com.solledex.presentation.feed.fragment.FeedFragmentCallback
import com.solledex.presentation.feed.fragment.PresentationFeedType
import com.solledex.presentation.flashes_fragment.FlashesFragment
import com.solledex.presentation.main.view_states.MainSingleEventViewState
import com.solledex.presentation.main.view_states.MainVerticalsViewState
import com.solledex.presentation.main.view_states.MainViewState
import com.solledex.presentation.main.view_states.single_events.MainSingleViewStateEvent
import com.solledex.presentation.menu.MenuFragment
import com.solledex.presentation.menu.MenuFragmentCallback
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.settings.compose_fragment.SettingsComposeFragment
import com.solledex.presentation.usecases.ShowAndLoadNextInterstitialPresentationUseCase
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import com.solledex.utils.kotlin_extensions.getDimension
import com.solledex.utils.kotlin_extensions.showDialog
import com.solledex.wallacorenotifications.FCMManager
import com.solledex.wallacorenotifications.WallaCoreNotifications
import com.solledex.wallacorenotifications.utils.background
import com.solledex.wallacorenotifications.utils.main
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>(ActivityMainBinding::inflate),
    MenuFragmentCallback, FeedFragmentCallback {

    /**
     * Both are replaced on every checkUpForUpdates call, so they refer to the manager and listener
     * from the latest check.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var listener: InstallStateUpdatedListener? = null

    /**
     * Resolved lazily through Koin using the "main_vm" qualifier.
     */
    override val viewModel: MainViewModel by viewModel(named("main_vm"))

    private val TOPIC_ALL_DEBUG = "43"
    private val TOPIC_ALL = "43"
    private val TOPIC_IMPORTANT_DEBUG = "43"
    private val TOPIC_IMPORTANT = "43"

    /**
     * Each entry's index matches a bottom bar position: 0 home, 1 categories, 2 flashes, 3 mail, 4
     * profile. The activity-result handler invokes entries by that index. Flashes and profile skip
     * initMainToolbar because their own flows set up or hide the toolbar.
     */
    private val bottomButtonsActionsList = listOf(
        {
            homeButtonClick()
            initMainToolbar()
        },
        {
            cathegoriesButtonClick()
            initMainToolbar()
        },
        { flashesButtonClick() },
        {
            mailButtomClick()
            initMainToolbar()
        },
        { profileButtonClick() },
    )

    private val topicAll: String
        get() = TOPIC_ALL

    val topicImpotent: String
        get() = TOPIC_IMPORTANT


    /**
     * Registers on the EventBus before any bus event can arrive. The first update check passes
     * false, so it only records the no-update case and never starts the update flow. Later
     * checkUpdate emissions re-run the check with the emitted flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWallaCoreNotifications()
        viewModel.clearSessionElectionsDialog()
        EventBus.getDefault().register(this)
        checkUpForUpdates(false)
        viewModel.checkUpdate.observe(this) { updateNeeded ->
            checkUpForUpdates(updateNeeded)
        }
        addBottomBannerBehavior()
    }

    /**
     * Keeps the feed's floating banner in step with the bottom bar's hide-on-scroll behaviour.
     * Nothing is attached if the bar's layout params or behaviour are not of the expected types.
     */
    private fun addBottomBannerBehavior() {
        // Access the HideBottomViewOnScrollBehavior and set callback
        val params = binding.mainBottomBar.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = params?.behavior as? HideBottomViewOnScrollBehavior
        // The banner is toggled on only when the reported state equals 2, and off for any other
        // state. It targets the last FeedFragment in the manager, if one exists.
        behavior?.addOnScrollStateChangedListener { bottomView, state ->
            val isScrolling = state == 2

            val feedFragment = supportFragmentManager.fragments.lastOrNull { it is FeedFragment } as? FeedFragment
            feedFragment?.toggleFloatingBanner(isScrolling)
        }

    }

    /**
     * Makes sure the bottom bar is shown again whenever the activity returns to the foreground,
     * even if a scroll had hidden it.
     */
    override fun onResume() {
        super.onResume()
        slideUpBottomBar()
    }

    /**
     * The bus is unregistered before super.onDestroy. The interstitial use case is cleared
     * afterwards.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        showAndLoadNextInterstitialPresentationUseCase.onCleared()
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with request code 1 are not passed on to the superclass. Every other code is.
        if (requestCode != 1) super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back press is handled in three tiers. An open end drawer asks the view model to close the
     * menu. Otherwise, any page beyond 0 returns to page 0 and adds a feed for the first vertical.
     * Only on page 0 does the view model handle back.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        getCurrentFeedFragment()
        if (binding.mainDrawerLayout.isDrawerOpen(Gravity.END)) {
            viewModel.onMenuCloseRequested()
        } else if (viewModel.currentItem > 0) {
            // Marked as a user action, unlike handlePagerStateChange, which reports isUserScrolled
            // = false.
            viewModel.onPageSelected(0, isWebViewActivated = false, isUserScrolled = true)
            viewModel.mainVerticalsViewState.value?.verticals?.firstOrNull()?.let {
                val fragment = supportFragmentManager.beginTransaction()
                fragment.add(R.id.mainFragmentHolder, FeedFragment.newInstance(PresentationFeedType.Vertical(it), false))
                viewModel.setCurrentItem(0)
                fragment.commitNowAllowingStateLoss()
            }
        } else {
            viewModel.onBackPressed()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Forwards the trim level to Glide so its memory caches shrink along with the system's
        // request.
        Glide.with(this).onTrimMemory(level)
    }

    /**
     * Settings and news flashes behave as toggles. If the fragment is absent it is added over a
     * cleared stack. If it is already present, the second request tears it down instead.
     */
    override fun handleNavigationType(
        navTypeType: NavigationType, activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        when (navTypeType) {


            is NavigationType.General.Settings.App -> {

                if(supportFragmentManager.fragments.filterIsInstance<SettingsComposeFragment>().isEmpty()){
                    addFragmentAndClearStack(SettingsComposeFragment.newInstance())
                    hideMainAppBar()
                } else {
                    cleanStackToDefault()
                }
            }

            is NavigationType.General.NewsFlashes -> {
                if(supportFragmentManager.fragments.filterIsInstance<FlashesFragment>().isEmpty()){
                    addFragmentAndClearStack(FlashesFragment.newInstance())

                    // This coroutine runs on the main thread. After 500 ms it sets the flashes
                    // title and highlights bottom item 2. After another 200 ms it animates the
                    // holder padding back from 0 to the bar height, which reverses the animation
                    // that addFragmentAndClearStack just started through cleanStackToDefault.
                    main {
                        delay(500)
                        initFlashesToolbar()
                        binding.mainBottomToolbar.setItemSelected(2)
                        delay(200)
                       animatePadding(binding.mainFragmentHolder, 0,getDimension(this@MainActivity, R.dimen.bottom_bar_height),0L)
                    }
                } else {
                    // A second flashes request acts like the home button: it clears overlays and
                    // goes back to page 0.
                    homeButtonClick()
                }
            }

            is NavigationType.General.Item.ByItem -> {
                // Item and feed navigation use the supplied launcher, so their results come back
                // through that launcher's callback.
                Navigator.navToItemForResult(activityResultLauncher, this, navTypeType.item)
            }


            is NavigationType.General.Feed -> {
                Navigator.navToFeedActivityForResult(activityResultLauncher, this, navTypeType)
            }

            else -> super.handleNavigationType(navTypeType, activityResultLauncher)
        }
    }

    /**
     * The order matters: the toolbar and bottom bar must exist before observeViewStates can emit
     * into them. Intent extras are handled last, once the observers are attached.
     */
    override fun init() {
        super.init()

        initMainToolbar()
        initBottomBar()
        initMenu()
        observeViewStates()
        handleMainActivityIntentExtras()
    }

    /**
     * Uses a fixed text title. It applies the title and colour directly, without going through the
     * view model.
     */
    private fun initFlashesToolbar() {

        initToolbar(TitleType.TEXT, title = "מבזקים",)
        handleToolbarStateChange(MainViewState.ToolbarType.VERTICAL, "מבזקים","#1978BB")

    }


    /**
     * Picks the logo that contrasts with the theme: the white logo in dark mode and the black logo
     * otherwise.
     */
    private fun initMainToolbar(){
        initToolbar(
            TitleType.IMAGE,
            titleImage = if (viewModel.isDarkMode) R.drawable.icons_walla_color_white else R.drawable.icons_walla_color_black
        )
    }

    /**
     * The Ok button opens this app's system details screen using a "package:" URI built from
     * packageName. Cancel only dismisses the dialog.
     */
    private fun showSettingDialog() {
        MaterialAlertDialogBuilder(this@MainActivity, R.style.MaterialAlertDialog_Material3)
            .setTitle("Notification Permission")
            .setMessage("Notification permission is required, Please allow notification permission from setting")
            .setPositiveButton("Ok") { _, _ ->
                val intent: Intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.parse("package:$packageName")
                intent.data = uri
                startActivity(intent)
            }
            .setNegativeButton("Cancel", null)
            .show()

    }

    /**
     * Ok only re-launches the permission request on Android 13 (API 33) and above. On older
     * versions the dialog just closes.
     */
    private fun showNotificationPermissionRationale() {

        MaterialAlertDialogBuilder(this@MainActivity, R.style.MaterialAlertDialog_Material3)
            .setTitle("Alert")
            .setMessage("Notification permission is required, to show notification")
            .setPositiveButton("Ok") { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }


    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity is started. When the permission is granted, the topic list is
     * fetched again with an empty callback.
     */
    val notificationPermissionLauncher = registerForActivityResult(RequestPermission()) { isGranted: Boolean ->
            if (!isGranted) {
                if (SDK_INT >= 23) {
                    if (SDK_INT >= 33) {
                        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }

            } else {
                WallaCoreNotifications.configuration

                viewModel.getListTopics { }
            }
        }


    /**
     * Runs from init and again on every activity result. Each run rebuilds the buttons from
     * bottomButtonsActionsList and resets the selection to item 0. The background follows the
     * theme, and the icon colour is its opposite.
     */
    private fun initBottomBar() {
        if (viewModel.isDarkMode) {
            binding.mainBottomBar.setBackgroundColor(getColor(R.color.black))
            binding.mainBottomToolbar.setBackgroundColor(getColor(R.color.black))
        } else {
            binding.mainBottomBar.setBackgroundColor(getColor(R.color.white))
            binding.mainBottomToolbar.setBackgroundColor(getColor(R.color.white))
        }

        val color = if (viewModel.isDarkMode) R.color.white else R.color.black
        binding.mainBottomToolbar.Initializer(color, viewModel.getBottomBarButtonsWithActions(*bottomButtonsActionsList.toTypedArray())).initialize()

        binding.mainBottomToolbar.setItemSelected(0)
    }



    /**
     * Shows the app bar first. The settings toggle then hides it when it opens the settings
     * screen.
     */
    private fun profileButtonClick() {
        showMainAppBar()
        viewModel.navigateByNavType(NavigationType.General.Settings.App)
    }

    /**
     * Clears overlays before the view model handles the mail action, so the mail flow starts from
     * the feed.
     */
    private fun mailButtomClick() {
        cleanStackToDefault()
        showMainAppBar()
        viewModel.onToolbarMailButtonClicked()
    }

    private fun flashesButtonClick() {
        viewModel.navigateByNavType(NavigationType.General.NewsFlashes)
    }

    /**
     * Tapping categories again while the menu is open closes it, because toggleMenuBar checks
     * whether a MenuFragment is present.
     */
    private fun cathegoriesButtonClick() {
        showMainAppBar()
        toggleMenuBar()
    }

    /**
     * Clears the overlays and asks for page 0. When already on page 0, handlePagerStateChange
     * scrolls the first feed to the top. The current feed's onResume is then called directly.
     */
    private fun homeButtonClick() {
        showMainAppBar()
        cleanStackToDefault()
        handlePagerStateChange(0)
        getCurrentFeedFragment()?.onResume()
    }

    /**
     * Menu analytics are sent with true on open. On close, cleanStackToDefault sends false because
     * it still finds the MenuFragment.
     */
    private fun toggleMenuBar() {
        if(supportFragmentManager.fragments.filterIsInstance<MenuFragment>().isEmpty()) {
            addFragmentAndClearStack(MenuFragment.newInstance())
            viewModel.sendMenuAnalytics(true)
        } else {
            cleanStackToDefault()
        }
    }

    /**
     * With withPadding, animatePadding gets 0 and then the bar height. slideDownBottomBar passes
     * them in the reverse order. Nothing slides if the bar's behaviour is not
     * HideBottomViewOnScrollBehavior.
     */
    fun slideUpBottomBar(withPadding: Boolean = false) {
        // Get the behavior of the BottomAppBar
        val params = binding.mainBottomBar.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = params?.behavior as? HideBottomViewOnScrollBehavior


        if (withPadding) {
            animatePadding(binding.mainFragmentHolder, 0,getDimension(this, R.dimen.bottom_bar_height),0L)

        }

        behavior?.slideUp(binding.mainBottomBar)

    }

    fun slideDownBottomBar(withPadding: Boolean = false) {
        val params = binding.mainBottomBar.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = params?.behavior as? HideBottomViewOnScrollBehavior

        if (withPadding) {
            animatePadding(binding.mainFragmentHolder, getDimension(this, R.dimen.bottom_bar_height), 0,0L)
        }
        behavior?.slideDown(binding.mainBottomBar)

    }


    /**
     * Every call rebuilds the toolbar and makes it visible. Content is black in dark mode and
     * white otherwise, the inverse of the bottom bar icons. The mail button is on the left.
     */
    private fun initToolbar(
        toolbarType: TitleType = TitleType.NONE,
        titleImage: Int? = null,
        title: String? = null
    ) {
        showMainAppBar()


        val toolbarContentColor = if (viewModel.isDarkMode) R.color.black else R.color.white


        binding.mainToolbar.Initializer(
            toolbarContentColor = toolbarContentColor,
            titleType = toolbarType,
            titleText = title,
            titleImage = titleImage,

            leftBtnImage = R.drawable.mail_outline,
            leftBtnBadgeVisible = false,
            leftBtnTintRes = R.color.systemBlue,
            rightBtnBadgeVisible = false,
            rightBtnTintRes = R.color.systemRed,
            callback = object : WallaToolbarCallback {
                override fun onTitleClick() {
                    viewModel.onToolbarClicked()
                }

                // The right button only acts while a FlashesFragment is present, and it sends that
                // fragment back one step.
                override fun onRightBtnClick() {
                    val fragment = supportFragmentManager.fragments.lastOrNull { it is FlashesFragment }
                    fragment?.let {
                        (it as? FlashesFragment)?.goBack()
                    }

                }

                override fun onLeftBtnClick() {
                    viewModel.onToolbarMailButtonClicked()
                    viewModel.sendNavBarClickAnalytics()
                }

                override fun onToolbarLayoutClick() {
                    viewModel.onToolbarClicked()
                }
            }

        ).initialize()

    }


    /**
     * Passing false calls setRightButton with no drawable, which the toolbar uses as its hidden
     * form.
     */
    fun setRightButton(isVisble:Boolean){
        if (isVisble) {
            binding.mainToolbar.setRightButton(R.drawable.arrow_right)
        } else {
            binding.mainToolbar.setRightButton()
        }
    }

    private fun showMainAppBar() {
        binding.mainToolbar.setVisibility(View.VISIBLE)

    }
    private fun hideMainAppBar() {
        binding.mainToolbar.setVisibility(View.GONE)
    }

    /**
     * With the drawer locked closed, users cannot swipe it open. The menu is shown as a fragment
     * instead, although back press still checks the drawer.
     */
    private fun initMenu() {
        binding.mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * The single-event and UI-state streams are read through getContentIfNotHandled. An event that
     * was already consumed arrives as null and is ignored.
     */
    private fun observeViewStates() = viewModel.run {
        mainVerticalsViewState.observe(this@MainActivity) {
            onMainVerticalsViewStateChanged(it)
        }

        mainViewState.observe(this@MainActivity) {
            onMainViewStateChanged(it)
        }

        mainSingleViewStateEvent.observe(this@MainActivity) {
            onMainSingleViewStateEvent(it.getContentIfNotHandled())
        }

        uiViewState.observe(this@MainActivity) {
            onUiViewStateChanged(it.getContentIfNotHandled())
        }
    }

    /**
     * The launcher is handed over with the extra so any screen the view model opens can report
     * back into this activity's result handler.
     */
    private fun handleMainActivityIntentExtras() {

        val mainActivityNavType: NavigationType.General? =
            intent?.getSerializableExtra("main_activity_nav_type") as NavigationType.General?
        Log.e("mainActivityNavType", " = ${mainActivityNavType}")

        viewModel.onActivityIntentExtras(mainActivityNavType, mainActivityResultLauncher)
    }

    /**
     * Each emission adds a feed for the first vertical and resets the current item to 0.
     * cleanStackToDefault then removes any overlays but keeps feeds. An empty vertical list
     * changes nothing.
     */
    private fun onMainVerticalsViewStateChanged(mainVerticalsViewState: MainVerticalsViewState) {

        logD("onMainVerticalsViewStateChanged -> mainVerticalsViewState: $mainVerticalsViewState")



        mainVerticalsViewState.verticals.firstOrNull()?.let {
            val fragment = supportFragmentManager.beginTransaction()
            fragment.add(R.id.mainFragmentHolder, FeedFragment.newInstance(PresentationFeedType.Vertical(it), false))
            viewModel.setCurrentItem(0)
            fragment.commitNowAllowingStateLoss()
            cleanStackToDefault()
        }
    }

    private fun onMainViewStateChanged(mainViewState: MainViewState) {

        logD("onMainViewStateChanged -> mainViewState: $mainViewState")

        handleToolbarStateChange(mainViewState.toolbarType, mainViewState.title, mainViewState.color)


        handlePagerStateChange(mainViewState.page)

        handleMailCounterUpdate(mainViewState.mailCounter)
    }

    /**
     * Posted to the app bar so it runs after pending layout. The bar is expanded with animation
     * first. MAIN shows the theme logo and VERTICAL shows the text title. Other toolbar types keep
     * the current title but still apply the colour to the toolbar and status bar.
     */
    private fun handleToolbarStateChange(toolbarType: MainViewState.ToolbarType, title: String?, color: String?) {
        binding.mainAppBar.post {
            binding.mainAppBar.setExpanded(true, true)

            when (toolbarType) {
                MainViewState.ToolbarType.MAIN -> {
                    binding.mainToolbar.setTitle(TitleType.IMAGE, if (viewModel.isDarkMode)R.drawable.icons_walla_color_white else R.drawable.icons_walla_color_black)
                }

                MainViewState.ToolbarType.VERTICAL -> {

                    binding.mainToolbar.setTitle(TitleType.TEXT, titleText = title)
                }

                else -> {}
            }

            binding.mainToolbar.setColor(color = color, animate = false)
            ApplicationUtil.setStatusBarColor(this, color, true)

        }
    }

    /**
     * Example: with currentItem 0 and page 2, the holder's fragments are replaced by a feed for
     * verticals[2], currentItem becomes 2, and the view model is told this was not a user scroll.
     * With page equal to currentItem, only page 0 reacts, by scrolling the first feed to the top.
     * Any other equal page does nothing.
     */
    private fun handlePagerStateChange(page: Int) {
        logD("handlePagerStateChange")
        val currentPage = viewModel.currentItem


        logD( "handlePagerStateChange -> mainViewPager.post -> page: $page, current = $currentPage")

        if (page != currentPage) {

            val verticalDTO = viewModel.mainVerticalsViewState.value?.verticals?.get(page)

            verticalDTO?.let {
                val fragment = supportFragmentManager.beginTransaction()
                // Unlike the add used elsewhere, replace also removes every fragment in the
                // holder, overlays included.
                fragment.replace(R.id.mainFragmentHolder, FeedFragment.newInstance(PresentationFeedType.Vertical(it), false))
                viewModel.setCurrentItem(page)
                fragment.commitNowAllowingStateLoss()

                viewModel.onPageSelected(page, isWebViewActivated = false, isUserScrolled = false)
            }

        } else if (page == 0) {
            supportFragmentManager.fragments.firstOrNull { it is FeedFragment }?.let {
                (it as FeedFragment).scrollToTop(true)
            }
        }
    }

    /**
     * A null count hides the mail badge. Any non-null string, even an empty one, is shown as the
     * badge text.
     */
    private fun handleMailCounterUpdate(count: String?) {
        if (count != null) {
            binding.mainToolbar.showLeftBadge(badgeText = count)

        } else binding.mainToolbar.hideLeftBadge()
    }

    private fun onMainSingleViewStateEvent(viewState: MainSingleEventViewState?) {

        logD("onMainSingleViewStateEvent -> viewState: $viewState")

        viewState?.event?.run {
            when (this) {
                is MainSingleViewStateEvent.MenuState -> handleMenuViewStateChanged(this)
                is MainSingleViewStateEvent.ScrollToTop -> scrollToTop()
                is MainSingleViewStateEvent.DeviceNotificationsEnabled -> handleDeviceNotificationsEnabled()
                is MainSingleViewStateEvent.NotifySelectedFragment -> Unit
            }
        }
    }

    /**
     * Opened adds a MenuFragment over a cleared stack, and Closed only clears the stack.
     * ClosedSilent leaves the fragments untouched.
     */
    private fun handleMenuViewStateChanged(event: MainSingleViewStateEvent.MenuState) {
        when (event) {
            is MainSingleViewStateEvent.MenuState.Opened,
            is MainSingleViewStateEvent.MenuState.Closed -> {
                setMenuState(event is MainSingleViewStateEvent.MenuState.Opened)
            }

            is MainSingleViewStateEvent.MenuState.ClosedSilent -> Unit // do nothing
        }
    }

    /**
     * Scrolls the last FeedFragment and expands the app bar, so the toolbar is visible again at
     * the top.
     */
    private fun scrollToTop() {
        getCurrentFeedFragment()?.scrollToTop(true)
        binding.mainAppBar.setExpanded(true, true)
    }

    private fun handleDeviceNotificationsEnabled() {
        getCurrentFeedFragment()
    }

    fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {

        logD("onUiViewStateChanged -> uiViewState: $uiViewState")

        // ShowSnackBar is presented through NewsErrorDialog, whose action runs the event's
        // snackBarAction. Finish closes every activity below this one that shares its affinity.
        // The two interstitial cases pass this activity to the ad use cases.
        uiViewState?.type?.let {
            when (it) {
                is SingleUiViewStateType.Navigate -> {
                    handleNavigationType(it.navigationType, mainActivityResultLauncher)
                }

                is SingleUiViewStateType.ShowDialog -> {
                    showDialog(supportFragmentManager, it.dialogType)
                }

                is SingleUiViewStateType.ShowSnackBar -> {
                    val dialog = NewsErrorDialog()
                    dialog.showDialog(supportFragmentManager, viewModel.isDarkMode, { it.snackBarAction() })

                }

                SingleUiViewStateType.Finish -> {
                    finishAffinity()
                }

                is SingleUiViewStateType.ShowAndLoadNextInterstitial -> {
                    showAndLoadNextInterstitialPresentationUseCase.invoke(
                        ShowAndLoadNextInterstitialPresentationUseCase.Params(
                            activity = this,
                            adType = it.adType,
                            onCurrentAdClosed = it.onCurrentAdClosed,
                            interstitialAdListener = it.interstitialAdListener
                        )
                    )
                }

                is SingleUiViewStateType.ShowSavedInterstitial -> {
                    showSavedInterstitialPresentationUseCase.invoke(
                        ShowSavedInterstitialPresentationUseCase.Params(
                            activity = this,
                            adType = it.adType,
                            onAdClosed = it.onAdClosed
                        )
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Clears the overlays before adding, so at most one overlay fragment sits above the feeds. The
     * commit happens at once, even after the state has been saved.
     */
    private fun addFragmentAndClearStack(newFragment: Fragment) {
            cleanStackToDefault()
            val fragment = supportFragmentManager.beginTransaction()
            fragment.add(R.id.mainFragmentHolder, newFragment)
            fragment.commitNowAllowingStateLoss()
    }

    /**
     * The padding is animated from the bar height down to 0 first. Menu analytics fire with false
     * only if a MenuFragment is about to be removed. Every fragment other than FeedFragment and
     * SliderImageFragment is then removed, each in its own immediate commit. Because of that, the
     * toggle checks that follow see an empty result.
     */
    private fun cleanStackToDefault() {
        animatePadding(binding.mainFragmentHolder, getDimension(this, R.dimen.bottom_bar_height),0,0L)
        supportFragmentManager.fragments.run{
            if (!filterIsInstance<MenuFragment>().isEmpty()) {
                viewModel.sendMenuAnalytics(false)
            }
        }
        supportFragmentManager.fragments.filter { it !is FeedFragment && it !is SliderImageFragment }
            .forEach {
                val menutTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                menutTransaction.remove(it)
                menutTransaction.commitNowAllowingStateLoss()
            }
    }


    /**
     * Returns the most recently added FeedFragment, or null when none is attached. The method
     * locks on the activity instance.
     */
    @Synchronized
    private fun getCurrentFeedFragment(): FeedFragment? {
        val currentSelectedFeedFragment = supportFragmentManager.fragments.lastOrNull {
            it is FeedFragment
        } as? FeedFragment

        return currentSelectedFeedFragment
    }

    private fun setMenuState(opened: Boolean) {
        if (opened) addFragmentAndClearStack(MenuFragment.newInstance()) else cleanStackToDefault()
    }



    // FeedFragmentCallback implementation

    override fun onFeedNavigation(navigationType: NavigationType) {

        when (navigationType) {
            is NavigationType.General.Item.ByItem -> Navigator.navToItemForResult(mainActivityResultLauncher, this, navigationType.item)
            is NavigationType.General.Feed.Category -> Navigator.navToFeedActivityForResult(mainActivityResultLauncher, this, navigationType)
            is NavigationType.Link.ByNavigationItemDTO -> {

                if (navigationType.navigationItemDTO.linkDTO.linkType == LinkDTO.LinkTypes.CATEGORY)
                    Navigator.navByLinkNavigationType(
                        this,
                        mainActivityResultLauncher,
                        navigationType,
                        Navigator.FinishType.TYPE_FALSE
                    )
                else viewModel.onNavigationRequested(navigationType)

            }

            else -> viewModel.onNavigationRequested(navigationType)

        }
    }

    override fun onFeedFinishRequest() {
        finish()
    }

    override fun onFeedRecreateRequest() {
        recreate()
    }

    // MenuFragmentCallback implementation

    override fun onMenuNavigation(navigationType: NavigationType) {
        viewModel.onNavigationRequested(navigationType)
    }

    override fun onMenuSettingsButtonClicked() {
        viewModel.onMenuSettingsRequested()

    }

    override fun onMenuCloseButtonClicked() {
        viewModel.onMenuCloseRequested()
    }

    /**
     * Picking a menu entry, whether recent or from the full list, moves the bottom bar highlight
     * back to home.
     */
    override fun onRecentMenuNavigationItemClick(navigationItemDTO: NavigationItemDTO) {
        viewModel.onRecentMenuNavigationItemClick(navigationItemDTO)
        binding.mainBottomToolbar.setItemSelected(0)
    }

    override fun onMenuNavigationItemClick(navigationItemDTO: NavigationItemDTO) {
        viewModel.onMenuNavigationItemClick(navigationItemDTO)
        binding.mainBottomToolbar.setItemSelected(0)

    }

    override fun onMenuWallaAppClick(navigationItemDTO: NavigationItemDTO) {
        viewModel.onMenuWallaAppClick(navigationItemDTO)
    }

    override fun onBottomMenuItemClick(navigationItemDTO: NavigationItemDTO) {
        viewModel.onBottomMenuItemClick(navigationItemDTO)

    }

    override fun onPullToRefresh() {
        viewModel.onPullToRefresh()
    }

    /**
     * Only delivered while the activity is registered, which is between onCreate and onDestroy.
     * ViewPagerScrollingEnabled is accepted but ignored.
     */
    @Subscribe
    fun onGeneralBusEvent(event: BusEventType) {
        when (event) {
            BusEventType.GeneralEvents.Recreate -> recreate()
            is BusEventType.MainActivity.ViewPagerScrollingEnabled -> Unit
        }
    }


    /**
     * Every result rebuilds the bottom bar, which resets the selection to 0. On RESULT_OK,
     * result_position (default 0) runs that bottom bar action. For example, position 3 runs the
     * mail action and keeps item 0 selected both at once and again in the main-thread block.
     * Position 2 opens flashes and ends with item 2 selected. A result without data changes
     * nothing more.
     */
    private val mainActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> run {

        initBottomBar()

        if (result.resultCode == RESULT_OK) {
            val position: Int? = result.data?.getIntExtra("result_position", 0)

            position?.let { selectedPosition ->
                bottomButtonsActionsList[selectedPosition].invoke()
                if(selectedPosition == 3) binding.mainBottomToolbar.setItemSelected(0)
                main {
                    binding.mainBottomToolbar.setItemSelected(if (selectedPosition == 3) 0 else selectedPosition)
                }
            }

        }

    }
    }

    /**
     * Each call builds a fresh listener. When a flexible download reaches DOWNLOADED, the listener
     * records the version and completes the install. The flow with request code 777 starts only
     * when needToCheckUpdate is true and a flexible update is available. Otherwise the update
     * dialog flag is cleared and the version is recorded. Failures are only logged.
     */
    private fun checkUpForUpdates(needToCheckUpdate: Boolean) {
        appUpdateManager = InAppUpdater.appUpdateManager(applicationContext)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        // if new flexible version found then start downloading
        listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                viewModel.saveAppUpdateVersionForDownload()
                appUpdateManager?.completeUpdate()
            }
        }

        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE
                )
            ) {
                if(needToCheckUpdate) {
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this,
                        777
                    )
                }
            } else {
                viewModel.showUpdateDialog.value = false
                viewModel.saveAppUpdateVersionForDownload()
            }
        }?.addOnFailureListener { e ->
            logE(e.message)
        }


        // The listener is registered after the info task is set up. Both refer to the same
        // appUpdateManager from this call.
        listener?.let { appUpdateManager?.registerListener(it) }

    }

    /**
     * The topic list is requested once the token task completes, whether the token was obtained or
     * not.
     */
    private fun initWallaCoreNotifications() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {


                viewModel.getListTopics(InitWallaCoreNotificationsCallback(this, this))
        }
    }


    /**
     * Runs only when the saved status is ENABLED or not yet set, and then only after a 3-second
     * background delay. DISABLE turns everything off at once, and any other status does nothing.
     */
    fun checkNotificationEnabled(list: List<RemotePushTopic?>?) {
        val currentStatus = WallaCoreNotifications.savedCurrentTopicStatus

        if (currentStatus == FCMManager.ENABLED || currentStatus == null) {
            background {
                delay(3000)
                // In the non-migration path, if nothing is subscribed and a default topic exists,
                // only the default is enabled. Otherwise, every subscribed topic is enabled and
                // then disabled again if its matching entry in list has isActive false. Topics
                // missing from list keep their state.
                if (viewModel.isMigrationDone || viewModel.oldTopicList.isNullOrEmpty()) {
                    // With no topic subscribed, only the default topic gets enabled
                    if (WallaCoreNotifications.listAdditionalTopics.all { !it.subscribed } &&
                        WallaCoreNotifications.listAdditionalTopics.firstOrNull { it.isDefault } != null
                    ) {
                        WallaCoreNotifications.enableAdditionalNotification(
                            WallaCoreNotifications.listAdditionalTopics.firstOrNull { it.isDefault }?.topicID.toString()
                        )
                    } else {
                        WallaCoreNotifications.listAdditionalTopics.forEach { topicResponse ->
                            if (topicResponse.subscribed)
                                WallaCoreNotifications.enableAdditionalNotification(topicResponse.topicID)

                            if (list?.firstOrNull { it?.topicId.toString() == topicResponse.topicID }?.isActive == false) {
                                WallaCoreNotifications.disableAdditionalNotification(topicResponse.topicID)
                            }
                        }
                    }
                } else {
                    // Carry the subscriptions over from the old topic list
                    val oldTopicList = viewModel.oldTopicList
                    // Example: the old list has A subscribed and B not, and the current topics are
                    // A and a default C. The default C is not among the old subscribed ids, but A
                    // is, so only A is enabled. If the default had been subscribed before, or no
                    // old subscription matched, all notifications would be enabled.
                    val filteredTopics = oldTopicList.filter { it.isSubscribed }
                    val hasTopics = filteredTopics.any {
                        WallaCoreNotifications.listAdditionalTopics.map { it.topicID }.contains(it.id)
                    }

                    val defaultTopic = WallaCoreNotifications.listAdditionalTopics.firstOrNull {
                        it.topicID in filteredTopics.map { it.id } && it.isDefault
                    }

                    if (defaultTopic != null) {
                        WallaCoreNotifications.enableAllNotifications()
                    } else if (hasTopics) {
                        filteredTopics.forEach {
                            WallaCoreNotifications.enableAdditionalNotification(it.id)
                        }
                    } else {
                        WallaCoreNotifications.enableAllNotifications()
                    }
                }

                // Every old topic id is unsubscribed here, including those that were not
                // subscribed, and this runs after either path.
                viewModel.unsubscribeOldTopics(viewModel.oldTopicList.map { it.id })

            }
        } else if (currentStatus == FCMManager.DISABLE) {
            WallaCoreNotifications.disableAllNotifications()
        }
    }



}

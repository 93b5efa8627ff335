package com.solledex.presentation.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.mail.ui.screens.LoginActivity
import com.solledex.mail.ui.screens.WebMailActivity
import com.solledex.pikudhaoref.ui.activities.onboarding.PikudAorefOnBoardingDialog
import com.solledex.pikudhaoref.utils.Nav
import com.solledex.presentation.bottom_line.activity.BottomLineActivity
import com.solledex.presentation.common.mappers.SchemeResultToGeneralNavigationTypeMapper
import com.solledex.presentation.feed.activity.FeedActivity
import com.solledex.presentation.fullscreen_player.FullscreenPlayerActivity
import com.solledex.presentation.item.ItemsActivity
import com.solledex.presentation.main.MainActivity
import com.solledex.presentation.news_flashes.NewsFlashesActivity
import com.solledex.presentation.saved_items.SavedItemsActivity
import com.solledex.presentation.settings.activity.SettingsActivity
import com.solledex.presentation.splash.SplashActivity
import com.solledex.presentation.web_view.WebViewActivity

/**
 * Opens the app's screens. Screens opened through an ActivityResultLauncher report back to it.
 */
object Navigator {

    /**
     * What the current activity does once the next screen is started.
     */
    enum class FinishType { TYPE_FALSE, TYPE_TRUE, TYPE_AFFINITY }

    // MainActivity
    const val EXTRA_MAIN_ACTIVITY_NAV_TYPE = "main_activity_nav_type"

    // SplashActivity
    const val EXTRA_OPENED_FROM_NOTIFICATION = "opened_from_notification"

    // FeedActivity: the NavigationType.General.Feed to show
    const val EXTRA_FEED_ACTIVITY_NAV_TYPE = "feed_activity_nav_type"

    // ItemsActivity
    const val EXTRA_ITEM = "extra_item"
    const val EXTRA_ITEM_ID = "extra_item_id"
    const val EXTRA_IS_PERSONAL_NOTIFICATION = "extra_is_personal_notification"
    const val EXTRA_MARK_AS_VIEWED = "extra_mark_as_viewed"
    const val EXTRA_IS_FROM_SCHEME_OR_PUSH = "extra_is_from_scheme_or_push"

    // FullscreenPlayerActivity
    const val EXTRA_FULLSCREEN_ITEM_URL = "fullscreen_activity_item_url"
    const val EXTRA_FULLSCREEN_ITEM_TITLE = "fullscreen_activity_item_title"

    // WebViewActivity
    const val EXTRA_WEB_VIEW_URL = "web_view_url"

    // BottomLineActivity
    const val EXTRA_BOTTOM_LINE_ID = "extra_bottom_line_id"
    const val EXTRA_BOTTOM_LINE_SHOW_FIRST = "extra_bottom_line_show_first"

    /**
     * Starts the app again from the splash screen, in a new task.
     */
    fun restartApplication(activity: Activity) {
        val intent = Intent(activity, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    fun navToMainActivity(
        activity: Activity,
        flags: Int,
        navigationType: NavigationType.General?,
        finishType: FinishType
    ) {
        val intent = Intent(activity, MainActivity::class.java).addFlags(flags)
        navigationType?.let { intent.putExtra(EXTRA_MAIN_ACTIVITY_NAV_TYPE, it) }
        start(activity, intent, null, finishType)
    }

    fun navToFeedActivityForResult(
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        activity: Activity,
        navigationType: NavigationType.General.Feed
    ) {
        val intent = Intent(activity, FeedActivity::class.java)
            .putExtra(EXTRA_FEED_ACTIVITY_NAV_TYPE, navigationType)
            .putExtra(EXTRA_IS_FROM_SCHEME_OR_PUSH, navigationType.isFromSchemeOrPush == true)
        start(activity, intent, activityResultLauncher, FinishType.TYPE_FALSE)
    }

    fun navToItemForResult(
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        activity: Activity,
        item: ItemDTO
    ) = navToItem(activity, activityResultLauncher, NavigationType.General.Item.ByItem(item), FinishType.TYPE_FALSE)

    /**
     * Opens url outside the app (browser or the app that handles it).
     */
    fun openExternalUrl(context: Context, url: String, finishType: FinishType) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            (context as? Activity)?.let { finish(it, finishType) }
        } catch (e: ActivityNotFoundException) {
            logE(this, "openExternalUrl -> no app opens $url")
        }
    }

    fun navByGeneralNavigationType(
        activity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        navigationType: NavigationType.General,
        finishType: FinishType
    ) {
        logD(this, "navByGeneralNavigationType -> navigationType: $navigationType")
        when (navigationType) {
            is NavigationType.General.Splash -> {
                val intent = Intent(activity, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra(EXTRA_OPENED_FROM_NOTIFICATION, navigationType.openedFromNotification)
                navigationType.scheme?.let { intent.data = Uri.parse(it) }
                start(activity, intent, null, finishType)
            }

            is NavigationType.General.Main ->
                navToMainActivity(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP, navigationType, finishType)

            is NavigationType.General.Feed ->
                navToFeedActivityForResult(activityResultLauncher, activity, navigationType)

            is NavigationType.General.Item ->
                navToItem(activity, activityResultLauncher, navigationType, finishType)

            is NavigationType.General.NewsFlashes -> {
                val intent = Intent(activity, NewsFlashesActivity::class.java)
                    .putExtra(EXTRA_IS_FROM_SCHEME_OR_PUSH, navigationType.isFromSchemeOrPush == true)
                start(activity, intent, activityResultLauncher, finishType)
            }

            is NavigationType.General.Settings.App ->
                start(activity, Intent(activity, SettingsActivity::class.java), activityResultLauncher, finishType)

            is NavigationType.General.Settings.Device -> openDeviceSettings(activity, navigationType)

            is NavigationType.General.FullScreen -> {
                val intent = Intent(activity, FullscreenPlayerActivity::class.java)
                    .putExtra(EXTRA_FULLSCREEN_ITEM_URL, navigationType.videoUrl)
                    .putExtra(EXTRA_FULLSCREEN_ITEM_TITLE, navigationType.videoTitle)
                start(activity, intent, null, finishType)
            }

            is NavigationType.General.ExternalUrl -> openExternalUrl(activity, navigationType.externalUrl, finishType)

            is NavigationType.General.InternalUrl -> start(
                activity,
                Intent(activity, WebViewActivity::class.java).putExtra(EXTRA_WEB_VIEW_URL, navigationType.url),
                activityResultLauncher,
                finishType
            )

            is NavigationType.General.SavedItems ->
                start(activity, Intent(activity, SavedItemsActivity::class.java), activityResultLauncher, finishType)

            is NavigationType.General.ComposeMail -> composeMail(activity, navigationType)

            is NavigationType.General.BottomLine -> {
                val intent = Intent(activity, BottomLineActivity::class.java)
                    .putExtra(EXTRA_BOTTOM_LINE_ID, navigationType.bottomLineId)
                    .putExtra(EXTRA_BOTTOM_LINE_SHOW_FIRST, navigationType.bottomLineShowFirst)
                start(activity, intent, activityResultLauncher, finishType)
            }

            // the native mail's login screen goes on to the mail list when a user is signed in
            is NavigationType.General.WallaMail -> {
                val intent = if (navigationType.nativeMail) {
                    Intent(activity, LoginActivity::class.java)
                        .putExtra(LoginActivity.EXTRA_FEATURE_FLAG, navigationType.adsFeatureFlag)
                        .putExtra(LoginActivity.EXTRA_MAIL_ID, navigationType.mailId)
                } else {
                    Intent(activity, WebMailActivity::class.java)
                }
                start(activity, intent, activityResultLauncher, finishType)
            }

            // the Home Front Command alerts module: its area chooser (over its notifications screen
            // when asked), its notifications screen, its onboarding dialog
            is NavigationType.General.Pikud.Chooser -> {
                Nav.openPikudAorefChooserActivity(activity, navigationType.includeNotificationInBackStack)
                finish(activity, finishType)
            }
            is NavigationType.General.Pikud.Notifications -> {
                Nav.openPikudAorefNotificationsActivity(activity)
                finish(activity, finishType)
            }
            is NavigationType.General.Pikud.OnBoarding ->
                (activity as? FragmentActivity)?.let { PikudAorefOnBoardingDialog.newInstance().show(it.supportFragmentManager) }
        }
    }

    /**
     * Opens where a link leads; app schemes are parsed into the screen they name.
     */
    fun navByLinkNavigationType(
        activity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        navigationType: NavigationType.Link,
        finishType: FinishType
    ) {
        val linkDTO = navigationType.linkDTO
        logD(this, "navByLinkNavigationType -> linkDTO: $linkDTO")
        val generalNavigationType: NavigationType.General = when (linkDTO.linkType) {
            LinkDTO.LinkTypes.VERTICAL -> linkDTO.verticalId?.let { NavigationType.General.Feed.Vertical(it) }
            LinkDTO.LinkTypes.CATEGORY -> linkDTO.categoryId?.let {
                NavigationType.General.Feed.Category.ById(linkDTO.verticalId, it)
            }
            LinkDTO.LinkTypes.ITEM -> linkDTO.itemId?.let { NavigationType.General.Item.ByItemId(it) }
                ?: linkDTO.url?.let { NavigationType.General.InternalUrl(it) }
            LinkDTO.LinkTypes.EXTERNAL_URL -> linkDTO.url?.let { NavigationType.General.ExternalUrl(it) }
            LinkDTO.LinkTypes.INTERNAL_URL -> linkDTO.url?.let { NavigationType.General.InternalUrl(it) }
            LinkDTO.LinkTypes.SCHEME -> (linkDTO.scheme ?: linkDTO.url)?.let { scheme ->
                SchemeResultToGeneralNavigationTypeMapper().mapFrom(
                    ParseSchemeUseCase()(ParseSchemeUseCase.Params(schemeURI = scheme, isFromPush = false))
                )
            }
            LinkDTO.LinkTypes.NONE -> null
        } ?: run {
            logE(this, "navByLinkNavigationType -> nothing to open for $linkDTO")
            return
        }
        navByGeneralNavigationType(activity, activityResultLauncher, generalNavigationType, finishType)
    }

    private fun navToItem(
        activity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        navigationType: NavigationType.General.Item,
        finishType: FinishType
    ) {
        val intent = Intent(activity, ItemsActivity::class.java)
            .putExtra(EXTRA_IS_FROM_SCHEME_OR_PUSH, navigationType.isFromSchemeOrPush == true)
        when (navigationType) {
            is NavigationType.General.Item.ByItem -> intent
                .putExtra(EXTRA_ITEM, navigationType.item)
                .putExtra(EXTRA_ITEM_ID, navigationType.item.id)
                .putExtra(EXTRA_IS_PERSONAL_NOTIFICATION, navigationType.isPersonalNotification)
                .putExtra(EXTRA_MARK_AS_VIEWED, navigationType.markAsViewed)

            is NavigationType.General.Item.ByItemId -> intent
                .putExtra(EXTRA_ITEM_ID, navigationType.itemId)
                .putExtra(EXTRA_IS_PERSONAL_NOTIFICATION, navigationType.isPersonalNotification)
                .putExtra(EXTRA_MARK_AS_VIEWED, navigationType.markAsViewed)
        }
        start(activity, intent, activityResultLauncher, finishType)
    }

    private fun openDeviceSettings(activity: Activity, navigationType: NavigationType.General.Settings.Device) {
        val intent = when (navigationType) {
            is NavigationType.General.Settings.Device.Notifications ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}"))
                }
            is NavigationType.General.Settings.Device.Accessibility -> Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            is NavigationType.General.Settings.Device.Display -> Intent(Settings.ACTION_DISPLAY_SETTINGS)
        }
        start(activity, intent, null, FinishType.TYPE_FALSE)
    }

    private fun composeMail(activity: Activity, navigationType: NavigationType.General.ComposeMail) {
        val files = navigationType.filesUris
        val intent = Intent(if (files.isNullOrEmpty()) Intent.ACTION_SENDTO else Intent.ACTION_SEND_MULTIPLE)
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(navigationType.to))
            .putExtra(Intent.EXTRA_SUBJECT, navigationType.subject)
            .putExtra(Intent.EXTRA_TEXT, navigationType.body)
        if (files.isNullOrEmpty()) {
            intent.data = Uri.parse("mailto:")
        } else {
            intent.type = "message/rfc822"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        start(activity, intent, null, FinishType.TYPE_FALSE)
    }

    private fun start(
        activity: Activity,
        intent: Intent,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        finishType: FinishType
    ) {
        try {
            if (activityResultLauncher != null) activityResultLauncher.launch(intent)
            else activity.startActivity(intent)
            finish(activity, finishType)
        } catch (e: ActivityNotFoundException) {
            logE(this, "start -> no screen for $intent")
        }
    }

    private fun finish(activity: Activity, finishType: FinishType) {
        when (finishType) {
            FinishType.TYPE_FALSE -> Unit
            FinishType.TYPE_TRUE -> activity.finish()
            FinishType.TYPE_AFFINITY -> activity.finishAffinity()
        }
    }
}

package com.solledex.presentation.settings.compose_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.solledex.presentation.settings.compose_fragment.navigation.SettingsDestination
import com.solledex.presentation.settings.compose_fragment.saved_posts_view.SavedPostsView
import com.solledex.presentation.settings.compose_fragment.settings_notifications_view.SettingsNotificationsView
import com.solledex.presentation.settings.compose_fragment.settings_send_report_view.SendReportView
import com.solledex.presentation.settings.compose_fragment.settings_view.SettingsView
import com.solledex.presentation.settings.compose_fragment.settings_webview.SettingsWebView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The settings, drawn with compose over the main screen. The screen shown follows the
 * NavigationManager's back stack.
 */
class SettingsComposeFragment : Fragment() {

    private val viewModel: SettingsComposeViewModel by viewModel(named("settings_compose_view_model"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Blocks touches from reaching the feed under this fragment.
            isClickable = true
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { SettingsScreens(viewModel) }
        }

    override fun onResume() {
        super.onResume()
        viewModel.onResumeView()
    }

    companion object {
        fun newInstance(): SettingsComposeFragment = SettingsComposeFragment()
    }
}

@Composable
private fun SettingsScreens(viewModel: SettingsComposeViewModel) {
    val destination = viewModel.navigationManager.currentDestination
    BackHandler(enabled = destination != SettingsDestination.Settings) { viewModel.onBackPressed() }
    when (destination) {
        SettingsDestination.Settings -> SettingsView()
        SettingsDestination.Notifications -> SettingsNotificationsView()
        SettingsDestination.SendReport -> SendReportView()
        SettingsDestination.SavedPosts -> SavedPostsView()
        SettingsDestination.WebView -> SettingsWebView()
    }
}

/*
 * Registers the app's use cases with Koin so that other classes can receive them through
 * constructor injection. Each `singleOf` or `factoryOf` call takes a constructor reference, and
 * Koin fills each of that constructor's parameters from whatever definition matches its type.
 * `singleOf` keeps one shared instance for the life of the Koin container and builds it lazily,
 * the first time it is asked for. `factoryOf` builds a new instance every time the type is
 * resolved. The comment headers only group the lines for reading; Koin ignores them and the order
 * of the definitions.
 */
package com.solledex.di.modules

import com.solledex.domain.entities.app.GetSupportExtraDataUseCase
import com.solledex.domain.usecases.GetBottomBarButtonsUseCase
import com.solledex.domain.usecases.ads.FetchAdvertisingIdUseCase
import com.solledex.domain.usecases.ads.GetIsOpenedFromPushUseCase
import com.solledex.domain.usecases.ads.GetWelredorUseCase
import com.solledex.domain.usecases.ads.GetSavedAdvertisingIdUseCase
import com.solledex.domain.usecases.ads.SaveAdvertisingIdUseCase
import com.solledex.domain.usecases.ads.SetIsOpenedFromPushUseCase
import com.solledex.domain.usecases.ads.UpdateAdvertisingIdUseCase
import com.solledex.domain.usecases.ads.ads_settings.FetchAdSettingsUseCase
import com.solledex.domain.usecases.ads.ads_settings.GetAdModelDTOUseCase
import com.solledex.domain.usecases.ads.ads_settings.GetSavedAdSettingsUseCase
import com.solledex.domain.usecases.ads.interstitial.GetAdDTOUseCase
import com.solledex.domain.usecases.ads.interstitial.GetSavedInterstitialUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadExitInterstitialUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadInterstitialUseCase
import com.solledex.domain.usecases.ads.taboola.FetchTaboolaUseCase
import com.solledex.domain.usecases.analytics.SendAnalyticsEventUseCase
import com.solledex.domain.usecases.analytics.SendScreenViewUseCase
import com.solledex.domain.usecases.analytics.SetUserPropertyUseCase
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.analytics.events.push.SendPushEventsUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendItemScreenViewUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.analytics.user_properties.SendMainUserPropertiesUseCase
import com.solledex.domain.usecases.analytics.user_properties.SendPushItemIdUserPropertyUseCase
import com.solledex.domain.usecases.analytics.user_properties.SendUtmsUserPropertiesUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetCustomUserPropertyUseCase
import com.solledex.domain.usecases.app.GetForceSettingsFetchFlagUseCase
import com.solledex.domain.usecases.app.GetLastClearGlideCacheTimeUseCase
import com.solledex.domain.usecases.app.GetSavedNotificationPopupVersionUseCase
import com.solledex.domain.usecases.app.SaveSettingsFetchRequiredFlagUseCase
import com.solledex.domain.usecases.app.SetLastClearGlideCacheTimeUseCase
import com.solledex.domain.usecases.app.SetSavedNotificationPopupVersionUseCase
import com.solledex.domain.usecases.app.app_launch.GetAppLaunchCountUseCase
import com.solledex.domain.usecases.app.app_launch.GetSkipAppLaunchFlagUseCase
import com.solledex.domain.usecases.app.app_launch.OnAppLaunchUseCase
import com.solledex.domain.usecases.app.app_launch.SetAppLaunchCounterUseCase
import com.solledex.domain.usecases.app.app_launch.SetSkipAppLaunchFlagUseCase
import com.solledex.domain.usecases.app.bottom_line.GetBottomLineFingerIconsShowCountSettingUseCase
import com.solledex.domain.usecases.app.bottom_line.SaveBottomLineFingerIconsShowCountSettingUseCase
import com.solledex.domain.usecases.app.data_refresh.GetLastForegroundTimeUseCase
import com.solledex.domain.usecases.app.data_refresh.HandleOnPauseActivityUseCase
import com.solledex.domain.usecases.app.data_refresh.HandleOnResumeActivityUseCase
import com.solledex.domain.usecases.app.data_refresh.UpdateLastForegroundTimeUseCase
import com.solledex.domain.usecases.app.glide.ClearGlideCacheUseCase
import com.solledex.domain.usecases.app.in_app_update.GetInAppUpdateSettingsUseCase
import com.solledex.domain.usecases.app.prompts.HandleMainPromptsUseCase
import com.solledex.domain.usecases.app.saved_items.GetSavedItemsDemoShownSettingUseCase
import com.solledex.domain.usecases.app.saved_items.SetSavedItemsDemoShownSettingUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.scheme.SubscribeTopicBySchemeUseCase
import com.solledex.domain.usecases.app.settings.GetElectionsSettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserAboutSettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserNotificationSettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserAboutSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserNotificationSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserSettingsUseCase
import com.solledex.domain.usecases.app.settings.theme.RestoreV1AppThemeUseCase
import com.solledex.domain.usecases.app.settings.theme.SetAppThemeUseCase
import com.solledex.domain.usecases.app.splash.HandleSchemeInSplashUseCase
import com.solledex.domain.usecases.app.splash.boot_sequence.StartSplashSequenceBackgroundServiceUseCase
import com.solledex.domain.usecases.app.splash.boot_sequence.StartSplashSequenceUseCase
import com.solledex.domain.usecases.app.version.GetAppVersionUseCase
import com.solledex.domain.usecases.app.version.GetSavedAppVersionUseCase
import com.solledex.domain.usecases.app.version.GetSavedUpdateDataUseCase
import com.solledex.domain.usecases.app.version.SetSavedAppVersionUseCase
import com.solledex.domain.usecases.app.version.SetSavedUpdateDataUseCase
import com.solledex.domain.usecases.exception.RecordNonFatalExceptionUseCase
import com.solledex.domain.usecases.fcm.GetListTopicsUseCase
import com.solledex.domain.usecases.notifications.fcm.HandleReceivedMessageUseCase
import com.solledex.domain.usecases.mail.GetMailCounterUseCase
import com.solledex.domain.usecases.mail.GetMailNotificationStateUseCase
import com.solledex.domain.usecases.news.bottom_line.FetchBottomLineUseCase
import com.solledex.domain.usecases.news.category.FetchCategoryUseCase
import com.solledex.domain.usecases.news.feed.FetchFeedUseCase
import com.solledex.domain.usecases.news.feed.category.FetchCategoryFeedUseCase
import com.solledex.domain.usecases.news.feed.vertical.FetchVerticalFeedUseCase
import com.solledex.domain.usecases.news.item.FetchItemUseCase
import com.solledex.domain.usecases.news.item.SendDmpEventUseCase
import com.solledex.domain.usecases.news.item.SendWelredorEventUseCase
import com.solledex.domain.usecases.news.item.current_feed.ClearCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.item.current_feed.GetReversedCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.item.current_feed.SaveCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemsUseCase
import com.solledex.domain.usecases.news.item.saved.GetSavedItemsUseCase
import com.solledex.domain.usecases.news.item.saved.ObserveSavedItemsIdsUseCase
import com.solledex.domain.usecases.news.item.saved.ObserveSavedItemsUseCase
import com.solledex.domain.usecases.news.item.saved.SaveItemToSavedItemsUseCase
import com.solledex.domain.usecases.news.item.saved_viewed.ObserveViewedSavedItemsUseCase
import com.solledex.domain.usecases.news.item.viewed.DeleteFromViewedItemsUseCase
import com.solledex.domain.usecases.news.item.viewed.GetViewedItemsIdsUseCase
import com.solledex.domain.usecases.news.item.viewed.ObserveViewedItemsIdsUseCase
import com.solledex.domain.usecases.news.item.viewed.SaveToViewedItemsUseCase
import com.solledex.domain.usecases.news.item.viewed.UpdateViewedItemUseCase
import com.solledex.domain.usecases.news.menu.GetBottomSheetMenuNavigationItemsUseCase
import com.solledex.domain.usecases.news.news_flashes.FetchNewsFlashesUseCase
import com.solledex.domain.usecases.news.settings.FetchAppIdsUseCase
import com.solledex.domain.usecases.news.settings.FetchServerTimeUseCase
import com.solledex.domain.usecases.news.settings.FetchSettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.domain.usecases.news.vertical.FetchFeedTopNavigationItemsUseCase
import com.solledex.domain.usecases.news.vertical.FetchVerticalsListUseCase
import com.solledex.domain.usecases.news.vertical.GetIsMainVerticalUseCase
import com.solledex.domain.usecases.news.vertical.GetMainVerticalIdUseCase
import com.solledex.domain.usecases.news.vertical.GetMenuNavigationItemsUseCase
import com.solledex.domain.usecases.news.vertical.GetVerticalUseCase
import com.solledex.domain.usecases.news.vertical.GetVerticalsListUseCase
import com.solledex.domain.usecases.news.vertical.GetWallaAppsUseCase
import com.solledex.domain.usecases.news.vertical.ObserveMenuItemsUseCase
import com.solledex.domain.usecases.news.vertical.ObserveRecentNavigationMenuItemsUseCase
import com.solledex.domain.usecases.news.vertical.RemoveRecentNavigationMenuItemUseCase
import com.solledex.domain.usecases.news.vertical.UpdateRecentNavigationMenuItemsUseCase
import com.solledex.domain.usecases.pikud.GetPikudDialogCounterUseCase
import com.solledex.domain.usecases.pikud.SetPikudDialogCounterUseCase
import com.solledex.presentation.usecases.ShowAndLoadNextInterstitialPresentationUseCase
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendMainScreenViewUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetTopicsSelectionsUserPropertyUseCase
import com.solledex.domain.usecases.app.splash.HandleSplashPushEventsUseCase
import com.solledex.domain.usecases.notifications.channels.CreateNotificationChannelsUseCase
import com.solledex.domain.usecases.notifications.fcm.actions.SaveItemByIdUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.ClearPushEventsUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.GetPushEventsUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.SavePushEventUseCase
import com.solledex.domain.usecases.notifications.fcm.token.FetchFcmTokenUseCase
import com.solledex.domain.usecases.notifications.fcm.token.GetSavedFcmTokenUseCase
import com.solledex.domain.usecases.notifications.fcm.token.HandleNewFcmTokenUseCase
import com.solledex.domain.usecases.notifications.fcm.token.SaveFcmTokenUseCase
import com.solledex.domain.usecases.notifications.registration.RegisterNotificationsUseCase
import com.solledex.domain.usecases.notifications.registration.SubscribeToRemoteConfigTopicUseCase
import com.solledex.domain.usecases.notifications.registration.custom_notifications.HandlePersonalNotificationsSubscriptionUseCase
import com.solledex.domain.usecases.notifications.registration.custom_notifications.SubscribeToCustomNotificationsUseCase
import com.solledex.domain.usecases.notifications.registration.custom_notifications.UnsubscribeFromCustomNotificationsUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.HandleNotificationPromptRegistrationUseCase
import com.solledex.domain.usecases.notifications.topics.ObserveNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.ResubscribeAllNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.SubscribeNotificationTopicUseCase
import com.solledex.domain.usecases.notifications.topics.UnsubscribeAllNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.UnsubscribeNotificationTopicUseCase
import com.solledex.domain.usecases.pikud.CreatePikudNotificationChannelsUseCase
import com.solledex.domain.usecases.pikud.IsPikudNotificationsEnabled
import com.solledex.domain.usecases.pikud.ObservePikudNotificationSettingsUseCase
import com.solledex.domain.usecases.pikud.SendPikudUserPropertiesUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * For any of these definitions to resolve, this module has to be part of the Koin application's
 * module list. Definitions are resolved on demand, so a use case whose constructor needs a type
 * with no definition anywhere in that application fails only when it is first requested, not when
 * the module loads. Each constructor-reference definition binds only the concrete class. A
 * consumer must therefore ask for that class, not an interface it implements, unless a binding is
 * added to the definition.
 */
val useCaseModule = module {

    // ads
    singleOf(::LoadInterstitialUseCase)
    // These two use cases come from the presentation package yet are registered the same way as
    // the domain ones. As singletons they are shared by every screen that injects them, so any
    // interstitial state they keep inside is seen by all of those screens.
    singleOf(::ShowAndLoadNextInterstitialPresentationUseCase)
    singleOf(::ShowSavedInterstitialPresentationUseCase)
    singleOf(::GetSavedInterstitialUseCase)
    singleOf(::LoadExitInterstitialUseCase)
    singleOf(::GetSavedAdSettingsUseCase)
    singleOf(::GetAdModelDTOUseCase)
    singleOf(::GetWelredorUseCase)
    singleOf(::GetInAppUpdateSettingsUseCase)

    // This is a factory, unlike its neighbours, so each injection point gets its own instance. For
    // example, if two classes inject StartSplashSequenceUseCase, they hold two separate objects,
    // and state kept in one is not visible through the other. A singleton that injects it keeps
    // the one instance built along with that singleton, for the singleton's whole life.
    factoryOf(::StartSplashSequenceUseCase)
    singleOf(::HandleSchemeInSplashUseCase)
    // The splash handlers below the factory are singletons. Any state they keep is shared across
    // every splash run that happens within the same Koin container.
    singleOf(::StartSplashSequenceBackgroundServiceUseCase)

    // advertising id
    singleOf(::UpdateAdvertisingIdUseCase)
    // The advertising-id use cases are each a single shared instance. Any consumer that injects
    // one of them, in any layer, receives that same object.
    singleOf(::FetchAdvertisingIdUseCase)
    singleOf(::GetSavedAdvertisingIdUseCase)
    singleOf(::SaveAdvertisingIdUseCase)

    // others
    singleOf(::FetchAdSettingsUseCase)
    // Koin does not read the "others" heading. These definitions behave exactly as they would
    // under any other group.
    singleOf(::ParseSchemeUseCase)
    singleOf(::GetAdDTOUseCase)

    // app version
    singleOf(::GetAppVersionUseCase)
    // The saved-update-data and saved-app-version getters and setters are all singletons. Any
    // value one of them caches internally is the same for every consumer.
    singleOf(::GetSavedUpdateDataUseCase)
    singleOf(::SetSavedUpdateDataUseCase)
    singleOf(::GetSavedAppVersionUseCase)
    singleOf(::SetSavedAppVersionUseCase)

    // data refresh
    singleOf(::GetLastForegroundTimeUseCase)
    // There is one shared instance of each pause and resume handler for the whole app, not one per
    // activity. Any per-activity state kept inside them would therefore be shared by every
    // activity that calls them.
    singleOf(::HandleOnPauseActivityUseCase)
    singleOf(::HandleOnResumeActivityUseCase)
    singleOf(::UpdateLastForegroundTimeUseCase)

    // settings
    singleOf(::SetAppThemeUseCase)
    // The theme use cases are singletons. Koin builds each one only when it is first injected, not
    // when this module loads.
    singleOf(::RestoreV1AppThemeUseCase)
    singleOf(::SaveSettingsFetchRequiredFlagUseCase)
    singleOf(::GetForceSettingsFetchFlagUseCase)

    // app launch
    singleOf(::GetAppLaunchCountUseCase)
    // Like every other single here, the app-launch getters, setters and OnAppLaunchUseCase are
    // shared instances that Koin builds lazily on first injection.
    singleOf(::SetAppLaunchCounterUseCase)
    singleOf(::GetSkipAppLaunchFlagUseCase)
    singleOf(::SetSkipAppLaunchFlagUseCase)
    singleOf(::OnAppLaunchUseCase)

    // prompts
    singleOf(::HandleMainPromptsUseCase)
    // The pikud dialog counter use cases are imported from the pikud package but are listed under
    // prompts. Their placement has no effect on how Koin registers them.
    singleOf(::SetPikudDialogCounterUseCase)
    singleOf(::GetPikudDialogCounterUseCase)
    singleOf(::SetSavedNotificationPopupVersionUseCase)
    singleOf(::GetSavedNotificationPopupVersionUseCase)

    // push
    singleOf(::SetIsOpenedFromPushUseCase)
    // These use cases sit outside any of the groups above. Their position does not change how they
    // resolve, because resolution is by type.
    singleOf(::GetIsOpenedFromPushUseCase)

    singleOf(::SubscribeTopicBySchemeUseCase)

    // glide cache
    singleOf(::SetLastClearGlideCacheTimeUseCase)
    singleOf(::GetLastClearGlideCacheTimeUseCase)
    // The Glide cache use cases are singletons. Whatever dependencies their constructors declare
    // are resolved once, when each instance is first built.
    singleOf(::ClearGlideCacheUseCase)

    // crash report
    singleOf(::RecordNonFatalExceptionUseCase)
    // This class is imported from an entities package rather than a use-case package. Koin does
    // not care about the package: a constructor reference registers any class whose parameters can
    // be resolved.
    singleOf(::GetSupportExtraDataUseCase)

    // saved items
    singleOf(::GetSavedItemsDemoShownSettingUseCase)
    singleOf(::SetSavedItemsDemoShownSettingUseCase)

    // news item
    singleOf(::FetchItemUseCase)
    // The item-screen use cases are singletons. Every item screen that injects one of them shares
    // the same instance.
    singleOf(::GetElectionsSettingsUseCase)
    singleOf(::SendWelredorEventUseCase)
    singleOf(::SendDmpEventUseCase)


    // The current-feed and saved-items use cases carry no heading, but they are registered and
    // resolved the same way as the rest. Each is a single shared instance.
    singleOf(::GetReversedCurrentFeedItemsUseCase)
    singleOf(::ObserveSavedItemsUseCase)
    singleOf(::ObserveViewedSavedItemsUseCase)
    singleOf(::SaveItemToSavedItemsUseCase)
    singleOf(::DeleteSavedItemUseCase)
    singleOf(::GetSavedItemsUseCase)
    singleOf(::ObserveSavedItemsIdsUseCase)
    singleOf(::DeleteSavedItemsUseCase)
    singleOf(::SaveCurrentFeedItemsUseCase)
    singleOf(::ClearCurrentFeedItemsUseCase)

    // viewed items
    singleOf(::SaveToViewedItemsUseCase)
    // The viewed-items use cases are singletons. Anything that injects one of them receives the
    // same object as every other consumer.
    singleOf(::ObserveViewedItemsIdsUseCase)
    singleOf(::GetViewedItemsIdsUseCase)
    singleOf(::DeleteFromViewedItemsUseCase)
    singleOf(::UpdateViewedItemUseCase)

    // bottom line
    singleOf(::FetchBottomLineUseCase)
    // The bottom-line setting getter and saver are singletons, resolved by their concrete class
    // the first time they are requested.
    singleOf(::GetBottomLineFingerIconsShowCountSettingUseCase)
    singleOf(::SaveBottomLineFingerIconsShowCountSettingUseCase)

    // messaging
    singleOf(::HandleReceivedMessageUseCase)

    // user settings
    singleOf(::GetUserSettingsUseCase)
    // The user settings group includes the remote fetch use cases for app ids, server time and
    // settings, not only the local getters and savers. All of them are singletons.
    singleOf(::GetUserNotificationSettingsUseCase)
    singleOf(::GetListTopicsUseCase)
    singleOf(::GetUserDisplaySettingsUseCase)
    singleOf(::GetUserAdvancedSettingsUseCase)
    singleOf(::GetUserAboutSettingsUseCase)
    singleOf(::SaveUserSettingsUseCase)
    singleOf(::SaveUserNotificationSettingsUseCase)
    singleOf(::SaveUserDisplaySettingsUseCase)
    singleOf(::SaveUserAdvancedSettingsUseCase)
    singleOf(::SaveUserAboutSettingsUseCase)
    singleOf(::FetchAppIdsUseCase)
    singleOf(::FetchServerTimeUseCase)
    singleOf(::FetchSettingsUseCase)
    singleOf(::GetSavedSettingsUseCase)

    // vertical
    singleOf(::FetchVerticalsListUseCase)
    // The vertical use cases are singletons. Each is constructed at most once per Koin container.
    singleOf(::GetVerticalsListUseCase)
    singleOf(::GetVerticalUseCase)
    singleOf(::FetchCategoryUseCase)
    singleOf(::FetchNewsFlashesUseCase)
    singleOf(::GetIsMainVerticalUseCase)
    singleOf(::GetMainVerticalIdUseCase)

    // feed
    factoryOf(::FetchFeedUseCase)
    // FetchFeedUseCase above is a factory, but the vertical and category feed use cases here are
    // singletons. If either of them injects FetchFeedUseCase, it keeps the one instance made when
    // it was built. Per-consumer instances therefore hold only where FetchFeedUseCase is injected
    // directly.
    singleOf(::FetchVerticalFeedUseCase)
    singleOf(::FetchCategoryFeedUseCase)
    singleOf(::RemoveRecentNavigationMenuItemUseCase)
    singleOf(::UpdateRecentNavigationMenuItemsUseCase)
    singleOf(::ObserveRecentNavigationMenuItemsUseCase)
    singleOf(::GetWallaAppsUseCase)

    // The bottom-sheet menu and menu-items observers are factories, so every consumer gets a fresh
    // object. GetMenuNavigationItemsUseCase between them is a single shared instance.
    factoryOf(::GetBottomSheetMenuNavigationItemsUseCase)
    singleOf(::GetMenuNavigationItemsUseCase)
    factoryOf(::ObserveMenuItemsUseCase)

    // The analytics use cases carry no heading. They are all singletons, so every screen sends
    // screen views, events and user properties through the same instances.
    singleOf(::SendScreenViewByScreenTypeUseCase)
    singleOf(::SendItemScreenViewUseCase)
    singleOf(::SendMainUserPropertiesUseCase)
    singleOf(::SetCustomUserPropertyUseCase)
    singleOf(::SendPushEventsUseCase)
    singleOf(::SendUtmsUserPropertiesUseCase)
    singleOf(::SendPushItemIdUserPropertyUseCase)
    singleOf(::SetUserPropertyUseCase)
    singleOf(::SendAnalyticsEventUseCase)
    singleOf(::SendScreenViewUseCase)
    singleOf(::SendGeneralAnalyticsEventUseCase)

    // menu
    singleOf(::FetchFeedTopNavigationItemsUseCase)

    // mail
    singleOf(::GetMailNotificationStateUseCase)
    // The mail state and counter use cases are singletons, shared by every class that injects
    // them.
    singleOf(::GetMailCounterUseCase)

    // taboola
    singleOf(::FetchTaboolaUseCase)

    // bar
    singleOf(::GetBottomBarButtonsUseCase)

    // notifications and pushes: the use cases the ones above and the services inject
    singleOf(::HandleSplashPushEventsUseCase)
    // Everything in this notifications and pushes block is registered as a singleton. Any topic,
    // token or push-event state these use cases keep internally is shared app-wide for as long as
    // the Koin container lives.
    singleOf(::RegisterNotificationsUseCase)
    singleOf(::SubscribeToCustomNotificationsUseCase)
    singleOf(::UnsubscribeFromCustomNotificationsUseCase)
    singleOf(::HandlePersonalNotificationsSubscriptionUseCase)
    singleOf(::SubscribeToRemoteConfigTopicUseCase)
    singleOf(::SubscribeNotificationTopicUseCase)
    singleOf(::UnsubscribeNotificationTopicUseCase)
    singleOf(::UnsubscribeAllNotificationTopicsUseCase)
    singleOf(::ResubscribeAllNotificationTopicsUseCase)
    singleOf(::ObserveNotificationTopicsUseCase)
    singleOf(::GetNotificationTopicsUseCase)
    singleOf(::GetNotificationTopicUseCase)
    singleOf(::HandleNotificationPromptRegistrationUseCase)
    singleOf(::CreateNotificationChannelsUseCase)
    singleOf(::SetTopicsSelectionsUserPropertyUseCase)
    // The FCM token getters, saver and fetcher are singletons. HandleNewFcmTokenUseCase,
    // registered further down as a factory, receives these same shared instances whenever it
    // declares them as constructor parameters.
    singleOf(::GetSavedFcmTokenUseCase)
    singleOf(::SaveFcmTokenUseCase)
    singleOf(::FetchFcmTokenUseCase)
    // The push-event get, clear and save use cases are single instances. Every injector works with
    // the same three objects.
    singleOf(::GetPushEventsUseCase)
    singleOf(::ClearPushEventsUseCase)
    singleOf(::SavePushEventUseCase)
    singleOf(::ObservePikudNotificationSettingsUseCase)
    singleOf(::CreatePikudNotificationChannelsUseCase)
    // This class has no UseCase suffix, yet it is registered the same way. Consumers request it by
    // its own class name.
    singleOf(::IsPikudNotificationsEnabled)
    singleOf(::SendPikudUserPropertiesUseCase)
    // This screen-view use case is placed in the notifications block but behaves like the
    // analytics singletons above. Grouping does not affect how it resolves.
    singleOf(::SendMainScreenViewUseCase)
    // factories: each caller clears its own instance (onCleared)
    factoryOf(::HandleNewFcmTokenUseCase)
    // Every resolution of HandleNewFcmTokenUseCase or SaveItemByIdUseCase yields a new object. For
    // example, two view models that inject SaveItemByIdUseCase hold two distinct instances. A
    // singleton that injects one of them would keep its instance for the singleton's whole life,
    // rather than letting each caller clear its own.
    factoryOf(::SaveItemByIdUseCase)
}

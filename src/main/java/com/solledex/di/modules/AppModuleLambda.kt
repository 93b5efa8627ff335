/*
 * Builds one Koin module by registering 39 root-scope definitions: seven singletons (six
 * repositories and SettingsViewViewModel) and 32 factories (FeedItemsVisitor and the remaining
 * view models). Every run block follows the same steps in the same order. It takes a definition
 * function, wraps it in a BeanDefinition with its kind, primary type, qualifier and scope, and
 * wraps that in an instance factory. It then indexes the factory in the module under that key and,
 * for singletons only, may queue it for eager creation. Nothing is built here: each definition
 * function runs only when Koin resolves its key, or at startup for queued singletons.
 */
package com.solledex.di.modules

import com.solledex.data.repositories.AdsRepository
import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.data.repositories.AppRepository
import com.solledex.data.repositories.MailRepository
import com.solledex.data.repositories.NewsRepository
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.presentation.bottom_line.activity.BottomLineActivityViewModel
import com.solledex.presentation.bottom_line.fragments.element.BottomLineElementFragmentViewModel
import com.solledex.presentation.bottom_line.fragments.first.BottomLineFirstFragmentViewModel
import com.solledex.presentation.bottom_line.fragments.last.BottomLineLastFragmentViewModel
import com.solledex.presentation.dialogs.elections.registraion.ElectionsRegistrationViewModel
import com.solledex.presentation.dialogs.elections.registraion_success.ElectionsRegistrationSuccessViewModel
import com.solledex.presentation.dialogs.general.admin_password.AdminPasswordViewModel
import com.solledex.presentation.dialogs.settings.app_id_selection.AppIdSelectionViewModel
import com.solledex.presentation.dialogs.settings.notification_topics.NotificationTopicsViewModel
import com.solledex.presentation.dialogs.settings.theme_selection.ThemeSelectionViewModel
import com.solledex.presentation.dialogs.topic_registration.device_notifications_disabled.DeviceNotificationsDisabledViewModel
import com.solledex.presentation.dialogs.topic_registration.registraion_success.RegistrationSuccessViewModel
import com.solledex.presentation.feed.activity.FeedActivityViewModel
import com.solledex.presentation.feed.fragment.FeedFragmentViewModel
import com.solledex.presentation.feed.fragment.common.FeedItemsVisitor
import com.solledex.presentation.flashes_fragment.FlashesViewModel
import com.solledex.presentation.fullscreen_player.FullscreenPlayerViewModel
import com.solledex.presentation.item.ItemViewModel
import com.solledex.presentation.item.ItemsViewModel
import com.solledex.presentation.main.MainViewModel
import com.solledex.presentation.menu.MenuViewModel
import com.solledex.presentation.news_flashes.NewsFlashesViewModel
import com.solledex.presentation.saved_items.SavedItemsViewModel
import com.solledex.presentation.settings.activity.SettingsActivityViewModel
import com.solledex.presentation.settings.compose_fragment.SettingsComposeViewModel
import com.solledex.presentation.settings.compose_fragment.saved_posts_view.SavedPostsViewViewModel
import com.solledex.presentation.settings.compose_fragment.settings_notifications_view.SettingsNotificationsViewModel
import com.solledex.presentation.settings.compose_fragment.settings_send_report_view.SendReportViewModel
import com.solledex.presentation.settings.compose_fragment.settings_view.SettingsViewViewModel
import com.solledex.presentation.settings.fragment.SettingsFragmentViewModel
import com.solledex.presentation.splash.SplashViewModel
import com.solledex.presentation.web_view.WebViewActivityViewModel
import com.solledex.presentation.web_view.WebViewViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

// Koin's module registration members are published-internal; this mirrors the expanded module DSL.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal object AppModuleLambda : Function1<Module, Unit> {
    /**
     * Mutates the module passed in: it adds one mapping per block and, when the module flag is on,
     * adds singleton factories to the eager set. Calling it twice on the same module registers
     * each of the 39 keys a second time. Because the object is a Function1<Module, Unit>, it has
     * the shape of a module declaration block whose receiver is the Module.
     */
    override fun invoke(module: Module) {
        // run only limits the locals to one registration. Its result, the KoinDefinition built on
        // the last line, is thrown away. Lookup is by key (primary type, qualifier, scope) when a
        // get happens, so which block comes first does not decide what a later lookup finds.
        run {
            // Each *Definition builds the instance when Koin resolves it. The
            // ParametersHolder carries whatever the caller passed through parametersOf.
            val definition: Function2<Scope, ParametersHolder, FeedItemsVisitor> = FeedItemsVisitorDefinition
            // Kind.Factory means the container keeps no FeedItemsVisitor. Every request for this
            // key calls FeedItemsVisitorDefinition again and hands back a new object, so two
            // consumers never share one through Koin.
            val kind: Kind = Kind.Factory
            // With no secondary types, the visitor is reachable only as FeedItemsVisitor itself. A
            // request for a supertype or interface it implements finds no mapping, because only
            // the primary type is indexed below.
            var secondaryTypes: List<KClass<*>> = emptyList()
            // The BeanDefinition holds every part of the lookup key together with the builder.
            // Here those parts are the root scope qualifier, the primary type and a null
            // qualifier. A null qualifier means callers resolve this entry by type alone, with no
            // named(...) argument.
            val beanDefinition: BeanDefinition<FeedItemsVisitor> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = FeedItemsVisitor::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            // FactoryInstanceFactory is the holder that matches Kind.Factory: it keeps the
            // BeanDefinition and runs its definition function on each request instead of caching
            // the result.
            val factory: FactoryInstanceFactory<FeedItemsVisitor> = FactoryInstanceFactory(beanDefinition)
            // indexPrimaryType stores the factory in the module's mapping table under the key
            // built from FeedItemsVisitor, no qualifier and the root scope. Without this call the
            // factory would exist, but no lookup could reach it.
            module.indexPrimaryType(factory)
            // KoinDefinition pairs the module with the factory so that DSL-style calls such as
            // binding extra types could be chained onto it. Because the value is dropped, nothing
            // further is attached, and the key from the line above stays the only one.
            KoinDefinition(module, factory)
        }
        run {
            // AppRepositoryDefinition is stored here, not called. It runs the first time
            // AppRepository is resolved, or during startup if this module's createdAtStart flag is
            // on.
            val definition: Function2<Scope, ParametersHolder, AppRepository> = AppRepositoryDefinition
            // The module-wide createdAtStart flag is read at registration time. It therefore has
            // to be set on the module before this function runs; changing it afterwards does not
            // add these singletons to the eager set.
            val isCreatedAtStart: Boolean = module._createdAtStart
            // Kind.Singleton goes together with the SingleInstanceFactory below. The first
            // resolution builds one AppRepository, and each later request from this Koin container
            // returns that same object.
            val kind: Kind = Kind.Singleton
            var secondaryTypes: List<KClass<*>> = emptyList()
            // No qualifier, so AppRepository is keyed by type alone. Any other unqualified
            // AppRepository definition in the same scope would produce the same key as this one.
            val beanDefinition: BeanDefinition<AppRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AppRepository::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            // SingleInstanceFactory caches the object it creates. Any state held inside
            // AppRepository is therefore shared by every consumer that resolves it from this
            // container.
            val factory: SingleInstanceFactory<AppRepository> = SingleInstanceFactory(beanDefinition)
            // For a singleton, indexing is what lets later lookups and the eager pass reach the
            // single cached instance. The key here is AppRepository, no qualifier, root scope.
            module.indexPrimaryType(factory)
            // Worked case: with the module flag true, all seven singleton blocks here (six
            // repositories and SettingsViewViewModel) queue their factories, so seven objects are
            // built at startup. With it false, none are queued, and each is built on its first
            // lookup. Factory blocks never read the flag.
            if (isCreatedAtStart)
                // prepareForCreationAtStart adds this same factory object to the module's eager
                // set. The instance Koin builds at startup is therefore the one that indexed
                // lookups return afterwards.
                module.prepareForCreationAtStart(factory)
            KoinDefinition(module, factory)
        }
        run {
            // NewsRepository is registered after AppRepository, but that order means nothing for
            // dependencies. Whatever NewsRepositoryDefinition resolves is looked up by key when it
            // runs, after all blocks here have been registered.
            val definition: Function2<Scope, ParametersHolder, NewsRepository> = NewsRepositoryDefinition
            // Each singleton block takes its own local copy of the flag, but all of them read the
            // same module field. The seven singletons are therefore either all eager or all lazy.
            val isCreatedAtStart: Boolean = module._createdAtStart
            val kind: Kind = Kind.Singleton
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<NewsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = NewsRepository::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            // Each repository gets its own SingleInstanceFactory, so the caches are independent:
            // resolving NewsRepository builds only NewsRepository, not the other repositories.
            val factory: SingleInstanceFactory<NewsRepository> = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            if (isCreatedAtStart)
                module.prepareForCreationAtStart(factory)
            KoinDefinition(module, factory)
        }
        run {
            // Same singleton pattern as the repositories above. The one instance lives as long as
            // the Koin container that loaded this module.
            val definition: Function2<Scope, ParametersHolder, AdsRepository> = AdsRepositoryDefinition
            val isCreatedAtStart: Boolean = module._createdAtStart
            val kind: Kind = Kind.Singleton
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<AdsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AdsRepository::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            // If the module is eager, AdsRepositoryDefinition runs during startup. Any exception
            // it throws then appears at that point instead of at the first screen that injects
            // AdsRepository.
            val factory: SingleInstanceFactory<AdsRepository> = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            if (isCreatedAtStart)
                module.prepareForCreationAtStart(factory)
            KoinDefinition(module, factory)
        }
        run {
            // NotificationsRepository is keyed by type only, like the other repositories, so
            // consumers request it without a qualifier.
            val definition: Function2<Scope, ParametersHolder, NotificationsRepository> = NotificationsRepositoryDefinition
            val isCreatedAtStart: Boolean = module._createdAtStart
            val kind: Kind = Kind.Singleton
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<NotificationsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = NotificationsRepository::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            // The cached NotificationsRepository outlives any single screen, because the view
            // model factories below do not own it. Any view model built by those factories
            // receives this same object whenever its definition resolves it.
            val factory: SingleInstanceFactory<NotificationsRepository> = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            if (isCreatedAtStart)
                module.prepareForCreationAtStart(factory)
            KoinDefinition(module, factory)
        }
        run {
            // AnalyticsRepository follows the identical singleton registration; none of the seven
            // singleton blocks carries a qualifier.
            val definition: Function2<Scope, ParametersHolder, AnalyticsRepository> = AnalyticsRepositoryDefinition
            val isCreatedAtStart: Boolean = module._createdAtStart
            val kind: Kind = Kind.Singleton
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<AnalyticsRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AnalyticsRepository::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: SingleInstanceFactory<AnalyticsRepository> = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            // Only singleton blocks contain this branch. A factory has nothing to cache, so
            // building one at startup would produce an object no later request receives.
            if (isCreatedAtStart)
                module.prepareForCreationAtStart(factory)
            KoinDefinition(module, factory)
        }
        run {
            // MailRepository is the last of the six repositories; SettingsViewViewModel further
            // down is the seventh and final singleton.
            val definition: Function2<Scope, ParametersHolder, MailRepository> = MailRepositoryDefinition
            val isCreatedAtStart: Boolean = module._createdAtStart
            val kind: Kind = Kind.Singleton
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<MailRepository> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = MailRepository::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            // One cached MailRepository per Koin container. Stopping and restarting Koin gives a
            // new container, and the definition runs again to build a fresh instance there.
            val factory: SingleInstanceFactory<MailRepository> = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            if (isCreatedAtStart)
                module.prepareForCreationAtStart(factory)
            KoinDefinition(module, factory)
        }
        run {
            // named("splash_vm") builds a string qualifier that becomes part of the key. Only a
            // request for SplashViewModel that passes the same named("splash_vm") matches. A
            // request by type alone carries a null qualifier and does not match this key.
            val qualifier: Qualifier? = named("splash_vm")
            val definition: Function2<Scope, ParametersHolder, SplashViewModel> = SplashViewModelDefinition
            // Kind.Factory again, so every request runs SplashViewModelDefinition and returns a
            // new SplashViewModel; the container keeps no copy.
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SplashViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SplashViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<SplashViewModel> = FactoryInstanceFactory(beanDefinition)
            // The index key is SplashViewModel plus named("splash_vm") plus the root scope. All
            // three must match at the call site.
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // The qualifier string is the link to the call sites. Renaming "main_vm" here without
            // changing every request for MainViewModel leaves those requests with no matching key.
            val qualifier: Qualifier? = named("main_vm")
            val definition: Function2<Scope, ParametersHolder, MainViewModel> = MainViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<MainViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = MainViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<MainViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // FeedActivityViewModel and FeedFragmentViewModel, registered further down, are
            // different types, so their keys differ by type already. Each still needs its own
            // string at the call site because a qualifier is set.
            val qualifier: Qualifier? = named("feed_activity_vm")
            val definition: Function2<Scope, ParametersHolder, FeedActivityViewModel> = FeedActivityViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<FeedActivityViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = FeedActivityViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<FeedActivityViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // "items_vm" belongs to ItemsViewModel and "item_vm" further down to ItemViewModel. A
            // key matches only when both type and name agree, so requesting ItemViewModel with
            // named("items_vm") finds nothing.
            val qualifier: Qualifier? = named("items_vm")
            val definition: Function2<Scope, ParametersHolder, ItemsViewModel> = ItemsViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<ItemsViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = ItemsViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<ItemsViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // The settings screens have separate keys for the activity, the fragment and the
            // compose view model. Each request for any of them builds a new instance.
            val qualifier: Qualifier? = named("settings_activity_vm")
            val definition: Function2<Scope, ParametersHolder, SettingsActivityViewModel> = SettingsActivityViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SettingsActivityViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SettingsActivityViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<SettingsActivityViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // One of four bottom-line view models, one activity plus three fragments. Each has its
            // own type and its own qualifier string.
            val qualifier: Qualifier? = named("bottom_line_activity_vm")
            val definition: Function2<Scope, ParametersHolder, BottomLineActivityViewModel> = BottomLineActivityViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<BottomLineActivityViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = BottomLineActivityViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<BottomLineActivityViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // Both web view classes are factories with separate qualifiers: "web_view_activity_vm"
            // here for WebViewActivityViewModel and "web_view_fragment_vm" further down for
            // WebViewViewModel.
            val qualifier: Qualifier? = named("web_view_activity_vm")
            val definition: Function2<Scope, ParametersHolder, WebViewActivityViewModel> = WebViewActivityViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<WebViewActivityViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = WebViewActivityViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<WebViewActivityViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // Every named view model entry here uses the root scope qualifier, so it is resolved
            // from the root scope, not from a screen-specific Koin scope.
            val qualifier: Qualifier? = named("news_flashes_vm")
            val definition: Function2<Scope, ParametersHolder, NewsFlashesViewModel> = NewsFlashesViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<NewsFlashesViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = NewsFlashesViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<NewsFlashesViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // SavedItemsViewModel is keyed as "saved_items_vm". SavedPostsViewViewModel, near the
            // end, is a separate unqualified entry with no link to this one.
            val qualifier: Qualifier? = named("saved_items_vm")
            val definition: Function2<Scope, ParametersHolder, SavedItemsViewModel> = SavedItemsViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SavedItemsViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SavedItemsViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<SavedItemsViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // The factory kind means two screens requesting named("menu_vm") at once get two
            // separate MenuViewModel objects with no state shared through Koin.
            val qualifier: Qualifier? = named("menu_vm")
            val definition: Function2<Scope, ParametersHolder, MenuViewModel> = MenuViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<MenuViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = MenuViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<MenuViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // "flashes_vm" and "news_flashes_vm" above are different strings for different types:
            // FlashesViewModel here and NewsFlashesViewModel there.
            val qualifier: Qualifier? = named("flashes_vm")
            val definition: Function2<Scope, ParametersHolder, FlashesViewModel> = FlashesViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<FlashesViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = FlashesViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<FlashesViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // The qualifier string for FeedFragmentViewModel; requests must pass exactly
            // "feed_fragment_vm".
            val qualifier: Qualifier? = named("feed_fragment_vm")
            val definition: Function2<Scope, ParametersHolder, FeedFragmentViewModel> = FeedFragmentViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<FeedFragmentViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = FeedFragmentViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<FeedFragmentViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // ItemViewModel's key, distinct from ItemsViewModel's "items_vm" by one letter; see
            // the worked mismatch at the ItemsViewModel block.
            val qualifier: Qualifier? = named("item_vm")
            val definition: Function2<Scope, ParametersHolder, ItemViewModel> = ItemViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<ItemViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = ItemViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<ItemViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // WebViewViewModel is requested with "web_view_fragment_vm", although its type name
            // contains neither "fragment" nor "activity". Call sites have to use this exact
            // string.
            val qualifier: Qualifier? = named("web_view_fragment_vm")
            val definition: Function2<Scope, ParametersHolder, WebViewViewModel> = WebViewViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<WebViewViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = WebViewViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<WebViewViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // SettingsFragmentViewModel, keyed by this name; it is separate from the activity and
            // compose settings view models registered in other blocks.
            val qualifier: Qualifier? = named("settings_fragment_vm")
            val definition: Function2<Scope, ParametersHolder, SettingsFragmentViewModel> = SettingsFragmentViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SettingsFragmentViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SettingsFragmentViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<SettingsFragmentViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // The three bottom-line fragment view models are separate factories. Two fragments
            // requesting the same key get different instances, so any state they need to share
            // cannot come from this registration.
            val qualifier: Qualifier? = named("bottom_line_first_fragment_vm")
            val definition: Function2<Scope, ParametersHolder, BottomLineFirstFragmentViewModel> = BottomLineFirstFragmentViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<BottomLineFirstFragmentViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = BottomLineFirstFragmentViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<BottomLineFirstFragmentViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // Qualifier for the element fragment view model; like its two siblings, each request
            // yields a new object.
            val qualifier: Qualifier? = named("bottom_line_element_fragment_vm")
            val definition: Function2<Scope, ParametersHolder, BottomLineElementFragmentViewModel> = BottomLineElementFragmentViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<BottomLineElementFragmentViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = BottomLineElementFragmentViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<BottomLineElementFragmentViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // Qualifier for the last bottom-line fragment view model; this completes the four
            // bottom-line entries.
            val qualifier: Qualifier? = named("bottom_line_last_fragment_vm")
            val definition: Function2<Scope, ParametersHolder, BottomLineLastFragmentViewModel> = BottomLineLastFragmentViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<BottomLineLastFragmentViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = BottomLineLastFragmentViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<BottomLineLastFragmentViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // The string uses "full_screen_player_activity" while the type is
            // FullscreenPlayerViewModel. Requests must pass this spelling, with the underscore
            // between full and screen and the activity suffix.
            val qualifier: Qualifier? = named("full_screen_player_activity_vm")
            val definition: Function2<Scope, ParametersHolder, FullscreenPlayerViewModel> = FullscreenPlayerViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<FullscreenPlayerViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = FullscreenPlayerViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<FullscreenPlayerViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // The dialog view models from here on use a "_dialog_vm" suffix; each is a root-scope
            // factory keyed by its type and that exact string.
            val qualifier: Qualifier? = named("admin_password_dialog_vm")
            val definition: Function2<Scope, ParametersHolder, AdminPasswordViewModel> = AdminPasswordViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<AdminPasswordViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AdminPasswordViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<AdminPasswordViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // A new DeviceNotificationsDisabledViewModel is built every time the dialog's owner
            // requests it; nothing from an earlier dialog instance is reused.
            val qualifier: Qualifier? = named("device_notifications_disabled_dialog_vm")
            val definition: Function2<Scope, ParametersHolder, DeviceNotificationsDisabledViewModel> = DeviceNotificationsDisabledViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<DeviceNotificationsDisabledViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = DeviceNotificationsDisabledViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<DeviceNotificationsDisabledViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // "registration_success_dialog_vm" and "elections_registration_success_dialog_vm" a
            // few entries later name two different types, RegistrationSuccessViewModel and
            // ElectionsRegistrationSuccessViewModel.
            val qualifier: Qualifier? = named("registration_success_dialog_vm")
            val definition: Function2<Scope, ParametersHolder, RegistrationSuccessViewModel> = RegistrationSuccessViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<RegistrationSuccessViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = RegistrationSuccessViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<RegistrationSuccessViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // Elections registration dialog key; the success dialog that follows has its own
            // separate type and qualifier.
            val qualifier: Qualifier? = named("elections_registration_dialog_vm")
            val definition: Function2<Scope, ParametersHolder, ElectionsRegistrationViewModel> = ElectionsRegistrationViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<ElectionsRegistrationViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = ElectionsRegistrationViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<ElectionsRegistrationViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            val qualifier: Qualifier? = named("elections_registration_success_dialog_vm")
            val definition: Function2<Scope, ParametersHolder, ElectionsRegistrationSuccessViewModel> = ElectionsRegistrationSuccessViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<ElectionsRegistrationSuccessViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = ElectionsRegistrationSuccessViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<ElectionsRegistrationSuccessViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // NotificationTopicsViewModel, keyed by "notification_topics_dialog_vm", is a
            // different type from SettingsNotificationsViewModel, which is registered without a
            // qualifier near the end.
            val qualifier: Qualifier? = named("notification_topics_dialog_vm")
            val definition: Function2<Scope, ParametersHolder, NotificationTopicsViewModel> = NotificationTopicsViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<NotificationTopicsViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = NotificationTopicsViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<NotificationTopicsViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // Theme selection dialog key; like every dialog entry, a factory with nothing cached.
            val qualifier: Qualifier? = named("theme_selection_dialog_vm")
            val definition: Function2<Scope, ParametersHolder, ThemeSelectionViewModel> = ThemeSelectionViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<ThemeSelectionViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = ThemeSelectionViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<ThemeSelectionViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // App id selection dialog key, the last entry with the "_dialog_vm" suffix.
            val qualifier: Qualifier? = named("app_id_selection_dialog_vm")
            val definition: Function2<Scope, ParametersHolder, AppIdSelectionViewModel> = AppIdSelectionViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<AppIdSelectionViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AppIdSelectionViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<AppIdSelectionViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // This string ends in "_view_model", unlike the "_vm" suffix of the other named
            // entries. Requests for SettingsComposeViewModel must use this exact spelling.
            val qualifier: Qualifier? = named("settings_compose_view_model")
            val definition: Function2<Scope, ParametersHolder, SettingsComposeViewModel> = SettingsComposeViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SettingsComposeViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SettingsComposeViewModel::class,
                qualifier = qualifier,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<SettingsComposeViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // SettingsViewViewModel is the only view model registered as a singleton, and it has
            // no qualifier. Every resolution returns one shared object whose state lasts as long
            // as the Koin container.
            val definition: Function2<Scope, ParametersHolder, SettingsViewViewModel> = SettingsViewViewModelDefinition
            // Because this block reads the flag too, an eager module also builds
            // SettingsViewViewModel at startup, alongside the six repositories.
            val isCreatedAtStart: Boolean = module._createdAtStart
            val kind: Kind = Kind.Singleton
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SettingsViewViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SettingsViewViewModel::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            // Any screen that resolves SettingsViewViewModel by type gets this cached instance.
            val factory: SingleInstanceFactory<SettingsViewViewModel> = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            if (isCreatedAtStart)
                module.prepareForCreationAtStart(factory)
            KoinDefinition(module, factory)
        }
        run {
            // The last three entries are factories without qualifiers. Each is requested by type
            // alone and built fresh on every request.
            val definition: Function2<Scope, ParametersHolder, SettingsNotificationsViewModel> = SettingsNotificationsViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SettingsNotificationsViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SettingsNotificationsViewModel::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<SettingsNotificationsViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // SendReportViewModel is keyed only by its type in the root scope, so no named(...)
            // argument is needed or matched.
            val definition: Function2<Scope, ParametersHolder, SendReportViewModel> = SendReportViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SendReportViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SendReportViewModel::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<SendReportViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
        run {
            // Last registration: SavedPostsViewViewModel is an unqualified factory, unrelated to
            // the "saved_items_vm" entry for SavedItemsViewModel.
            val definition: Function2<Scope, ParametersHolder, SavedPostsViewViewModel> = SavedPostsViewViewModelDefinition
            val kind: Kind = Kind.Factory
            var secondaryTypes: List<KClass<*>> = emptyList()
            val beanDefinition: BeanDefinition<SavedPostsViewViewModel> = BeanDefinition(scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SavedPostsViewViewModel::class,
                qualifier = null,
                definition = definition,
                kind = kind,
                secondaryTypes = secondaryTypes)
            val factory: FactoryInstanceFactory<SavedPostsViewViewModel> = FactoryInstanceFactory(beanDefinition)
            module.indexPrimaryType(factory)
            KoinDefinition(module, factory)
        }
    }
}

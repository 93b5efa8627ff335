/*
 * Models each analytics event the app reports as a sealed tree whose leaves pair an
 * AnalyticsEventName with a metadata model, both built inside the superclass constructor call from
 * the leaf's own arguments. Intermediate sealed classes mostly fix the event name, usually Click,
 * and narrow which metadata type their leaves may pass up, so a group such as Menu or ItemToolbar
 * differs between leaves only in metadata content. Many leaves take a ScreenViewType and copy its
 * screenMetadata, and some require a specific subtype such as ScreenViewType.Item to reach fields
 * only that subtype has. Consumers read only the two base properties, so adding an event means
 * adding a leaf here with no change to the reader.
 */
package com.solledex.domain.entities.analytics

import android.os.Bundle
import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.entities.feed.IFrameDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.sources.analytics.entities.AnalyticsEventName
import com.solledex.data.sources.analytics.metadata_entities.events.area_visible.FeedAreaVisibleEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.feed.FeedDailyTipClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.feed.FeedHeaderBellClickMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.feed.FeedHeaderLayoutClickMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.feed.FeedIFrameClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.feed.FeedNavigationItemClickMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.feed.FeedReadMoreButtonClickMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.in_app_update.InAppUpdateEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.item.ItemClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.item.ItemSwipeEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.item.item_page.CustomEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.item.item_toolbar.ItemToolbarBackClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.item.item_toolbar.ItemToolbarFontSizeClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.item.item_toolbar.ItemToolbarSaveClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.item.item_toolbar.ItemToolbarShareClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.menu.DrawerMenuToggleEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.menu.MenuClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.nav_bar.NavBarClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.news_flashes.NewsFlashesShareClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.news_flashes.NewsFlashesStateClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.news_flashes_layout.NewsFlashesLayoutSeeAllClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.news_flashes_layout.NewsFlashesLayoutStateClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.notification_menu.FontSizeSelectionEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.notification_menu.NotificationSelectionEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.notification_menu.PrivacyEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.notification_menu.SupportEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.notification_menu.TermsEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.notification_menu.ThemeSelectionEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.pull_to_refresh.PullToRefreshEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.push.AppNotificationsPromptDialogEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.push.CustomNotificationSelectionEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.push.DeviceNotificationsDialogEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.push.NotificationTopicSelectionEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.push.PushEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.push.ReadMailMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.push.TopicRegistrationDeviceNotificationsDisabledDialogEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.saved_items.SavedItemsItemClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.saved_items.SavedItemsMarkViewedClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.saved_items.SavedItemsRemoveClickEventMetadata

/**
 * Both properties are final and set once at construction, so an event instance carries a complete,
 * unchanging name and metadata pair from the moment it is created; nothing is computed later when
 * the event is sent.
 */
sealed class AnalyticsEventType(
    val analyticsEventName: AnalyticsEventName, val baseMetadataModel: BaseMetadataModel
) {
    //read mail
    object ReadMail : AnalyticsEventType(AnalyticsEventName.ReadMail, ReadMailMetadata())

    //feed
    sealed class NavBar(
        analyticsEventName: AnalyticsEventName,
        baseMetadataModel: NavBarClickEventMetadata
    ) :
        AnalyticsEventType(analyticsEventName, baseMetadataModel) {
        /**
         * Builds a VerticalCategoriesItem from the screen's verticalId plus the given categoryId;
         * screenViewType stays reachable as a public property while categoryId is only passed
         * through to the metadata.
         */
        class VerticalTopNavigationItemsClick(
            categoryId: String,
            val screenViewType: ScreenViewType
        ) : NavBar(
            AnalyticsEventName.Click,
            NavBarClickEventMetadata(
                NavBarClickEventMetadata.NavBarTypes.VerticalCategoriesItem(
                    screenViewType.verticalId,
                    categoryId
                ),
                screenViewType.screenMetadata
            )
        )

        /**
         * Mail carries no id of its own; only the screen metadata tells one mail click apart from
         * another.
         */
        class NavBarMailClick(val screenViewType: ScreenViewType) : NavBar(
            AnalyticsEventName.Click,
            NavBarClickEventMetadata(
                NavBarClickEventMetadata.NavBarTypes.Mail,
                screenViewType.screenMetadata
            )
        )

        /**
         * Same shape as NavBarMailClick; the NavBarTypes value is the only difference between the
         * two.
         */
        class NavBarNotificationsClick(val screenViewType: ScreenViewType) : NavBar(
            AnalyticsEventName.Click,
            NavBarClickEventMetadata(
                NavBarClickEventMetadata.NavBarTypes.NotificationMenu,
                screenViewType.screenMetadata
            )
        )
    }

    /**
     * Every Menu leaf reports Click; the BoxNameType chosen by each leaf records which section of
     * the menu the tapped entry sits in.
     */
    sealed class Menu(
        analyticsEventName: AnalyticsEventName,
        baseMetadataModel: MenuClickEventMetadata
    ) :
        AnalyticsEventType(analyticsEventName, baseMetadataModel) {

        /**
         * Entries tapped in the recently used section get BoxNameType.RecentlyUsed.
         */
        class RecentMenuNavigationItemClick(
            menuItemTitle: String,
            screenViewType: ScreenViewType
        ) : Menu(
            AnalyticsEventName.Click,
            MenuClickEventMetadata(
                menuItemTitle,
                MenuClickEventMetadata.BoxNameType.RecentlyUsed,
                screenViewType.screenMetadata
            )
        )

        /**
         * Same metadata as RecentMenuNavigationItemClick apart from BoxNameType.Channels.
         */
        class MenuNavigationItemClick(menuItemTitle: String, screenViewType: ScreenViewType) :
            Menu(
                AnalyticsEventName.Click,
                MenuClickEventMetadata(
                    menuItemTitle,
                    MenuClickEventMetadata.BoxNameType.Channels,
                    screenViewType.screenMetadata
                )
            )

        /**
         * Entries in the apps section are tagged BoxNameType.Apps.
         */
        class MenuAppClick(menuItemTitle: String, screenViewType: ScreenViewType) : Menu(
            AnalyticsEventName.Click,
            MenuClickEventMetadata(
                menuItemTitle,
                MenuClickEventMetadata.BoxNameType.Apps,
                screenViewType.screenMetadata
            )
        )

        /**
         * Tagged with BoxNameType.UseFull, spelled as the enum declares it.
         */
        class BottomMenuItemClick(
            menuItemTitle: String,
            screenViewType: ScreenViewType
        ) : Menu(
            AnalyticsEventName.Click,
            MenuClickEventMetadata(
                menuItemTitle,
                MenuClickEventMetadata.BoxNameType.UseFull,
                screenViewType.screenMetadata
            )
        )

        /**
         * The only Menu leaf with no item title: it passes null, so MenuClickEventMetadata has to
         * accept a null title for the Settings box.
         */
        class SettingsClick(screenViewType: ScreenViewType) : Menu(
            AnalyticsEventName.Click,
            MenuClickEventMetadata(
                null,
                MenuClickEventMetadata.BoxNameType.Settings,
                screenViewType.screenMetadata
            )
        )
    }

    /**
     * Unlike most groups here, the leaves differ in event name (MenuOpen against MenuClosed) while
     * building identical metadata from the screen.
     */
    sealed class MenuToggle(
        analyticsEventName: AnalyticsEventName,
        drawerMenuToggleEventMetadata: DrawerMenuToggleEventMetadata
    ) : AnalyticsEventType(analyticsEventName, drawerMenuToggleEventMetadata) {

        /**
         * Reported under AnalyticsEventName.MenuOpen with metadata taken only from the current
         * screen.
         */
        class Open(screenViewType: ScreenViewType) : MenuToggle(
            AnalyticsEventName.MenuOpen,
            DrawerMenuToggleEventMetadata(screenViewType.screenMetadata)
        )

        /**
         * Mirror of Open; only the event name changes to MenuClosed.
         */
        class Close(screenViewType: ScreenViewType) : MenuToggle(
            AnalyticsEventName.MenuClosed,
            DrawerMenuToggleEventMetadata(screenViewType.screenMetadata)
        )
    }

    /**
     * The single leaf turns a PushEventDTO into PushEventMetadata, so push payload fields reach
     * analytics only through that metadata class.
     */
    sealed class PushEvent(
        analyticsEventName: AnalyticsEventName,
        baseMetadataModel: PushEventMetadata
    ) : AnalyticsEventType(analyticsEventName, baseMetadataModel) {

        class Click(pushEventDTO: PushEventDTO) : PushEvent(
            AnalyticsEventName.Click,
            PushEventMetadata(pushEventDTO)
        )
    }

    sealed class FeedAreaVisible(
        analyticsEventName: AnalyticsEventName,
        baseMetadataModel: FeedAreaVisibleEventMetadata
    ) : AnalyticsEventType(analyticsEventName, baseMetadataModel)

    /**
     * BottomLine restricts its leaves to BottomLineClickEventMetadata, which callers build
     * themselves rather than having the leaf assemble it.
     */
    sealed class BottomLine(
        analyticsEventName: AnalyticsEventName,
        baseMetadataModel: BottomLineClickEventMetadata
    ) : AnalyticsEventType(analyticsEventName, baseMetadataModel) {

        /**
         * Passes the caller's metadata object through unchanged under the Click name.
         */
        class Click(metadata: BottomLineClickEventMetadata) : BottomLine(
            AnalyticsEventName.Click,
            metadata
        )
    }

    /**
     * All four leaves share one metadata type supplied by the caller; the update stage is carried
     * in the event name through AnalyticsEventName.Custom, so Failed(m) reports Custom("failed")
     * with m.
     */
    sealed class InAppUpdate(
        analyticsEventName: AnalyticsEventName,
        baseMetadataModel: InAppUpdateEventMetadata
    ) : AnalyticsEventType(analyticsEventName, baseMetadataModel) {

        /**
         * Stage name "started".
         */
        class Started(metadata: InAppUpdateEventMetadata) : InAppUpdate(
            AnalyticsEventName.Custom("started"),
            metadata
        )

        /**
         * Stage name "completed".
         */
        class Completed(metadata: InAppUpdateEventMetadata) : InAppUpdate(
            AnalyticsEventName.Custom("completed"),
            metadata
        )

        /**
         * Stage name "canceled", with a single l.
         */
        class Canceled(metadata: InAppUpdateEventMetadata) : InAppUpdate(
            AnalyticsEventName.Custom("canceled"),
            metadata
        )

        /**
         * Stage name "failed"; any error detail must already be inside the metadata passed in.
         */
        class Failed(metadata: InAppUpdateEventMetadata) : InAppUpdate(
            AnalyticsEventName.Custom("failed"),
            metadata
        )
    }

    /**
     * Fixes the event name to Click for everything below, so NewsFlashes leaves choose only their
     * metadata.
     */
    sealed class NewsFlashes(
        baseMetadataModel: BaseMetadataModel
    ) : AnalyticsEventType(
        AnalyticsEventName.Click,
        baseMetadataModel
    ) {
        /**
         * Groups the expand and collapse clicks; the state word sent is a literal string built
         * into each leaf.
         */
        sealed class State(baseMetadataModel: BaseMetadataModel) : NewsFlashes(baseMetadataModel) {
            /**
             * Sends the state string "expand".
             */
            class Expand :
                NewsFlashes(NewsFlashesStateClickEventMetadata("expand"))

            /**
             * Sends the state string "collapse".
             */
            class Collapse :
                NewsFlashes(NewsFlashesStateClickEventMetadata("collapse"))
        }

        /**
         * Share needs no arguments; the metadata type alone marks the event.
         */
        class Share : NewsFlashes(NewsFlashesShareClickEventMetadata())
    }

    /**
     * Every toolbar leaf reports Click; the label or flag inside the metadata says which control
     * was used.
     */
    sealed class ItemToolbar(baseMetadataModel: BaseMetadataModel) :
        AnalyticsEventType(AnalyticsEventName.Click, baseMetadataModel) {

        /**
         * Opening the font size control and choosing a size share one metadata type and differ
         * only by label.
         */
        sealed class FontSize(baseMetadataModel: BaseMetadataModel) : ItemToolbar(baseMetadataModel) {
            /**
             * Fixed label "font_size_open".
             */
            class Open :
                FontSize(ItemToolbarFontSizeClickEventMetadata("font_size_open"))

            /**
             * The chosen size is formatted into the label, e.g. size 18 gives
             * "font_size_close_18"; String.format here uses the default locale.
             */
            class Change(size: Int) :
                FontSize(ItemToolbarFontSizeClickEventMetadata(String.format("font_size_close_%d", size)))
        }

        /**
         * The three share leaves differ only in label: "share", "share_facebook" and
         * "share_whatsapp".
         */
        sealed class Share(baseMetadataModel: BaseMetadataModel) : ItemToolbar(baseMetadataModel) {
            class General :
                Share(ItemToolbarShareClickEventMetadata("share"))

            class Facebook : Share(ItemToolbarShareClickEventMetadata("share_facebook"))

            class WhatsApp : Share(ItemToolbarShareClickEventMetadata("share_whatsapp"))
        }

        /**
         * Back needs no arguments; the metadata class identifies the event by itself.
         */
        class Back : ItemToolbar(ItemToolbarBackClickEventMetadata())

        /**
         * The save flag goes straight into the metadata, so saving and unsaving are one event told
         * apart by that value.
         */
        class Save(save: Boolean) : ItemToolbar(ItemToolbarSaveClickEventMetadata(save))
    }

    /**
     * Saved item actions all report Click with their own metadata classes.
     */
    sealed class SavedItems(baseMetadataModel: BaseMetadataModel) :
        AnalyticsEventType(AnalyticsEventName.Click, baseMetadataModel) {
        /**
         * Only the item id is recorded, not the full item.
         */
        class Item(itemId: String) : SavedItems(SavedItemsItemClickEventMetadata(itemId))

        class Remove :
            SavedItems(SavedItemsRemoveClickEventMetadata())

        /**
         * The flag records whether the item was being marked viewed or unmarked.
         */
        class MarkViewed(setAsViewed: Boolean) :
            SavedItems(SavedItemsMarkViewedClickEventMetadata(setAsViewed))
    }

    /**
     * The only group reported under AnalyticsEventName.Swipe.
     */
    sealed class Swipe(baseMetadataModel: BaseMetadataModel) :
        AnalyticsEventType(AnalyticsEventName.Swipe, baseMetadataModel) {

        /**
         * Takes ScreenViewType.Item, not the general type, because it reads itemDto and
         * verticalName, which that subtype provides; other screens cannot build this event at
         * compile time.
         */
        class Item(screenViewType: ScreenViewType.Item) : Swipe(
            ItemSwipeEventMetadata(
                screenViewType.itemDto,
                screenViewType.verticalName,
                screenViewType.screenMetadata
            )
        )
    }

    /**
     * Feed interactions all report Click; each leaf supplies its own metadata class.
     */
    sealed class FeedClicks(baseMetadataModel: BaseMetadataModel) :
        AnalyticsEventType(AnalyticsEventName.Click, baseMetadataModel) {

        /**
         * itemDTO is kept as a public property as well as copied into the metadata;
         * verticalOrCategoryName may be null and is passed on as is.
         */
        class Item(
            val itemDTO: ItemDTO,
            isMainVertical: Boolean,
            verticalOrCategoryName: String?,
            screenViewType: ScreenViewType
        ) : FeedClicks(
            ItemClickEventMetadata(
                itemDTO,
                isMainVertical,
                verticalOrCategoryName,
                screenViewType.screenMetadata
            )
        )

        /**
         * Header clicks narrow FeedClicks to the feed header's layout and bell controls.
         */
        sealed class Header(baseMetadataModel: BaseMetadataModel) :
            FeedClicks(baseMetadataModel) {
            /**
             * The label may be null and is forwarded unchanged.
             */
            class LayoutClick(label: String?) : Header(FeedHeaderLayoutClickMetadata(label))
            /**
             * The topic name may be null, for a bell with no topic attached.
             */
            class BellClick(topicName: String?) : Header(FeedHeaderBellClickMetadata(topicName))
        }

        /**
         * Nullable label forwarded without defaults.
         */
        class ReadMoreButton(label: String?) :
            FeedClicks(FeedReadMoreButtonClickMetadata(label))

        /**
         * Nullable label forwarded without defaults.
         */
        class NavigationItem(label: String?) : FeedClicks(FeedNavigationItemClickMetadata(label))

        /**
         * Records the iframe DTO together with whether the click happened on the main vertical.
         */
        class IFrame(
            iFrameDTO: IFrameDTO,
            isMainVertical: Boolean
        ) : FeedClicks(FeedIFrameClickEventMetadata(iFrameDTO, isMainVertical))

        /**
         * Only the main-vertical flag is recorded; the tip itself is not identified.
         */
        class DailyTip(
            isMainVertical: Boolean
        ) : FeedClicks(FeedDailyTipClickEventMetadata(isMainVertical))
    }

    /**
     * Uses the layout-specific metadata classes for state and see-all clicks, all under Click.
     */
    sealed class NewsFlashLayout(
        baseMetadataModel: BaseMetadataModel
    ) :
        AnalyticsEventType(AnalyticsEventName.Click, baseMetadataModel) {

        /**
         * Holds the expand and collapse clicks of the news flashes layout.
         */
        sealed class State(baseMetadataModel: BaseMetadataModel) : NewsFlashLayout(baseMetadataModel) {
            /**
             * Sends "expand" through the layout's own state metadata class.
             */
            class Expand :
                NewsFlashLayout(
                    NewsFlashesLayoutStateClickEventMetadata("expand")
                )

            /**
             * Sends "collapse" through the layout's own state metadata class.
             */
            class Collapse :
                NewsFlashLayout(
                    NewsFlashesLayoutStateClickEventMetadata("collapse")
                )
        }

        /**
         * Maps the flag to a position string: true gives "header", false gives "body".
         */
        class SeeAll(isHeader: Boolean) : NewsFlashLayout(
            NewsFlashesLayoutSeeAllClickEventMetadata(
                if (isHeader) "header" else "body"
            )
        )
        /**
         * Reuses NewsFlashesShareClickEventMetadata, the same metadata as NewsFlashes.Share, so
         * the two share events carry identical metadata and differ only in their Kotlin class.
         */
        class Share : NewsFlashLayout(NewsFlashesShareClickEventMetadata())
    }

    /**
     * The given name becomes both the public name property and the Custom event name, and the
     * Bundle is handed to CustomEventMetadata, so arbitrary keys reach analytics without a
     * dedicated leaf.
     */
    class CustomEvent(val name: String, val params: Bundle) : AnalyticsEventType(
        AnalyticsEventName.Custom(name),
        CustomEventMetadata(params)
    )

    /**
     * Each leaf demands a specific ScreenViewType subtype so it can read fields only that screen
     * has.
     */
    sealed class PullToRefresh(baseMetadataModel: PullToRefreshEventMetadata) :
        AnalyticsEventType(AnalyticsEventName.PullToRefresh, baseMetadataModel) {

        /**
         * The main vertical is reported as HomePage; any other vertical is reported as Vertical
         * with its verticalName, so refreshing a non-main vertical named "sport" carries that
         * name.
         */
        class Vertical(screenViewType: ScreenViewType.Vertical) : PullToRefresh(
            PullToRefreshEventMetadata(
                if (screenViewType.verticalDTO.isMainVertical)
                    PullToRefreshEventMetadata.PullToRefreshScreenType.HomePage
                else
                    PullToRefreshEventMetadata.PullToRefreshScreenType.Vertical(screenViewType.verticalName),
                screenViewType.screenMetadata
            )
        )

        /**
         * Category refreshes record only the screen type and screen metadata, with no category
         * name or id.
         */
        class Category(screenViewType: ScreenViewType.Category) : PullToRefresh(
            PullToRefreshEventMetadata(
                PullToRefreshEventMetadata.PullToRefreshScreenType.Category,
                screenViewType.screenMetadata
            )
        )

        /**
         * Item refreshes record only the item's id taken from itemDto.
         */
        class Item(screenViewType: ScreenViewType.Item) : PullToRefresh(
            PullToRefreshEventMetadata(PullToRefreshEventMetadata.PullToRefreshScreenType.Item(
                screenViewType.itemDto.id
            ), screenViewType.screenMetadata)
        )
    }

    //user notifications
    sealed class NotificationsPromptDialogClicks(
        action: AppNotificationsPromptDialogEventMetadata.NotificationsPromptAction
    ) : AnalyticsEventType(
        AnalyticsEventName.Click, AppNotificationsPromptDialogEventMetadata(action)
    ) {
        /**
         * As an object, each prompt choice builds its metadata once when first accessed and reuses
         * that same instance for every report.
         */
        object News : NotificationsPromptDialogClicks(
            AppNotificationsPromptDialogEventMetadata.NotificationsPromptAction.ACTION_NEWS
        )

        /**
         * Choice for urgent news only.
         */
        object UrgentNews : NotificationsPromptDialogClicks(
            AppNotificationsPromptDialogEventMetadata.NotificationsPromptAction.ACTION_URGENT_NEWS
        )

        /**
         * Choice for both news and urgent news.
         */
        object NewsAndUrgent : NotificationsPromptDialogClicks(
            AppNotificationsPromptDialogEventMetadata.NotificationsPromptAction.ACTION_NEWS_AND_URGENT
        )

        /**
         * Choice for no notifications at all.
         */
        object None : NotificationsPromptDialogClicks(
            AppNotificationsPromptDialogEventMetadata.NotificationsPromptAction.ACTION_NONE
        )
    }

    /**
     * Both dialog choices are objects, so each holds a single shared metadata instance built from
     * its ACTIONS value.
     */
    sealed class DeviceNotificationsDialogClicks(
        actions: DeviceNotificationsDialogEventMetadata.ACTIONS
    ) : AnalyticsEventType(
        AnalyticsEventName.Click,
        DeviceNotificationsDialogEventMetadata(actions)
    ) {

        /**
         * User declined to open device settings.
         */
        object NotNow : DeviceNotificationsDialogClicks(DeviceNotificationsDialogEventMetadata.ACTIONS.NOT_NOW)
        /**
         * User chose to open device settings.
         */
        object GoToDeviceSettings : DeviceNotificationsDialogClicks(DeviceNotificationsDialogEventMetadata.ACTIONS.GO_TO_DEVICE_SETTINGS)
    }

    /**
     * Events from registering for feed topics; all are Click.
     */
    sealed class FeedTopicRegistration(baseMetadataModel: BaseMetadataModel) :
        AnalyticsEventType(AnalyticsEventName.Click, baseMetadataModel) {

        /**
         * Pairs the dialog action with the topic being registered; topicName may be null and is
         * passed on as is.
         */
        sealed class DeviceNotificationsDisabledDialog(
            action: TopicRegistrationDeviceNotificationsDisabledDialogEventMetadata.Action,
            topicName: String?
        ) : FeedTopicRegistration(
            TopicRegistrationDeviceNotificationsDisabledDialogEventMetadata(action, topicName)
        ) {
            /**
             * NOT_NOW action with the nullable topic name.
             */
            class NotNow(topicName: String?) : DeviceNotificationsDisabledDialog(
                TopicRegistrationDeviceNotificationsDisabledDialogEventMetadata.Action.NOT_NOW,
                topicName
            )

            /**
             * GO_TO_DEVICE_SETTINGS action with the nullable topic name.
             */
            class GoToDeviceSettings(topicName: String?) : DeviceNotificationsDisabledDialog(
                TopicRegistrationDeviceNotificationsDisabledDialogEventMetadata.Action.GO_TO_DEVICE_SETTINGS,
                topicName
            )
        }
    }

    //settings
    sealed class SettingsClicks(baseMetadataModel: BaseMetadataModel) :
        AnalyticsEventType(AnalyticsEventName.Click, baseMetadataModel) {
        /**
         * The enabled flag records the new state of the main notification setting.
         */
        class NotificationSelection(enabled: Boolean) :
            SettingsClicks(NotificationSelectionEventMetadata(enabled))

        /**
         * The enabled flag records the new state of custom notifications.
         */
        class CustomNotificationSelection(enabled: Boolean) :
            SettingsClicks(CustomNotificationSelectionEventMetadata(enabled))

        /**
         * Records which topic was toggled and whether it is now on.
         */
        class NotificationTopicSelection(topicName: String, enabled: Boolean) :
            SettingsClicks(NotificationTopicSelectionEventMetadata(topicName, enabled))

        /**
         * Passes the selected ApplicationUtil theme value into the metadata.
         */
        class ThemeSelectionClick(theme: ApplicationUtil.Companion.Theme) :
            SettingsClicks(ThemeSelectionEventMetadata(theme))

        /**
         * Passes the selected ApplicationUtil font size value into the metadata.
         */
        class FontSizeSelectionClick(fontSize: ApplicationUtil.Companion.FontSize) :
            SettingsClicks(FontSizeSelectionEventMetadata(fontSize))

        /**
         * Argument-free settings links are objects, each sharing one metadata instance for all
         * reports.
         */
        object Terms : SettingsClicks(TermsEventMetadata())
        object Privacy : SettingsClicks(PrivacyEventMetadata())
        object Support : SettingsClicks(SupportEventMetadata())
    }
}

/*
 * Maps each screen the app reports to analytics onto a vertical id, a vertical name and a screen
 * metadata object. Content screens derive all three from the DTO passed in at construction. They
 * copy the vertical fields into both the top-level properties and the metadata, so the two always
 * match. Screens outside any vertical pass null for both vertical fields and are singletons, so
 * their metadata is built once and shared by every report of that screen.
 */
package com.solledex.domain.entities.analytics

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.sources.analytics.metadata_entities.events.item.ItemMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.CategoryFeedScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.ItemScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.MenuScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.NewsFlashesScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.PromptDialogScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.SavedItemsScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.SettingsScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.SplashScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.VerticalFeedScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.WebViewScreenMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

/**
 * WebView and all the object screens pass null for both vertical fields; Vertical, Category and
 * Item take them from their DTO.
 */
sealed class ScreenViewType(
    val verticalId: String?,
    val verticalName: String?,
    val screenMetadata: BaseScreenMetadata,
) {
    /**
     * The vertical name comes from eName; for example, a DTO with id "12" yields verticalId "12"
     * both here and inside VerticalFeedScreenMetadata.
     */
    class Vertical(val verticalDTO: VerticalDTO) :
        ScreenViewType(
            verticalId = verticalDTO.id,
            verticalName = verticalDTO.eName,
            screenMetadata = VerticalFeedScreenMetadata(
                verticalId = verticalDTO.id,
                verticalName = verticalDTO.eName,
            ),
        )

    /**
     * categoryName may be null and goes only into the metadata, not into a property; the vertical
     * fields come from verticalDTO, as in Vertical.
     */
    class Category(
        val verticalDTO: VerticalDTO,
        categoryName: String?,
    ) : ScreenViewType(
            verticalId = verticalDTO.id,
            verticalName = verticalDTO.eName,
            screenMetadata = CategoryFeedScreenMetadata(
                verticalId = verticalDTO.id,
                verticalName = verticalDTO.eName,
                categoryName = categoryName,
            ),
        )

    /**
     * Every value, including the vertical fields, comes from itemDto, so an item screen needs no
     * separate VerticalDTO; fromSwipe is stored and also forwarded to the metadata.
     */
    class Item(
        val itemDto: ItemDTO,
        val fromSwipe: Boolean,
    ) : ScreenViewType(
        verticalId = itemDto.verticalId,
        verticalName = itemDto.verticalName,
        screenMetadata = ItemScreenMetadata(
            verticalId = itemDto.verticalId,
            verticalName = itemDto.verticalName,
            categoryName = itemDto.categoryName,
            itemId = itemDto.id,
            pathId = itemDto.pathId,
            itemMetadata = ItemMetadata(itemDto),
            fromSwipe = fromSwipe,
        ),
    )

    /**
     * The nullable title is used only by WebViewScreenMetadata; the vertical fields are always
     * null.
     */
    class WebView(val title: String?) : ScreenViewType(
        verticalId = null,
        verticalName = null,
        screenMetadata = WebViewScreenMetadata(title = title),
    )

    /**
     * The two prompt dialog screens share PromptDialogScreenMetadata and differ only in their
     * DialogType.
     */
    object NotificationPromptDialog : ScreenViewType(
        verticalId = null,
        verticalName = null,
        screenMetadata = PromptDialogScreenMetadata(dialogType = PromptDialogScreenMetadata.DialogType.APP_NOTIFICATIONS),
    )

    object DeviceNotificationPromptDialog : ScreenViewType(
        verticalId = null,
        verticalName = null,
        screenMetadata = PromptDialogScreenMetadata(dialogType = PromptDialogScreenMetadata.DialogType.DEVICE_NOTIFICATIONS),
    )

    object NewsFlashes : ScreenViewType(
        verticalId = null,
        verticalName = null,
        screenMetadata = NewsFlashesScreenMetadata(),
    )

    object SavedItems : ScreenViewType(
        verticalId = null,
        verticalName = null,
        screenMetadata = SavedItemsScreenMetadata(),
    )

    object Settings : ScreenViewType(
        verticalId = null,
        verticalName = null,
        screenMetadata = SettingsScreenMetadata().apply {
            // apply runs once, when the Settings object is initialized, so these three params are
            // added a single time to the metadata instance that every Settings report reuses.
            add(param = "screen_name", value = "Settings")
            add(param = "screen_class", value = "Settings")
            add(
                param = "screen_type",
                value = "Settings",
            )
        },
    )

    object Splash : ScreenViewType(
        verticalId = null,
        verticalName = null,
        screenMetadata = SplashScreenMetadata().apply {
            // Splash sets the same three keys as Settings, but with the lowercase value "splash".
            add(param = "screen_class", value = "splash")
            add(param = "screen_name", value = "splash")
            add(param = "screen_type", value = "splash")
        },
    )

    object Menu : ScreenViewType(
        verticalId = null,
        verticalName = null,
        screenMetadata = MenuScreenMetadata(),
    )
}

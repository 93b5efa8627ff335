package com.solledex.data.sources.analytics.metadata_entities.events.nav_bar

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

/**
 * A click on the navigation bar of a feed.
 */
class NavBarClickEventMetadata(
    navBarType: NavBarTypes,
    screenMetadata: BaseScreenMetadata
) : BaseMetadataModel() {

    sealed class NavBarTypes(val action: String) {
        /** A category of the vertical's top navigation. */
        class VerticalCategoriesItem(val verticalId: String?, val categoryId: String) :
            NavBarTypes("vertical_category")

        object Mail : NavBarTypes("mail")
        object NotificationMenu : NavBarTypes("notification_menu")
    }

    init {
        addAll(screenMetadata.params)
        addCategory("nav_bar")
        addAction(navBarType.action)
        if (navBarType is NavBarTypes.VerticalCategoriesItem) {
            add(KEY_VERTICAL_ID, navBarType.verticalId)
            add(KEY_CATEGORY_ID, navBarType.categoryId)
            addLabel(navBarType.categoryId)
        }
    }

    companion object {
        const val KEY_VERTICAL_ID = "vertical_id"
        const val KEY_CATEGORY_ID = "category_id"
    }
}

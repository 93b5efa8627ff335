/*
 * Closed set of navigation item kinds, each a singleton object that carries its own string tag in
 * type.
 */
package com.solledex.data.sources.db_room.entities

sealed class RoomNavigationItemType(val type: String) {
    object RecentMenuItem : RoomNavigationItemType("type_recent_menu_item")
    object MenuItem : RoomNavigationItemType("type_menu_item")
    object BottomMenuItem : RoomNavigationItemType("type_bottom_menu_item")
    object WallaAppMenuItem : RoomNavigationItemType("type_walla_app_menu_item")
}

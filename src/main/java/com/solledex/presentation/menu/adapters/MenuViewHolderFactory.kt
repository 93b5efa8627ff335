package com.solledex.presentation.menu.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solledex.R
import com.solledex.presentation.menu.adapters.menu_adapter.view_holders.MenuHeaderItemViewHolder
import com.solledex.presentation.menu.adapters.menu_adapter.view_holders.MenuNavigationItemViewHolder
import com.solledex.presentation.menu.adapters.menu_adapter.view_holders.MenuRecentsItemViewHolder
import com.solledex.presentation.menu.adapters.menu_adapter.view_holders.MenuWallaAppItemViewHolder
import com.solledex.presentation.menu.adapters.menu_recent_adapter.view_holders.MenuRecentItemViewHolder

/**
 * Inflates the menu's rows. The rows are not attached to the parent: the RecyclerView adds them.
 */
object MenuViewHolderFactory {

    fun getRecentsViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        MenuRecentsItemViewHolder(layoutInflater.inflate(R.layout.view_holder_menu_recents, parent, false))

    fun getRecentVerticalViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        MenuRecentItemViewHolder(layoutInflater.inflate(R.layout.view_holder_menu_recent, parent, false))

    fun getNavigationViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        MenuNavigationItemViewHolder(layoutInflater.inflate(R.layout.view_holder_menu_navigation, parent, false))

    fun getHeaderViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        MenuHeaderItemViewHolder(layoutInflater.inflate(R.layout.view_holder_menu_header, parent, false))

    fun getWallaAppViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        MenuWallaAppItemViewHolder(layoutInflater.inflate(R.layout.view_holder_menu_walla_app, parent, false))
}

package com.solledex.presentation.menu.adapters.menu_adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solledex.presentation.entities.list.PresentationMenuListItem
import com.solledex.presentation.menu.adapters.MenuViewHolderFactory
import com.solledex.presentation.menu.adapters.menu_adapter.view_holders.MenuHeaderItemViewHolder
import com.solledex.presentation.menu.adapters.menu_adapter.view_holders.MenuNavigationItemViewHolder
import com.solledex.presentation.menu.adapters.menu_adapter.view_holders.MenuRecentsItemViewHolder
import com.solledex.presentation.menu.adapters.menu_adapter.view_holders.MenuWallaAppItemViewHolder
import com.solledex.presentation.menu.entities.PresentationMenuItemType

/**
 * The side menu's list: the recents row, navigation items, section headers and apps, each drawn
 * by its own view holder.
 */
class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_RECENTS = 0
        private const val VIEW_TYPE_NAVIGATION = 1
        private const val VIEW_TYPE_HEADER = 2
        private const val VIEW_TYPE_WALLA_APP = 3
    }

    private var items: List<PresentationMenuListItem> = emptyList()

    override fun getItemViewType(position: Int): Int = when (items[position].menuItemType) {
        is PresentationMenuItemType.Recents -> VIEW_TYPE_RECENTS
        is PresentationMenuItemType.Header -> VIEW_TYPE_HEADER
        is PresentationMenuItemType.WallaApp -> VIEW_TYPE_WALLA_APP
        else -> VIEW_TYPE_NAVIGATION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_RECENTS -> MenuViewHolderFactory.getRecentsViewHolder(layoutInflater, parent)
            VIEW_TYPE_HEADER -> MenuViewHolderFactory.getHeaderViewHolder(layoutInflater, parent)
            VIEW_TYPE_WALLA_APP -> MenuViewHolderFactory.getWallaAppViewHolder(layoutInflater, parent)
            else -> MenuViewHolderFactory.getNavigationViewHolder(layoutInflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val menuItemType = items[position].menuItemType) {
            is PresentationMenuItemType.Recents -> (holder as MenuRecentsItemViewHolder).bind(menuItemType)
            is PresentationMenuItemType.Header -> (holder as MenuHeaderItemViewHolder).bind(menuItemType)
            is PresentationMenuItemType.WallaApp -> (holder as MenuWallaAppItemViewHolder).bind(menuItemType.params)
            is PresentationMenuItemType.NavigationItem -> (holder as MenuNavigationItemViewHolder).bind(menuItemType.params)
            is PresentationMenuItemType.RecentNavigationItem -> (holder as MenuNavigationItemViewHolder).bind(menuItemType.params)
            is PresentationMenuItemType.BottomSheetItem -> (holder as MenuNavigationItemViewHolder).bind(menuItemType.params)
        }
    }

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newItems: List<PresentationMenuListItem>) {
        items = newItems
        notifyDataSetChanged()
    }
}

package com.solledex.presentation.menu.adapters.menu_adapter.view_holders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solledex.databinding.ViewHolderMenuRecentsBinding
import com.solledex.presentation.menu.adapters.menu_recent_adapter.MenuRecentAdapter
import com.solledex.presentation.menu.entities.PresentationMenuItemType

/**
 * The recents row: its title above the list of recent items.
 */
class MenuRecentsItemViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val binding = ViewHolderMenuRecentsBinding.bind(containerView)

    private val menuRecentAdapter = MenuRecentAdapter()

    init {
        binding.menuRecentVerticalsItemRecyclerVw.layoutManager = LinearLayoutManager(containerView.context)
        binding.menuRecentVerticalsItemRecyclerVw.adapter = menuRecentAdapter
    }

    fun bind(recents: PresentationMenuItemType.Recents) {
        menuRecentAdapter.updateItems(recents.recentItems)
    }
}

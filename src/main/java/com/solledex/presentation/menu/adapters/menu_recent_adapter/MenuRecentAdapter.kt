/*
 * Shows recent menu entries in a RecyclerView. The adapter keeps its own private mutable list, and
 * its view holders come from MenuViewHolderFactory.getRecentVerticalViewHolder. updateItems
 * compares the current list with the new one using MenuRecentAdapterDiffCallback, so only rows
 * that differ get inserted, removed, moved or rebound.
 */
package com.solledex.presentation.menu.adapters.menu_recent_adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solledex.presentation.menu.adapters.MenuViewHolderFactory
import com.solledex.presentation.menu.adapters.menu_recent_adapter.view_holders.MenuRecentItemViewHolder
import com.solledex.presentation.menu.entities.items.MenuRecentItem

class MenuRecentAdapter :
  RecyclerView.Adapter<MenuRecentItemViewHolder>() {

  private val items: MutableList<MenuRecentItem> = mutableListOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuRecentItemViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return MenuViewHolderFactory.getRecentVerticalViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: MenuRecentItemViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun getItemCount() = items.size

  fun updateItems(newItems: List<MenuRecentItem>) {
    // The diff is computed synchronously against the old contents, and its updates are sent to the
    // adapter. After that, items is cleared and refilled with newItems. Copying the elements in
    // means later changes to the caller's list do not reach the adapter.
    DiffUtil.calculateDiff(MenuRecentAdapterDiffCallback(items, newItems)).apply {
      dispatchUpdatesTo(this@MenuRecentAdapter)
      items.clear()
      items.addAll(newItems)
    }
  }
}

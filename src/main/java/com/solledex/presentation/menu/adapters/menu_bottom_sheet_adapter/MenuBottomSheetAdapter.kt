/*
 * Feeds a RecyclerView with bottom-sheet menu rows: each row is inflated from
 * view_holder_menu_bottom_sheet and wrapped in a MenuBottomSheetItemViewHolder, onBindViewHolder
 * passes it the item at that position, and updateItems swaps in a whole new list.
 */
package com.solledex.presentation.menu.adapters.menu_bottom_sheet_adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.presentation.menu.adapters.menu_bottom_sheet_adapter.view_holders.MenuBottomSheetItemViewHolder
import com.solledex.presentation.menu.entities.items.MenuBottomSheetItem

class MenuBottomSheetAdapter(private var items: List<MenuBottomSheetItem> = ArrayList()) :
    RecyclerView.Adapter<MenuBottomSheetItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuBottomSheetItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.view_holder_menu_bottom_sheet, parent, false)
        return MenuBottomSheetItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuBottomSheetItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Keeps the caller's list reference instead of copying it. There is no diff, so
     * notifyDataSetChanged rebinds every visible row on each update.
     */
    fun updateItems(newItems: List<MenuBottomSheetItem>) {
        items = newItems
        notifyDataSetChanged()
    }
}

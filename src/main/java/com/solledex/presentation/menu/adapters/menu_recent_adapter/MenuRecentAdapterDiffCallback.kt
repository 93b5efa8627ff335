/*
 * Tells DiffUtil how the old and new recent-item lists relate. Rows count as the same item when
 * their uniqueKey values match, and their contents count as the same when the items are equal.
 */
package com.solledex.presentation.menu.adapters.menu_recent_adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.solledex.presentation.menu.entities.items.MenuRecentItem

class MenuRecentAdapterDiffCallback(
  private val oldList: List<MenuRecentItem>,
  private val newList: List<MenuRecentItem>,
) : DiffUtil.Callback() {

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // Any exception here, such as an index out of range, makes the rows count as different items
    // instead of failing the diff.
    return try {
      oldList[oldItemPosition].uniqueKey == newList[newItemPosition].uniqueKey
    } catch (exception: Exception) {
      false
    }
  }

  override fun getOldListSize() = oldList.size

  override fun getNewListSize() = newList.size

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    val oldItem = oldList[oldItemPosition]
    val newItem = newList[newItemPosition]
    // Nothing is put into the bundle, so it stays empty and null is returned. DiffUtil then
    // rebinds changed rows in full.
    return Bundle().apply {}.takeIf { bundle -> !bundle.isEmpty }
  }

  /**
   * Uses MenuRecentItem's equals through ==.
   */
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
    oldList[oldItemPosition] == newList[newItemPosition]

}

/*
 * Binds one recent menu entry to its row: an icon background color, the title, a remove button
 * that depends on the theme, and two click targets. All values come from menuItemType.params. The
 * remove button calls onRemoveClick and the row calls onClick, and each is read at tap time.
 */
package com.solledex.presentation.menu.adapters.menu_recent_adapter.view_holders

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.databinding.ViewHolderMenuRecentBinding
import com.solledex.presentation.menu.entities.items.MenuRecentItem
import kotlinx.android.extensions.LayoutContainer

class MenuRecentItemViewHolder(
  override val containerView: View,
) :
  RecyclerView.ViewHolder(containerView), LayoutContainer {

  private val binding = ViewHolderMenuRecentBinding.bind(containerView)

  fun bind(menuRecentItemItem: MenuRecentItem) {
    val menuItemParams = menuRecentItemItem.menuItemType.params
    // A non-empty color string goes through Color.parseColor, so "#FF0000" gives red, while a null
    // or empty one falls back to systemBlue. parseColor throws IllegalArgumentException for a
    // string it cannot parse.
    menuItemParams.color?.takeIf { it.isNotEmpty() }?.apply {
      binding.menuRecentVerticalItemIconVw.setBackgroundColor(
        Color.parseColor(this)
      )
    } ?: kotlin.run {
      binding.menuRecentVerticalItemIconVw.setBackgroundColor(
        itemView.context.resources.getColor(R.color.systemBlue)
      )
    }
    // A null or empty title leaves the text view's earlier text in place.
    menuItemParams.title?.takeIf { it.isNotEmpty() }?.apply {
      binding.menuRecentVerticalItemTitleTxtVw.text = this
    }
    // The icon is picked on every bind from ApplicationUtil.isDarkTheme on the row's context, so
    // it follows the current theme whenever the row is rebound.
    binding.menuRecentVerticalItemRemoveImgBtn.setImageResource(
      if (ApplicationUtil.isDarkTheme(itemView.context)) R.drawable.clear_recent_dark else R.drawable.clear_recent_light
    )
    binding.menuRecentVerticalItemRemoveImgBtn.setOnClickListener {
      menuItemParams.onRemoveClick?.invoke()
    }
    binding.menuRecentVerticalItemLayout.setOnClickListener {
      menuItemParams.onClick?.invoke()
    }
  }
}

/*
 * Binds one bottom-sheet menu entry to its row view. The item's menuItemType.params supply an
 * optional icon, title and click action. bind loads the icon through the Koin-injected Glide
 * RequestManager and shows the title. It also puts the title into the image's content description
 * and sends taps on the whole row to onClick.
 */
package com.solledex.presentation.menu.adapters.menu_bottom_sheet_adapter.view_holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.databinding.ViewHolderMenuBottomSheetBinding
import com.solledex.presentation.menu.entities.items.MenuBottomSheetItem
import com.solledex.utils.kotlin_extensions.loadImage
import kotlinx.android.extensions.LayoutContainer
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class MenuBottomSheetItemViewHolder(
  override val containerView: View,
) :
  RecyclerView.ViewHolder(containerView), LayoutContainer {

  private val binding = ViewHolderMenuBottomSheetBinding.bind(containerView)

  // Request manager injected with the placeholder drawables used while loading and on error
  private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java) {
    parametersOf(R.drawable.placeholder_1_x_1, R.drawable.placeholder_1_x_1)
  }

  fun bind(menuBottomSheetItem: MenuBottomSheetItem) = with(binding) {
    val menuSheetItemParams = menuBottomSheetItem.menuItemType.params

    // The icon loads only when it is present and its url is not blank. Otherwise nothing is set
    // here, so a reused row keeps the image from its earlier bind.
    menuSheetItemParams.icon?.takeIf { it.url.isNotBlank() }?.apply {
      with(menuBottomSheetItemImgVw) {
        loadImage(
          glideRequestManager,
          this@apply,
          this,
          R.drawable.placeholder_1_x_1,
          R.drawable.placeholder_1_x_1,
          false
        )
      }
    }
    menuSheetItemParams.title?.takeIf { it.isNotEmpty() }?.apply {
      with(menuBottomSheetItemTxtVw) {
        text = this@apply
        isSelected = true
      }
      // The cd_logo string and the title are joined directly, with no separator added between
      // them.
      menuBottomSheetItemImgVw.contentDescription =
        "${itemView.resources.getString(R.string.cd_logo)}${this@apply}"
    }
    // onClick is read when the tap happens, so a null onClick makes the tap do nothing.
    menuBottomSheetItemLayout.setOnClickListener {
      menuSheetItemParams.onClick?.invoke()
    }
  }
}

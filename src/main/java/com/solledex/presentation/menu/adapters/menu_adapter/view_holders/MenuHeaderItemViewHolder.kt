package com.solledex.presentation.menu.adapters.menu_adapter.view_holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solledex.databinding.ViewHolderMenuHeaderBinding
import com.solledex.presentation.menu.entities.PresentationMenuItemType

class MenuHeaderItemViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val binding = ViewHolderMenuHeaderBinding.bind(containerView)

    fun bind(header: PresentationMenuItemType.Header) {
        binding.menuHeaderItemTitleTxtVw.setText(header.title)
    }
}

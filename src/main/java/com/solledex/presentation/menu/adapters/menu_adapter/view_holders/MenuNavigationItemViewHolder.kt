package com.solledex.presentation.menu.adapters.menu_adapter.view_holders

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.databinding.ViewHolderMenuNavigationBinding
import com.solledex.presentation.menu.entities.PresentationMenuItemParams

/**
 * A navigation row: its color mark, its title; a tap runs its onClick.
 */
class MenuNavigationItemViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val binding = ViewHolderMenuNavigationBinding.bind(containerView)

    fun bind(params: PresentationMenuItemParams) {
        binding.menuVerticalItemIconVw.setBackgroundColor(parseColor(params.color))
        binding.menuVerticalItemTitleTxtVw.text = params.title
        binding.menuVerticalItemLayout.setOnClickListener { params.onClick?.invoke() }
    }

    /** A missing or unparsable color falls back to the app's blue. */
    private fun parseColor(color: String?): Int = try {
        color?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) }
    } catch (e: IllegalArgumentException) {
        null
    } ?: ContextCompat.getColor(itemView.context, R.color.systemBlue)
}

package com.solledex.presentation.menu.adapters.menu_adapter.view_holders

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.databinding.ViewHolderMenuWallaAppBinding
import com.solledex.presentation.menu.entities.PresentationMenuItemParams
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * An app row: its icon (with its color behind it), its title; a tap runs its onClick.
 */
class MenuWallaAppItemViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val binding = ViewHolderMenuWallaAppBinding.bind(containerView)

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java) {
        parametersOf(R.drawable.placeholder_1_x_1, R.drawable.placeholder_1_x_1)
    }

    fun bind(params: PresentationMenuItemParams) {
        val color = try {
            params.color?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) }
        } catch (e: IllegalArgumentException) {
            null
        } ?: ContextCompat.getColor(itemView.context, R.color.systemBlue)
        binding.menuWallaAppItemIconVw.setBackgroundColor(color)
        loadImage(glideRequestManager, params.icon, binding.menuWallaAppItemIconImgVw, R.drawable.placeholder_1_x_1, R.drawable.placeholder_1_x_1)
        binding.menuWallaAppItemTitleTxtVw.text = params.title
        binding.menuWallaAppItemLayout.setOnClickListener { params.onClick?.invoke() }
    }
}

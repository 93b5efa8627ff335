package com.solledex.presentation.custom.widgets.feed_header_actions_layout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.solledex.databinding.LayoutFeedHeaderActionsBinding
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedDfpAdParams

/**
 * The end of a feed section header: an optional sponsor ad, a "more" link and a notifications
 * bell, in the header's colours.
 */
class FeedHeaderActionsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutFeedHeaderActionsBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
        binding = LayoutFeedHeaderActionsBinding.inflate(LayoutInflater.from(context), this)
    }

    fun init(params: FeedHeaderActionsParams) = with(binding) {
        handleAd(params)

        headerMoreTxtVw.isVisible = params.showMore
        headerMoreImgBtn.isVisible = params.showMore
        headerMoreTxtVw.setTextColor(params.textColor)
        headerMoreImgBtn.imageTintList = ColorStateList.valueOf(params.textColor)
        headerMoreTxtVw.setOnClickListener { params.onMoreClick?.invoke() }
        headerMoreImgBtn.setOnClickListener { params.onMoreClick?.invoke() }

        headerBellImgBtn.isVisible = params.showBell
        headerBellImgBtn.imageTintList = ColorStateList.valueOf(params.textColor)
        // A dimmed bell tells that the device's notifications are off, so a tap leads to the
        // settings prompt rather than straight to registering.
        headerBellImgBtn.alpha = if (params.deviceNotificationsEnabled?.invoke() == false) DISABLED_ALPHA else 1f
        headerBellImgBtn.setOnClickListener { params.onBellClick?.invoke() }

        isVisible = params.showMore || params.showBell || headerAdContainer.isVisible
    }

    /**
     * Puts the section's loaded ad view, if there is one, into the ad container; without one the
     * container is hidden.
     */
    private fun handleAd(params: FeedHeaderActionsParams) = with(binding.headerAdContainer) {
        removeAllViews()
        val adView = if (params.showAd) params.adParams?.adView?.get() else null
        if (adView == null) {
            isVisible = false
            return@with
        }
        (adView.parent as? ViewGroup)?.removeView(adView)
        addView(adView)
        setBackgroundColor(params.backgroundColor)
        isVisible = true
    }

    class FeedHeaderActionsParams(
        val showAd: Boolean,
        val showBell: Boolean,
        val showMore: Boolean,
        val adParams: PresentationFeedDfpAdParams?,
        @ColorInt val textColor: Int,
        @ColorInt val backgroundColor: Int,
        val onBellClick: (() -> Unit)?,
        val onMoreClick: (() -> Unit)?,
        val deviceNotificationsEnabled: (() -> Boolean)?
    )

    companion object {
        private const val DISABLED_ALPHA = 0.5f
    }
}

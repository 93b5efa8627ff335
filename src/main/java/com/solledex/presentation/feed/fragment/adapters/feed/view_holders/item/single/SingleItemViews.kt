package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.media.MediaDTO
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedItemParams
import com.solledex.utils.kotlin_extensions.loadImage

/**
 * An image view whose height follows its width by a fixed ratio (height / width).
 */
internal class RatioImageView(context: Context, private val heightRatio: Float) : AppCompatImageView(context) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, (width * heightRatio).toInt())
    }
}

/**
 * The parts the single item rows share: the main image, the corner icons, the texts and the
 * background.
 */
internal object SingleItemViews {

    const val RATIO_16_9 = 9f / 16f
    const val RATIO_SQUARE = 1f

    /**
     * Puts the row's main image at the bottom of the image container, under the corner icons the
     * container may hold.
     */
    fun addMainImage(container: RelativeLayout, heightRatio: Float): ImageView =
        RatioImageView(container.context, heightRatio).also {
            container.addView(
                it,
                0,
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

    fun bindImage(glideRequestManager: RequestManager, imageView: ImageView, images: List<MediaDTO.Image>?) {
        glideRequestManager.loadImage(
            images?.firstOrNull() ?: MediaDTO.Image(""),
            imageView,
            R.drawable.placeholder_16_x_9,
            R.drawable.placeholder_16_x_9
        )
    }

    /**
     * An icon shows only with a url.
     */
    fun bindIcon(glideRequestManager: RequestManager, imageView: ImageView, icon: MediaDTO.Image?) {
        if (icon == null || icon.url.isEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            glideRequestManager.loadImage(icon, imageView)
        }
    }

    /**
     * Title always; subtitle, the writer line (marketing text first) and the red line only when
     * they have text. On a coloured background the texts turn white.
     */
    fun bindTexts(
        params: PresentationFeedItemParams,
        titleTxtVw: TextView,
        subtitleTxtVw: TextView?,
        writerTxtVw: TextView?,
        redLineTxtVw: TextView?,
        onColoredBackground: Boolean = false
    ) {
        titleTxtVw.text = params.title.orEmpty()
        subtitleTxtVw?.setTextOrHide(params.subtitle)
        writerTxtVw?.setTextOrHide(params.marketingContent?.takeIf { it.isNotEmpty() } ?: params.writer)
        redLineTxtVw?.setTextOrHide(params.redLineText)

        val context = titleTxtVw.context
        val textColor = if (onColoredBackground) Color.WHITE else context.getColor(R.color.systemText)
        val grayColor = if (onColoredBackground) Color.WHITE else context.getColor(R.color.systemGrayText)
        val redColor = if (onColoredBackground) Color.WHITE else context.getColor(R.color.systemRedText)
        titleTxtVw.setTextColor(textColor)
        subtitleTxtVw?.setTextColor(grayColor)
        writerTxtVw?.setTextColor(grayColor)
        redLineTxtVw?.setTextColor(redColor)
    }

    /**
     * Paid content gets the paid background; otherwise the item's own colour, transparent when it
     * has none or it does not parse. Returns whether the background is the item's own colour.
     */
    fun bindBackground(params: PresentationFeedItemParams, view: View): Boolean {
        val context = view.context
        if (params.markAsPaidContent) {
            view.setBackgroundColor(
                if (ApplicationUtil.isDarkTheme(context)) Color.DKGRAY
                else context.getColor(R.color.paid_content_background_color)
            )
            return false
        }
        val color = params.backgroundColor?.takeIf { it.isNotBlank() }
            ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?: Color.TRANSPARENT
        view.setBackgroundColor(color)
        return color != Color.TRANSPARENT
    }

    private fun TextView.setTextOrHide(value: String?) {
        isVisible = !value.isNullOrEmpty()
        text = value.orEmpty()
    }
}

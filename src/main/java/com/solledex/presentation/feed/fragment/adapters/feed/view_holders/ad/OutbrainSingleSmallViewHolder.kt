/*
 * Renders one Outbrain recommendation as a small feed card, filling the image, title, source line
 * and optional disclosure icon from the Outbrain ad params of a FeedAdItem. Taps on the card or
 * the icon call back into those params. The init block wires the logo once per holder. bind runs
 * on every reuse and calls bindImage, bindImageIcons and bindText in turn. Items whose type is not
 * an Outbrain ad collapse the whole layout instead.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad

import android.content.res.ColorStateList
import android.view.View
import com.bumptech.glide.RequestManager
import com.outbrain.OBSDK.Outbrain
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderFeedAdOutbrainSingleSmallItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedAdItem
import com.solledex.presentation.navigation.Navigator
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class OutbrainSingleSmallViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedAdOutbrainSingleSmallItemBinding>(
    containerView, ViewHolderFeedAdOutbrainSingleSmallItemBinding.bind(containerView)
) {

    /**
     * The Glide request manager comes lazily from Koin, so it is first looked up when an image is
     * loaded.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    init {
        // In dark theme the logo is tinted white; the tint is set once at construction, not on
        // each bind.
        if (ApplicationUtil.isDarkTheme(containerView.context)) {
            binding.outbrainLogo.imageTintList = ColorStateList.valueOf(containerView.context.resources.getColor(R.color.white))
        }
        binding.outbrainLogo.setOnClickListener {
            // A tap on the logo opens the SDK's about page through Navigator as an external URL.
            val url = Outbrain.getOutbrainAboutURL()
            Navigator.openExternalUrl(it.context, url, Navigator.FinishType.TYPE_FALSE)
        }
    }
    
    fun bind(item: FeedAdItem) {
        super.bind(item)
        // Non-Outbrain items collapse the card and skip all binding, so the casts below cannot
        // fail.
        if (item.feedItemType !is PresentationFeedItemType.Ad.Outbrain) {
            toggleVisibility(false)
            return
        }

        // Registers the wrapper frame with the SDK for viewability tracking of this recommendation
        // before any content is bound.
        Outbrain.configureViewabilityPerListingFor(binding.outbrainFrameWrapper, (item.feedItemType as PresentationFeedItemType.Ad.Outbrain).adParams.obRecommendation)

        val adParams = (item.feedItemType as PresentationFeedItemType.Ad.Outbrain).adParams

        // A missing thumbnail still goes through loadImage, whose placeholder and error drawable
        // are both the 3x4 placeholder.
        bindImage(
            adParams.thumbnailImage ?: MediaDTO.Image(url = "")
        )

        // The icon is kept only for paid recommendations that also ask for it; a null here makes
        // bindImageIcons hide the right icon.
        val disclosureIcon = if (adParams.isPaid && adParams.shouldDisplayDisclosureIcon) {
            adParams.disclosureIcon
        } else null

        disclosureIcon?.let {
            binding.outbrainImgRightIcon.setOnClickListener {
                adParams.onDisclosureIconClick?.invoke()
            }
        }

        bindImageIcons(
            rightIconMediaDTO = disclosureIcon, leftIconMediaDTO = null, withOutbrainLogo = adParams.withOutbrainLogo
        )

        val title = adParams.recommendationTitle
        // Paid items show their source name, a " | " separator and the paid label; unpaid items
        // show one fixed resource string instead of the source.
        val sourceName = if (adParams.isPaid) {
            "${adParams.sourceName} | ${containerView.resources.getString(R.string.feed_outbrain_paid)}"
        } else {
            containerView.resources.getString(R.string.feed_outbrain_walla)
        }
        // With no marketing text, bindText hides the red line view.
        val marketingContent = null

        bindText(
            title, null, sourceName, marketingContent
        )
        binding.outbrainLayout.setOnClickListener {
            adParams.onClick?.invoke()
        }
    }

    private fun bindImage(
        mediaDTO: MediaDTO.Image
    ) {
        glideRequestManager.loadImage(
            mediaDTO,
            imageView = binding.outbrainImgVw,
            placeHolder = R.drawable.placeholder_3_x_4,
            errorHolder = R.drawable.placeholder_3_x_4
        )
    }

    private fun bindImageIcons(
        rightIconMediaDTO: MediaDTO.Image?,
        leftIconMediaDTO: MediaDTO.Image?,
        withOutbrainLogo: Boolean
    ) {

        binding.outbrainLogo.visibility =
        if (withOutbrainLogo) {
            View.VISIBLE
        } else View.GONE
        // An icon is shown only when its URL is non-null and non-empty; otherwise its view is
        // hidden, so a reused holder drops the previous item's icon.
        if (!rightIconMediaDTO?.url.isNullOrEmpty()) {
            binding.outbrainImgRightIcon.visibility = View.VISIBLE
            glideRequestManager.loadImage(
                rightIconMediaDTO, binding.outbrainImgRightIcon
            )
        } else {
            binding.outbrainImgRightIcon.visibility = View.GONE
        }

        if (!leftIconMediaDTO?.url.isNullOrEmpty()) {
            binding.outbrainImgLeftIcon.visibility = View.VISIBLE
            glideRequestManager.loadImage(
                leftIconMediaDTO, binding.outbrainImgLeftIcon
            )
        } else {
            binding.outbrainImgLeftIcon.visibility = View.GONE
        }
    }

    private fun bindText(
        title: String?, writer: String?, sourceName: String?, redLine: String?
    ) {
        binding.outbrainTitleTxtVw.text = title ?: ""

        // Line limits shrink as the system font scale grows: above 1.5 one line, above 1.0 up to
        // 1.5 two lines, and 1.0 or less three. For example, a scale of 1.3 gives two lines for
        // both title and writer.
        if (containerView.resources.configuration.fontScale > 1.5f) {
            binding.outbrainTitleTxtVw.maxLines = 1
            binding.outbrainWriterTxtVw.maxLines = 1
        } else if (containerView.resources.configuration.fontScale > 1.0f
            && containerView.resources.configuration.fontScale <= 1.5f
        ) {
            binding.outbrainTitleTxtVw.maxLines = 2
            binding.outbrainWriterTxtVw.maxLines = 2
        } else {
            binding.outbrainTitleTxtVw.maxLines = 3
            binding.outbrainWriterTxtVw.maxLines = 3
        }
        // The source name wins over the writer; if both are empty the writer view is hidden.
        val writerText = when {
            !sourceName.isNullOrEmpty() -> sourceName
            !writer.isNullOrEmpty() -> writer
            else -> null
        }

        if (writerText != null) {
            binding.outbrainWriterTxtVw.visibility = View.VISIBLE
            binding.outbrainWriterTxtVw.text = " $writerText "
        } else {
            binding.outbrainWriterTxtVw.visibility = View.GONE
        }

        if (!redLine.isNullOrEmpty()) {
            binding.outbrainRedLineTxtVw.visibility = View.VISIBLE
            binding.outbrainRedLineTxtVw.text = redLine
        } else {
            binding.outbrainRedLineTxtVw.visibility = View.GONE
        }
    }


    private fun toggleVisibility(visible: Boolean) {
        if (visible) {
            binding.outbrainLayout.visibility = View.VISIBLE
        } else {
            binding.outbrainLayout.visibility = View.GONE
        }
    }
}

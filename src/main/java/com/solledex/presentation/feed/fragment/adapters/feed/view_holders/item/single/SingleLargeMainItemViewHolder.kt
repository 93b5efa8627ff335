package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.settings.ElectionsSettingsDTO
import com.solledex.databinding.ViewHolderFeedSingleLargeMainItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedSingleItem
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedItemParams
import com.solledex.presentation.feed.fragment.views.PollRecordView
import com.solledex.presentation.navigation.NavigationType
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

/**
 * The feed's main item. When the elections settings are attached to it, it also shows the
 * elections header (banner image and countdown) and the elections survey.
 */
class SingleLargeMainItemViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedSingleLargeMainItemBinding>(
        containerView,
        ViewHolderFeedSingleLargeMainItemBinding.bind(containerView)
    ) {

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    private val imageView =
        SingleItemViews.addMainImage(binding.singleLargeMainItemImageContainer, SingleItemViews.RATIO_16_9)

    fun bind(item: FeedSingleItem) {
        super.bind(item)
        val params = item.feedItemType.itemParams
        with(binding) {
            SingleItemViews.bindImage(glideRequestManager, imageView, params.images)
            SingleItemViews.bindIcon(glideRequestManager, singleLargeMainItemImgRightIcon, params.rightImageIcon)
            SingleItemViews.bindIcon(glideRequestManager, singleLargeMainItemImgLeftIcon, params.leftImageIcon)
            val onColoredBackground = SingleItemViews.bindBackground(params, singleLargeMainItemLayout)
            SingleItemViews.bindTexts(
                params,
                titleTxtVw = singleLargeMainItemTitleTxtVw,
                subtitleTxtVw = singleLargeMainItemSubtitleTxtVw,
                writerTxtVw = singleLargeMainItemWriterTxtVw,
                redLineTxtVw = singleLargeMainItemRedLineTxtVw,
                onColoredBackground = onColoredBackground
            )
            singleLargeMainItemLayout.setOnClickListener { params.onClick?.invoke() }
        }
        bindElectionsHeader(params.electionsSettings)
        bindSurvey(params)
    }

    /**
     * Banner image and countdown to the header's start date; hidden without an enabled header.
     */
    private fun bindElectionsHeader(electionsSettings: ElectionsSettingsDTO?) = with(binding) {
        val header = electionsSettings?.headerDTO?.takeIf { electionsSettings.isHeaderEnabled }

        val bannerUrl = header?.mediaUrl?.takeIf { it.isNotBlank() }
        singleLargeMainItemImageElectionsBanner.isVisible = bannerUrl != null
        bannerUrl?.let { glideRequestManager.loadImage(MediaDTO.Image(it), singleLargeMainItemImageElectionsBanner) }

        val showCounter = header != null && header.counterStatus
        singleLargeMainCountdownContainer.isVisible = showCounter
        singleLargeMainItemContainerTimer.isVisible = showCounter
        singleLargeMainElectionsTitle.isVisible = showCounter
        if (header == null || !showCounter) return@with

        singleLargeMainElectionsTitle.text = header.counterHeader
        runCatching { Color.parseColor(header.counterColor) }.getOrNull()?.let {
            singleLargeMainCountdownContainer.setBackgroundColor(it)
        }
        // The start date may come in seconds or in milliseconds.
        val startMillis = if (header.startDate < 100_000_000_000L) header.startDate * 1000 else header.startDate
        val left = (startMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        singleLargeDaysCountdown.text = TimeUnit.MILLISECONDS.toDays(left).toString()
        singleLargeHoursCountdown.text = (TimeUnit.MILLISECONDS.toHours(left) % 24).toString()
        singleLargeMinutesCountdown.text = (TimeUnit.MILLISECONDS.toMinutes(left) % 60).toString()
    }

    /**
     * The elections survey's parties; tapping them opens the survey's article.
     */
    private fun bindSurvey(params: PresentationFeedItemParams) = with(binding.singleLargeMainItemPollContainer) {
        removeAllViews()
        val electionsSettings = params.electionsSettings
        val survey = electionsSettings?.survey?.takeIf { electionsSettings.isSurveyEnabled }
        val parties = survey?.parties.orEmpty()
        isVisible = parties.isNotEmpty()
        parties.forEach { party ->
            addView(
                PollRecordView(context).apply { bind(party) },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
        }
        setOnClickListener {
            val url = survey?.redirectUrl ?: return@setOnClickListener
            params.onSurveyItemClick?.invoke(
                NavigationType.Link.ByLinkDTO(
                    link = LinkDTO(
                        linkType = LinkDTO.LinkTypes.ITEM,
                        itemId = url.split("/").lastOrNull(),
                        url = url
                    )
                )
            )
        }
    }

    fun dispose() {
        glideRequestManager.clear(imageView)
    }
}

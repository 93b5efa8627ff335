/*
 * Binds a poll feed row into four fixed party slots, a two-colour title line and a read-more
 * button. Parties at index 0 to 3 are matched by position to the record views and image views in
 * the layout, and their images are loaded through Glide. bind changes no visibility, so each slot
 * keeps whatever state the layout or an earlier bind left it in.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.elections

import android.content.res.Configuration
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.feed.PollPartyDto
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.LayoutItemFeedPollBinding
import com.solledex.mail.utils.mint_utils.GeneralUtils
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedPollItem
import com.solledex.presentation.feed.fragment.views.PollRecordView
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class PollSingleRecordFeedViewHolder(
    binding: LayoutItemFeedPollBinding,
    override val containerView: View = binding.root
) : BaseFeedViewHolder<LayoutItemFeedPollBinding>(containerView, binding) {


    /**
     * Injected lazily from Koin the first time bindParty runs.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    fun bind(item: FeedPollItem) {

        super.bind(item)

        val poll = item.feedItemType.pollDto

        // Parties past index 3 are ignored. An absent index leaves that slot's image and record as
        // they were.
        poll.parties?.getOrNull(0)?.let { party ->
            binding.run {
                bindParty(party, pollRecord, record1ImageView)
            }
        }


        poll.parties?.getOrNull(1)?.let { party ->
            binding.run {
                bindParty(party, pollRecord2, record2ImageView)
            }
        }

        poll.parties?.getOrNull(2)?.let { party ->
            binding.run {
                bindParty(party, pollRecord3, record3ImageView)
            }
        }

        poll.parties?.getOrNull(3)?.let { party ->
            binding.run {
                bindParty(party, pollRecord4, record4ImageView)
            }
        }

        // Night mode gives a white title, otherwise black. A subtitle is appended after a red " /
        // " in grey, so a poll with only a subtitle starts with the separator.
        binding.pollTitle.text = SpannableStringBuilder().apply {
            poll.title?.let { title ->
                this.append(
                    title,
                    ForegroundColorSpan(
                        getTitleTextColor(
                            GeneralUtils.getDarkModeState()
                        )
                    ),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            poll.subtitle?.let { subTitle ->
                this.append(
                    " / ",
                    ForegroundColorSpan(Color.parseColor("#c81920")),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

                )
                this.append(
                    subTitle,
                    ForegroundColorSpan(
                        getSubTitleTextColor(
                            GeneralUtils.getDarkModeState()
                        )
                    ),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

                )
            }

        }

        // Four trailing spaces pad the label after the redirect text.
        binding.readMoreButton.text = "${poll.redirectText}    "

        // Set on every bind, so the button always points at the current item's listener.
        binding.readMoreButton.setOnClickListener {
            item.articleClickListener.invoke()
        }

    }

    /**
     * Only UI_MODE_NIGHT_YES maps to white; every other state maps to black.
     */
    private fun getTitleTextColor(darkModeState: Int): Int {
        return when (darkModeState) {
            Configuration.UI_MODE_NIGHT_YES -> Color.WHITE
            else -> Color.BLACK
        }
    }

    private fun getSubTitleTextColor(darkModeState: Int): Int {
        return when (darkModeState) {
            Configuration.UI_MODE_NIGHT_YES -> Color.parseColor("#9b9b9b")
            else -> Color.parseColor("#9b9b9b")
        }
    }

    /**
     * Starts the Glide load for the party's image URL into the given image view, then lets
     * PollRecordView bind the party's data.
     */
    private fun bindParty(
        party: PollPartyDto,
        pollRecord: PollRecordView,
        record1ImageView: AppCompatImageView
    ) = pollRecord.run {
        glideRequestManager.loadImage(
            MediaDTO.Image(party.imageUrl),
            record1ImageView
        )
        bind(party)
    }

}

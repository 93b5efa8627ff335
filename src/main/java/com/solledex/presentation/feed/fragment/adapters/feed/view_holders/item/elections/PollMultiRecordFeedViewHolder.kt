/*
 * Binds a poll feed row made of up to four party records with Glide-loaded images, a two-colour
 * title line, a read-more button and a row of editor badges. Each bind first hides every party
 * slot and cancels its image load, then reveals only the slots whose index exists in the party
 * list, so a recycled holder never keeps records from an earlier poll. The four editor badges are
 * created once in init, and bind reaches them by child position.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.elections

import android.content.res.Configuration
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.RequestManager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.solledex.data.entities.feed.PollPartyDto
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.LayoutItemFeedPollBinding
import com.solledex.mail.utils.mint_utils.GeneralUtils
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedPollItem
import com.solledex.presentation.feed.fragment.views.PollEditorView
import com.solledex.presentation.feed.fragment.views.PollRecordView
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class PollMultiRecordFeedViewHolder(
    binding: LayoutItemFeedPollBinding,
    override val containerView: View = binding.root
) : BaseFeedViewHolder<LayoutItemFeedPollBinding>(containerView, binding) {


    /**
     * Resolved from Koin lazily on first access, which happens inside bind or hideParty.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    fun bind(item: FeedPollItem) {

        super.bind(item)

        val poll = item.feedItemType.pollDto

        // Only parties 0 to 3 are shown. A missing index leaves that record hidden.
        binding.run {
            // Must run before the four bindParty calls below; hiding afterwards would blank the
            // records just shown.
            hideParty(pollRecord, record1ImageView)
            hideParty(pollRecord2, record2ImageView)
            hideParty(pollRecord3, record3ImageView)
            hideParty(pollRecord4, record4ImageView)
        }
        // With three parties, slots 1 to 3 are shown and slot 4 stays gone; with a null list, all
        // four stay hidden.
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

        // The title uses white in night mode and black otherwise; a subtitle adds a red " / " and
        // then grey text. With only a subtitle, the text starts with the separator.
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

        // Replaced on every bind, so the click always goes to the current item's listener.
        binding.readMoreButton.setOnClickListener {
            item.articleClickListener.invoke()
        }

        // Index 0 to 3 maps to the badges added in init. A higher index gets null from getChildAt
        // and is skipped. An editor lacking an image or colour is not applied.
        poll.pollEditors?.forEachIndexed { index, editor ->
            val editorImageUrl = editor.image
            val editorBackgroundColor = editor.pollRecordBackgroundColor
            if (editorImageUrl != null && editorBackgroundColor != null) {
                binding.editorsContainer.getChildAt(index)?.apply {
                    (this as PollEditorView).setEditor(editorImageUrl, editorBackgroundColor)
                }
            }
        }

    }

    /**
     * Only UI_MODE_NIGHT_YES gives white; any other state gives black.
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
     * Shows the record and its image, starts the Glide load for the party's image URL, then hands
     * the party to PollRecordView.bind.
     */
    private fun bindParty(
        party: PollPartyDto,
        pollRecord: PollRecordView,
        record1ImageView: AppCompatImageView
    ) = pollRecord.run {
        visibility = View.VISIBLE
        record1ImageView.visibility = View.VISIBLE
        glideRequestManager.loadImage(
            MediaDTO.Image(party.imageUrl),
            record1ImageView
        )
        bind(party)
    }

    private fun hideParty(pollRecord: PollRecordView, imageView: AppCompatImageView) {
        // Cancels any pending load so a late image from an earlier bind does not land in this
        // slot.
        glideRequestManager.clear(imageView)
        pollRecord.visibility = View.GONE
        imageView.visibility = View.GONE
    }

    /**
     * Builds four badge slots aligned to the start, with a 10 dp end margin after each of the
     * first three.
     */
    init {
        binding.editorsContainer.apply {
            this.justifyContent = JustifyContent.FLEX_START
            this.addView(
                PollEditorView(this.context),
                FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMarginEnd(GeneralUtils.dpToPx(10))
                }
            )
            this.addView(
                PollEditorView(this.context),
                FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMarginEnd(GeneralUtils.dpToPx(10))
                }
            )
            this.addView(
                PollEditorView(this.context),
                FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMarginEnd(GeneralUtils.dpToPx(10))
                }
            )
            // The last badge gets the container's default layout params and no end margin.
            this.addView(PollEditorView(this.context))
        }
    }
}

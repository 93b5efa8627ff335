/*
 * Shows a breaking-news promo dialog and passes its display time to AutoDismissDialogFragment as
 * autoDismissTime. Its header and content text come from the arguments bundle that newInstance
 * fills. When init runs, handleText fills or hides the text views and handleButtons wires the
 * close button. Both the close button and onTimerFinished report DialogResult.Closed to the parent
 * field. That field stays null until something assigns it, and until then nothing is reported.
 */
package com.solledex.presentation.dialogs.promos.breaking_news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.databinding.DialogPromoBreakingNewsBinding
import com.solledex.presentation.dialogs.common.AutoDismissDialogFragment
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent

class BreakingNewsPromoFragment(showDuration: Long) : AutoDismissDialogFragment<DialogPromoBreakingNewsBinding>(
    R.layout.dialog_promo_breaking_news,
    DialogPromoBreakingNewsBinding::bind,
    autoDismissTime = showDuration
) {

    companion object {
        private const val EXTRA_HEADER = "header"
        private const val EXTRA_CONTENT = "content"

        /**
         * The header may be null, in which case getHeader supplies the default string.
         * showDuration goes only to the constructor and is not put in the bundle.
         */
        fun newInstance(header: String?, content: String, showDuration: Long) =
            BreakingNewsPromoFragment(showDuration).apply {
                arguments = bundleOf(
                    EXTRA_HEADER to header,
                    EXTRA_CONTENT to content
                )
            }
    }

    override var parent: IDialogParent? = null

    /**
     * This is the constructor used when the fragment is recreated, and it passes 10000 as the show
     * duration because the value given to newInstance is not saved anywhere.
     */
    constructor() : this(10000)

    // Falls back to the default header when none is given or it is blank
    private fun getHeader() = arguments?.getString(EXTRA_HEADER)?.let {
        // A header of "   " trims to empty, so it gets the default string just like a missing
        // header.
        return@let if (it.trim().isNotEmpty()) it else {
            resources.getString(R.string.dialog_promo_breaking_news_header)
        }
    } ?: run { resources.getString(R.string.dialog_promo_breaking_news_header) }

    private fun getContent() = arguments?.getString(EXTRA_CONTENT) ?: ""

    override fun getViewModel(): Nothing? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This sets right-to-left on the host activity's whole decor view, not only on this
        // dialog.
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return inflater.inflate(R.layout.dialog_promo_breaking_news, container, false)
    }

    override fun init() {
        handleText()
        handleButtons()
    }

    private fun handleText() {
        binding?.apply {
            breakingNewsPromoHeaderTxtVw.text = getHeader()
            // Empty content hides the view entirely, so no blank line is left under the header.
            if (getContent().isEmpty()) breakingNewsPromoContentTxtVw.visibility = View.GONE else {
                breakingNewsPromoContentTxtVw.visibility = View.VISIBLE
                breakingNewsPromoContentTxtVw.text = getContent()
            }
        }
    }

    private fun handleButtons() {
        binding?.apply {
            breakingNewsPromoCloseImgBtn.setOnClickListener {
                parent?.onChildResult(DialogResult.Closed)
            }
        }
    }

    override fun onTimerFinished() {
        parent?.onChildResult(DialogResult.Closed)
    }

    private fun sendResultToParent() {
        parent?.onChildResult(DialogResult.Promos.BreakingNews)
    }


}

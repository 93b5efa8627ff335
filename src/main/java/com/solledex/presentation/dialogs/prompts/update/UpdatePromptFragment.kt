/*
 * Shows the app-update prompt as a child of a dialog parent and reports the user's choice back
 * through that parent. When the view is created it forces right-to-left layout on the hosting
 * activity's window and inflates the prompt layout. Init then wires the buttons and pushes the
 * view down with a top margin. Closing with the X or tapping outside the card reports Closed,
 * while confirming opens the in-app update screen and reports Continue.
 */
package com.solledex.presentation.dialogs.prompts.update

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.databinding.DialogAppUpdateRationaleBinding
import com.solledex.mail.utils.mint_utils.GeneralUtils
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent
import com.solledex.presentation.in_app_update.InAppUpdateActivity

class UpdatePromptFragment :
    BaseFragment<Void, DialogAppUpdateRationaleBinding>(
        R.layout.dialog_app_update_rationale,
        DialogAppUpdateRationaleBinding::bind
    ), IDialogChild {

    companion object {
        fun newInstance() =
            UpdatePromptFragment().apply {
                // The arguments bundle is empty, so the prompt needs no input values.
                arguments = bundleOf()
            }
    }

    // region Members

    override var parent: IDialogParent? = null

    // endregion

    // region Lifecycle Hooks
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This sets the direction on the whole activity's decor view, not just this prompt, so
        // other views in the same window also lay out right to left.
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return inflater.inflate(R.layout.dialog_app_update_rationale, container, false)
    }

    /**
     * Passing null means the prompt has no view model, matching the Void type argument on the base
     * class.
     */
    override fun getViewModel() = null

    /**
     * Button listeners are set before the margin change, and both go through nullable access, so a
     * missing binding or view skips them rather than throwing.
     */
    override fun init() {
        handleButtons()

        view?.apply {
            // The cast is nullable, so the margin is applied only when the view sits in a
            // FrameLayout-style container.
            val layoutParams = layoutParams as? FrameLayout.LayoutParams
            // Add a top margin
            layoutParams?.topMargin = GeneralUtils.dpToPx(83)
            // Reassigning layoutParams is what makes the view take the changed margin.
            this.layoutParams = layoutParams
        }
    }

    // endregion

    // region Helpers

    private fun handleButtons() {
        // X click
        binding?.updateDialogClose?.setOnClickListener {
            // The parent decides what Closed does, and with no parent attached the tap does
            // nothing.
            parent?.onChildResult(
                DialogResult.Closed
            )
        }

        // consume clicks on the dialog itself so they don't reach the outer container
        binding?.root?.setOnClickListener { }
        (binding?.root?.parent as? ViewGroup)?.setOnClickListener {
            // click outside dialog closes it
            parent?.onChildResult(
                DialogResult.Closed
            )
        }

        // requireContext throws if the fragment is detached, so the update screen is started
        // before the parent gets the result it may act on.
        binding?.updateDialogConfirmButton?.setOnClickListener {
            // Continue leads to the in-app update screen, whoever shows the prompt.
            startActivity(Intent(requireContext(), InAppUpdateActivity::class.java))
            parent?.onChildResult(
                DialogResult.Prompts.Update.Continue
            )
        }
    }

    // endregion

}

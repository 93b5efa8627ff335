package com.solledex.presentation.dialogs.errors.general

import android.view.View
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.databinding.DialogErrorGeneralBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.dialogs.common.entities.DialogChild
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent

/**
 * The content of the general error dialogs: the message and up to two buttons, which end the
 * dialog with DialogResult.Errors.General.Primary or Secondary. The debug error is shown when
 * given.
 */
class GeneralErrorFragment : BaseFragment<Nothing, DialogErrorGeneralBinding>(
    R.layout.dialog_error_general, DialogErrorGeneralBinding::bind
), IDialogChild {

    companion object {
        private const val EXTRA_CHILD = "child"

        fun newInstance(child: DialogChild.Errors.General) = GeneralErrorFragment().apply {
            arguments = bundleOf(EXTRA_CHILD to child)
        }
    }

    override var parent: IDialogParent? = null

    private fun getChild() = arguments?.getSerializable(EXTRA_CHILD) as DialogChild.Errors.General?

    override fun init() {
        val child = getChild() ?: return
        binding?.apply {
            generalErrorMessageTxtVw.setText(child.error)
            generalErrorIconImgVw.setImageResource(R.drawable.news_error_dialog_image)

            val debugError = child.debugError
            val debugVisibility = if (debugError.isNullOrEmpty()) View.GONE else View.VISIBLE
            generalErrorDebugTitleTxtVw.visibility = debugVisibility
            generalErrorDebugMessageTxtVw.visibility = debugVisibility
            generalErrorDebugMessageTxtVw.text = debugError

            child.primaryButtonTextResId?.let { generalErrorPrimaryBtn.setText(it) }
            generalErrorPrimaryBtn.visibility = if (child.primaryButtonTextResId == null) View.GONE else View.VISIBLE
            generalErrorPrimaryBtn.setOnClickListener { parent?.onChildResult(DialogResult.Errors.General.Primary) }

            child.secondaryButtonTextResId?.let { generalErrorSecondaryBtn.setText(it) }
            generalErrorSecondaryBtn.visibility = if (child.secondaryButtonTextResId == null) View.GONE else View.VISIBLE
            generalErrorSecondaryBtn.setOnClickListener { parent?.onChildResult(DialogResult.Errors.General.Secondary) }
        }
    }
}

package com.solledex.presentation.dialogs.common

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.presentation.dialogs.common.entities.DialogParams
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent

/**
 * The dialog window every DialogType is shown in: it places the type's child at the top, centre or
 * bottom of the screen, and ends with the child's result, which goes to the type's callback.
 * Cancelling (when allowed) ends with DialogResult.Closed.
 *
 * The type (with its callback) is held in memory only, so a dialog recreated by the system closes
 * itself.
 */
class ParentDialogFragment : DialogFragment(), IDialogParent {

    companion object {
        const val TAG = "parent_dialog"

        fun newInstance(dialogType: DialogType) = ParentDialogFragment().apply {
            this.dialogType = dialogType
        }
    }

    private var dialogType: DialogType? = null
    private var resultSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = dialogType?.params
        if (params == null) {
            dismissAllowingStateLoss()
            return
        }
        isCancelable = params.cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val params = dialogType?.params ?: return null
        return inflater.inflate(getLayoutRes(params.gravity), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = dialogType?.params ?: return
        if (childFragmentManager.fragments.isEmpty()) {
            if (!addChild(params.child, childFragmentManager, getContainerId(params.gravity))) {
                logE("onViewCreated -> no screen for ${params.child::class.java.simpleName}")
                onChildResult(DialogResult.Closed)
            }
        } else {
            childFragmentManager.fragments.filterIsInstance<IDialogChild>().forEach { it.parent = this }
        }
    }

    override fun onStart() {
        super.onStart()
        val params = dialogType?.params ?: return
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(
                when (params.gravity) {
                    DialogParams.Gravity.TOP -> Gravity.TOP
                    DialogParams.Gravity.CENTER -> Gravity.CENTER
                    DialogParams.Gravity.BOTTOM -> Gravity.BOTTOM
                }
            )
            if (params.isTransparentBackground) setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onChildResult(result: DialogResult) {
        sendResult(result)
        dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult(DialogResult.Closed)
    }

    private fun sendResult(result: DialogResult) {
        if (resultSent) return
        resultSent = true
        dialogType?.params?.callback?.onDialogResult(result)
    }

    private fun getLayoutRes(gravity: DialogParams.Gravity) = when (gravity) {
        DialogParams.Gravity.TOP -> R.layout.dialog_parent_top
        DialogParams.Gravity.CENTER -> R.layout.dialog_parent_center
        DialogParams.Gravity.BOTTOM -> R.layout.dialog_parent_bottom
    }

    private fun getContainerId(gravity: DialogParams.Gravity) = when (gravity) {
        DialogParams.Gravity.TOP -> R.id.topDialogFragmentContainer
        DialogParams.Gravity.CENTER -> R.id.centerDialogFragmentContainer
        DialogParams.Gravity.BOTTOM -> R.id.bottomSheetFragmentContainer
    }
}

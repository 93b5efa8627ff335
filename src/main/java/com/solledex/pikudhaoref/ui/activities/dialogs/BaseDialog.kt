package com.solledex.pikudhaoref.ui.activities.dialogs

import android.app.Dialog
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The module's dialogs: a DialogFragment whose dialog takes a layout of its own (setLayout, from
 * setupDialog) and whose views a subclass fills in setContent.
 */
abstract class BaseDialog : DialogFragment() {

    /** The dialog, once the fragment has made it. */
    protected var mDialog: Dialog? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        mDialog = dialog
    }

    /** Sets the dialog's content view; with fullWidth the dialog is as wide as the screen. */
    protected fun setLayout(@LayoutRes layout: Int, fullWidth: Boolean) {
        mDialog?.setContentView(layout)
        if (fullWidth) {
            mDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /** Fills the views of the layout set. */
    abstract fun setContent()

    open fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, javaClass.simpleName)
    }
}

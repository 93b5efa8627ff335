package com.solledex.pikudhaoref.ui.activities.dialogs

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.solledex.pikudhaoref.R

/**
 * A message dialog (R.layout.dialog_template): a title, a text and up to two buttons, each of
 * which runs its listener and closes the dialog. The right button is the positive one.
 */
class DialogBuilder : BaseDialog() {

    /** A button's action. */
    interface OnClickListener {
        fun onClick()
    }

    private var title: String? = null
    private var body: String? = null
    private var positiveText: String? = null
    private var positiveListener: OnClickListener? = null
    private var negativeText: String? = null
    private var negativeListener: OnClickListener? = null

    fun setTitle(title: String?) = apply { this.title = title }

    fun setBody(body: String?) = apply { this.body = body }

    fun setPositiveButton(text: String, listener: OnClickListener?) = apply {
        positiveText = text
        positiveListener = listener
    }

    /** Without a negative button the left button is hidden. */
    fun setNegativeButton(text: String, listener: OnClickListener?) = apply {
        negativeText = text
        negativeListener = listener
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        setLayout(R.layout.dialog_template, false)
        setContent()
    }

    override fun setContent() {
        val dialog = mDialog ?: return
        dialog.findViewById<TextView>(R.id.dialog_title)!!.apply {
            text = title
            visibility = if (title == null) View.GONE else View.VISIBLE
        }
        dialog.findViewById<TextView>(R.id.dialog_body)!!.apply {
            text = body
            visibility = if (body == null) View.GONE else View.VISIBLE
        }
        val buttons = dialog.findViewById<FrameLayout>(R.id.dialog_button_container)!!
        buttons.removeAllViews()
        LayoutInflater.from(dialog.context).inflate(R.layout.dialog_two_buttons_footer, buttons, true)
        bindButton(dialog.findViewById<Button>(R.id.dialog_footer_right_button)!!, positiveText, positiveListener)
        bindButton(dialog.findViewById<Button>(R.id.dialog_footer_left_button)!!, negativeText, negativeListener)
    }

    private fun bindButton(button: Button, text: String?, listener: OnClickListener?) {
        if (text == null) {
            button.visibility = View.GONE
            return
        }
        button.text = text
        button.setOnClickListener {
            listener?.onClick()
            dismiss()
        }
    }
}

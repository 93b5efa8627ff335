/*
 * Shows a personal-notification promo dialog with no text arguments and passes its display time to
 * AutoDismissDialogFragment as autoDismissTime. init only wires the close button. Both that button
 * and onTimerFinished report DialogResult.Closed to parent, and nothing is reported while parent
 * is null.
 */
package com.solledex.presentation.dialogs.promos.personal_notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.databinding.DialogPromoPersonalNotificationBinding
import com.solledex.presentation.dialogs.common.AutoDismissDialogFragment
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent

class PersonalNotificationPromoFragment(showDuration: Long) : AutoDismissDialogFragment<DialogPromoPersonalNotificationBinding>(
    R.layout.dialog_promo_personal_notification,
    DialogPromoPersonalNotificationBinding::bind,
    autoDismissTime = showDuration
) {

    companion object {
        fun newInstance(showDuration: Long) =
            PersonalNotificationPromoFragment(showDuration).apply {
                // The bundle is empty and showDuration is not stored in it, so a recreated
                // instance gets the no-arg constructor's 10000.
                arguments = bundleOf()
            }
    }

    override var parent: IDialogParent? = null

    constructor() : this(10000)

    override fun getViewModel(): Nothing? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This switches the host activity's entire window, not only this dialog, to right-to-left
        // layout.
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return inflater.inflate(R.layout.dialog_promo_personal_notification, container, false)
    }

    override fun init() {
        handleButtons()
    }

    private fun handleButtons() {
        binding?.apply {
            // Closing reports Closed rather than a PersonalNotification result.
            personalNotificationPromoCloseImgBtn.setOnClickListener {
                parent?.onChildResult(DialogResult.Closed)
            }
        }
    }

    override fun onTimerFinished() {
        parent?.onChildResult(DialogResult.Closed)
    }

    private fun sendResultToParent() {
        parent?.onChildResult(DialogResult.Promos.PersonalNotification)
    }

}

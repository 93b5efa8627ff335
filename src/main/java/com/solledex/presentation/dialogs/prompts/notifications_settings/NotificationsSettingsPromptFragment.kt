/*
 * Shows the notifications settings prompt as a child of a dialog parent. Its two buttons call into
 * the ViewModel, which answers with a one-shot result event that this fragment forwards to the
 * parent. init registers the observer before wiring the click listeners. Results are dropped while
 * no parent is set.
 */
package com.solledex.presentation.dialogs.prompts.notifications_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.databinding.DialogPromptNotificationsSettingsBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class NotificationsSettingsPromptFragment : BaseFragment<NotificationsSettingsViewModel, DialogPromptNotificationsSettingsBinding>(
    R.layout.dialog_prompt_notifications_settings,
    DialogPromptNotificationsSettingsBinding::bind
), IDialogChild {

    /**
     * Set by the hosting dialog. While it is null, the safe call in sendResultToParent drops every
     * result.
     */
    override var parent: IDialogParent? = null

    companion object {
        /**
         * Builds an empty arguments bundle, so the prompt takes no parameters.
         */
        fun newInstance(
        ): NotificationsSettingsPromptFragment {
            return NotificationsSettingsPromptFragment().apply {
                arguments = bundleOf(

                )
            }
        }
    }

    /**
     * Koin resolves the ViewModel by the qualifier "notifications_settings_prompt_vm", which must
     * match the name in its Koin definition.
     */
    override val viewModel: NotificationsSettingsViewModel by viewModel(named("notifications_settings_prompt_vm"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Before inflating, forces right-to-left layout on the whole activity window's decor view,
        // not only on this prompt.
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL

        return inflater.inflate(R.layout.dialog_prompt_notifications_settings, container, false)
    }


    override fun init() {
        observeViewStates()
        handleButtons()
    }

    private fun observeViewStates() {
        // The fragment itself is the lifecycle owner. The unwrapped content may be null, and the
        // handler below ignores that case.
        viewModel.notificationsSettingsSingleViewStateEvent.observe(this) {
            onNotificationsSettingsSingleViewStateEvent(it.getContentIfNotHandled())
        }
    }

    private fun handleButtons() {
        binding?.notificationsSettingsPromptPrimaryBtn?.setOnClickListener {
            viewModel.onGoToSettingsClicked()
        }
        binding?.notificationsSettingsPromptSecondaryBtn?.setOnClickListener {
            viewModel.onNoThanksClicked()
        }
    }


    private fun onNotificationsSettingsSingleViewStateEvent(viewState: NotificationsSettingsSingleEventViewState?) {
        // Only SendResult is acted on. A null view state or a null event falls to the empty
        // branch.
        when (val event = viewState?.event) {
            is NotificationsSettingsSingleViewStateEvent.SendResult -> {
                sendResultToParent(event.result)
            }
            else -> { }
        }
    }

    private fun sendResultToParent(result: DialogResult.Prompts.NotificationsSettings) {
        parent?.onChildResult(result)
    }
}

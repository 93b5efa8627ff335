/*
 * Dialog page that lets the user pick news and urgent-news topics and set a personal-notifications
 * switch, then reports the choice through its view model. init runs four setup steps: it observes
 * the view model's single events, links the two checkboxes to the switch, builds the two-colour
 * "more topics" text and sets the button listeners. Pressing the primary button turns the
 * checkboxes into a selected and an unselected TopicSelection, reads the switch as a Boolean and
 * passes all three to the view model. When the view model then emits a SendResult event, the
 * fragment forwards that result to its parent dialog.
 */
package com.solledex.presentation.dialogs.prompts.notifications

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.solledex.R
import com.solledex.databinding.DialogPromptNotificationsBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class NotificationsPromptFragment : BaseFragment<NotificationsPromptViewModel, DialogPromptNotificationsBinding>(R.layout.dialog_prompt_notifications, DialogPromptNotificationsBinding::bind), IDialogChild {

    companion object{

        /**
         * Gives the fragment an empty arguments bundle, so arguments is non-null for any code that
         * reads it.
         */
        fun newInstance() = NotificationsPromptFragment()
                .apply { arguments = bundleOf() }
    }

    /**
     * Receiver of this page's result; while it is null, sendResultToParent does nothing.
     */
    override var parent: IDialogParent? = null

    /**
     * Resolved through Koin by the named qualifier, so a NotificationsPromptViewModel must be
     * registered under exactly that name.
     */
    override val viewModel: NotificationsPromptViewModel by viewModel(named("notifications_prompt_vm"))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets right-to-left layout on the whole activity window's decor view, not only on this
        // fragment's views.
        activity?.window?.decorView?.layoutDirection = android.util.LayoutDirection.RTL
        return inflater.inflate(R.layout.dialog_prompt_notifications, container, false)
    }

    override fun init() {
        observeViewStates()
        handleCheckBoxes()
        handleMoreText()
        handleButtons()
    }

    private fun observeViewStates() {
        // The fragment itself is the lifecycle owner, and the value passed on is
        // contentIfNotHandled, which may be null.
        viewModel.notificationsSingleViewStateEvent.observe(this) {
            onNotificationsSingleViewStateEvent(it?.contentIfNotHandled)
        }
    }

    /**
     * The switch follows a checkbox only while the other box is unchecked. For example, with
     * urgent unchecked, ticking news turns the switch on and unticking it turns it off. With
     * urgent ticked, changing news leaves the switch as it is.
     */
    private fun handleCheckBoxes() {
        binding?.apply {
            newsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked && !urgentNewsCheckBox.isChecked){
                    notificationsPromptCustomNotificationsSwitch.isChecked = false
                } else if (isChecked && !urgentNewsCheckBox.isChecked){
                    notificationsPromptCustomNotificationsSwitch.isChecked = true
                }
            }
            // Same rule as the news listener, with the roles of the two boxes swapped.
            urgentNewsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked && !newsCheckBox.isChecked){
                    notificationsPromptCustomNotificationsSwitch.isChecked = false
                } else if (isChecked && !newsCheckBox.isChecked){
                    notificationsPromptCustomNotificationsSwitch.isChecked = true
                }
            }
        }
    }

    /**
     * Builds one spannable reading "label button", with the label in systemText colour and the
     * button text in systemBlue; the whole TextView, not only the blue part, is the click target.
     */
    private fun handleMoreText() {
        val spannableString = SpannableStringBuilder()
        val moreTopicsLabel = SpannableString(resources.getString(R.string.dialog_prompt_notifications_more_topics_label))
        val topicsLabelColor = ContextCompat.getColor(requireContext(), R.color.systemText)
        moreTopicsLabel.setSpan(
            ForegroundColorSpan(topicsLabelColor),
            0,
            moreTopicsLabel.length,
            0
        )
        // The joining space has no colour span, so it keeps the TextView's default colour.
        spannableString.append(moreTopicsLabel).append(" ")
        val moreTopicsBtnText = SpannableString(resources.getString(R.string.dialog_prompt_notifications_more_topics_button))
        val topicsButtonColor = ContextCompat.getColor(requireContext(), R.color.systemBlue)
        moreTopicsBtnText.setSpan(
            ForegroundColorSpan(topicsButtonColor),
            0,
            moreTopicsBtnText.length,
            0
        )
        spannableString.append(moreTopicsBtnText)
        // SPANNABLE buffer type keeps the colour spans on the displayed text.
        binding?.notificationsPromptMoreTopicsTxtVw?.setText(spannableString, TextView.BufferType.SPANNABLE)
        binding?.notificationsPromptMoreTopicsTxtVw?.setOnClickListener {
            viewModel.onMoreTopicsClicked()
        }
    }

    private fun handleButtons() {
        binding?.notificationsPromptPrimaryBtn?.setOnClickListener {
            // Checkbox and switch states are read when the button is clicked, not when the
            // listener is set.
            viewModel.onContinueClicked(getSelectedTopics(), getUnselectedTopics(), receivePersonalNotifications())
        }
        binding?.notificationsPromptSecondaryBtn?.setOnClickListener {
            // Declining calls the view model without any selection data.
            viewModel.onNoThanksClicked()
        }
    }

    private fun onNotificationsSingleViewStateEvent(viewState: NotificationsSingleEventViewState?) {
        // Only SendResult events are acted on; a null state, a null event or any other event does
        // nothing.
        when(val event = viewState?.event) {
            is NotificationsSingleViewStateEvent.SendResult -> sendResultToParent(event.result)
            else -> {}
        }
    }

    private fun sendResultToParent(result : DialogResult.Prompts.Notifications) {
        parent?.onChildResult(result)
    }

    /**
     * Both boxes checked is tested first, so BOTH takes precedence over NEWS; if the binding is
     * gone, the result is NONE.
     */
    private fun getSelectedTopics(): NotificationsPromptViewModel.TopicSelection {
        return binding?.let {
            if (it.newsCheckBox.isChecked && it.urgentNewsCheckBox.isChecked) {
                NotificationsPromptViewModel.TopicSelection.BOTH
            } else if (it.newsCheckBox.isChecked) {
                NotificationsPromptViewModel.TopicSelection.NEWS
            } else if (it.urgentNewsCheckBox.isChecked) {
                NotificationsPromptViewModel.TopicSelection.URGENT_NEWS
            } else {
                NotificationsPromptViewModel.TopicSelection.NONE
            }
        } ?: NotificationsPromptViewModel.TopicSelection.NONE
    }

    /**
     * Reports the unchecked boxes as the complement of getSelectedTopics. For example, news
     * checked and urgent unchecked gives URGENT_NEWS here and NEWS there, and both unchecked gives
     * BOTH. A missing binding gives NONE, the same as in getSelectedTopics.
     */
    private fun getUnselectedTopics(): NotificationsPromptViewModel.TopicSelection {
        return binding?.let {
            if (!it.newsCheckBox.isChecked && !it.urgentNewsCheckBox.isChecked) {
                NotificationsPromptViewModel.TopicSelection.BOTH
            } else if (!it.newsCheckBox.isChecked) {
                NotificationsPromptViewModel.TopicSelection.NEWS
            } else if (!it.urgentNewsCheckBox.isChecked) {
                NotificationsPromptViewModel.TopicSelection.URGENT_NEWS
            } else {
                NotificationsPromptViewModel.TopicSelection.NONE
            }
        } ?: NotificationsPromptViewModel.TopicSelection.NONE
    }

    private fun receivePersonalNotifications(): Boolean {
        // Returns false when the binding or the switch is unavailable.
        return binding?.notificationsPromptCustomNotificationsSwitch?.isChecked ?: false
    }
}

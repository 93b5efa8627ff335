/*
 * Draws one notification topic row and handles tapping it. A tap flips the topic's registered flag
 * at once, puts the topic into the in-progress phase and sends a subscribe or unsubscribe request.
 * The request's callbacks set the final phase on the topic and ask the adapter to redraw the row,
 * which calls bind again. The loading phase is stored on the NotificationTopic model, not on the
 * holder, so it survives row recycling. setLoadingPhase turns each phase into enabled, spinner and
 * error-icon states.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.notifications_api.NotificationManager;
import com.solledex.R;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.objects.settings.NotificationTopic;
import com.solledex.ui.base.adapters.SettingItemsAdapter;
import com.solledex.utils.Helpers;
import com.solledex.utils.NotificationUtils;

public class NotificationTopicViewHolder extends RecyclerView.ViewHolder {

    /**
     * Read once when the holder is built, and passed with every subscribe and unsubscribe request
     * this row makes.
     */
    private final int appId = Helpers.getAppId();
    private final SettingItemsAdapter adapter;
    private final SettingItemsAdapter.SettingsAdapterListener listener;

    @BindView(R.id.notification_topic_row_checked_text_view)
    public CheckedTextView mCheckedTextView;
    @BindView(R.id.notification_topic_loading_indicator)
    public ProgressBar mChangeProgressBar;
    @BindView(R.id.notification_topic_error_indicator)
    public ImageView mChangeFailed;

    public NotificationTopicViewHolder(SettingItemsAdapter adapter, SettingItemsAdapter.SettingsAdapterListener listener, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Besides drawing the row, this changes the model's phase. If general notifications are off,
     * the phase is forced to 2 and no click listener is attached. When they come back on, a topic
     * left in phase 2 returns to 1. A topic in phase 0 or 3 keeps that phase.
     */
    public void bind(final NotificationTopic notificationTopic, final int position) {
        mCheckedTextView.setText(notificationTopic.getName());
        mCheckedTextView.setTypeface(Fonts.getInstance(itemView.getContext()).getmAlmonBold());
        mCheckedTextView.setChecked(notificationTopic.isRegistered());

        if (NotificationUtils.isGeneralNotificationEnabled()) {
            // Re-enable a topic left disabled while general notifications were off
            if (notificationTopic.getLoadingPhase() == 2) {
                notificationTopic.setLoadingPhase(1);
            }

            // The position captured here is the one every callback later passes to
            // notifyItemChanged.
            mCheckedTextView.setOnClickListener(view -> onNotificationTopicClicked(notificationTopic, position));
        } else {
            notificationTopic.setLoadingPhase(2);
        }

        setLoadingPhase(notificationTopic.getLoadingPhase());
    }

    /**
     * Order matters here. The toggle runs first, so isRegistered below already holds the state the
     * user asked for. Phase 0 disables the row and shows the spinner. The notify at the end draws
     * that phase at once, and the request callback redraws it again with phase 1 or 3.
     */
    private void onNotificationTopicClicked(NotificationTopic notificationTopic, int position) {
        if (GeneralUtils.isNetworkAvail(itemView.getContext())) {
            notificationTopic.toggle();
            notificationTopic.setLoadingPhase(0);

            // Example: an unregistered topic is tapped, toggle makes isRegistered true, so
            // subscribeToTopic is called. A registered topic takes the unsubscribe branch instead.
            if (notificationTopic.isRegistered()) {
                NotificationManager.getInstance().subscribeToTopic(appId, notificationTopic.getTopicId(), () -> {
                    notificationTopic.setLoadingPhase(1);
                    adapter.notifyItemChanged(position);
                }, () -> {
                    // On failure the toggle is undone, which also resets the manager's stored
                    // registration. Phase 3 then shows the error icon and leaves the row enabled,
                    // so the user can tap again.
                    undoLastNotificationTopicChange(notificationTopic, position);
                    notificationTopic.setLoadingPhase(3);
                    adapter.notifyItemChanged(position);
                });
            } else {
                NotificationManager.getInstance().unsubscribe(appId, notificationTopic.getTopicId(), () -> {
                    notificationTopic.setLoadingPhase(1);
                    adapter.notifyItemChanged(position);
                }, () -> {
                    undoLastNotificationTopicChange(notificationTopic, position);
                    notificationTopic.setLoadingPhase(3);
                    adapter.notifyItemChanged(position);
                });
            }

            // This must run after the toggle, because the event label follows the new state.
            sendEnablePushAnalytics(notificationTopic);
            adapter.notifyItemChanged(position);

        } else {
            // Without a network, the model is left untouched and only the listener's dialog is
            // shown.
            listener.displayDialog(0);
        }
    }

    /**
     * Sends a click event labelled with the topic name. For a topic named "Sports", it sends
     * "enable_push_Sports" after registering and "disable_push_Sports" after unregistering.
     */
    private void sendEnablePushAnalytics(NotificationTopic notificationTopic) {
        if (notificationTopic.isRegistered()) {
            // The item view's context is cast to the imported analytics events type, so the host
            // context must implement it or a ClassCastException is thrown.
            AnalyticsTagManager.sendClickEvent(itemView.getContext(), "notifications_menu", String.format("enable_push_%s", notificationTopic.getName()), (WallaAnalyticsEvents) itemView.getContext());
        } else {
            AnalyticsTagManager.sendClickEvent(itemView.getContext(), "notifications_menu", String.format("disable_push_%s", notificationTopic.getName()), (WallaAnalyticsEvents) itemView.getContext());
        }
    }

    /**
     * Flips the model flag back, writes the reverted flag into the manager's registration record
     * so the two agree, and redraws the row.
     */
    private void undoLastNotificationTopicChange(NotificationTopic notificationTopic, int position) {
        notificationTopic.toggle();
        NotificationManager.getInstance().updateTopicRegistration(notificationTopic.getTopicId(), notificationTopic.isRegistered());
        adapter.notifyItemChanged(position);
    }

    /**
     * Phase values: 0 means in progress (disabled, spinner), 1 means idle (enabled, nothing
     * extra), 2 means disabled (no indicators), 3 means failed (enabled, error icon). Any other
     * value leaves the views as they were.
     */
    private void setLoadingPhase(int phase) {
        switch (phase) {
            case 1: // idle
                mCheckedTextView.setEnabled(true);
                mChangeFailed.setVisibility(View.GONE);
                mChangeProgressBar.setVisibility(View.GONE);
                break;
            case 0: // request in progress
                mCheckedTextView.setEnabled(false);
                mChangeFailed.setVisibility(View.GONE);
                mChangeProgressBar.setVisibility(View.VISIBLE);
                break;
            case 2: // switch disabled
                mCheckedTextView.setEnabled(false);
                mChangeFailed.setVisibility(View.GONE);
                mChangeProgressBar.setVisibility(View.GONE);
                break;
            case 3: // request failed
                mCheckedTextView.setEnabled(true);
                mChangeProgressBar.setVisibility(View.GONE);
                mChangeFailed.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The text colour follows whatever enabled state the switch left, so disabled rows are
        // greyed even for an unknown phase.
        if (mCheckedTextView.isEnabled()) {
            mCheckedTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.settings_dialog_enabled));
        } else {
            mCheckedTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.settings_dialog_disabled));
        }
    }

}

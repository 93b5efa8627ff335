/*
 * Draws the master on/off switch for app notifications. Turning it on while the system blocks the
 * app's notifications shows a dialog and quietly flips the switch back. Otherwise, with a network,
 * the new value is stored on the header and in preferences. Turning it on re-subscribes every
 * topic marked registered in the adapter's list. Turning it off saves the registered topic ids as
 * JSON and unsubscribes from all of them. Every branch ends by telling the listener and redrawing
 * the whole list.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.notifications_api.NotificationManager;
import com.lorlemex.widgets.buttons.CustomColorSwitch;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.objects.settings.NotificationHeader;
import com.solledex.objects.settings.NotificationTopic;
import com.solledex.objects.settings.SettingsItem;
import com.solledex.ui.base.adapters.SettingItemsAdapter;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;

import java.util.List;

public class NotificationsHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Read once when the holder is built, and used for every re-subscribe and for unsubscribeAll.
     */
    private final int appId = Helpers.getAppId();
    private final SettingItemsAdapter adapter;
    private final SettingItemsAdapter.SettingsAdapterListener listener;

    @BindView(R.id.notification_header_row_text_view)
    public TextView title;
    @BindView(R.id.notification_header_row_switch)
    public CustomColorSwitch colorSwitch;

    public NotificationsHeaderViewHolder(SettingItemsAdapter adapter, SettingItemsAdapter.SettingsAdapterListener listener, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * A new listener is attached on each bind and holds on to this particular header model.
     */
    public void bind(final NotificationHeader notificationsHeader) {

        title.setText(notificationsHeader.getTitle());
        title.setTypeface(Fonts.getInstance(itemView.getContext()).mAlmonBold);

        colorSwitch.setChecked(notificationsHeader.isActivated());
        colorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only turning the switch on is blocked by the system-level setting. Turning it
                // off never takes this branch.
                if (isChecked && !NotificationManagerCompat.from(itemView.getContext()).areNotificationsEnabled()) {
                    AnalyticsTagManager.sendClickEvent(itemView.getContext(), "notifications_menu", "push_enable", null);
                    if (listener != null) {
                        listener.displayDialog(1);
                    }
                    // Revert the switch without re-triggering this listener
                    colorSwitch.setOnCheckedChangeListener(null);
                    colorSwitch.setChecked(false);
                    // Here `this` is the anonymous listener itself, so the same instance is
                    // attached again once the switch is back off.
                    colorSwitch.setOnCheckedChangeListener(this);


                } else {
                    if (GeneralUtils.isNetworkAvail(itemView.getContext())) {
                        // Send Analytics
                        AnalyticsTagManager.sendClickEvent(itemView.getContext(), "notifications_menu", "push_disable", null);

                        // The model is updated before the preference write and the topic requests,
                        // so the redraw at the end binds the header with its new state.
                        notificationsHeader.setActivated(isChecked);
                        changeReceiveNotification(isChecked);
                    } else {
                        if (listener != null) {
                            listener.displayDialog(0);
                        }
                    }
                }
                // This runs in every branch, including the reverted and offline ones, and passes
                // the value the switch was moved to.
                if (listener != null) {
                    listener.onAppNotificationsChange(isChecked);
                }
                // A full redraw, because every topic row's bind reads whether general
                // notifications are enabled and sets its phase from that.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Writes the push preference flag and sends an analytics event in both directions. Turning it
     * off saves the topic ids first and then asks for unsubscribeAll, whose completion callback
     * does nothing.
     */
    private void changeReceiveNotification(boolean isEnabled) {
        if (isEnabled) {
            WallaApplication.getInstance().sendGoogleAnalyticsEvent
                (Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_SETTINGS_PUSH_PUSH_ON,
                    0L);
            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("Walla_Push_Notification", true);
            reSubscribeTopics();
        } else {
            WallaApplication.getInstance().sendGoogleAnalyticsEvent
                (Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_SETTINGS_PUSH_PUSH_OFF,
                    0L);
            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("Walla_Push_Notification", false);
            // The ids are read from the manager before the unsubscribe request is made.
            saveTopicsToSharedPref();
            NotificationManager.getInstance().unsubscribeAll(appId, () -> {
            });
        }
    }

    /**
     * i counts every item in the adapter list, not only topics, so it matches adapter positions.
     * Example: for the list [header, separator, topicA], topicA gets position 2.
     */
    private void reSubscribeTopics() {
        int i = 0;
        for (SettingsItem settingsItem : adapter.getItemsList()) {
            if (settingsItem instanceof NotificationTopic) {
                NotificationTopic notificationTopic = ((NotificationTopic) settingsItem);
                // Only topics the model marks as registered are requested. Phase 0 is set without
                // a per-row notify, and the full redraw in the switch handler shows the spinner.
                if (notificationTopic.isRegistered()) {
                    notificationTopic.setLoadingPhase(0);
                    // A final copy of i, so each callback keeps its own position while i keeps
                    // counting.
                    final int position = i;
                    NotificationManager.getInstance().subscribeToTopic(appId, notificationTopic.getTopicId(), () -> {
                        notificationTopic.setLoadingPhase(1);
                        adapter.notifyItemChanged(position);
                    }, () -> {
                        // On failure the topic is marked unregistered and gets phase 3, so its row
                        // shows unchecked with the error icon.
                        notificationTopic.setIsRegistered(false);
                        notificationTopic.setLoadingPhase(3);
                        adapter.notifyItemChanged(position);
                    });
                }
            }
            i++;
        }
    }

    /**
     * Stores the ids as one JSON array string, for example ["a","b"]. An empty list is stored as
     * "[]".
     */
    private void saveTopicsToSharedPref() {
        List<String> registeredTopicIds = NotificationManager.getInstance().getRegisteredTopicIds();
        String topicsJson = new Gson().toJson(registeredTopicIds);
        WallaApplication.getInstance().getSharedPrefs().setPrefString("notification_registered_topic_ids", topicsJson);
    }

}

/*
 * Drives a RecyclerView settings screen from a list of SettingsItem objects, where each item's
 * getType() value picks the row layout and view holder. onCreateViewHolder maps that type to a
 * holder, and most holders receive this adapter and the shared SettingsAdapterListener so row
 * actions can reach the host. onBindViewHolder then casts the item at the same position to the
 * model class that holder expects. The two update methods change header items at fixed indexes and
 * redraw only those rows, so the list must keep those headers at positions 0 and 1.
 */
package com.solledex.ui.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.R;
import com.solledex.objects.settings.NotificationHeader;
import com.solledex.objects.settings.NotificationTopic;
import com.solledex.objects.settings.PikudAorefNotifications;
import com.solledex.objects.settings.SettingsItem;
import com.solledex.objects.settings.ThemeHeader;
import com.solledex.ui.base.holders.settings.NotificationTopicViewHolder;
import com.solledex.ui.base.holders.settings.NotificationsHeaderViewHolder;
import com.solledex.ui.base.holders.settings.PersonalNotificationsHeaderViewHolder;
import com.solledex.ui.base.holders.settings.PikudAorefSettingsHolder;
import com.solledex.ui.base.holders.settings.SeparatorViewHolder;
import com.solledex.ui.base.holders.settings.ThemeHeaderViewHolder;

import java.util.List;

public class SettingItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes for the dialogType argument of SettingsAdapterListener.displayDialog; this adapter
     * does not read them itself.
     */
    public static final int DIALOG_TYPE_NETWORK = 0;
    public static final int DIALOG_TYPE_NOTIFICATIONS_OFF = 1;
    public static final int DIALOG_TYPE_RESTART_REQUIRED = 2;

    /**
     * Fixed positions used by the update methods, which cast the item at each index to its header
     * class; any other item type there fails with ClassCastException.
     */
    public static final int INDEX_NOTIFICATIONS_HEADER = 0;
    public static final int INDEX_PERSONAL_NOTIFICATIONS_HEADER = 1;

    /**
     * Held by reference, and getItemsList returns this same instance, so callers that change it
     * must notify the adapter themselves.
     */
    private List<SettingsItem> mItemsList;
    private SettingsAdapterListener mSettingsAdapterListener;

    /**
     * Implemented by the host screen; the adapter never calls it directly and only hands it to the
     * holders that take it.
     */
    public interface SettingsAdapterListener {
        void onAppNotificationsChange(boolean isActivated);
        void onPersonalNotificationsChange(boolean isActivated);
        void onPikedSelection();
        void displayDialog(int dialogType);
    }

    public SettingItemsAdapter(List<SettingsItem> data, SettingsAdapterListener listener) {
        mItemsList = data;
        mSettingsAdapterListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Case numbers must equal the values that SettingsItem.getType() returns; a type with no
        // case leaves viewHolder null, so every type the list can hold needs a case here.
        switch (viewType) {
            // Types 1 and 6 inflate the same header layout but get different holders, so the type
            // value alone decides how the header row behaves.
            case 1: // notifications header
                view = inflater.inflate(R.layout.settings_notification_header_row, parent, false);
                viewHolder = new NotificationsHeaderViewHolder(this,
                        mSettingsAdapterListener, view);
                break;

            case 6: // personal notifications header
                view = inflater.inflate(R.layout.settings_notification_header_row, parent, false);
                viewHolder = new PersonalNotificationsHeaderViewHolder(this,
                        mSettingsAdapterListener,view);
                break;

            case 2: // notification topic
                view = inflater.inflate(R.layout.settings_notification_topic_row, parent, false);
                viewHolder = new NotificationTopicViewHolder(this,
                        mSettingsAdapterListener, view);
                break;

            case 4: // theme header
                view = inflater.inflate(R.layout.settings_theme_header_row, parent, false);
                // The theme header holder gets the listener but not the adapter, while the pikud
                // aoref and separator holders get neither when created.
                viewHolder = new ThemeHeaderViewHolder(mSettingsAdapterListener, view);
                break;

            case 5: // pikud aoref
                view = inflater.inflate(R.layout.settings_pikud_aoref_row, parent, false);
                viewHolder = new PikudAorefSettingsHolder(view);
                break;

            case 3: // separator
                view = inflater.inflate(R.layout.separator_row, parent, false);
                viewHolder = new SeparatorViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by view type, relying on onCreateViewHolder
        // having built the holder that matches each item's class; a mismatch fails at the cast.
        // Topic holders also receive the position, the pikud aoref holder receives the listener at
        // bind time, and separators match no branch and are not bound.
        if (holder instanceof NotificationsHeaderViewHolder) {
            ((NotificationsHeaderViewHolder)holder).bind((NotificationHeader)mItemsList.get(position));
        }
        else if (holder instanceof PersonalNotificationsHeaderViewHolder) {
            ((PersonalNotificationsHeaderViewHolder)holder).bind((com.solledex.objects.settings.PersonalNotificationHeader) mItemsList
                    .get(position));
        }
        else if (holder instanceof NotificationTopicViewHolder) {
            ((NotificationTopicViewHolder)holder).bind((NotificationTopic)mItemsList.get(position), position);
        }
        else if (holder instanceof ThemeHeaderViewHolder) {
            ((ThemeHeaderViewHolder)holder).bind((ThemeHeader)mItemsList.get(position));
        }
        else if (holder instanceof PikudAorefSettingsHolder) {
            ((PikudAorefSettingsHolder)holder)
                    .bind((PikudAorefNotifications)mItemsList.get(position), mSettingsAdapterListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the model, which ties each item class to a case in
        // onCreateViewHolder.
        return mItemsList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    public List<SettingsItem> getItemsList() {
        return mItemsList;
    }

    /**
     * For example, updateNotificationsHeader(false) sets the index-0 header's activated flag to
     * false, and notifyItemChanged(0) makes RecyclerView call onBindViewHolder again for that row
     * only.
     */
    public void updateNotificationsHeader(boolean isEnabled) {
        ((NotificationHeader)mItemsList.get(INDEX_NOTIFICATIONS_HEADER)).setActivated(isEnabled);
        // Notifying after the change lets the rebind read the new flag.
        this.notifyItemChanged(INDEX_NOTIFICATIONS_HEADER);
    }

    public void updatePersonalNotificationsHeader(boolean isActivated, boolean isEnabled) {
        com.solledex.objects.settings.PersonalNotificationHeader
                topicHeader = (com.solledex.objects.settings.PersonalNotificationHeader)mItemsList
                .get(INDEX_PERSONAL_NOTIFICATIONS_HEADER);

        // Both flags are set before the single notifyItemChanged, so the row rebinds once with
        // both new values.
        topicHeader.setActivated(isActivated);
        topicHeader.setEnabled(isEnabled);
        this.notifyItemChanged(INDEX_PERSONAL_NOTIFICATIONS_HEADER);
    }

}

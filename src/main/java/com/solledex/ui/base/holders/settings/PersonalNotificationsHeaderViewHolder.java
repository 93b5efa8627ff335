/*
 * Draws the header row for personal notifications. The switch's enabled and checked states come
 * from the model, and every change is passed to the listener. Unlike the general header, this
 * holder does not write the new value back to the model itself.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.widgets.buttons.CustomColorSwitch;
import com.solledex.R;
import com.solledex.objects.settings.PersonalNotificationHeader;
import com.solledex.ui.base.adapters.SettingItemsAdapter;

public class PersonalNotificationsHeaderViewHolder extends RecyclerView.ViewHolder {

    private final SettingItemsAdapter adapter;
    private final SettingItemsAdapter.SettingsAdapterListener listener;

    @BindView(R.id.notification_header_row_text_view)
    public TextView title;
    @BindView(R.id.notification_header_row_switch)
    public CustomColorSwitch colorSwitch;

    public PersonalNotificationsHeaderViewHolder(SettingItemsAdapter adapter, SettingItemsAdapter.SettingsAdapterListener listener, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        this.listener = listener;
    }

    public void bind(final PersonalNotificationHeader header) {

        title.setText(header.getTitle());
        title.setTypeface(Fonts.getInstance(itemView.getContext()).mAlmonBold);

        // A disabled header still shows the model's checked state but cannot be toggled.
        colorSwitch.setEnabled(header.isEnabled());
        colorSwitch.setChecked(header.isActivated());

        // The listener is optional. The value the next bind shows depends on whatever the listener
        // stores in the model.
        colorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onPersonalNotificationsChange(isChecked);
            }
        });
    }
}

/*
 * Draws the theme header row. Its switch stores the choice on the model, sends an analytics event,
 * applies the theme through the shared ThemeDisplay instance, and then asks the listener to show a
 * dialog. The listener is called without a null check, so it must be supplied.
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
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.objects.settings.ThemeHeader;
import com.solledex.ui.base.adapters.SettingItemsAdapter;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;

public class ThemeHeaderViewHolder extends RecyclerView.ViewHolder {

    private final SettingItemsAdapter.SettingsAdapterListener listener;

    @BindView(R.id.theme_header_row_text_view)
    public TextView title;
    @BindView(R.id.theme_header_row_switch)
    public CustomColorSwitch colorSwitch;

    public ThemeHeaderViewHolder(SettingItemsAdapter.SettingsAdapterListener listener, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(final ThemeHeader themeHeader) {
        title.setText(themeHeader.getTitle());
        title.setTypeface(Fonts.getInstance(itemView.getContext()).getmAlmonBold());

        // The checked state is set before the new listener is attached on this bind.
        colorSwitch.setChecked(themeHeader.isActivated());
        colorSwitch.setColors(1);
        // Checked means the white theme and unchecked means the black theme. The model is updated
        // before the theme is applied.
        colorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            themeHeader.setIsActivated(isChecked);
            if (isChecked) {
                AnalyticsTagManager.sendClickEvent(itemView.getContext(), "notifications_menu",
                        "white_theme", null);
                ThemeDisplay.getInstance().setWhiteTheme();
            } else {
                AnalyticsTagManager.sendClickEvent(itemView.getContext(), "notifications_menu",
                        "black_theme", null);
                ThemeDisplay.getInstance().setBlackTheme();
            }
            // The dialog is shown after every toggle, in both directions.
            listener.displayDialog(2);
        });
    }
}

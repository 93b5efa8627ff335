/*
 * Draws a two-line settings row. The upper line is the model's title, and the lower line is filled
 * in later from the module's saved selection text. That subscription goes into the inherited
 * composite, so dispose stops it. Tapping anywhere on the row calls the listener.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlemex.helpers.Fonts;
import com.solledex.R;
import com.solledex.objects.settings.PikudAorefNotifications;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.ui.base.adapters.SettingItemsAdapter;
import com.solledex.ui.base.holders.BaseRxViewHolder;

public class PikudAorefSettingsHolder extends BaseRxViewHolder {

    @BindView(R.id.double_line_description_upper_text)
    TextView upperText;

    @BindView(R.id.double_line_description_bottom_text)
    TextView bottomText;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    public PikudAorefSettingsHolder(final View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(PikudAorefNotifications notifications, final SettingItemsAdapter.SettingsAdapterListener listener) {

        upperText.setText(notifications.getTitle());
        upperText.setTypeface(Fonts.getInstance(itemView.getContext()).getmAlmonBold());
        bottomText.setTypeface(Fonts.getInstance(itemView.getContext()).getmAlmoniRegular());

        // Each bind adds one more subscription to the same composite, and none is removed until
        // dispose. If the text fails to load, the error handler does nothing and the lower line
        // keeps its previous text.
        compositeDisposable.add(PikudAorefModule.getInstance().getSavedPikudAorefNotificationSelectionText()
                .subscribe(notificationText -> {
                    bottomText.setText(notificationText);
                }, error -> {
                }));

        // Unlike the notification headers, the listener is not null-checked here, so callers must
        // pass one.
        itemView.setOnClickListener(v -> {
            listener.onPikedSelection();
        });
    }
}

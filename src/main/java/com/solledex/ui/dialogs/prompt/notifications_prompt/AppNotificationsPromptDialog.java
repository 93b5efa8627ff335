/*
 * Asks which news notifications to receive and whether personal pushes stay on, then reports the
 * choice through a callback. Fields are bound to the views of the base dialog's layout, init
 * presets the controls and attaches click handlers, and each click path calls back, logs analytics
 * and dismisses. Showing the dialog logs a view event. The callback may be null, in which case
 * choices are only logged.
 */
package com.solledex.ui.dialogs.prompt.notifications_prompt;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlemex.widgets.buttons.CustomColorSwitch;
import com.solledex.R;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.ui.dialogs.prompt.BasePromptDialog;

public class AppNotificationsPromptDialog extends BasePromptDialog {

    @BindView(R.id.newsCheckBox)
    public CheckBox newsCheckBox;

    @BindView(R.id.urgentNewsCheckBox)
    public CheckBox urgentNewsCheckBox;

    @BindView(R.id.personalPushTxtVw)
    public TextView personalPushTxtVw;

    @BindView(R.id.personalPushSwitch)
    public CustomColorSwitch personalPushSwitch;

    @BindView(R.id.proceedBtm)
    public Button proceedBtm;

    @BindView(R.id.settingsLabelTxtVw)
    public TextView settingsLabelTxtVw;

    /**
     * Receives the outcome; it may be null, and both places that use it check for that first.
     */
    private AppNotificationsPromptDialogCallback callback;

    public AppNotificationsPromptDialog(Context context, AppNotificationsPromptDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it replaces the base dialog's cancelable setting and the
        // back key cannot close this prompt.
        setCancelable(false);
        init();
    }

    @Override
    public void show() {
        // The view event is sent only after the window is up, so it counts prompts actually shown.
        super.show();
        sendViewAnalytics();
    }

    @Override
    protected void init() {
        super.init();
        handleCheckBoxes();
        handlePersonalPushSwitch();
        handleButtons();
    }

    private void handleCheckBoxes() {
        // Urgent news starts selected; the news box keeps whatever state the layout gives it.
        urgentNewsCheckBox.setChecked(true);
    }

    private void handlePersonalPushSwitch() {
        personalPushSwitch.setChecked(true);
    }

    private void handleButtons() {
        // Tapping the label flips the switch too, so the text works as part of the control.
        personalPushTxtVw.setOnClickListener(v -> {
            personalPushSwitch.toggle();
        });
        proceedBtm.setOnClickListener(v -> proceed());
        settingsLabelTxtVw.setOnClickListener(v -> goToAppSettings());
    }

    private void proceed() {
        // Personal pushes travel beside the option rather than inside it, so the four options
        // describe only the two checkboxes. Example: news off and urgent on gives
        // OPTION_URGENT_NEWS, which is logged as "urgent".
        boolean personalPushOn = personalPushSwitch.isChecked();
        AppNotificationsPromptOption option;
        // The both-checked case must be tested first, since either single-box branch would
        // otherwise capture it.
        if (newsCheckBox.isChecked() && urgentNewsCheckBox.isChecked()) {
            option = AppNotificationsPromptOption.OPTION_NEWS_AND_URGENT;
        } else if (newsCheckBox.isChecked()) {
            option = AppNotificationsPromptOption.OPTION_NEWS;
        } else if (urgentNewsCheckBox.isChecked()) {
            option = AppNotificationsPromptOption.OPTION_URGENT_NEWS;
        } else {
            option = AppNotificationsPromptOption.OPTION_NONE;
        }
        // Send results back.
        if (callback != null) {
            callback.onProceed(option, personalPushOn);
        }
        // Send analytics.
        sendSelectionAnalytics(option);
        // Dismiss the dialog.
        dismiss();
    }

    /**
     * Hands the decision to the settings screen, so no option is reported and no selection event
     * is logged.
     */
    private void goToAppSettings() {
        // Send results back.
        if (callback != null) {
            callback.goToAppNotificationsSettings();
        }
        // Dismiss the dialog.
        dismiss();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_app_notifications_prompt;
    }

    /**
     * Analytics.
     */

    private void sendViewAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString("event_category", "push");
        bundle.putString("event_action", "popupView");
        bundle.putString("event_label", "popupAppOpenPush");
        AnalyticsTagManager.sendScreenView(getContext(), bundle);
    }

    private void sendSelectionAnalytics(AppNotificationsPromptOption option) {
        // Each of the four options sets its own label, so the empty default is replaced for every
        // value proceed can pass.
        String label = "";
        switch (option) {
            case OPTION_NEWS_AND_URGENT:
                label = "news_and_urgent";
                break;
            case OPTION_NEWS:
                label = "news";
                break;
            case OPTION_URGENT_NEWS:
                label = "urgent";
                break;
            case OPTION_NONE:
                label = "disabled_all";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("event_category", "push");
        bundle.putString("event_action", "click");
        bundle.putString("event_label", label);
        AnalyticsTagManager.sendClickEvent(getContext(), bundle);
    }

    /**
     * Statics.
     */

    public enum AppNotificationsPromptOption {
        /**
         * Encodes the two checkboxes only; OPTION_NONE means both are unchecked.
         */
        OPTION_NEWS,
        OPTION_URGENT_NEWS,
        OPTION_NEWS_AND_URGENT,
        OPTION_NONE
    }

}

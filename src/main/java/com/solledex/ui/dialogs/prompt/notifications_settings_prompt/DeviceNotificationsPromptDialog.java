/*
 * Offers to open the device notification settings or decline, and reports which through a
 * callback. After the base dialog binds the two buttons, init attaches click handlers that log the
 * click, call back and dismiss. Showing the dialog logs a view event.
 */
package com.solledex.ui.dialogs.prompt.notifications_settings_prompt;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solledex.R;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.ui.dialogs.prompt.BasePromptDialog;

public class DeviceNotificationsPromptDialog extends BasePromptDialog {

    @BindView(R.id.settingsBtm)
    public Button settingsBtn;
    @BindView(R.id.noThanksBtm)
    public Button noThanksBtm;

    private DeviceNotificationsPromptDialogCallback callback;

    public DeviceNotificationsPromptDialog(Context context, DeviceNotificationsPromptDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate, it overrides the base dialog's cancelable setting, so the
        // back key cannot close the prompt.
        setCancelable(false);
        init();
    }

    @Override
    public void show() {
        super.show();
        // Logged after the window appears, so only prompts actually shown are counted.
        sendViewAnalytics();
    }

    @Override
    protected void init() {
        super.init();
        handleButtons();
    }

    private void handleButtons() {
        settingsBtn.setOnClickListener(v -> {
            sendClickAnalytics(v);
            // Send results back.
            if (callback != null) {
                callback.goToDeviceNotificationsSettings();
            }
            // Dismiss the dialog.
            dismiss();
        });
        noThanksBtm.setOnClickListener((v -> {
            sendClickAnalytics(v);
            // Send results back.
            if (callback != null) {
                callback.onCancel();
            }
            // Dismiss the dialog.
            dismiss();
        }));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_device_notifications_prompt;
    }

    /**
     * Analytics.
     */

    private void sendViewAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString("event_category", "push");
        bundle.putString("event_action", "popupView");
        bundle.putString("event_label", "popupDeviceOpenPush");
        AnalyticsTagManager.sendScreenView(getContext(), bundle);
    }

    /**
     * Identity comparison picks the custom value: settings gives "go_to_settings" and no thanks
     * gives "no_thanks". Any other view leaves cd null, which TextUtils.isEmpty treats as empty,
     * so only the click event is sent. Both buttons send the same click label, so only the custom
     * value tells them apart.
     */
    private void sendClickAnalytics(View v) {
        String cd = null;
        if (v == settingsBtn) {
            cd = "go_to_settings";
        } else if (v == noThanksBtm) {
            cd = "no_thanks";
        }
        if (!TextUtils.isEmpty(cd)) {
            AnalyticsTagManager.setNotificationsCd(getContext(), cd);
        }
        Bundle bundle = new Bundle();
        bundle.putString("event_category", "push");
        bundle.putString("event_action", "click");
        bundle.putString("event_label", "popupDeviceOpenPush");
        AnalyticsTagManager.sendClickEvent(getContext(), bundle);
    }

}

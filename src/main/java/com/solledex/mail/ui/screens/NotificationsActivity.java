/*
 * Shows and edits the user's push notification level, stored in shared preferences as 0 (off), 1
 * (contacts only) or 2 (all). onCreate inflates the layout into the base settings frame, reads the
 * views, draws them from the stored level and only then attaches listeners, so the first draw
 * sends no request. The switch and the radio group both lead to updateNotificationState. It posts
 * the level to the server, then saves it and redraws on success, or redraws from the old stored
 * level on error.
 */
package com.solledex.mail.ui.screens;

import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.api.PostUserApi;
import com.solledex.mail.objects.UserPrefObject;
import com.solledex.mail.ui.widgets.dialogs.BaseDialog;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.MailSharedPreferences;

public class NotificationsActivity extends BaseSettingsActivity {

    private Switch mNotificationsSwitch;
    private RadioGroup mRadioGroup;
    private UserPrefObject mUserPref;
    /**
     * Kept in a field so clearRadioGroup and the error path can detach the radio listener and
     * attach it again.
     */
    private RadioGroup.OnCheckedChangeListener mCheckedChangeListener;
    private BaseDialog mBaseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base settings activity supplies this frame, and this screen's layout is inflated
        // into it.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_activity);
        getLayoutInflater().inflate(R.layout.activity_notifications, frameLayout);
        AnalyticsTagManager.sendPageView(this,new AnalyticsEvent("mail_notifications_menu"));

        initLocalVars();
        updateViews();
        setListeners();
        // Runs on every create, after the listeners are set; it only shows the dialog and changes
        // no stored state.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            Helpers.showNotificationsDialog(this);
        }
    }

    private void initLocalVars() {
        mNotificationsSwitch = (Switch) findViewById(R.id.enable_notifications);
        mRadioGroup = (RadioGroup) findViewById(R.id.notifications_radio_group);
        // May be null, which is why the success callback checks it before writing the new level.
        mUserPref = DataManager.getInstance(this).getUserPref();
        mUserPref = DataManager.getInstance(this).getUserPref();
        // One OK dialog, used only to report a failed request.
        mBaseDialog = new DialogFactory(this).getType("dialog_ok");
    }

    private void updateViews() {
        // 0 = off, 1 = contacts only, 2 = all
        int notificationType = MailSharedPreferences.getInstance(this).getPrefInt("notification_state_pref", 1);
        switch (notificationType) {
            case 0:
                mNotificationsSwitch.setChecked(false);
                clearRadioGroup();
                setRadioGroupEnabled(false);
                break;
            case 1:
                mNotificationsSwitch.setChecked(true);
                mRadioGroup.check(R.id.radio_contacts_only);
                setRadioGroupEnabled(true);
                break;
            case 2:
                mNotificationsSwitch.setChecked(true);
                mRadioGroup.check(R.id.radio_all);
                setRadioGroupEnabled(true);
                break;
        }
    }

    private void clearRadioGroup() {
        //remove the setOnCheckedChange, then clear the selection,
        //and return the listener
        mRadioGroup.setOnCheckedChangeListener(null);
        mRadioGroup.clearCheck();
        mRadioGroup.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    /**
     * Disabling every child stops radios being picked while notifications are off or a request is
     * pending.
     */
    private void setRadioGroupEnabled(boolean enabled) {
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            mRadioGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    private void setListeners() {
        // Turning the switch on while the system blocks notifications unchecks it at once, and
        // that setChecked(false) runs this listener again with false, so the off branch sends
        // level 0.
        mNotificationsSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    Helpers.showNotificationsDialog(this);
                    mNotificationsSwitch.setChecked(false);
                } else {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click",
                            AnalyticsMailHelper.buildLabelName("settings", "notifications", "on"));
                    // Turning on defaults to contacts only; this branch sends nothing itself, and
                    // the request for level 1 comes from the radio listener that this check
                    // triggers.
                    mRadioGroup.check(R.id.radio_contacts_only);
                }
            } else {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click",
                        AnalyticsMailHelper.buildLabelName("settings", "notifications", "off"));
                AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("notifications_menu_clicks","notifications_off").withDefaultParams("settings"));
                updateNotificationState(0);
            }
        });

        // Ids other than the two radios, such as the -1 passed when clearCheck empties the group,
        // are ignored.
        mCheckedChangeListener = (radioGroup, id) -> {
            if (id == R.id.radio_all) {
                AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("notifications_menu_clicks", "notifications_on_all").withDefaultParams("settings"));
                updateNotificationState(2);
            } else if (id == R.id.radio_contacts_only) {
                AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("notifications_menu_clicks", "notifications_on_contacts_only").withDefaultParams("settings"));
                updateNotificationState(1);
            }
        };
        mRadioGroup.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    /**
     * Nothing is stored locally until the server answers, so shared preferences always hold the
     * last level the server accepted.
     */
    private void updateNotificationState(final int notificationType) {
        // The radios stay disabled until the request ends. On success or error updateViews sets
        // them again from the stored state.
        setRadioGroupEnabled(false);
        PostUserApi postUserApi = new PostUserApi(this, response -> {
            if (mUserPref != null) {
                mUserPref.getMail().setMobilepush(notificationType);
            }
            MailSharedPreferences.getInstance(NotificationsActivity.this).setPrefInt("notification_state_pref", notificationType);
            updateViews();
        }, error -> {
            mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message));
            // Both listeners are detached so that updateViews restoring the old state sends no new
            // request; setListeners then attaches fresh ones. Example: a request for 2 fails while
            // 1 is stored, so radio_contacts_only is checked again without posting 1.
            mNotificationsSwitch.setOnCheckedChangeListener(null);
            mRadioGroup.setOnCheckedChangeListener(null);
            updateViews();
            setListeners();
        });

        postUserApi.setNotificationState(notificationType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The toolbar title is looked up and set in code each time the options menu is built.
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("התראות");

        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }
}

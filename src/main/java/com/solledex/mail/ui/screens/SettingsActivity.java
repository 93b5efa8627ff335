/*
 * Mail settings screen: it inflates its layout into the content frame of BaseSettingsActivity,
 * reads the user pref once from DataManager and wires one handler per row, each sending analytics
 * before acting. The signature, domain and notifications rows open other screens, help opens a
 * link, and sign-out asks for confirmation and logs out. The save-sent switch posts the new value
 * to the user API and updates the in-memory pref only on success. While registered with EventBus,
 * a DomainEvent rewrites the shown address and a LogoutEvent closes the screen.
 */
package com.solledex.mail.ui.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.api.PostUserApi;
import com.solledex.mail.evenbus.DomainEvent;
import com.solledex.mail.evenbus.LogoutEvent;
import com.solledex.mail.objects.UserPrefObject;
import com.solledex.mail.ui.widgets.dialogs.BaseDialog;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Consts;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.WallaMailSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsActivity extends BaseSettingsActivity {

    private UserPrefObject mUserPref;
    /**
     * Starts as an OK dialog used by the API error callbacks; the sign-out click swaps in an
     * OK/Cancel dialog, and later errors then show through that one.
     */
    private BaseDialog mBaseDialog;
    private DialogFactory mDialogFactory;

    private RelativeLayout mMenuDomainMailbox;
    private TextView mMenuDomainMailboxUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The settings layout is added as a child of the content_activity frame rather than set as
        // the whole content view.
        FrameLayout mainLayoutView = (FrameLayout) findViewById(R.id.content_activity);
        getLayoutInflater().inflate(R.layout.mail_activity_settings, mainLayoutView);

        mDialogFactory = new DialogFactory(this);
        mBaseDialog = mDialogFactory.getType("dialog_ok");

        // A snapshot that may be null; the code that reads it checks first, and when it is null
        // the switch gets no listener and the domain text is not set.
        mUserPref = DataManager.getInstance(this).getUserPref();

        // initViews must run first, since setDomain uses the domain row it finds.
        initViews();
        setSettingsClicksAndTexts();
        sendPageViewAnalytics();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice. onDestroy unregisters, so
        // onStart registers only when not yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.settings, menu);
        // Returning true shows the inflated settings menu.
        return true;
    }

    /**
     * init the views on the screen
     */
    private void initViews() {
        mMenuDomainMailbox = (RelativeLayout) findViewById(R.id.menu_domain_mailbox);
        mMenuDomainMailboxUsername = (TextView) mMenuDomainMailbox.findViewById(R.id.menu_domain_mailbox_username);
    }

    /**
     * send the page view analytics
     */
    private void sendPageViewAnalytics() {
        AnalyticsMailHelper.sendGoogleAnalyticsPV("settings");
        AnalyticsTagManager.sendPageView(this, new AnalyticsEvent("mail_settings"));
    }

    /**
     * set click handlers for the UI
     */
    private void setSettingsClicksAndTexts() {
        setSignatureClick();
        setDomain();
        setShowInSent();
        setNotificationBtn();
        setHelpClick();
        setDisconnectClick();
    }

    private void setHelpClick() {

        FrameLayout helpButton = (FrameLayout) findViewById(R.id.menu_help);
        // The link is read once, when the handler is set up, not at each click.
        String helpLink = WallaMailSettings.getInstance(this).getSettingString("MailSettingsHelp");

        if (helpButton != null) {
            helpButton.setOnClickListener(view -> {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent(
                        "click",
                        AnalyticsMailHelper.buildLabelName("settings", "help", "help")
                );

                AnalyticsTagManager.sendEvent(this,
                        new AnalyticsEvent("settings_menu_clicks", "help")
                                .withDefaultParams("settings"));


                // A device with no app able to open the link throws ActivityNotFoundException,
                // which is ignored so the click does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(helpLink)));
                } catch (ActivityNotFoundException ignored) {}
            });
        }
    }

    private void setDisconnectClick() {
        RelativeLayout disconnectButton = (RelativeLayout) findViewById(R.id.menu_disconnect);

        if (disconnectButton != null) {
            disconnectButton.setOnClickListener(view -> {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent(
                        "click",
                        AnalyticsMailHelper.buildLabelName("settings", "sign_out", "sign_out")
                );

                AnalyticsTagManager.sendEvent(this,
                        new AnalyticsEvent("settings_menu_clicks", "signout")
                                .withDefaultParams("settings"));

                mBaseDialog = mDialogFactory.getType("dialog_ok_cancel");
                // Only a confirmed dialog acts: RESULT_OK is set before logging out, so it is the
                // result the caller sees when this activity finishes, such as MenuFragment's host
                // waiting on request code 999.
                mBaseDialog.showDialogWithDefaultAnimation(getString(R.string.logout_message), (dialog, which) -> {
                    setResult(Activity.RESULT_OK, null);
                    Helpers.logOut(getBaseContext());
                });
            });
        }
    }

    private void setShowInSent() {
        // Without a loaded pref the switch keeps its layout state and gets no listener, so
        // toggling it sends nothing.
        if (mUserPref != null) {
            Switch saveSentSwitch = (Switch) findViewById(R.id.save_sent_mail);
            // The state is set before the listener is attached, so showing the stored value does
            // not trigger an API call.
            saveSentSwitch.setChecked(mUserPref.getMail().isShowinsent());

            saveSentSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

                if (isChecked) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent(
                            "click",
                            AnalyticsMailHelper.buildLabelName("settings", "save_sent", "on")
                    );

                    AnalyticsTagManager.sendEvent(this,
                            new AnalyticsEvent("settings_menu_clicks", "save_sent_enabled")
                                    .withDefaultParams("settings"));

                } else {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent(
                            "click",
                            AnalyticsMailHelper.buildLabelName("settings", "save_sent", "off")
                    );

                    AnalyticsTagManager.sendEvent(this,
                            new AnalyticsEvent("settings_menu_clicks", "save_sent_disabled")
                                    .withDefaultParams("settings"));
                }

                // Each toggle sends one request; the switch shows the new state at once, while
                // mUserPref changes only when the server call succeeds.
                upDateSaveSentMail(isChecked);
            });
        }
    }

    private void setNotificationBtn() {
        FrameLayout notificationsButton = findViewById(R.id.menu_notifications);
        // Boolean.valueOf is true only for "true" in any letter case; a null or any other string,
        // "1" for instance, hides the row.
        Boolean isNotificationEnabled = Boolean.valueOf(WallaMailSettings.getInstance(this).getSettingString("FeatureFlagNotifications"));

        notificationsButton.setVisibility(isNotificationEnabled ? View.VISIBLE : View.GONE);

        // The listener is set even when the row is hidden; a GONE view gets no clicks.
        notificationsButton.setOnClickListener(view -> {
            AnalyticsTagManager.sendEvent(this,
                    new AnalyticsEvent("settings_menu_clicks", "notifications")
                            .withDefaultParams("settings"));

            startActivity(new Intent(this, NotificationsActivity.class));
        });
    }

    private void setSignatureClick() {
        ((FrameLayout) findViewById(R.id.menu_signature)).setOnClickListener(view -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent(
                    "click",
                    AnalyticsMailHelper.buildLabelName("settings", "save_sent", "on")
            );

            AnalyticsTagManager.sendEvent(this,
                    new AnalyticsEvent("settings_menu_clicks", "signature")
                            .withDefaultParams("settings"));

            startActivity(new Intent(this, SignatureActivity.class));
        });
    }

    private void setDomain() {
        // The click handler is set whether or not mUserPref loaded; only the address text below
        // needs the pref.
        mMenuDomainMailbox.setOnClickListener(view -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent(
                    "click",
                    AnalyticsMailHelper.buildLabelName("settings", "domain", "domain")
            );

            AnalyticsTagManager.sendEvent(this,
                    new AnalyticsEvent("settings_menu_clicks", "mailbox_domain")
                            .withDefaultParams("settings"));

            startActivity(new Intent(this, DomainActivity.class));
        });

        if (mUserPref != null) {
            setDomainText(mUserPref.getMail().getDomain());
        }
    }

    /**
     * Takes the domain as an argument so onEvent can show a new domain from the event, while the
     * username still comes from mUserPref.
     */
    private void setDomainText(String domain) {
        if (mUserPref != null) {
            mMenuDomainMailboxUsername.setText(String.format(Consts.WALLA_EMAIL_FORMAT,
                    mUserPref.getWalla().getUsername(),
                    domain
            ));
        }
    }

    /**
     * update the save sent mail setting through the user api
     * @param isOn - the new save sent mail state
     */
    private void upDateSaveSentMail(boolean isOn) {
        // The two lambdas are the success and error callbacks, and setShowInSent sends the
        // request; isOn is captured, so the success callback stores the value this toggle sent.
        new PostUserApi(SettingsActivity.this,
                jsonObject -> {
                    if (mUserPref != null) {
                        mUserPref.getMail().setShowinsent(isOn);
                    }
                },
                volleyError -> mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message))
        ).setShowInSent(isOn);
    }

    /**
     * The state string is parsed to an int only in the success callback, so "1" becomes 1, and a
     * non-numeric string throws NumberFormatException there.
     */
    private void updateAddAutoRCP(String state) {
        new PostUserApi(SettingsActivity.this,
                jsonObject -> {
                    if (mUserPref != null) {
                        mUserPref.getMail().setAddrcptascontacts(Integer.valueOf(state));
                    }
                },
                volleyError -> mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message))
        ).setAddRcpContacts(state);
    }

    @Subscribe
    public void onEvent(DomainEvent event) {
        // The event's domainName is shown directly; mUserPref itself is not updated here.
        setDomainText(event.domainName);
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // LogoutEvent closes this screen. It is delivered only between onStart and onDestroy.
        finish();
    }
}

/*
 * Runs the mail settings screen. Each row first sends analytics and then opens a screen, flips a
 * server setting or logs out. The save-sent switch and updateAddAutoRCP post to PostUserApi and
 * change the shared UserPrefObject only when the server call succeeds; on error they show a
 * general error dialog. The domain label is rebuilt from the username and a domain in three
 * places: at creation, on every start, and when a DomainEvent arrives. A LogoutEvent closes the
 * screen.
 */
package com.solledex.mail.ui.screens;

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

/**
 * Settings content is inflated into the base activity's content frame. The screen listens for
 * domain and logout events while started, and shows the stored domain each time it starts.
 */
public class MailSettingsActivity extends BaseSettingsActivity {

    private BaseDialog mBaseDialog;
    private DialogFactory mDialogFactory;
    private UserPrefObject mUserPref;
    private RelativeLayout mMenuDomainMailbox;
    private TextView mMenuDomainMailboxUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout content = (FrameLayout) findViewById(R.id.content_activity);

        // Inflates the settings layout into the frame that the base activity set up, so every
        // findViewById below finds views from this layout.
        getLayoutInflater().inflate(R.layout.activity_mail_settings, content);

        mDialogFactory = new DialogFactory(this);
        mBaseDialog = mDialogFactory.getType("dialog_ok");

        // mUserPref may be null; the switch is then never set up and the domain label keeps its
        // layout text.
        mUserPref = DataManager.getInstance(this).getUserPref();

        initViews();
        setSettingsClicksAndTexts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendPageViewAnalytics();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration is guarded, and onStop unregisters, so events reach this screen only while
        // it is started.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // A domain chosen on the domain screen, while this one was stopped, shows on return.
        setDomainText(mUserPref != null ? mUserPref.getMail().getDomain() : null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    private void initViews() {
        mMenuDomainMailbox = (RelativeLayout) findViewById(R.id.menu_domain_mailbox);
        // The username label is looked up inside the domain row rather than in the whole layout.
        mMenuDomainMailboxUsername = (TextView) mMenuDomainMailbox.findViewById(R.id.menu_domain_mailbox_username);
    }

    private void sendPageViewAnalytics() {
        AnalyticsMailHelper.sendGoogleAnalyticsPV("settings");
        AnalyticsTagManager.sendPageView(this, new AnalyticsEvent("mail_settings"));
    }

    private void setSettingsClicksAndTexts() {

        setSignatureClick();
        setDomain();
        setShowInSent();

        setNotificationBtn();

        setHelpClick();
        setDisconnectClick();
    }


    /**
     * set all the settings menu buttons clicks
     */

    private void setHelpClick() {

        FrameLayout help = (FrameLayout) findViewById(R.id.menu_help);
        // The help URL is read once, when the screen is built. Tapping does nothing if no app can
        // open it.
        String helpUrl = WallaMailSettings.getInstance(this).getSettingString("MailSettingsHelp");

        if (help != null) {
            help.setOnClickListener(v -> {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("settings", "help", "help"));
                AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("settings_menu_clicks", "help").withDefaultParams("settings"));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(helpUrl)));
                } catch (ActivityNotFoundException ignored) {
                }
            });
        }
    }

    private void setDisconnectClick() {
        RelativeLayout disconnect = (RelativeLayout) findViewById(R.id.menu_disconnect);
        if (disconnect != null) {
            disconnect.setOnClickListener(view -> {

                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("settings", "sign_out", "sign_out"));
                AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("settings_menu_clicks", "signout").withDefaultParams("settings"));

                // From here on mBaseDialog holds the ok/cancel dialog, which later error messages
                // from this screen also use.
                mBaseDialog = mDialogFactory.getType("dialog_ok_cancel");
                mBaseDialog.showDialogWithDefaultAnimation(getString(R.string.logout_message), (dialog, which) -> {
                    // The OK result is set before logging out, so whatever started this screen
                    // sees RESULT_OK when it closes.
                    setResult(RESULT_OK, null);
                    Helpers.logOut(getBaseContext());
                });
            });
        }
    }

    /**
     * Set switch
     */

    private void setShowInSent() {

        if (mUserPref != null) {
            Switch sendSent = (Switch) findViewById(R.id.save_sent_mail);
            // The switch starts from the stored value. Setting it before attaching the listener
            // keeps this initial state from sending analytics or a server update.
            sendSent.setChecked(mUserPref.getMail().isShowinsent());
            sendSent.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("settings", "save_sent", "on"));
                    AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("settings_menu_clicks", "save_sent_enabled").withDefaultParams("settings"));
                } else {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("settings", "save_sent", "off"));
                    AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("settings_menu_clicks", "save_sent_disabled").withDefaultParams("settings"));
                }

                // The local preference changes only in PostUserApi's success callback; on error a
                // general error dialog is shown.
                upDateSaveSentMail(b);
            });
        }
    }


    private void setNotificationBtn() {

        FrameLayout notifications = findViewById(R.id.menu_notifications);

        // Boolean.valueOf is true only for "true" in any letter case; null or any other text hides
        // the notifications row.
        boolean isFeatureFlagEnabled = Boolean.valueOf(WallaMailSettings.getInstance(this).getSettingString("FeatureFlagNotifications"));
        notifications.setVisibility(isFeatureFlagEnabled ? View.VISIBLE : View.GONE);

        notifications.setOnClickListener(view -> {
            AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("settings_menu_clicks", "notifications").withDefaultParams("settings"));
            startActivity(new Intent(this, NotificationsActivity.class));
        });
    }

    private void setSignatureClick() {
        FrameLayout menuSignature = findViewById(R.id.menu_signature);
        menuSignature.setOnClickListener(v -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("settings", "save_sent", "on"));
            AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("settings_menu_clicks", "signature").withDefaultParams("settings"));
            startActivity(new Intent(this, SignatureActivity.class));
        });
    }

    private void setDomain() {
        mMenuDomainMailbox.setOnClickListener(view -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click",
                    AnalyticsMailHelper.buildLabelName("settings", "domain", "domain"));
            AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("settings_menu_clicks",
                    "mailbox_domain").withDefaultParams("settings"));
            startActivity(new Intent(this, DomainActivity.class));
        });
        // Fills the label once while the screen is being built; onStart fills it again each time
        // the screen becomes visible.
        setDomainText(mUserPref != null ? mUserPref.getMail().getDomain() : null);
    }

    private void setDomainText(String domain) {
        // Does nothing without user preferences. Otherwise it formats the stored username with the
        // given domain, which may be the event's domain rather than the stored one.
        if (mUserPref != null) {
            mMenuDomainMailboxUsername.setText(String.format(Consts.WALLA_EMAIL_FORMAT,
                    mUserPref.getWalla().getUsername(), domain));
        }
    }

    /**
     * Update server when value is changed in settings
     */

    private void upDateSaveSentMail(final boolean savesent) {
        new PostUserApi(this, object -> {
            if (mUserPref != null) {
                mUserPref.getMail().setShowinsent(savesent);
            }
        },
                volleyError -> mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(
                        getString(R.string.general_error_message))).
                setShowInSent(savesent);
    }

    /**
     * addAutoRcp is sent as given, and on success it is parsed with Integer.valueOf; non-numeric
     * text makes that callback throw NumberFormatException.
     */
    private void updateAddAutoRCP(final String addAutoRcp) {
        new PostUserApi(this, voidResult -> {
            if (mUserPref != null) {
                mUserPref.getMail().setAddrcptascontacts(Integer.valueOf(addAutoRcp));
            }
        }, volleyError -> {
            mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message));
        }).setAddRcpContacts(addAutoRcp);
    }

    /**
     * Subscriber from event Bus
     */

    @Subscribe
    public void onEvent(DomainEvent domainEvent) {
        // Updates only the label; mUserPref's stored domain is not changed here.
        setDomainText(domainEvent.domainName);
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        // A logout raised anywhere while this screen is started closes it.
        finish();
    }
}

/*
 * Settings screen for choosing the user's mail domain out of two options. It labels two radio
 * buttons with the user's name joined to each domain string and checks the one matching the stored
 * mail domain. A click sends the chosen domain through PostUserApi. On success it updates the
 * cached preferences and posts a DomainEvent on the default EventBus; on error it shows a general
 * error dialog.
 */
package com.solledex.mail.ui.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.api.PostUserApi;
import com.solledex.mail.evenbus.DomainEvent;
import com.solledex.mail.objects.UserPrefObject;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.utils.Consts;

import org.greenrobot.eventbus.EventBus;

public class DomainActivity extends BaseSettingsActivity {

    private RadioButton mRadioCOM;
    private RadioButton mRadioIL;
    private UserPrefObject mUserPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_activity);
        // The layout is inflated into the base settings activity's content frame rather than set
        // as the whole content view.
        getLayoutInflater().inflate(R.layout.activity_domain, frameLayout);

        mUserPref = DataManager.getInstance(this).getUserPref();

        setCurrentDomain();
    }

    private void setCurrentDomain() {
        mRadioIL = (RadioButton) findViewById(R.id.radio_mail_co_il);
        mRadioCOM = (RadioButton) findViewById(R.id.radio_mail_com);
        final String ilDomain = getResources().getString(R.string.domain_walla_co_il);
        final String comDomain = getResources().getString(R.string.domain_walla_com);

        mRadioIL.setOnClickListener(view -> setDomain(ilDomain));
        mRadioCOM.setOnClickListener(view -> setDomain(comDomain));

        // With no cached preferences, the radios keep their layout text and neither is checked.
        if (mUserPref != null) {
            mRadioIL.setText(String.format(Consts.WALLA_EMAIL_FORMAT, mUserPref.getWalla().getUsername(), ilDomain));
            mRadioCOM.setText(String.format(Consts.WALLA_EMAIL_FORMAT, mUserPref.getWalla().getUsername(), comDomain));
            // Any stored domain other than the first string checks the second option.
            if (mUserPref.getMail().getDomain().equals(ilDomain)) {
                mRadioIL.setChecked(true);
            } else {
                mRadioCOM.setChecked(true);
            }
        }
    }

    private void setDomain(final String domain) {
        // The cached preference and the event change only after the server reports success.
        new PostUserApi(DomainActivity.this, response -> {
            if (mUserPref != null) {
                mUserPref.getMail().setDomain(domain);
            }
            EventBus.getDefault().post(new DomainEvent(domain));
        }, error -> new DialogFactory(DomainActivity.this).getType("dialog_ok")
                .showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message)))
                .setDomain(domain);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings, menu);

        return true;
    }
}

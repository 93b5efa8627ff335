/*
 * Edits the mobile signature in settings. The signature text and its on/off state are read from
 * DataManager's UserPrefObject. The switch posts the active state to the server through
 * PostUserApi. The text is sent when the keyboard closes or the screen pauses, and only if it
 * changed. A failed request shows an OK dialog with a general error message.
 */
package com.solledex.mail.ui.screens;

import android.os.Bundle;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.api.PostUserApi;
import com.solledex.mail.objects.UserPrefObject;
import com.solledex.mail.ui.widgets.dialogs.BaseDialog;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.ui.widgets.edittext.WallaEditText;
import com.solledex.mail.utils.AnalyticsMailHelper;

import org.json.JSONObject;

public class SignatureActivity extends BaseSettingsActivity implements WallaEditText.KeyboardListener {

    private WallaEditText mSignature_edit_text;
    private UserPrefObject mUserPref;
    /**
     * The one OK dialog shared by both requests' error handlers.
     */
    private BaseDialog mBaseDialog;

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        mBaseDialog = new DialogFactory(this).getType("dialog_ok");
        FrameLayout contentLayout = (FrameLayout)findViewById(R.id.content_activity);
        // The signature layout is inflated into the content frame provided by the base settings
        // screen.
        getLayoutInflater().inflate(R.layout.activity_signature, contentLayout);
        mUserPref = DataManager.getInstance(this).getUserPref();
        mSignature_edit_text = (WallaEditText) findViewById(R.id.signature_edit_text);
        setUserSignaturePrefs();
    }

    private void setUserSignaturePrefs() {
        // This step only enables the field, for an active signature. Afterwards the switch
        // listener enables or disables it on each toggle.
        if(mUserPref.getMail().isMobilesignisactive()){
            mSignature_edit_text.setEnabled(true);
        }
        mSignature_edit_text.setOnKeyboardListener(this);

        mSignature_edit_text.setText(mUserPref.getMail().getMobilesigntext());
        switchSignatureEnable();
    }

    private void switchSignatureEnable() {
        final Switch mMobileRead = (Switch)findViewById(R.id.menu_signature);
        // The switch is set before its listener is attached, so this initial value sends no
        // request.
        mMobileRead.setChecked(mUserPref.getMail().isMobilesignisactive());
        mMobileRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSignatureActive(isChecked);
                if(isChecked){
                    mSignature_edit_text.setEnabled(true);
                }
                else {
                    mSignature_edit_text.setEnabled(false);
                }
            }
        });
    }

    private void setSignatureActive(boolean isActive) {
        if(isActive){
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("settings", "signature", "on"));
        }
        else {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("settings", "signature", "off"));
        }
        // The local preference changes at once, before the server replies. A failed request shows
        // the dialog but leaves this value as set.
        mUserPref.getMail().setMobilesignisactive(isActive);

        new PostUserApi(this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message));
            }
        }).setMobileSignatureActive(isActive);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen is treated as the keyboard closing, so unsaved text is still sent.
        onStateChanged(mSignature_edit_text, false);
    }

    @Override
    public void onStateChanged(WallaEditText wallaEditText, boolean isOpening) {
        if(!isOpening){
            // The text is trimmed before comparing. For example, "Hi " becomes "Hi"; if the stored
            // text is "Hi", nothing is sent. DataManager is updated at once, while the preference
            // object only takes the new text once the server replies with success.
            final String signature = wallaEditText.getText().toString().trim();
            if(!signature.equals(mUserPref.getMail().getMobilesigntext())) {
                DataManager.getInstance(this).updateMobileSignature(signature);
                PostUserApi postUserApi = new PostUserApi(this, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mUserPref.getMail().setMobilesigntext(signature);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message));
                    }
                });
                postUserApi.setMobileSignature(signature);
            }
        }
    }
}

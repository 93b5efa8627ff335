/*
 * Shows a two-button confirmation for a URL passed in the launching intent under "url_extra". OK
 * sends that URL to the phone on the "/request_open_intent" path, plays the system open-on-phone
 * confirmation animation and closes this screen, while cancel just closes it.
 */
package com.solledex.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.CircledImageView;
import android.view.View;

import com.solledex.R;

public class DialogScreen extends BaseWallaScreen {

    /**
     * Read from the intent extras in onCreate; the OK handler sends it to the phone unchanged.
     */
    private String mItemUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmation_dialog);

        Bundle data = getIntent().getExtras();
        // Without extras init is skipped, so neither button gets a click listener.
        if (data != null) {
            mItemUrl = data.getString("url_extra");
            init();
        }
    }

    private void init() {
        initGoogleApi();

        CircledImageView okBtn = (CircledImageView) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDataFromPhone("/request_open_intent", mItemUrl);
                Intent confirmationActivity = new Intent(DialogScreen.this, ConfirmationActivity.class);
                confirmationActivity.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                        ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
                startActivity(confirmationActivity);

                // Finishing after starting the confirmation removes this dialog from the back
                // stack.
                finish();
            }
        });

        CircledImageView cancelBtn = (CircledImageView) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

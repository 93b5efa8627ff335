package com.lorlemex.widgets.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.solledex.R;

/**
 * Shown instead of the app when the settings demand an update: a message and a button that opens
 * the update page (the intent's "force_update_url_key", e.g. the app's store page). Back leaves
 * the app, since it cannot be used before the update.
 */
public class ForceUpdateScreen extends Activity {

    public static final String EXTRA_FORCE_UPDATE_URL = "force_update_url_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String updateUrl = getIntent().getStringExtra(EXTRA_FORCE_UPDATE_URL);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = GeneralUtils.dpToPx(24);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(20);
        message.setText(R.string.mint_force_update_message);
        message.setTypeface(Fonts.getInstance(this).mAlmoniRegular);
        root.addView(message);

        Button update = new Button(this);
        update.setText(R.string.mint_force_update_button);
        update.setTypeface(Fonts.getInstance(this).mAlmonBold);
        update.setEnabled(updateUrl != null && !updateUrl.isEmpty());
        update.setOnClickListener(v -> openUpdatePage(updateUrl));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        root.addView(update, buttonParams);

        setContentView(root);
    }

    private void openUpdatePage(String updateUrl) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
        } catch (ActivityNotFoundException e) {
            // No app can open the page: the button stays, the user may try again.
        }
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}

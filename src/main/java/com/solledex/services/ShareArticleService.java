/*
 * Handles an intent carrying a scheme URL. It sets share_item in shared preferences and launches
 * SplashActivity in a new task, passing the scheme and an opened-from-notification flag. An intent
 * without the scheme extra does nothing beyond the superclass handling.
 */
package com.solledex.services;

import android.content.Intent;

import com.lorlemex.shared.DismissPushIntentService;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.presentation.splash.SplashActivity;
import com.solledex.utils.Consts;

public class ShareArticleService extends DismissPushIntentService {

    public static final String SCHEME = "scheme";

    public ShareArticleService(String name) {
        super(name);
    }

    public ShareArticleService() {
        super("ShareArticleService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String scheme = intent.getStringExtra(SCHEME);
        if (scheme != null) {
            WallaSharedPreferences.getInstance(this).setPrefBoolean("share_item", true);
            Intent appIntent = new Intent(this, SplashActivity.class);
            // A service context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appIntent.putExtra(Consts.OPENED_FROM_NOTIFICATION, true);
            appIntent.putExtra(Consts.SCHEME_URL, scheme);
            startActivity(appIntent);
        }
    }
}

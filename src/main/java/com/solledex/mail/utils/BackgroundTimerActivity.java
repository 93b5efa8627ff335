package com.solledex.mail.utils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

/**
 * Base of the mail list screens that builds a screen afresh when it comes back after a long time
 * out of sight (in the background, or under another screen), so its mails are loaded again. Each
 * screen keeps the time it was stopped in the mail preferences under a key holding
 * "BackgroundTimerActivity" (the login screen clears them all). A screen being left on purpose
 * (see setIsBackPressed) or finishing stores no time.
 */
public abstract class BackgroundTimerActivity extends AppCompatActivity {

    /** Longer than this out of sight rebuilds the screen. */
    private static final long MAX_AWAY_MILLIS = TimeUnit.MINUTES.toMillis(30);
    private static final String KEY_PREFIX = "BackgroundTimerActivity_";

    private boolean mIsBackPressed;

    /**
     * Marks that the screen is being left on purpose, so stopping it stores no time.
     */
    public void setIsBackPressed(boolean isBackPressed) {
        mIsBackPressed = isBackPressed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MailSharedPreferences preferences = MailSharedPreferences.getInstance(this);
        String stoppedAt = preferences.getPrefString(getTimerKey(), null);
        preferences.removePref(getTimerKey());
        if (stoppedAt != null && System.currentTimeMillis() - Long.parseLong(stoppedAt) > MAX_AWAY_MILLIS) {
            recreate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!mIsBackPressed && !isFinishing()) {
            MailSharedPreferences.getInstance(this).setPrefString(getTimerKey(), String.valueOf(System.currentTimeMillis()));
        }
    }

    private String getTimerKey() {
        return KEY_PREFIX + getClass().getName();
    }
}

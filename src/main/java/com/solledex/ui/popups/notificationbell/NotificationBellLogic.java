/*
 * Decides whether to show the notification bell and its one-time hint dialog. The constructor
 * records the user's first known push status as an analytics property. It then fetches remote
 * config asynchronously. When the fetched value contains "showbell", the bell is made visible and
 * clickable and dialog display is allowed. showBellDialog uses stored counters so the hint appears
 * at most once, starting from its second call. Both the bell and the dialog open the notification
 * screen through the supplied callback.
 */
package com.solledex.ui.popups.notificationbell;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solledex.WallaApplication;
import com.solledex.utils.NotificationUtils;

public class NotificationBellLogic {
    public interface OpenNotificationScreen {
        void openNotificationScreen();
    }

    /**
     * Shared-preference keys: whether the hint dialog was shown, the call counter for
     * showBellDialog, and the cached first push status.
     */
    private final String SP_BELL_DIALOG_SHOW = "sp_did_bell_dialog_show";
    private final String SP_BELL_COUNTER = "sp_bell_counter";
    private final String SP_PUSH_FIRST_STATUS = "sp_push_first_status";

    private final String RC_IS_SHOW_BELL = "isShowBell";

    private final String FA_BELL_EXPERIMENT = "BellExperiment";
    private final String FA_PUSH_FIRST_STATUS = "PushFirstStatus";

    /**
     * A three-state integer stored under SP_PUSH_FIRST_STATUS. "Not set" means no status has been
     * computed yet.
     */
    private final int STATUS_NOT_SET = -1;
    private final int STATUS_PUSH_OFF = 0;
    private final int STATUS_PUSH_ON = 1;

    private AppCompatActivity mActivity;
    private NotificationBell mNotificationBellBtn;
    private OpenNotificationScreen mOpenNotificationScreenCallBack;
    /**
     * Stays false until the remote config fetch succeeds with a bell-enabling value. A
     * showBellDialog call made before then shows nothing.
     */
    private boolean mShowDialog;

    public NotificationBellLogic(AppCompatActivity activity, NotificationBell notificationBellBtn, OpenNotificationScreen callBack) {
        mActivity = activity;
        mNotificationBellBtn = notificationBellBtn;
        mOpenNotificationScreenCallBack = callBack;

        initLogic();
    }

    private void initLogic() {
        FirebaseAnalytics.getInstance(mActivity).setUserProperty(FA_PUSH_FIRST_STATUS, String.valueOf(notificationEnabled()));

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);

        // Auto-fetch every 60 min at most.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled, fetch immediately, with no caching
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The listener is tied to the activity, so the callback is bound to that activity's
        // lifecycle.
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // The fetched values must be activated before getString, or the read would
                    // return the values that were previously active.
                    firebaseRemoteConfig.activateFetched();

                    String bellValue = firebaseRemoteConfig.getString(RC_IS_SHOW_BELL);

                    FirebaseAnalytics.getInstance(mActivity).setUserProperty(FA_BELL_EXPERIMENT, bellValue);

                    showBell(bellValue);

                }
            }
        });

    }

    private void showBell(String bellVersion) {
        // The match is a case-insensitive substring check, so "ShowBell_v2" enables the bell and
        // "hide" does not.
        if (bellVersion.toLowerCase().contains("showbell")) {
            initBellBtn();
            mShowDialog = true;
        }
    }

    /**
     * Works out the push status once and stores it. Every later call returns the stored answer
     * even if the user changes notification settings, which keeps the analytics property at the
     * first observed value.
     */
    private boolean notificationEnabled() {
        int prefInt = WallaApplication.getInstance().getSharedPrefs().getPrefInt(SP_PUSH_FIRST_STATUS, STATUS_NOT_SET);

        if (prefInt == STATUS_NOT_SET) {
            // Notifications count as on only when both the app's own setting and the system-level
            // permission allow them.
            boolean isEnabled = NotificationUtils.isGeneralNotificationEnabled() && NotificationManagerCompat.from(mActivity).areNotificationsEnabled();
            WallaApplication.getInstance().getSharedPrefs().setPrefInt(SP_PUSH_FIRST_STATUS, isEnabled ? STATUS_PUSH_ON : STATUS_PUSH_OFF);
            return isEnabled;
        } else {
            return prefInt == STATUS_PUSH_ON;
        }
    }

    private void initBellBtn() {
        mNotificationBellBtn.setVisibility(View.VISIBLE);
        mNotificationBellBtn.setOnClickListener(v -> {
            if (mOpenNotificationScreenCallBack != null) {
                mOpenNotificationScreenCallBack.openNotificationScreen();
            }
        });


    }

    /**
     * The counter defaults to 1, so the first call only bumps it to 2 and returns. Later calls
     * show the dialog once, and only if mShowDialog is set. The shown flag is saved before the
     * show is posted, so it is never shown again.
     */
    public void showBellDialog() {
        int bellCounter = WallaApplication.getInstance().getSharedPrefs().getPrefInt(SP_BELL_COUNTER, 1);
        if (bellCounter == 1) {
            updateBellDialogCounter();
            return;
        } else {
            boolean isDialogShow = WallaApplication.getInstance().getSharedPrefs().getPrefBoolean(SP_BELL_DIALOG_SHOW, false);
            if (!isDialogShow && mShowDialog) {
                WallaApplication.getInstance().getSharedPrefs().setPrefBoolean(SP_BELL_DIALOG_SHOW, true);

                NotificationBellDialog notificationBellDialog = new NotificationBellDialog();
                notificationBellDialog.setRelativeToView(mNotificationBellBtn);
                notificationBellDialog.setOnDialogClickedListener(new NotificationBellDialog.OnDialogClicked() {
                    @Override
                    public void onDialogClicked() {
                        if (mOpenNotificationScreenCallBack != null) {
                            mOpenNotificationScreenCallBack.openNotificationScreen();
                        }
                    }
                });

                // A Handler made with no looper posts to the calling thread's looper. The show
                // then runs after the current work finishes.
                Handler h = new Handler();
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // show throws IllegalStateException if the activity has already saved
                            // its state. That case is caught here, and no dialog appears.
                            notificationBellDialog.show(mActivity.getSupportFragmentManager(), "Notification Bell Dialog");
                        } catch (IllegalStateException e) {
                        }
                    }
                });
            }
        }

    }


    /**
     * Public so that callers can mark the first visit as done without showing anything.
     */
    public void updateBellDialogCounter() {
        WallaApplication.getInstance().getSharedPrefs().setPrefInt(SP_BELL_COUNTER, 2);
    }
}

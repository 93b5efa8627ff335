/*
 * An image view that swaps in the blue bell drawable only when the stored first-time flag is still
 * unset or true, and clears that flag right away so later bells keep their normal image.
 */
package com.solledex.ui.popups.notificationbell;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solledex.R;
import com.solledex.WallaApplication;

public class NotificationBell extends AppCompatImageView {
    private final String BELL_FIRST_TIME_SHOW = "bell_first_time_show";

    public NotificationBell(Context context) {
        super(context);
        initBell();
    }

    public NotificationBell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBell();
    }

    private void initBell() {
        // The flag defaults to true, so the very first bell built in a fresh install reads true
        // and gets the blue image.
        boolean isFirstTimeShow = WallaApplication.getInstance().getSharedPrefs().getPrefBoolean(BELL_FIRST_TIME_SHOW, true);
        if(isFirstTimeShow) {
            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean(BELL_FIRST_TIME_SHOW,false);
            this.setImageResource(R.drawable.bell_blue);
        }
    }
}

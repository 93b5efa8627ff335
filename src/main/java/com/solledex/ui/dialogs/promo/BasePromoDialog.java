/*
 * Provides a full-width, top-aligned promo dialog on a transparent background that subclasses fill
 * by naming a layout and extending init. onCreate inflates the layout, binds views with
 * ButterKnife and then runs init, so subclass init code can use bound fields. A positive duration
 * starts a countdown on each show that dismisses the dialog when it ends, and dismiss is ignored
 * unless the dialog is showing and its owner activity is alive.
 */
package com.solledex.ui.dialogs.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solledex.R;

public abstract class BasePromoDialog extends Dialog {

    private int duration;
    private CountDownTimer dismissTimer;
    private Unbinder binder;

    BasePromoDialog(Context context, int duration) {
        super(context, R.style.FullWidthDialog);
        // canDismiss needs an owner activity, so a dialog built from a non-Activity context never
        // closes through dismiss().
        if (context instanceof Activity) setOwnerActivity((Activity) context);
        this.duration = duration;
    }

    protected abstract int getLayoutResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        binder = ButterKnife.bind(this);
        setCancelable(true);
        init();
    }

    @Override
    public void show() {
        super.show();

        // super.show creates the dialog on first display, which runs initTimer through init; the
        // null check covers the case where no timer exists yet, and a duration of zero or less
        // keeps it null. start restarts the countdown on every show.
        if (dismissTimer == null) initTimer();
        if (dismissTimer != null) dismissTimer.start();
    }

    @Override
    public void dismiss() {
        if (!canDismiss()) return;
        super.dismiss();
        // The countdown is cancelled only after an allowed dismiss, so a refused dismiss leaves it
        // running.
        if (dismissTimer != null) dismissTimer.cancel();
        try {
            binder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // region init widgets
    protected void init() {
        handleSize();
        handleBackground();
        handleGravity();
        initTimer();
    }

    private void handleSize() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (getWindow() == null) return;
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    private void handleBackground() {
        if (getWindow() == null) return;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    private void handleGravity() {
        if (getWindow() == null) return;
        getWindow().getAttributes().gravity = Gravity.TOP;
    }
    // endregion

    private void initTimer() {
        if (duration <= 0) return;
        // Ticks every 500 ms with no tick work; only onFinish matters, e.g. a duration of 10000 ms
        // closes the dialog ten seconds after show.
        dismissTimer = new CountDownTimer(duration, 500) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
    }

    private boolean canDismiss() {
        boolean canDismiss = isShowing();
        try {
            Activity activity = getOwnerActivity();
            // A missing, finishing or destroyed owner activity, or any exception while checking
            // it, refuses the dismiss.
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                canDismiss = false;
        } catch (Exception e) {
            canDismiss = false;
        }
        return canDismiss;
    }
}

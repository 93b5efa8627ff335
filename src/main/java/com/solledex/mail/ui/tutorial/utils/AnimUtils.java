/*
 * Slides a view into place with a rebound spring whose value runs from 0 to 1. The constructor
 * attaches one listener that turns each spring update into an X or Y translation scaled by the
 * screen width, chosen by the FROM_* constant. startAnimation shows the view after a delay and
 * drives the spring to 1, and revertAnimation drives it back to 0. Two static helpers stand apart:
 * a cached fast-out-slow-in interpolator, and scaleView, which shrinks a view with its own spring.
 */
package com.solledex.mail.ui.tutorial.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class AnimUtils {
    public static final int FROM_LEFT = 1;
    public static final int FROM_BOTTOM = 2;
    public static final int FROM_RIGHT = 3;
    /**
     * Created lazily and then shared by every caller; whichever Context arrives first is the one
     * used to load it.
     */
    private static Interpolator fastOutSlowIn;
    interface onAnimationEndListener{
        void onAnimationEnd();
    }

    private Spring spring;
    private int screenWidth;
    private View view;
    private onAnimationEndListener callback;
    /**
     * Gates the callback in onSpringEndStateChange; revertAnimation clears it before driving the
     * spring back to 0.
     */
    private boolean isCallback;

    /**
     * On API 21 and above this loads the platform fast_out_slow_in resource, and below that it
     * uses the androidx class; either result is cached in fastOutSlowIn and reused.
     */
    public static Interpolator getFastOutSlowInInterpolator(Context context) {
        if (fastOutSlowIn == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                fastOutSlowIn = AnimationUtils.loadInterpolator(context,
                        android.R.interpolator.fast_out_slow_in);
            } else {
                fastOutSlowIn = new FastOutSlowInInterpolator();
            }
        }
        return fastOutSlowIn;
    }


    public AnimUtils(final View view, int from) {
        // Full display width in pixels, read once here. It is the slide distance for every
        // direction, FROM_BOTTOM included, and later display changes do not update it.
        this.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.view = view;

        // Spring
        spring = SpringSystem.create().createSpring();
        // The listener is attached only here. The spring starts at 0 and nothing moves until
        // startAnimation or revertAnimation sets an end value.
        setSpringListener(spring,from);
    }

    public void startAnimation(int milliseconds) {
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                spring.setEndValue(1);
            }
        };
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the UI thread. After the delay, the view becomes visible just
        // before the spring heads to 1.
        Handler handler = new Handler();
        handler.removeCallbacks(showRunnable);
        // Show the view after the given delay
        handler.postDelayed(showRunnable, milliseconds);
    }

    public void revertAnimation() {
        isCallback = false;
        spring.setEndValue(0);
    }

    private Spring setSpringListener(Spring spring, final int from) {
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Spring value 0 is the off-screen offset and 1 is the resting place. With
                // screenWidth 1080 and value 0.5, FROM_LEFT maps to -540 and sets translationX
                // 540, FROM_BOTTOM maps to -540 and sets translationY 540, and FROM_RIGHT maps to
                // 540 and sets translationX -540. At value 1 every case gives 0.
                float value = (float) spring.getCurrentValue();
                switch (from){
                    case FROM_LEFT:
                        float valuex = (float) SpringUtil.mapValueFromRangeToRange(value, 1, 0, 0, -screenWidth);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            view.setTranslationX(-valuex);
                        }
                        break;
                    case FROM_BOTTOM:
                        float valuey = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, -screenWidth, 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            view.setTranslationY(-valuey);
                        } else {
                            ViewCompat.setTranslationY(view, -valuey);
                        }
                        break;
                    case FROM_RIGHT:
                        float valueRightX = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, screenWidth, 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            view.setTranslationX(- valueRightX);
                        } else {
                            ViewCompat.setTranslationY(view, -valueRightX);
                        }
                        break;
                }

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
                // Fires the callback only when isCallback is set and the spring has settled at
                // exactly 1 or 0.
                if(spring.getCurrentValue() == 1){
                    if(isCallback){
                        callback.onAnimationEnd();
                    }
                }else if(spring.getCurrentValue() == 0){
                    if(isCallback){
                        callback.onAnimationEnd();
                    }
                }
            }
        });
        return spring;
    }

    public static void scaleView(final View v) {
        Spring spring = SpringSystem.create().createSpring();
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                // Scale down linearly as the spring value grows
                float mappedValue = 1.0F - (float) spring.getCurrentValue() * 0.3F;
                v.setScaleX(mappedValue);
                v.setScaleY(mappedValue);
            }
        });
        // The spring moves from 0 to 0.6, so both scale axes go from 1.0 toward 1 - 0.6 * 0.3 =
        // 0.82. Each call builds its own SpringSystem and spring.
        spring.setEndValue(0.6);
    }

}

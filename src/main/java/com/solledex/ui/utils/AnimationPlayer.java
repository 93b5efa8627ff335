/*
 * Static helpers that start one-shot animations on a given view: a scale around the view's centre,
 * a vertical translation and a text colour fade. Each call builds, configures and starts its own
 * animation at once and shares no state, so calls are independent and may overlap on the same
 * view.
 */
package com.solledex.ui.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class AnimationPlayer {

	public static void scale(final View toShowView, final float from, final float to) {
        // Pivots at half the width and half the height, so the view grows or shrinks around its
        // centre. As a view animation it changes only drawing, and with fill-after unset the view
        // returns to its original size after 300 ms.
        Animation anim = new ScaleAnimation(from, to, // Start and end values for
                                              // the X axis scaling
        		from, to, // Start and end values for the Y
                                              // axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setDuration(300);
        toShowView.startAnimation(anim);

	}

	public static void translateY(final View contentView, float y, Animator.AnimatorListener listener) {
		// A single value animates from the view's current translationY to y, so each call starts
		// wherever the previous one stopped.
		ObjectAnimator translateAnimation =  ObjectAnimator.ofFloat(contentView, "translationY", y);
		if(listener != null)
		{
			translateAnimation.addListener(listener);
		}
	
		translateAnimation.setDuration(300).start();
	}

	public static void animateTextColor(final TextView textView, int startColor, int endColor)
    {
        // ArgbEvaluator blends alpha, red, green and blue separately, so each frame's animated
        // value is an Integer colour that the listener unboxes and applies.
        ValueAnimator animator =ValueAnimator.ofObject(new ArgbEvaluator(),startColor,endColor);

        animator.setDuration(200);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                textView.setTextColor((Integer) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }
}

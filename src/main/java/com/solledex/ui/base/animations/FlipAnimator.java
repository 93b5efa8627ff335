package com.solledex.ui.base.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a container over around its vertical axis through (centerX, centerY): the first view
 * shows on the front half of the turn and the second on the back half. reverse() turns it back
 * the other way (second view to first).
 */
public class FlipAnimator extends Animation {

    private static final int DURATION_MS = 400;

    private final View mFromView;
    private final View mToView;
    private final float mCenterX;
    private final float mCenterY;
    private Camera mCamera;
    private boolean mForward = true;
    private boolean mSwapped;

    public FlipAnimator(View fromView, View toView, int centerX, int centerY) {
        mFromView = fromView;
        mToView = toView;
        mCenterX = centerX;
        mCenterY = centerY;
        setDuration(DURATION_MS);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /** The next run turns from the second view back to the first. */
    public void reverse() {
        mForward = false;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
        mSwapped = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 0..90 degrees shows the starting side, 90..180 the other (drawn unmirrored at -90..0).
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            if (!mSwapped) {
                mSwapped = true;
                View hide = mForward ? mFromView : mToView;
                View show = mForward ? mToView : mFromView;
                if (hide != null) {
                    hide.setVisibility(View.GONE);
                }
                if (show != null) {
                    show.setVisibility(View.VISIBLE);
                }
            }
        }
        if (!mForward) {
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}

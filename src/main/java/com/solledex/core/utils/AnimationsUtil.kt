package com.solledex.core.utils

import android.animation.ValueAnimator

/**
 * Value animators for colour and alpha changes; the caller applies each value in its listener and
 * starts the animator.
 */
class AnimationsUtil {

    companion object {

        private const val DURATION_MS = 300L

        /** Animates between two ARGB colours; each value is an Int colour. */
        @JvmStatic
        fun animateColorUpdate(startColor: Int, endColor: Int,
                               listener: ValueAnimator.AnimatorUpdateListener): ValueAnimator =
            ValueAnimator.ofArgb(startColor, endColor).apply {
                duration = DURATION_MS
                addUpdateListener(listener)
            }

        /** Animates between two alpha values; each value is a Float. */
        @JvmStatic
        fun animateAlphaUpdate(startAlpha: Float, endAlpha: Float,
                               listener: ValueAnimator.AnimatorUpdateListener): ValueAnimator =
            ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
                duration = DURATION_MS
                addUpdateListener(listener)
            }
    }
}

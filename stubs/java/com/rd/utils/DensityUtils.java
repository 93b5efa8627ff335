/* Stand-in for PageIndicatorView's DensityUtils (not served): dp to pixel conversion with the system display metrics. */
package com.rd.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}

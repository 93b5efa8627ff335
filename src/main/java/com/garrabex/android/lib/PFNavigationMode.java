package com.garrabex.android.lib;

/**
 * How a panorama view is turned: by touch (dragging) or by the device's motion.
 */
public enum PFNavigationMode {
    TOUCH,
    MOTION
}

package com.weldevex.dyconstants;

/**
 * What happened to a tracked unit or smart object: shown (impression), seen on screen (real
 * impression) or clicked. The message processor reports them as "imps", "rimps" and "clicks".
 */
public enum DYunitAction {
    UNIT_IMPRESSION,
    UNIT_REAL_IMPRESSION,
    UNIT_CLICKED
}

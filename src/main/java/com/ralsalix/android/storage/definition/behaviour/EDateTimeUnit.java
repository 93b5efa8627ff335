package com.ralsalix.android.storage.definition.behaviour;

/**
 * Values held in Behaviour.durationUnit.
 */
public enum EDateTimeUnit {
    HOURS,
    DAYS,
    WEEKS,
    MONTHS
}

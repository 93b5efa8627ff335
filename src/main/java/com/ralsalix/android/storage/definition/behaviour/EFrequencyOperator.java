package com.ralsalix.android.storage.definition.behaviour;

/**
 * Values held in Behaviour.frequencyOperator.
 */
public enum EFrequencyOperator {
    NOT_DEFINED,
    EXACTLY,
    AT_MOST,
    AT_LEAST,
    BETWEEN
}

/*
 * Set of values a Behaviour can hold in its durationOperator field.
 */
package com.ralsalix.android.storage.definition.behaviour;

public enum EDurationOperator {
    ALL,
    LAST,
    AFTER,
    BEFORE,
    BETWEEN,
    CURRENT_PAGE
}

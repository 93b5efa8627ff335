/*
 * The two operator values a Definition keeps in its behaviourOperators list.
 */
package com.ralsalix.android.storage.definition.behaviour;

public enum EBehaviourType {
    OR,
    AND
}

/*
 * Holds one behaviour of a Definition: a code, an ordinal, and duration and frequency settings
 * made of operators, units and numeric bounds.
 */
package com.ralsalix.android.storage.definition.behaviour;

import com.google.gson.annotations.JsonAdapter;

public class Behaviour {
    String uuid;

    public String code;

    public int ordinalNum;

    public EDurationOperator durationOperator;

    public EDateTimeUnit durationUnit;

    public int durationValue;

    /**
     * Gson reads and writes this field through BehaviourTimestampAdapter instead of as a plain
     * number.
     */
    @JsonAdapter(BehaviourTimestampAdapter.class)
    public long durationMinDate;

    @JsonAdapter(BehaviourTimestampAdapter.class)
    public long durationMaxDate;

    public EFrequencyOperator frequencyOperator;

    public int frequencyValue;

    public int frequencyMin;

    public int frequencyMax;
}

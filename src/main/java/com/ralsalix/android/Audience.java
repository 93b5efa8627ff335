/*
 * Decides which audience definitions a user's recorded events satisfy. getMatchDefinitions groups
 * events by definition id and walks each definition's behaviours in ordinalNum order, joined by
 * AND/OR operators. For every behaviour it pools the matching event timestamps, narrows them to a
 * time window with matchDuration and tests the remaining count with matchFrequency. subtractDate
 * gives the cut-off instant for the relative LAST window. The result is the codes of definitions
 * whose chain evaluates to true.
 */
package com.ralsalix.android;

import com.ralsalix.android.storage.definition.Definition;
import com.ralsalix.android.storage.definition.behaviour.Behaviour;
import com.ralsalix.android.storage.definition.behaviour.EBehaviourType;
import com.ralsalix.android.storage.definition.behaviour.EDateTimeUnit;
import com.ralsalix.android.storage.definition.behaviour.EDurationOperator;
import com.ralsalix.android.storage.event.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Audience {

    /**
     * Returns the epoch milliseconds of now moved back by subtractAmount units. The sign is forced
     * negative, so both 3 and -3 go back three units; for example DAYS with 7 gives now minus
     * seven days.
     */
    private static long subtractDate( EDateTimeUnit amountUnit, int subtractAmount) {
        Date baseDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(baseDate);

        if(subtractAmount  >= 0) {
            subtractAmount *= -1;
        }

        switch (amountUnit) {
            case HOURS:
                calendar.add(Calendar.HOUR, subtractAmount);
                break;
            case DAYS:
                calendar.add(Calendar.DATE, subtractAmount);
                break;
            case WEEKS:
                calendar.add(Calendar.WEEK_OF_MONTH, subtractAmount);
                break;
            case MONTHS:
                calendar.add(Calendar.MONTH, subtractAmount);
                break;
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Returns the subset of timestamps inside the behaviour's time window. A null operator, or
     * LAST without a unit, yields an empty list, which later makes the behaviour fail. ALL and
     * CURRENT_PAGE keep every timestamp.
     */
    private static List<Long> matchDuration(Behaviour behaviour, List<Long> timestamps) {
        if(behaviour.durationOperator == null) {
            return Collections.emptyList();
        }

        switch (behaviour.durationOperator) {
            case ALL:
            case CURRENT_PAGE:
                return timestamps;
            case LAST:
                if(behaviour.durationUnit == null) {
                    return Collections.emptyList();
                }

                // For example, LAST with DAYS and 7 keeps only timestamps strictly newer than
                // seven days before now.
                long subtractedDate = subtractDate(behaviour.durationUnit, behaviour.durationValue);

                return timestamps.stream()
                        .filter(ts -> ts > subtractedDate)
                        .collect(Collectors.toList());
            case AFTER:
                return timestamps.stream()
                        .filter(ts -> ts > behaviour.durationMinDate)
                        .collect(Collectors.toList());
            case BEFORE:
                return timestamps.stream()
                        .filter(ts -> ts < behaviour.durationMaxDate)
                        .collect(Collectors.toList());
            // Both bounds are exclusive, so a timestamp equal to durationMinDate or
            // durationMaxDate is dropped.
            case BETWEEN:
                return timestamps.stream()
                        .filter(ts -> ts > behaviour.durationMinDate && ts < behaviour.durationMaxDate)
                        .collect(Collectors.toList());
        }

        return Collections.emptyList();
    }

    /**
     * Tests how many timestamps survived the window. A threshold of 0 is treated as unset and
     * makes EXACTLY, AT_MOST, AT_LEAST and BETWEEN fail, while NOT_DEFINED accepts any count,
     * including none.
     */
    private static boolean matchFrequency(Behaviour behaviour, List<Long> timestamps) {
        if(behaviour.frequencyOperator == null) {
            return false;
        }

        switch (behaviour.frequencyOperator) {
            case NOT_DEFINED:
                return true;
            case EXACTLY:
                return behaviour.frequencyValue == 0 ? false : timestamps.size() == behaviour.frequencyValue;
            case AT_MOST:
                return behaviour.frequencyMax == 0 ? false : timestamps.size() <= behaviour.frequencyMax;
            case AT_LEAST:
                return behaviour.frequencyMin == 0 ? false : timestamps.size() >= behaviour.frequencyMin;
            // For example, min 2 and max 5 with 3 timestamps matches, but 6 timestamps do not.
            case BETWEEN:
                return behaviour.frequencyMin != 0 && behaviour.frequencyMax != 0
                        && timestamps.size() >= behaviour.frequencyMin && timestamps.size() <= behaviour.frequencyMax;
        }

        return false;
    }

    /**
     * Runs the filter below and returns the code of every definition that passes, in the
     * definitions' order.
     */
    public static List<String> getMatchDefinitions(List<Event> events, List<Definition> definitions) {
        return definitions
                .stream()
                .filter(definition -> {
                    List<Event> definitionEvents = events
                            .stream()
                            .filter(event -> event.defId.equals(definition.defId))
                            .collect(Collectors.toList());

                    // A definition with no events carrying its own id never matches.
                    if(definitionEvents.isEmpty()) {
                        return false;
                    }

                    // n behaviours need exactly n-1 joining operators; any other count rejects the
                    // definition.
                    if(definition.behaviourOperators.size() != definition.behaviours.size() - 1) {
                        return false;
                    }

                    // Holds the running result of the chain so the lambda below can update it. It
                    // starts true, so the first behaviour, which is treated as AND, decides the
                    // result.
                    AtomicReference<Boolean> start = new AtomicReference<>(true);

                    List<Behaviour> sortedBehaviours = definition.behaviours
                            .stream()
                            .sorted(Comparator.comparingInt(b -> b.ordinalNum))
                            .collect(Collectors.toList());

                    // Evaluates left to right without precedence. A true result followed by OR, or
                    // a false result followed by AND, is kept without evaluating the behaviour;
                    // otherwise the behaviour's outcome replaces the result. For example, true AND
                    // false OR true gives false after the second step and true after the third.
                    IntStream.range(0, sortedBehaviours.size()).forEach(i -> {
                        Behaviour behaviour = sortedBehaviours.get(i);

                        EBehaviourType operator = EBehaviourType.AND;

                        // Operator i-1 joins behaviour i-1 to behaviour i.
                        if(i > 0 && definition.behaviourOperators.size() > 0) {
                            operator = definition.behaviourOperators.get(i-1);
                        }

                        if(start.get() && operator == EBehaviourType.OR) {
                            return;
                        }

                        if(!start.get() && operator == EBehaviourType.AND) {
                            return;
                        }

                        // Timestamps from every event of this definition whose behaviourCode
                        // equals the behaviour's code are pooled here.
                        List<Long> eventsTimestamps = new ArrayList<>();

                        definitionEvents.forEach(event -> {
                            if(event.behaviourCode.equals(behaviour.code)) {
                                eventsTimestamps.addAll(event.timestamps);
                            }
                        });

                        List<Long> matchedTimestampDuration = matchDuration(behaviour, eventsTimestamps);

                        boolean currentMatch = false;

                        // CURRENT_PAGE skips the frequency test, but the check below still needs
                        // at least one timestamp.
                        if(behaviour.durationOperator == EDurationOperator.CURRENT_PAGE) {
                            currentMatch = true;
                        } else {
                            currentMatch = matchFrequency(behaviour, matchedTimestampDuration);
                        }

                        // A behaviour counts as met only when it has events, passes the frequency
                        // test and keeps at least one timestamp in its window, so even a
                        // NOT_DEFINED frequency needs one hit.
                        start.set(eventsTimestamps.size() > 0 && currentMatch && matchedTimestampDuration.size() > 0);
                    });

                    return start.get();
                })
                .map(definition -> definition.code)
                .collect(Collectors.toList());
    }
}

package fenronor.pd.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules that turn time spent at a place into a property: the property's name and confidence,
 * the shortest visit counted (minutes), and the sub-rules, each naming a value met when the
 * place's statistics reach its minimum hours, active days and visits.
 */
public class RuleSet implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final float confidence;
    public final long minDurationMinutes;
    public final double minTotalHours;
    public final int minActiveDays;
    public final int minEvents;
    public final List<RuleSet> subRules;

    public RuleSet(String name, float confidence, long minDurationMinutes, double minTotalHours,
                   int minActiveDays, int minEvents, List<RuleSet> subRules) {
        this.name = name;
        this.confidence = confidence;
        this.minDurationMinutes = minDurationMinutes;
        this.minTotalHours = minTotalHours;
        this.minActiveDays = minActiveDays;
        this.minEvents = minEvents;
        this.subRules = subRules == null ? new ArrayList<RuleSet>() : subRules;
    }
}

package fenronor.pd.service.userprofile.attributes;

import fenronor.pd.internal.RuleSet;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * The time a user spends at one place, week by week: the visits counted, the days with time there
 * and the total hours; a rule is met when all three reach its minimums.
 */
public class BaseAttributeStatistics implements Serializable {

    private static final long serialVersionUID = 1L;

    public final LinkedList<Week> weeks = new LinkedList<>();
    public int eventCount;
    public int activeDayCount;
    public double totalHours;

    public BaseAttributeStatistics(long startMillis) {
        addWeek(startMillis);
    }

    public static double toHours(long millis) {
        return millis / 3600000.0d;
    }

    /** Starts a new week at the given time. */
    public void addWeek(long startMillis) {
        weeks.add(new Week(startMillis));
    }

    /** Counts a visit of the given length on a day (0 = Sunday) of the week. */
    public void addSample(long durationMillis, Week week, int day) {
        double hours = toHours(durationMillis);
        if (week.days[day].hours == 0.0d) {
            week.eventCount++;
            activeDayCount++;
        }
        week.days[day].hours += hours;
        week.hours += hours;
        totalHours += hours;
        eventCount++;
    }

    public boolean matchesRuleSet(RuleSet rule) {
        return rule != null && totalHours >= rule.minTotalHours && activeDayCount >= rule.minActiveDays
                && eventCount >= rule.minEvents;
    }

    @Override
    public String toString() {
        return "weeks=" + weeks.size() + " visits=" + eventCount + " days=" + activeDayCount + " hours=" + totalHours;
    }
}

package fenronor.pd.service.userprofile.attributes;

import java.io.Serializable;

/**
 * A week of time spent at a place: when it starts (ms since the epoch), its seven days (Sunday
 * first), its hours and the number of its days with time there.
 */
public class Week implements Serializable {

    private static final long serialVersionUID = 1L;

    public final long startMillis;
    public final Day[] days = new Day[7];
    public double hours;
    public int eventCount;

    public Week(long startMillis) {
        this.startMillis = startMillis;
        for (int i = 0; i < days.length; i++) {
            days[i] = new Day();
        }
    }
}

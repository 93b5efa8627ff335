package fenronor.pd.service.userprofile.attributes;

import java.io.Serializable;

/**
 * The hours spent at a place on one day of a week.
 */
public class Day implements Serializable {

    private static final long serialVersionUID = 1L;

    public double hours;
}

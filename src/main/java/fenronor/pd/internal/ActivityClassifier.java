package fenronor.pd.internal;

/**
 * Holds the activity classification's latest result: a probability for each activity class
 * (IActivityClassification.Activity ordinals), ready once a result is there. The classification
 * model itself is not part of this source, so nothing fills it and the probabilities read 0.
 */
public class ActivityClassifier {

    public volatile boolean ready;
    public volatile double[] probabilities;
}

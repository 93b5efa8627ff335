package fenronor.pd.service.activityclassification;

/**
 * The activity classification's classes: a classifier's probabilities are indexed by their
 * ordinals.
 */
public interface IActivityClassification {

    enum Activity {
        FIRST,
        SECOND,
        THIRD,
        FOURTH,
        FIFTH
    }
}

package fenronor.pd.service.userstate;

/**
 * The events the user-state engine is given: entering and leaving a place of interest.
 */
public enum EventSource {
    POI_ENTERED,
    POI_EXITED
}

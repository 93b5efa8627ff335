package fenronor.pd.service.api.userstate.activity;

/**
 * The activities a user's activity state names.
 */
public enum UserStateActivityType {
    STILL,
    WALKING,
    RUNNING,
    CYCLING,
    DRIVING,
    UNKNOWN
}

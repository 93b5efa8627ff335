package fenronor.pd.service.api.userstate;

/**
 * Whether a user state has begun or ended.
 */
public enum UserStateStatus {
    STARTED,
    ENDED
}

package fenronor.pd.service.api.userstate;

/**
 * What a user state is about: an activity or a location.
 */
public enum UserStateCategory {
    Activity,
    Location
}

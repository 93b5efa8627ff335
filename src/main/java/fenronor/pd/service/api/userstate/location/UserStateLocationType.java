package fenronor.pd.service.api.userstate.location;

/**
 * The kinds of place a user's location state names: a place of interest of the user's (POI),
 * or none of them.
 */
public enum UserStateLocationType {
    POI,
    NONE
}

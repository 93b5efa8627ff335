package fenronor.pd.service.util;

/**
 * What started the SDK's service: its alarm, the device's boot, or the user's login.
 */
public enum StartServiceSource {
    ALARM,
    BOOT,
    USER
}

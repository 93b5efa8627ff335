/*
 * Default configuration values that seed each DYSettings field. Most are kept as text because
 * DYSettings stores text and parses numbers only when read. Endpoint values are paths, kept apart
 * from the hosts and BACKEND_SCHEME.
 */
package com.weldevex.settings;

public class DYSettingsDefaults {

    public static final String SDK_VERSION = "2.0.7";

    /** interval in seconds */
    public static final String REFRESH_SETTINGS_INTERVAL_IN_SECONDS = "120";

    /** http cmd: get settings */
    public static final String SETTINGS_ADDR = "/services/customer/getSettings";
    public static final String BACKEND_SCHEME = "https://";

    /** http cmd: send events */
    public static final String EVENT_ADDR = "/services/customer/event";

    /** http cmd: send log error */
    public static final String ERROR_LOG_ADDR = "/services/customer/logError";
    public static final String RESTHOST = "rest.vendor.example";

    /** http cmd: send log variation */
    public static final String LOG_VAR = "/services/customer/logVar";
    public static final String SEND_MSGS_INTERVAL_SEC = "120";

    public static final String RCOM_HOST = "rcom.vendor.example";
    /**
     * Parsed by DYSettings.getMaxMsgToFlush, so it must stay a whole number.
     */
    public static final String MAX_MSG_TO_FLUSH = "10";

    public static final String MESSAGE_DELAY_TOLERANCE = "3600";
    /**
     * After an init response, DYSettingsHandler parses the log level to an int and passes it to
     * DYLogger.setLogLevel.
     */
    public static final String LOG_LEVEL = "3";
    /**
     * DYLocationHandler starts a lookup only when this text equals "1".
     */
    public static final String USE_LOCATION = "1";
    /**
     * No DYSettings field carries this value or USE_EXTERNAL_STORAGE_DIRECTORY, so a server
     * response cannot change either one through setFields.
     */
    public static final int MAX_LOG_FILE_SIZE = 150;
    /**
     * Any number other than 1 leaves file logging off when DYSettingsHandler applies it.
     */
    public static final String WRITE_LOG_TO_FILE = "0";
    public static final boolean USE_EXTERNAL_STORAGE_DIRECTORY = false;

    /** http cmd: identify user */
    public static final String IDENTIFY_USER_ADDR = "/services/customer/enrichUserData";

    /** http cmd: init */
    public static final String INIT_ADDR = "/services/customer/init";

    /** http cmd: var */
    public static final String VAR_ADDR = "/services/customer/var";

    /** http cmd: dynamic variable */
    public static final String DY_VAR_ADDR = "/services/customer/dynVar";

    /** http cmd: Rcom event */
    public static final String RCOM_EVENT_ADDR = "/services/customer/rcomEvent";

    /** Rcom recommend address */
    public static final String RCOM_RECOMMEND_ADRR = "/recommend";

    /**
     * Parsed by DYSettings.getMaxQueueSize, so it must stay a whole number.
     */
    public static final String MAX_QUEUE_SIZE = "3";
}

/*
 * Shared constants for the rest of the program: folder and file names for stored data, logs and
 * backups, key strings for stored and exchanged data, HTTP header names, dev-mode message keys and
 * error-report fields. All are static final primitives or strings, so they are compile-time
 * constants that Java copies into each class that uses them. Changing a value therefore only takes
 * effect in code that is recompiled against it.
 */
package com.weldevex.dyconstants;

public final class DYConstants
{
	/**
	 * The one int constant here; it is the port number used for dev mode.
	 */
	public final static int devModePort = 5404;

	public static final String sLogPrefix = "DYLogger";

	/**
	 * Key strings are matched as exact, case-sensitive text, so GENDER's capital G is part of its
	 * value.
	 */
	public static final String TIME = "time";
	public static final String DY_FOLDER = "DY";
	public static final String DATA_FOLDER = "data";
	public static final String CACHE_FOLDER = "cache";
	public static final String EXPS = "exps";
	public static final String HASHEDEXPS_KEY = "hashedExps";
	public static final String PAGE_VIEW_SECTION = "pageViewSection";
	public static final String CONTEXT = "ctx";
	public static final String CREATED_BEFORE = "createdBefore";
	public static final String EXP_SES = "expSes";
	public static final String AGE = "age";
	public static final String GENDER = "Gender";
	public static final String USER_PROPERTIES = "properties";
	public static final String AUDIENCE = "audience";
	public static final String SETTINGS = "settings";
	public static final String SECRET = "secret";
	public static final String AUD_RULES = "audRules";
	public static final String PAGE_VIEWS = "pageViews";
	public static final String CUSTOMER_USER_IDENTIFIER = "customerUserIdentifier";
	public static final String GEO_DATA = "geoData";
	public static final String DY_SCRIPT_URLS = "scriptsURL";
	public static final String DY_DATA_URLS = "dataURL";
	public static final String CLICKS = "clicks";
	public static final String CUSTOM_EVENT = "customEvent";
	public static final String LOGS_FOLDER = "logs";

	public static final String sLogFilePath = "DYApi";
	public static final String sLogFileName = "logFile";
	public static final String sLogFileNameKey = "DYFileName";
	public static final String sLogFileRowsNumberKey = "DYLogFileRows";
	public static final String sJSUrl = "http://cdn.example/Untitled.html";
	public static final String DYLogFileSuffix1 = "#1.txt";
	public static final String DYLogFileSuffix2 = "#2.txt";
	public static final String SCRIPTS_FOLDER = "scripts";
	public static final String RIMPS = "rimps";
	public static final String IMPS = "imps";
	public static final String UNIQUE_ID = "uniqueID";
	public static final String RTA_DATA = "rtaData";
	public static final String WEATHER_DATA = "weatherData";

	public static final String INIT_ADDR = "/services/customer/init";

	/**
	 * Standard HTTP conditional-request headers: a client sends a server's earlier Last-Modified
	 * value back in If-Modified-Since, and the server can then reply not-modified when nothing
	 * changed.
	 */
	public static final String IF_MODIFIED_KEY = "If-Modified-Since";
	public static final String LAST_MODOFIED_KEY = "Last-Modified";

	public static final String TRACK_UNITS_NAMES_KEY = "units";


	/**
	 * Dev-mode message keys and values. DYDevModeStatus has the same text, "action", as
	 * EVENTS_ACTION, so the two cannot be told apart by value.
	 */
	public static final String DYDevModeStatus = "action";
	public static final String DYDevModeEnabled = "enabled";
	public static final String DYDevModeDisabled = "disabled";
	public static final String DYDevModeResponse = "response";
	public static final String DYDevModeStart = "startDevMode";
	public static final String DYDevModeStarted = "started";
	public static final String DEV_MODE_VAR_TO_PREVIEW = "varToPreview";
	public static final String DYDevModeUpdate = "devModeUpdated";
	public static final String DYDevModeExpDisconnect = "devModeDisconnected";

	public static final String DYDevModeConnected = "devModeConnected";
	public static final String devModeAddr = "devmode.example";
	/**
	 * Has the same text, "name", as DYErrorLogName, so these keys share one value.
	 */
	public static final String DYSmartVarialbeNameForReports = "name";
	public static final String DYSmartVarialbeValueForReports = "value";
	public static final String DYSmartVarialbeDefaultValueForReports = "defValue";
	public static final String DYSmartVarialbeTimestamp = "timestamp";
	public static final String DYPreviewModeNotificationText = "Sample SDK preview mode";

	/**
	 * Field names and status values for an error report; DYErrorLogFileExist and
	 * DYErrorLogFileMissing are the two values for whether a log was attached.
	 */
	public static final String DYErrorLogErrorStatus = "errorStatus";
	public static final String DYErrorLogFileExist = "log_supplied";
	public static final String DYErrorLogFileMissing = "log_missing";
	public static final String DYErrorLogErrorMsg = "errorMsg";
	public static final String DYErrorLogFullLog = "fullLog";
	public static final String DYErrorLogName = "name";
	public static final String DYErrorLogReason = "reason";
	public static final String DYErrorLogStack = "stack";
	public static final String BACK_UP_STATE_FILE = "backupState.data";

	public static final String EVENTS_ARRAY = "events";
	public static final String EVENT_PROPS = "eventProps";
	public static final String EVENT_NAME = "eventName";
	public static final String EVENTS_ACTION = "action";

	/**
	 * Backup file names share the .data suffix with BACK_UP_STATE_FILE.
	 */
	public static final String BACKUP_USER_DATA_FILE = "backupUserData.data";
	public static final String BACKUP_SETTINGS_FILE = "backupSettings.data";
	public static final String BACKUP_STATISTICS_FILE = "backupStatistics.data";
	public static final String SLOTS = "slots";
	public static final String LOG_FILENAME_HOLDER = "LatestlogName";
	public static final String USER_ID = "userID";
	public static final String SESSION_ID = "sessionID";
	public static final String EXTERNAL_USER_ID = "externalUserID";
	public static final String EMAIL = "email";
	public static final String FIRST_NAME = "firstName";
	public static final String LAST_NAME = "lastName";
	public static final String ENTRY_POINTS = "entryPoints";
	public static final String TITLE = "title";
	public static final String SECTION_ID = "sectionID";
	public static final String DYUrlsBackupKey = "DYUrlsBackup";

	public final static String HTTP_ERROR = "error";

	/**
	 * Any comparison with this text depends on every character, the two spaces included.
	 */
	public final static String HTTP_SECTION_NOT_ACTIVE = "Section  is inactive.";

}

package com.lorlemex.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One visual log entry: its time, level, method and text. toString gives the line Logger appends
 * to the log file and the String constructor reads such a line back, e.g.
 * "2024-01-31 10:15:00.123|Error|init|WallaAppSettings.java: timeout". Line breaks and backslashes
 * in the method or text are escaped, so an entry always takes one line of the file.
 */
public class LogMessage {

    private static final String SEPARATOR = "|";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    public LogLevel mLogLevel;
    public String mTime;
    public String mMethodName;
    public String mLogVal;

    public LogMessage(LogLevel level, String methodName, String logVal) {
        mLogLevel = level;
        mTime = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date());
        mMethodName = methodName;
        mLogVal = logVal;
    }

    /**
     * Reads a line written by toString. A line that is not in that form (an older file, a cut
     * line) is kept whole as the text of a Debug entry; an unknown level name reads as Debug.
     */
    public LogMessage(String fileLine) {
        String[] parts = fileLine == null ? new String[0] : fileLine.split("\\" + SEPARATOR, 4);
        if (parts.length == 4) {
            mTime = parts[0];
            mLogLevel = parseLevel(parts[1]);
            mMethodName = unescape(parts[2]);
            mLogVal = unescape(parts[3]);
        } else {
            mTime = "";
            mLogLevel = LogLevel.Debug;
            mMethodName = "";
            mLogVal = fileLine == null ? "" : fileLine;
        }
    }

    private static LogLevel parseLevel(String name) {
        for (LogLevel level : LogLevel.values()) {
            if (level.name().equals(name)) {
                return level;
            }
        }
        return LogLevel.Debug;
    }

    /** The method and text separator is escaped too, so split's limit keeps the text whole. */
    private static String escape(String val) {
        if (val == null) {
            return "null";
        }
        return val.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static String unescape(String val) {
        StringBuilder out = new StringBuilder(val.length());
        for (int i = 0; i < val.length(); i++) {
            char c = val.charAt(i);
            if (c == '\\' && i + 1 < val.length()) {
                char next = val.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() {
        // The method name must not hold the separator, or the line would split one field early.
        return mTime + SEPARATOR + mLogLevel.name() + SEPARATOR
                + escape(mMethodName).replace(SEPARATOR, "/") + SEPARATOR + escape(mLogVal);
    }
}

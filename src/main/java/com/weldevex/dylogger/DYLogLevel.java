/*
 * Integer severity levels for DYLogger, ordered so that a larger value means a more severe
 * message.
 */
package com.weldevex.dylogger;

public class DYLogLevel {
    public static final int DY_LOG_LEVEL_VERBOSE = 0;//0
    public static final int DY_LOG_LEVEL_DEBUG = 1;//1
    public static final int DY_LOG_LEVEL_WARNING = 2;//2
    public static final int DY_LOG_LEVEL_ERROR = 3;//3
}

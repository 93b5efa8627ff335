package com.lorlemex.logger;

/**
 * Level of a visual log entry; the Logger filters its visual list by level.
 */
public enum LogLevel {
    Debug,
    Verbose,
    Error,
    Ads,
    Token
}

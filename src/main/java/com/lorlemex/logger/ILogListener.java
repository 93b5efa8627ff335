package com.lorlemex.logger;

/**
 * Receives each visual log entry as Logger records it (Logger.LogListener), e.g. the on-screen
 * LogWidget.
 */
public interface ILogListener {

    void updateLog(LogLevel level, String methodName, String logVal);
}

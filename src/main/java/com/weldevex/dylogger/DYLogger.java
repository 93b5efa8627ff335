/*
 * Static logger that drops messages below a settable severity, tags the rest with the calling
 * thread and method, and queues them on one background thread. That thread prints each message to
 * the Android log and, unless file output is turned off, appends it to the log file from
 * DYFilePaths, swapping files once one passes 150 KB. Errors inside a task go to sendErrorLogMsg,
 * which also raises an exception event on the engine dispatcher.
 */
package com.weldevex.dylogger;

import android.util.Log;

import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DYLogger {
    private static boolean sWriteLogsToFile = true;
    /**
     * One worker thread runs log tasks in submission order, so file appends and the row counter
     * are only touched on that thread.
     */
    private static ExecutorService sSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry("Logger"));
    /**
     * Defaults to warning, so verbose and debug calls are dropped until setLogLevel lowers the
     * threshold.
     */
    private static int sLogLvl = DYLogLevel.DY_LOG_LEVEL_WARNING;

    private static final long mTimeStarted = System.currentTimeMillis();

    public static long getTimeSinceStartImMillis() {
        return System.currentTimeMillis() - mTimeStarted;
    }

    public static void setLogLevel(int level) {
        sLogLvl = level;
    }

    public static void setWriteLogsToFile(boolean val) {
        sWriteLogsToFile = val;
    }

    private static int sRowsInLogFile = 0;

    private static void switchLogFileIfNeeded() {
        // The count rises before this call, so the size check runs at rows 100, 200 and so on
        // until a switch resets it; since sizes are whole kilobytes, a file switches only once it
        // reaches 151 KB.
        if (sRowsInLogFile % 100 == 0) {
            boolean switchFile = DYFileHelper.getSizeInKB(DYFilePaths.getLogFilePath()) > 150;//150kb max per log file.
            if (switchFile) {
                DYLogger.d("switching log file, biggerFileSize: ", switchFile);
                DYFilePaths.switchLogFile();
                sRowsInLogFile = 0;
            }
        }
    }

    private static void log(final String msg, final int level) {
        // Read on the calling thread, because inside the task these would describe the logger
        // thread instead.
        final String currentThread = Thread.currentThread().getName();
        final String callingFunc = getCallingFunc();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The level is checked again when the task runs, so raising the threshold
                    // after queueing drops pending messages.
                    if (level < sLogLvl) {
                        return;
                    }

                    String logStr = " [" + currentThread + "] - " + callingFunc + " - " + msg;
                    if (sWriteLogsToFile) {
                        sRowsInLogFile++;
                        DYFileWriter.appendToEOF(DYFilePaths.getLogFilePath().toString(), logStr);
                        switchLogFileIfNeeded();
                    }

                    switch (level) {
                        case DYLogLevel.DY_LOG_LEVEL_VERBOSE:
                            Log.v("DYLogger", logStr);
                            break;
                        case DYLogLevel.DY_LOG_LEVEL_DEBUG:
                            Log.d("DYLogger", logStr);
                            break;
                        case DYLogLevel.DY_LOG_LEVEL_WARNING:
                            Log.w("DYLogger", logStr);
                            break;
                        case DYLogLevel.DY_LOG_LEVEL_ERROR:
                            Log.e("DYLogger", logStr);
                            break;
                    }

                } catch (Exception e) {
                    sendErrorLogMsg(e, "DYLogger Error");
                }
            }
        };
        sSerialExecuter.execute(runnable);
    }

    /**
     * Testing the threshold first skips joining the arguments for filtered calls; d, w and e do
     * the same.
     */
    public static void v(Object... msg) {
        if (sLogLvl <= DYLogLevel.DY_LOG_LEVEL_VERBOSE) {
            log(DYStrUtils.buildStr(msg), DYLogLevel.DY_LOG_LEVEL_VERBOSE);
        }
    }

    public static void d(Object... msg) {
        if (sLogLvl <= DYLogLevel.DY_LOG_LEVEL_DEBUG) {
            log(DYStrUtils.buildStr(msg), DYLogLevel.DY_LOG_LEVEL_DEBUG);
        }
    }

    public static void w(Object... msg) {
        if (sLogLvl <= DYLogLevel.DY_LOG_LEVEL_WARNING) {
            log(DYStrUtils.buildStr(msg), DYLogLevel.DY_LOG_LEVEL_WARNING);
        }
    }

    public static void e(Object... msg) {
        if (sLogLvl <= DYLogLevel.DY_LOG_LEVEL_ERROR) {
            log(DYStrUtils.buildStr(msg), DYLogLevel.DY_LOG_LEVEL_ERROR);
        }
    }

    public static void sendErrorLogMsg(Throwable t, Object... msg) {
        e(msg);
        DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXCEPTION_HAPPENED, new DYErrorLogMsg(t)));
    }

    private static String getCallingFunc() {
        StringBuilder name = null;
        try {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // Index 5 depends on how many frames lie between this call and the caller of v, d, w
            // or e, so an extra wrapper shifts the reported method. Only the simple class name is
            // kept, so com.x.Foo with method bar gives Foo.bar.
            String[] fileName = elements[5].getClassName().split("\\.");
            name = new StringBuilder(fileName[fileName.length - 1]).append(".").append(elements[5].getMethodName());
        } catch (Exception e) {
        }

        return name.toString();
    }
}

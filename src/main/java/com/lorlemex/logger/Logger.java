package com.lorlemex.logger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Logs to logcat, to a visual log file in the app's private storage and to Crashlytics.
 */
public class Logger {

    /**
     * A true flag hides that level from the filtered list. isWarningFiltered governs Verbose
     * entries.
     */
    static boolean isDebugFiltered = false;
    static boolean isWarningFiltered = false;
    static boolean isErrorFiltered = false;
    static boolean isAdsFiltered = false;
    static boolean isTokenFiltered = false;

    /**
     * While false, updateVisualLog records nothing and the listener is not called.
     */
    static boolean isLogActive = false;

    private static ArrayList<LogMessage> mVisualLogMessageList;
    private static ArrayList<LogMessage> mVisualLogMessageListFiltered;
    private static Boolean mIsCrashReportInitialized = false;
    private static String mAppTagName = "";
    private static Context mContext;

    private static Logger INSTANCE = null;

    // this hash map stores extra iniial values intended for crashlytics (extra log info)
    private static HashMap<String, String> mExtraPreSendParams = new HashMap<>();

    public static ILogListener LogListener = null;

    // Maximum length of a single logcat line
    private static final int MAX_LOG_CHUNK_SIZE = 130;

    final static String LOG_FILE_NAME = "debug_device.txt";
    /**
     * Once the file passes this size, the next append deletes it and starts over rather than
     * trimming old lines.
     */
    static final long MAX_FILE_SIZE = 100000L; // 0.1 MB

    public static Logger getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Logger(context);
        }

        return INSTANCE;
    }

    /**
     * stores the context and initializes the logger
     * @param context - the application context
     */
    public Logger(Context context) {
        mContext = context;
        init(mContext);
    }

    /**
     * if you need to add some extra information to loggers before they are initialized, use this
     * @param key - the key
     * @param val - the value
     */
    public static void addExtraParamsPreLogging(String key, String val) {
        if (mExtraPreSendParams == null)
            return;

        // The first value stored for a key wins; later calls with the same key are ignored. Before
        // Crashlytics starts, the value is only kept in the map.
        if (!mExtraPreSendParams.containsKey(key)) {
            mExtraPreSendParams.put(key, val);

            // if crashlytics is already on, set the value of this field
            if (mIsCrashReportInitialized) {
                Crashlytics.getInstance().core.setString(key, mExtraPreSendParams.get(key));
            }
        }
    }

    /**
     * initializes the visual log, the logcat tag and crashlytics
     */
    public static void init(Context context) {
        // mContext must be set before initVisualLog, which locates the log file through it.
        mContext = context;
        // Both lists are recreated, so entries held in memory from an earlier init are dropped and
        // reloaded from the file.
        initVisualLog();

        // An id of 0 means the app defines no log_app_name string.
        int id = context.getResources().getIdentifier("log_app_name", "string", context.getPackageName());
        if (id != 0)
            mAppTagName = context.getResources().getString(id);
        else {
            mAppTagName = context.getPackageName();
            // Logged after mAppTagName is set, so this line already carries the package-name tag.
            l("Better you will give a name to you logger app name in the logger.xml using log_app_name key, now you are using the package name from manifest file.");
        }
        initCrashlytics(context);
    }

    /**
     * initializes the visual log object from an old saved file.
     */
    private static void initVisualLog() {
        mVisualLogMessageList = new ArrayList<>();
        mVisualLogMessageListFiltered = new ArrayList<>();


        File file = getLogFile();
        if(!file.exists()){
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file.getPath());
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";

            while ((receiveString = bufferedReader.readLine()) != null ) {
                LogMessage logMessage = new LogMessage(receiveString);
                mVisualLogMessageList.add(logMessage);
                if ((logMessage.mLogLevel == LogLevel.Debug && !isDebugFiltered) ||
                        (logMessage.mLogLevel == LogLevel.Verbose && !isWarningFiltered) ||
                        (logMessage.mLogLevel == LogLevel.Error && !isErrorFiltered) ||
                        (logMessage.mLogLevel == LogLevel.Ads && !isAdsFiltered) ||
                        (logMessage.mLogLevel == LogLevel.Token && !isTokenFiltered))
                    mVisualLogMessageListFiltered.add(logMessage);
            }
        }
        catch (EOFException e) {

        }
        catch (Exception ex) {
            System.out.println("Logger Exception: " + ex.getMessage());
        }
        finally
        {
            try {
                // If the stream never opened, close throws NullPointerException, which this catch
                // absorbs.
                inputStream.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Every message goes into the full list. It goes into the filtered list only if its level is
     * not filtered, and into the file only when writeOnFile is true.
     */
    private static void logDebugDevices(LogMessage logMessage,boolean writeOnFile) {
        mVisualLogMessageList.add(logMessage);
        if ((logMessage.mLogLevel == LogLevel.Debug && !isDebugFiltered) ||
                (logMessage.mLogLevel == LogLevel.Verbose && !isWarningFiltered) ||
                (logMessage.mLogLevel == LogLevel.Error && !isErrorFiltered) ||
                (logMessage.mLogLevel == LogLevel.Ads && !isAdsFiltered) ||
                (logMessage.mLogLevel == LogLevel.Token && !isTokenFiltered))
            mVisualLogMessageListFiltered.add(logMessage);

        if(writeOnFile) {
            appendTextLog(logMessage.toString());
        }
    }

    public static ArrayList<LogMessage> getVisualLogList() {
        return mVisualLogMessageListFiltered;
    }

    public static void setFilteredVisualLogList(ArrayList<LogMessage> val) { mVisualLogMessageListFiltered = val; }

    /**
     * Rebuilds the filtered list from the full list after filter flags change.
     */
    static void filterVisualLog() {
        mVisualLogMessageListFiltered = new ArrayList<>();

        for (int i = 0; i < mVisualLogMessageList.size(); i++) {
            LogMessage logMessage = mVisualLogMessageList.get(i);
            if ((logMessage.mLogLevel == LogLevel.Debug && !isDebugFiltered) ||
                    (logMessage.mLogLevel == LogLevel.Verbose && !isWarningFiltered) ||
                    (logMessage.mLogLevel == LogLevel.Error && !isErrorFiltered) ||
                    (logMessage.mLogLevel == LogLevel.Ads && !isAdsFiltered) ||
                    (logMessage.mLogLevel == LogLevel.Token && !isTokenFiltered))
                mVisualLogMessageListFiltered.add(logMessage);
        }
    }

    /**
     * updates the log with an extra level param
     * @param level
     * @param methodName
     * @param logVal
     */
    public static void updateVisualLog(LogLevel level, String methodName, String logVal) {
        if(!isLogActive)
            return;
        logDebugDevices(new LogMessage(level, methodName, logVal), true);

        // if there's an activity hooked up to the vlog, provide a callback
        if (LogListener != null) {
            LogListener.updateLog(level, methodName, logVal);
        }
    }

    public static void updateVisualLog(LogLevel level, String methodName, String logVal, boolean writeOnFile) {
        if(!isLogActive)
            return;
        logDebugDevices(new LogMessage(level, methodName, logVal), writeOnFile);

        // if there's an activity hooked up to the vlog, provide a callback
        if (LogListener != null) {
            LogListener.updateLog(level, methodName, logVal);
        }
    }

    /**
     * logs the value to the logcat in chunks of MAX_LOG_CHUNK_SIZE characters
     * @param val input value to log
     */
    public static void l(String val) {
        if (val == null)
            return;

        // This holds the string length, not a chunk count. For 300 characters the loop logs 0–130,
        // 130–260 and 260–300, so three lines; an empty string logs nothing.
        int chunkCount = val.length();
        for (int i = 0; i < chunkCount; i += MAX_LOG_CHUNK_SIZE) {
            Log.i(mAppTagName, val.substring(i, Math.min(chunkCount, i+MAX_LOG_CHUNK_SIZE)));
        }
    }

    private static File getLogFile() {
        // Needs mContext, so it throws NullPointerException before init has run.
        return new File(mContext.getFilesDir(), LOG_FILE_NAME);
    }

    public static void appendTextLog(String text)
    {
        File file = getLogFile();
        // Size is checked before writing, so the file can exceed MAX_FILE_SIZE by one line. The
        // next append then restarts it with just that line.
        if(!file.exists() || file.length()>MAX_FILE_SIZE){
            try {
                file.delete();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try
        {
            // Opened in append mode; a new writer is created and closed for every line.
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(text);
            buf.newLine();
            buf.flush();
            buf.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     *
     * @return return the file size (Bytes)
     */
    public static long getFileSize(){
        // Returns -1 when there is no file, which distinguishes that case from an empty file (0).
        long fileLength = -1;
        File file = getLogFile();
        if(file.exists()){
            fileLength = file.length();
        }
        return fileLength;
    }

    /**
     *
     * @return return the true if deleted the file
     */
    public static boolean deleteLogFile(){
        File file = getLogFile();
        // In-memory lists are cleared only if the file was actually deleted.
        if(file.delete()){
            mVisualLogMessageList.clear();
            mVisualLogMessageListFiltered.clear();
            return true;
        }else{
            return false;
        }

    }

    /**
     *
     * @return return the path of log file
     */
    public static String getFilePath(){
        String sFilePath = getLogFile().getPath();
        return sFilePath;
    }

    /**
     *
     * @return true if log file is exist
     */
    public static boolean fileExists(){
        File file = getLogFile();
        return file.exists();
    }

    /** logs the error into the Logcat and logs the StackTrace piece-by-piece, then tries to send it to Fabric (if active)
     *
     * @param ex the exception to log
     */
    public static void l(Exception ex) {
        // log the stack trace using the chunked logger
        l(ex.toString());
        StackTraceElement[] stack = ex.getStackTrace();
        if (stack == null)
            return;

        for (int i = 0; i < stack.length; i++) {
            if (stack[i] != null) {
                l(stack[i].toString());
            }
        }

        // Requires both this logger's flag and Fabric's own initialization.
        if (mIsCrashReportInitialized && Fabric.isInitialized()) {
            try {
                Crashlytics.getInstance().core.logException(ex);
            } catch (Exception e) {
                Log.i("Mint Crashlytics", "Cannot capture to Crashlytics");
            }
        } else {
            l("You tried to use Crashlytics but it's not initialized!");
        }

    }

    /**
     * Sends to Crashlytics (if initialized)
     * @param logMessage
     * @param ex
     * @param logParams
     * @param level
     */
    public static void lCapture(String logMessage, Exception ex, Map<String,String> logParams, int level) {
        // A null message means nothing is logged locally or sent.
        if (logMessage == null)
            return;

        // A missing parameter map is treated as empty.
        if (logParams == null) {
            logParams = new HashMap<String,String>();
        }
        l(logMessage);

        if (mIsCrashReportInitialized) {
            try {
                ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                try {
                    // A failure here, including null Wi-Fi info, skips the remaining keys. The
                    // exception is still sent below.
                    Crashlytics.getInstance().core.setString("wifi", String.valueOf(mWifi.isConnected()));
                    if (logParams != null) {
                        for (String key : logParams.keySet()) {
                            Crashlytics.getInstance().core.setString(key, logParams.get(key));
                        }
                    }
                } catch (Exception e) {}

                Crashlytics.getInstance().core.logException(ex);
            } catch (Exception e) {
                Log.i("Mint Crashlytics", "Cannot capture to crashlytics");
            }
        } else {
            l("You tried to use Crashlytics but it's not initialized!");
        }
    }

    /**
     * Initializes Crashlytics through Fabric.
     */
    static private void initCrashlytics(Context context) {
        try {
            Crashlytics crashlytics = new Crashlytics();
            Fabric.with(context, crashlytics);
            // True only if Fabric.with returned without throwing.
            mIsCrashReportInitialized = true;
        } catch (Exception e) {
            mIsCrashReportInitialized = false;
        }
        if (mIsCrashReportInitialized) {
            for (String key : mExtraPreSendParams.keySet()) {
                Crashlytics.getInstance().core.setString(key, mExtraPreSendParams.get(key));
            }
        }
    }

    public static void setLogActive(boolean val) {
        isLogActive = val;
    }
}

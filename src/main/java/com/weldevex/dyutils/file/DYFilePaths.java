/*
 * Static table mapping each DYFileFolders key to a File rooted at a DY folder in the app's files
 * directory. The static initializer builds the folder entries and creates missing directories,
 * loads the saved log-file suffix from preferences, then derives the log and backup file paths, so
 * DYEngine.getContext() must be ready when the class is first used. The log alternates between
 * logFile#1.txt and logFile#2.txt: switchLogFile flips the suffix, empties the new target and
 * saves the choice, and getLogFileContent joins both files oldest first.
 */
package com.weldevex.dyutils.file;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYEngine;

import java.io.File;
import java.util.EnumMap;

public class DYFilePaths {
    /**
     * Default suffix, replaced in the static initializer by the value saved under DYFileName.
     */
    private static String sLogFileSuffix = "#1.txt";
    private static EnumMap<DYFileFolders, File> sDYPaths = new EnumMap<>(DYFileFolders.class);

    public enum DYFileFolders {
        SCRIPT_FOLDER,
        DATA_FOLDER,
        LOGS_FOLDER,
        HOME_FOLDER,
        CACHE_FOLDER,
        LOG_FILE,
        BACKUP_SETTINGS_FILE,
        BACKUP_STATISTICS_FILE,
        BACKUP_INNER_USER_DATA_FILE,
        BACKUP_STATE_FILE,
    }

    static {
        // Folders must be in the map before populateFiles reads LOGS_FOLDER and CACHE_FOLDER, and
        // the suffix must be loaded before the log file path is built from it.
        checkFolders();
        sLogFileSuffix = new DYPreferencesHelper(DYEngine.getContext()).getString("DYFileName", sLogFileSuffix);
        populateFiles();
        DYLogger.d("sLogFileSuffix:", sLogFileSuffix);
    }

    private static void populateFiles() {
        sDYPaths.put(DYFileFolders.LOG_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.LOGS_FOLDER).toString(), "logFile" + sLogFileSuffix)));
        sDYPaths.put(DYFileFolders.BACKUP_SETTINGS_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.CACHE_FOLDER).toString(), "backupSettings.data")));
        sDYPaths.put(DYFileFolders.BACKUP_STATISTICS_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.CACHE_FOLDER).toString(), "backupStatistics.data")));
        sDYPaths.put(DYFileFolders.BACKUP_INNER_USER_DATA_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.CACHE_FOLDER).toString(), "backupUserData.data")));
        sDYPaths.put(DYFileFolders.BACKUP_STATE_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.CACHE_FOLDER).toString(), "backupState.data")));
    }

    private static void checkFolders() {
        String context = DYEngine.getContext().getFilesDir().toString();

        // HOME_FOLDER is stored first because the other four folders are built from its path.
        sDYPaths.put(DYFileFolders.HOME_FOLDER, new File(DYStrUtils.buildPath(context, "DY")));
        sDYPaths.put(DYFileFolders.SCRIPT_FOLDER, new File(DYStrUtils.buildPath(getPath(DYFileFolders.HOME_FOLDER).toString(), "scripts")));
        sDYPaths.put(DYFileFolders.DATA_FOLDER, new File(DYStrUtils.buildPath(getPath(DYFileFolders.HOME_FOLDER).toString(), "data")));
        sDYPaths.put(DYFileFolders.LOGS_FOLDER, new File(DYStrUtils.buildPath(getPath(DYFileFolders.HOME_FOLDER).toString(), "logs")));
        sDYPaths.put(DYFileFolders.CACHE_FOLDER, new File(DYStrUtils.buildPath(getPath(DYFileFolders.HOME_FOLDER).toString(), "cache")));

        DYLogger.v("sDYFolders: ", sDYPaths);
        boolean status = false;

        // At this point the map holds only the five folders, so mkdirs never turns a file entry
        // into a directory.
        for (File dir : sDYPaths.values()) {
            if (!dir.exists()) {
                status = dir.mkdirs();
            }
            DYLogger.v(dir, " created: ", status);
        }
    }

    /**
     * After class initialization every enum key has an entry, so this is non-null for each
     * constant.
     */
    public static File getPath(DYFileFolders path) {
        return sDYPaths.get(path);
    }

    public static File[] getContentOfFolder(DYFileFolders path) {
        return getPath(path).listFiles();
    }

    public static File getBackupSettingsFilePath() {
        return getPath(DYFileFolders.BACKUP_SETTINGS_FILE);
    }

    public static File getBackupUserDataFilePath() {
        return getPath(DYFileFolders.BACKUP_INNER_USER_DATA_FILE);
    }

    public static File getBackupStateFilePath() {
        return getPath(DYFileFolders.BACKUP_STATE_FILE);
    }

    public static File getBackupStatisticsFilePath() {
        return getPath(DYFileFolders.BACKUP_STATISTICS_FILE);
    }

    public static File getLogFilePath() {
        return getPath(DYFileFolders.LOG_FILE);
    }

    public static File getScriptsFolder() {
        return getPath(DYFileFolders.SCRIPT_FOLDER);
    }

    public static File getDataFolder() {
        return getPath(DYFileFolders.DATA_FOLDER);
    }

    public static boolean getLogFileExist() {
        return getLogFilePath().exists();
    }

    public static String getLogFileContent() {
        // Both names are fixed here rather than taken from the map; a missing file reads as an
        // empty string.
        String logFile1 = DYFileReader.getStringFromFile(getPath(DYFileFolders.LOGS_FOLDER).toString(), DYStrUtils.buildStr("logFile", "#1.txt"));
        String logFile2 = DYFileReader.getStringFromFile(getPath(DYFileFolders.LOGS_FOLDER).toString(), DYStrUtils.buildStr("logFile", "#2.txt"));

        // The file not in use holds the older lines, so with suffix #1.txt the result is file 2, a
        // newline, then file 1.
        return sLogFileSuffix.equals("#1.txt")  ? DYStrUtils.buildStr(logFile2, "\n", logFile1) : DYStrUtils.buildStr(logFile1, "\n", logFile2);
    }

    public static void switchLogFile() {
        if (sLogFileSuffix.equals("#1.txt")) {
            sLogFileSuffix = "#2.txt";
        } else {
            sLogFileSuffix = "#1.txt";
        }

        sDYPaths.put(DYFileFolders.LOG_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.LOGS_FOLDER).toString(), "logFile" + sLogFileSuffix)));
        // The newly selected file holds the previous rotation's lines, so it is deleted and
        // writing restarts in an empty file.
        DYFileHelper.removeFile(getLogFilePath().toString());//remove the log file when switching
        DYPreferencesHelper appSettings = new DYPreferencesHelper(DYEngine.getContext());
        // Saved so that after a restart the static initializer resumes with the same file.
        appSettings.saveString("DYFileName", sLogFileSuffix);

        DYLogger.d("switching to ", sLogFileSuffix);
    }
}

/*
 * Keeps the process-wide configuration in a static DYSettings and refreshes it from init
 * responses. The constructor loads a serialized backup and falls back to defaults, so settings
 * exist before the server answers. Each successful init response builds a new DYSettings, writes
 * it to the backup file, and applies its log level and file-logging switch to DYLogger.
 */
package com.weldevex.settings;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.http.DYHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings handler
 */
public class DYSettingsHandler extends DYAbstractEventsDispatcher {

    /**
     * Static, so every caller of getSettings sees whatever the latest constructor or init response
     * installed. It is null until a handler is constructed.
     */
    private static DYSettings sSettings;

    public DYSettingsHandler() {
        readSettingsFromFile();

        if (sSettings == null) {
            DYLogger.d("No settings backup found, creating new DYSettings");
            sSettings = new DYSettings();
        }
    }

    public static DYSettingsGetterItf getSettings() {
        return sSettings;
    }

    private void readSettingsFromFile() {
        DYLogger.d("readSettingsFromFile");
        // The cast expects a DYSettings. When this leaves null, the constructor installs defaults.
        sSettings = (DYSettings)DYFileReader.deserializeObjectFromFile(DYFilePaths.getBackupSettingsFilePath());
    }

    private void writeSettingsToFile() {
        DYFileWriter.serializeToFile(sSettings, DYFilePaths.getBackupSettingsFilePath());
    }

    public void handleServerResponse(DYHttpResponse response) {
        try {            
            // Error responses leave the current settings untouched.
            if (response.isError())
                return;      
            
            switch (response.getMsgType()) {
            case MSG_INIT:
                handleInitMsg(response);
                break;
            default:
                break;
            }
            
        } catch (Exception e) {
            DYLogger.e("Exception in parsing settings: ", e);
        }
    }

    private void handleInitMsg(DYHttpResponse response) throws JSONException {
        JSONObject obj = response.getResponseJson();

        // getJSONObject throws when settings is absent, so the catch in handleServerResponse logs
        // it and the old settings stay in place. entryPoints is optional, and a null value is
        // skipped by DYSettings.
        JSONObject settings = obj.getJSONObject("settings");
        JSONObject entryPoints = obj.optJSONObject("entryPoints");
        // A fresh object replaces the old one, so keys missing from this response fall back to
        // defaults rather than to earlier server values.
        sSettings = new DYSettings(settings, entryPoints);
        
        // Saved before the parses below. A log level that is not a whole number still leaves the
        // new settings installed and saved, and only the DYLogger updates are skipped.
        writeSettingsToFile();
        
        DYLogger.setLogLevel(Integer.parseInt(sSettings.getLogLevel()));
        DYLogger.setWriteLogsToFile(sSettings.getWriteLogToFile() == 1 ? true : false);
        
        DYLogger.v("settings from init JSON: ", sSettings);
    }

    @Override
    public void onEvent(DYEventMsgHolder msg) {
        switch (msg.getEventType()) {
        case DY_ON_SERVER_RESPONSE:
            handleServerResponse(msg.getDYServerResponseEventMsg().getHttpResponse());
            break;
        default:
            break;
        }
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher eventDispatcher) { }

    @Override
    public String getName() {
        return "DYSettingsHandler";
    }
}

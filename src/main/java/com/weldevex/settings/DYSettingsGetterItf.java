/*
 * Read-only view that DYSettingsHandler.getSettings hands out, so callers can read settings but
 * not reach the DYSettings setters. Numeric getters parse stored text on each call.
 */
package com.weldevex.settings;

public interface DYSettingsGetterItf {

    String getErrorLogAddress();
    
    String getEventsAddress();

    String getLogVariationAddress();

    String getIdentifyUserAddress();

    String getSettingsAddress();

    String getDynamicVarAddress();

    String getRcomEventAddress();

    String getRecommendationAddress();
    
    String getRcomHost();

    String getRestHost();

    int getMaxMsgToFlush();

    int getMaxQueueSize();

    String getRefreshSettingsIntervalInSeconds();

    String getBackendScheme();

    long getMessageDelayTolerance();

    String getLogLevel();

    String getUseLocation();

    String getSendMsgsIntervalSec();

    int getWriteLogToFile();
}

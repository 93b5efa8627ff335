/*
 * Holds the SDK's runtime configuration: REST and recommendation hosts, endpoint paths, queue and
 * flush limits, intervals and logging switches. Every value is stored as text seeded from
 * DYSettingsDefaults, and the numeric getters parse that text on each call. The JSON constructor
 * overwrites fields by reflection, matching each JSON key to a field name. Being Serializable, an
 * instance can be saved to a backup file and read back. toString and hashCode walk the declared
 * fields by reflection.
 */
package com.weldevex.settings;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DYSettings implements DYSettingsGetterItf, Serializable {
	
	/**
	 * A backup serialized with a different value fails to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String restHost = DYSettingsDefaults.RESTHOST;
    private String maxMsgToFlush = DYSettingsDefaults.MAX_MSG_TO_FLUSH;
    private String maxQueueSize = DYSettingsDefaults.MAX_QUEUE_SIZE;
    private String refreshSettingsIntervalInSeconds = DYSettingsDefaults.REFRESH_SETTINGS_INTERVAL_IN_SECONDS;
    private String backendScheme = DYSettingsDefaults.BACKEND_SCHEME;
    private String messageDelayTolerance = DYSettingsDefaults.MESSAGE_DELAY_TOLERANCE;
    private String logLevel = DYSettingsDefaults.LOG_LEVEL;
    private String useLocation = DYSettingsDefaults.USE_LOCATION;
    private String sendMsgsIntervalSec = DYSettingsDefaults.SEND_MSGS_INTERVAL_SEC;
    private String writeLogToFile = DYSettingsDefaults.WRITE_LOG_TO_FILE; // 0 - false, 1 - true
    private String rcomHost = DYSettingsDefaults.RCOM_HOST;
    private String logError = DYSettingsDefaults.ERROR_LOG_ADDR;
    private String sendEvents = DYSettingsDefaults.EVENT_ADDR;
    private String logVariation = DYSettingsDefaults.LOG_VAR;
    private String enrichUserData = DYSettingsDefaults.IDENTIFY_USER_ADDR;
    /**
     * Because setFields matches keys to field names, a JSON key named settings lands on this
     * field.
     */
    private String settings = DYSettingsDefaults.SETTINGS_ADDR;
    private String dynamicVariable = DYSettingsDefaults.DY_VAR_ADDR;
    private String rcomEvent = DYSettingsDefaults.RCOM_EVENT_ADDR;
    private String getRcomData = DYSettingsDefaults.RCOM_RECOMMEND_ADRR;

    public DYSettings() {}
    
    /**
     * Applies settings first and entryPoints second, so a key present in both ends with the
     * entryPoints value. A null argument is skipped. Fields with no matching key keep their
     * defaults.
     */
    public DYSettings(JSONObject settings, JSONObject entryPoints) {
        setFields(settings);
        setFields(entryPoints);
    }
    
    @Override
    public String getErrorLogAddress() {
        return logError;
    }
    
    @Override
    public String getEventsAddress() {
        return sendEvents;
    }

    @Override
    public String getLogVariationAddress() {
        return logVariation;
    }

    @Override
    public String getIdentifyUserAddress() {
        return enrichUserData;
    }

    @Override
    public String getSettingsAddress() {
        return settings;
    }

    @Override
    public String getDynamicVarAddress() {
        return dynamicVariable;
    }

    @Override
    public String getRcomEventAddress() {
        return rcomEvent;
    }

    @Override
    public String getRecommendationAddress() {
        return getRcomData;
    }
    
    // Copies every key of the JSON object into the field of the same name
    private void setFields(JSONObject jsonParent) {
        // Keys with no matching field, or naming the static final serialVersionUID, fail inside
        // setStringField and are dropped without a log.
        if (jsonParent == null)
            return;
        
        Iterator<?> keys = jsonParent.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            
            try {
                // Android's getString turns numbers and booleans into text. For example,
                // {"maxQueueSize":5} stores "5".
                String value = jsonParent.getString(key);
                setStringField(key, value);
            } catch (JSONException e) { }
        }
    }
    
    private void setStringField(String fieldName, String value) {
        try {
            // getDeclaredField finds private fields of this class. The set needs no setAccessible
            // because the reflective call comes from DYSettings itself. An unknown name throws
            // NoSuchFieldException, which is swallowed.
            Field field = getClass().getDeclaredField(fieldName);
            if (field != null) {
                field.set(this, value);
            }
        } catch (Exception e) {}
    }
    
    @Override
    public String getRcomHost() {
        return rcomHost;
    }
    
	@Override
	public String getRestHost() {
		return restHost;
	}

	@Override
	public int getMaxMsgToFlush() {
		// Parses on every call, and text that is not a whole number throws NumberFormatException
		// to the caller. For example, "10" gives 10 but "10.0" throws.
		return Integer.parseInt(maxMsgToFlush);
	}

	@Override
	public int getMaxQueueSize() {
		return Integer.parseInt(maxQueueSize);
	}

	@Override
	public String getRefreshSettingsIntervalInSeconds() {
		return refreshSettingsIntervalInSeconds;
	}

	@Override
	public String getBackendScheme() {
		return backendScheme;
	}

	@Override
	public long getMessageDelayTolerance() {
		// Parsed as a long, so the default "3600" gives 3600. The same NumberFormatException rule
		// as the int getters applies.
		return Long.parseLong(messageDelayTolerance);
	}

	@Override
	public String getLogLevel() {
		return logLevel;
	}

    @Override
    public String getUseLocation() {
        return useLocation;
    }

	@Override
	public String getSendMsgsIntervalSec() {
		return sendMsgsIntervalSec;
	}

    @Override
    public int getWriteLogToFile() {
        // DYSettingsHandler treats 1 as on and any other number as off.
        return Integer.parseInt(writeLogToFile);
    }
    
	public void setRestHost(String host) {
		restHost = host;
	}

	public void setMaxMsgToFlush(int maxMsgToFlush) {
		// Stored back as text so the reflective toString and hashCode see only String instance
		// fields.
		this.maxMsgToFlush = Integer.toString(maxMsgToFlush);
	}

	public void setMaxQueueSize(int maxQueueSize) {
		this.maxQueueSize = Integer.toString(maxQueueSize);
	}

	public void setRefreshSettingsIntervalInSeconds(String refreshSettingsIntervalInSeconds) {
		this.refreshSettingsIntervalInSeconds = refreshSettingsIntervalInSeconds;
	}

	public void setBackendScheme(String backendScheme) {
		this.backendScheme = backendScheme;
	}

	public void setMessageDelayTolerance(long tolerance) {
		messageDelayTolerance = Long.toString(tolerance);
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

    public void setUseLocation(String useLocation) {
        this.useLocation = useLocation;
    }

	public void setSendMsgsIntervalSec(String sendMsgsIntervalSec) {
		this.sendMsgsIntervalSec = sendMsgsIntervalSec;
	}

    public void setWriteLogToFile(int writeLogToFile) {
        this.writeLogToFile = Integer.toString(writeLogToFile);
    }
	
	@Override
	public String toString() {
		// The String cast below holds because every instance field is a String. serialVersionUID
		// is excluded by name because it is a long.
		Field[] fields = getClass().getDeclaredFields();
		Map<String, String> jsonMap = new HashMap<String, String>();
		
		for (Field f : fields) {
			try {
				// exclude serialVersionUID and null fields
				if (!f.getName().equals("serialVersionUID") && f.get(this) != null)
					jsonMap.put(f.getName(), (String)f.get(this));
			} catch (Exception e) {
				DYLogger.e(DYStrUtils.buildStr("DYSettings toString err=", e, ", field=", f.getName()));
			}
		}
		
		// HashMap output order is not tied to the order the fields are declared.
		return jsonMap.toString();
	}
	
	@Override
	public int hashCode() {
		// The static serialVersionUID is included here and contributes the same term for every
		// instance.
		Field[] fields = getClass().getDeclaredFields();
		int ret = 1;
		
		try {
			for (Field f : fields) {
				// Standard 31-multiplier combination, with null fields adding 0. Two instances
				// with identical field text produce equal results.
				ret = 31 * ret + (f.get(this) == null ? 0 : f.get(this).hashCode());
			}
		} catch (Exception e) {}
		
		return ret;
	}
	
	@Override
	public boolean equals(Object another) {
		return hashCode() == another.hashCode();
	}
}

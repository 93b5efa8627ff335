/*
 * Read-only view of the user-data attributes used for reports: getters for the stored values, plus
 * toJson for the full JSON form and isUserDataReadyForReports as the check that the required
 * identifiers are present.
 */
package com.weldevex.userdata;

import java.util.HashMap;

import org.json.JSONObject;

public interface DYInnerUserDataGetterItf {
	
	public String getUserID();

	public String getSectionID();
	
	public String getSessionID();

	public String getDeviceIdentifier();

	public String getPlatformOS();

	public String getLanguage();

	public String getPlatformModel();

	public String getHostingAppName();

	public String getHostingAppVersion();

	public String getResolutionWidth();

	public String getResolutionHeight();

	public String getNetworkType();

	public String getLocaleIdentifier();

	public String getBundleIdentifier();

	public String getDeviceName();

	public String getBatteryLevel();

	public String getBatteryState();
	
	public String getEmail();

	public String getFirstName();

	public String getLastName();

	public String getAge();

	public String getGender();

	public String getExternalUserID();

	public String getSecret();

	public String getPageViewSection();

	public JSONObject getSvars();

	public String getSdkVersion();
	
	/**
	 * Gives every attribute that is set as one JSON object.
	 */
	public JSONObject toJson();

	public boolean isUserDataReadyForReports();

	public HashMap<String, String> getAddress();

	public JSONObject getUserAffinities();

}

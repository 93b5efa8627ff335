package com.weldevex.state;

import java.util.HashMap;

/**
 * Read-side view of the state, returned by DYStateHandler.getState. Every member except
 * getInitState takes the state's lock.
 */
public interface DYStateItf {

	public DYRecommendationHolder getRecommendationWidget(String wId);

	/**
	 * Replaces script URLs with the preference backup when one exists.
	 */
	public void restoreUrlsFromPref();

	/**
	 * delete all file modifications and thus cause to download all files
	 */
	void resetLastFileModification();

	/**
	 * Get scripts URLs if set
	 */
	HashMap<String, String> getScriptUrls();

	/**
	 * Get data URLs if set
	 */
	HashMap<String, String> getDataUrls();

	/**
	 * Get last modified date for file
	 */
	String getFileModification(String fileName);

	/**
	 * Returns the user's audiences
	 */
	String getAudiences();

	/**
	 * Returns the audience rules as a json string
	 */
	String getAudiencesRulesJsonStr();
	
	public DYInitState getInitState();

}

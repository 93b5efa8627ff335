/*
 * Holds the SDK's shared state: last-modified values per file, script and data URLs keyed by file
 * name, the init state, the audience string with its rules JSON, and recommendation widgets keyed
 * by widget id. Most accessors lock on the instance, so a caller on another thread sees each
 * update whole. The object is serialized to a file. The widget map is transient, so after reading
 * the object back, initNonSerializableMembers must run before any widget call, or the map is null.
 */
package com.weldevex.state;

import com.weldevex.dyutils.preferences.DYPreferencesHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DYState implements Serializable, DYStateItf {

	private static final long serialVersionUID = 1L;
	private HashMap<String, String> mFilesLastModified;
	private HashMap<String,String> mScriptsURLs;
	private HashMap<String,String> mDataURLs;
	private DYInitState mInitState;
	private String mAudiences;
	private String mAudiencesRulesJsonStr;
	/**
	 * Serialization does not write this field, and deserialization leaves it null because this
	 * class's constructor does not run then; initNonSerializableMembers rebuilds it empty.
	 */
	private transient HashMap<String,DYRecommendationHolder> mRecommendetionWidgets;
	
	public DYState(){
		mInitState = DYInitState.NOT_INITIALIZED;
		mFilesLastModified = new HashMap<String, String>();
		mScriptsURLs = new HashMap<String, String>();
		mDataURLs = new HashMap<String, String>();
		mRecommendetionWidgets = new HashMap<String, DYRecommendationHolder>();
	}
	
	/**
	 * Call this after deserialization and before setRecommendationWidget or
	 * getRecommendationWidget. It also throws away any widgets already held.
	 */
	public void initNonSerializableMembers(){
		mRecommendetionWidgets = new HashMap<String, DYRecommendationHolder>();
	}
	
	public void setRecommendationWidget(String wId,JSONObject recommendationJson,JSONObject context){
		synchronized (this) {
			// A second call with the same wId replaces the earlier holder.
			DYRecommendationHolder holder = new DYRecommendationHolder(recommendationJson,context);
			mRecommendetionWidgets.put(wId, holder);		
		}
	}
	
	public DYRecommendationHolder getRecommendationWidget(String wId){
		synchronized (this) {
			return mRecommendetionWidgets.get(wId);		
		}
	}
	
	public void setFileModification(String fileNanme,String modificationDate){
		synchronized (this) {
			mFilesLastModified.put(fileNanme, modificationDate);		
		}
	}
	
	public void setDataUrl(String fileNanme,String url){
		synchronized (this) {
			mDataURLs.put(fileNanme,url);		
		}
	}
	
	public void setScriptUrl(String fileNanme,String url){
		synchronized (this) {
			mScriptsURLs.put(fileNanme,url);		
		}
	}
	
	public String getFileModification(String fileNanme){
		synchronized (this) {
			return mFilesLastModified.get(fileNanme);
		}
	}
	
	public HashMap<String,String> getDataUrls(){
		synchronized (this) {
			// HashMap.clone makes a new map that shares the same String entries, so a caller can
			// change the returned map without touching the state's map.
			HashMap<String, String> deepCopyMap = (HashMap<String, String>)mDataURLs.clone();
			return deepCopyMap;
		}
	}

	public HashMap<String,String> getScriptUrls(){
		synchronized (this) {
			HashMap<String, String> deepCopyMap = (HashMap<String, String>)mScriptsURLs.clone();
			return deepCopyMap;
		}
	}
	
	/**
	 * After this call both fields equal the arguments, null included. A null or different field is
	 * set, and an equal field already holds the value.
	 */
	public void setAudiencesAndRuls(String audiences,String jsonStringRules){
		synchronized (this) {
			if (mAudiences == null || !mAudiences.equals(audiences)){
				mAudiences = audiences;
			}
			if (mAudiencesRulesJsonStr == null || !mAudiencesRulesJsonStr.equals(jsonStringRules)){
				mAudiencesRulesJsonStr = jsonStringRules;
			}
		}
	}
	
	public String	getAudiences(){
		synchronized (this) {
			return mAudiences;
		}
	}
	
	public String	getAudiencesRulesJsonStr(){
		synchronized (this) {
			return mAudiencesRulesJsonStr;
		}
	}

	public void resetLastFileModification(){
		synchronized (this) {
			// A fresh empty map replaces the old one, so getFileModification returns null for
			// every file until new dates are set.
			mFilesLastModified = new HashMap<String, String>();
		}
	}
	
	public void backupUrlsToPref(){
		synchronized (this) {
			DYPreferencesHelper pref = new DYPreferencesHelper();
			// Only the script URLs go into the backup, stored as one JSON object under
			// "DYUrlsBackup". Data URLs and dates are not saved.
			JSONObject urls = new JSONObject(mScriptsURLs);
			pref.saveJsonObject("DYUrlsBackup", urls);
		}
	}
	
	public void restoreUrlsFromPref(){
		synchronized (this) {
			DYPreferencesHelper pref = new DYPreferencesHelper();
			JSONObject backupUrls = pref.getJsonObject("DYUrlsBackup");
			HashMap<String, String> urlsMap = new HashMap<String, String>();
			// If no backup is stored, the script URLs stay as they are. Otherwise the restored map
			// replaces them whole, so entries absent from the backup are dropped.
			if (backupUrls != null){
			    Iterator<?> it = backupUrls.keys();
			    while (it.hasNext()){
			        String key = (String)it.next();
			        // Keys whose JSON value is null are skipped rather than stored.
			        if (!backupUrls.isNull(key))
			        	urlsMap.put(key, backupUrls.optString(key));
			    }
			    mScriptsURLs = urlsMap;
			}
		}
	}
	
	@Override
	public DYInitState getInitState() {
		return mInitState;
	}
	
	public void setInitState(DYInitState initState) {
		mInitState = initState;
	}

	/**
	 * The init state and the widgets take no part in hashCode or equals, so two states that differ
	 * only in those compare equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mDataURLs == null) ? 0 : mDataURLs.hashCode());
		result = prime * result + ((mFilesLastModified == null) ? 0 : mFilesLastModified.hashCode());
		result = prime * result + ((mScriptsURLs == null) ? 0 : mScriptsURLs.hashCode());
		result = prime * result + ((mAudiences == null) ? 0 : mAudiences.hashCode());
		result = prime * result + ((mAudiencesRulesJsonStr == null) ? 0 : mAudiencesRulesJsonStr.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DYState other = (DYState) obj;
		if (mDataURLs == null) {
			if (other.mDataURLs != null)
				return false;
		} else if (!mDataURLs.equals(other.mDataURLs))
			return false;
		if (mFilesLastModified == null) {
			if (other.mFilesLastModified != null)
				return false;
		} else if (!mFilesLastModified.equals(other.mFilesLastModified))
			return false;
		if (mScriptsURLs == null) {
			if (other.mScriptsURLs != null)
				return false;
		} else if (!mScriptsURLs.equals(other.mScriptsURLs))
			return false;
		if (mAudiences == null) {
			if (other.mAudiences != null)
				return false;
		} else if (!mAudiences.equals(other.mAudiences))
			return false;
		if (mAudiencesRulesJsonStr == null) {
			if (other.mAudiencesRulesJsonStr != null)
				return false;
		} else if (!mAudiencesRulesJsonStr.equals(other.mAudiencesRulesJsonStr))
			return false;
		return true;
	}
}

/*
 * Wraps an Android SharedPreferences store for reading and writing strings, ints and JSON objects,
 * and logs each access through DYLogger. A JSON object is stored as its string form and parsed
 * back on read. Each write opens its own editor and commits it, so every save or remove is applied
 * by itself.
 */
package com.weldevex.dyutils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.engine.DYEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class DYPreferencesHelper {
	private SharedPreferences mPreferences;
	private Context mContext;

	/**
	 * Reads the context that DYEngine keeps statically, so a DYEngine must have been constructed
	 * before this constructor is used.
	 */
	public DYPreferencesHelper() {
		this(DYEngine.getContext());
	}

	public DYPreferencesHelper(Context androidContext, String preferencesName) {
		this.mContext = androidContext;
		// MODE_PRIVATE keeps the named preferences file private to this app.
		mPreferences = mContext.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);
	}

	public DYPreferencesHelper(Context androidContext) {
		this.mContext = androidContext;
		mPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
	}
	
	public String getString(String key, String defaultStr){
		String str = mPreferences.getString(key, defaultStr);
		DYLogger.d("getting ",key,", value: ",str,", default: ",defaultStr);		
		return str;
	}
	
	public void saveString(String key, String val){
		DYLogger.d("saving ",key,", value: ",val);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(key, val);
		// commit writes synchronously and returns only after the change is stored.
		editor.commit();
	}
	
	public int getInt(String key, int defaultInt){
		int value = mPreferences.getInt(key, defaultInt);
		DYLogger.d("getting ",key,", value: ",value,", default: ",defaultInt);		
		return value;
	}
	
	public void saveInt(String key, int val){
		DYLogger.d("saving ",key,", value: ",val);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt(key, val);
		editor.commit();
	}
	
	public void saveJsonObject(String key, JSONObject obj){
		DYLogger.d("saving hashMap: ",key);
		saveString(key, obj.toString());
	}
	
	/**
	 * Returns null both when the key is absent and when the stored text is not valid JSON, because
	 * the parse exception is dropped.
	 */
	public JSONObject getJsonObject(String key){
		DYLogger.d("getting hashMap: ",key);
		
		JSONObject jsonMap = null;
		String stringMap = getString(key, null);
		
		if (stringMap!=null){
			try {
				jsonMap = new JSONObject(stringMap);
			} catch (JSONException e) {}
		}
		
		return jsonMap;
	}
	
	public void remove(String key){
		DYLogger.d("remove ",key);		

		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove(key);
		editor.commit();
		
	}	
}

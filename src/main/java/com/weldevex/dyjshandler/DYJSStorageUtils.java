package com.weldevex.dyjshandler;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.engine.DYEngine;

import java.util.HashMap;

/**
 * Static bridge that the JS StorageUtils functions call. Session values live only in this map and
 * last as long as the process. Local and cookie values go to the named preference stores, so
 * DYEngine.getContext() must be usable when this class first loads.
 */
public class DYJSStorageUtils {

	private final static String DY_LOCAL_STORAGE = "localStorage";
	private final static String DY_SESSION_STORAGE = "sessionStorage";
	private final static String DY_COOKIE_STORAGE = "cookieStorage";
	
	private static HashMap<String,String> mSessionsStorage = new HashMap<String,String>();
	private static DYPreferencesHelper mLocalStorage = new DYPreferencesHelper(DYEngine.getContext(), DY_LOCAL_STORAGE);
	private static DYPreferencesHelper mCookieStorage = new DYPreferencesHelper(DYEngine.getContext(), DY_COOKIE_STORAGE);
	
	public static void forceCookies(boolean force){
		
		return;
	}
	
	//the options object can be null and not used
	//the storage objects can be null
	public static void set(String name,String value,String[] storage,Object options){
		// Writes the value to every store named in storage. A null array or unknown store names
		// write nothing.
		if(contains(storage,DY_LOCAL_STORAGE)){
			mLocalStorage.saveString(name, value);
		}
		if(contains(storage,DY_COOKIE_STORAGE)){
			mCookieStorage.saveString(name, value);
		}
		if(contains(storage,DY_SESSION_STORAGE)){
			mSessionsStorage.put(name, value);
		}
		DYLogger.v("name=",name,", value=",value,", storage=",storage);
	}
	
	//the options object can be null and not used
	//the storage objects can be null
	public static String get(String name,String[] storages,Object options){
		// Stores are read in the order given, and the first non-null value wins. For example, with
		// {"sessionStorage","localStorage"} the session map is checked first.
		String res = null;
		if(storages == null)
			return res;
		for(int i=0 ; i<storages.length ; i++){
			switch (storages[i]) {
			case DY_COOKIE_STORAGE:
				res = mCookieStorage.getString(name, null);
				break;
			case DY_LOCAL_STORAGE:
				res = mLocalStorage.getString(name, null);
				break;
			case DY_SESSION_STORAGE:
				res = mSessionsStorage.get(name);
				break;
			}
			if(res!=null)
				break;
		}
		DYLogger.v("name=",name,", res=",res,", storage=",storages);
		return res;
	}
	
	//the storage objects can be null
	public static void set(String name,String value,String[] storage){
		set(name, value, storage, null);
	}
	
	//the options object can be null and not used
	//the storage objects can be null
	public static void remove(String name,String[] storage,Object options){
		// Removes name from every store listed. Stores not listed keep their values.
		if(contains(storage,DY_COOKIE_STORAGE)){
			mCookieStorage.remove(name);
		}
		if(contains(storage,DY_LOCAL_STORAGE)){
			mLocalStorage.remove(name);
		}
		if(contains(storage,DY_SESSION_STORAGE)){
			mSessionsStorage.remove(name);
		}
		DYLogger.v("name=",name,", storage=",storage);
	}
	
	//will return true if the given storage array has the given storage
	private static boolean contains(String[] storage,String toFind){
		if(storage == null || toFind == null)
			return false;
		for(int i=0 ; i<storage.length ; i++){
			// A null element in storage throws NullPointerException here.
			if(storage[i].equals(toFind))
				return true;
		}
		return false;
	}
}

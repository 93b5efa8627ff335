/*
 * Holds the device, app and user attributes sent with reports, and turns them into a JSON object
 * by reflecting over its own declared fields. The constructor fills device values and caches the
 * field list; costruct must then be called to fill app, network and locale values from the
 * engine's context. toJson caches its result and rebuilds it only when myHashCode, a hash over
 * every field's current value, differs from the hash stored at the last build. Java serialization
 * keeps the non-transient fields, and readObject rebuilds the transient field list and cached
 * JSON.
 */
package com.weldevex.userdata;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.permission.DYPermissionHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYEngine;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DYInnerUserData implements DYInnerUserDataGetterItf, Serializable
{
	private static final long serialVersionUID = 1L; //for serializable
	
	private String bundleIdentifier;
	private String deviceIdentifier;
	private String userID;
	private String sectionID;
	private String sessionID;
	private String localeIdentifier;
	private String platformOS;
	private String language;
	private String platformModel;
	private String hostingAppName;
	private String hostingAppVersion;
	private String resolutionWidth;
	private String resolutionHeight;
	/**
	 * Transient fields (network type, battery, page-view section, site vars and the two caches)
	 * are not kept across serialization and come back null after reading.
	 */
	private transient String networkType;
	private String deviceName;
	private transient String batteryLevel;
	private transient String batteryState;
	private String email;
	private String firstName;
	private String lastName;
	private String age;
	private String gender;
	private String externalUserID;
	private String secret;
	private transient String pageViewSection;
	/**
	 * Starts null and is not restored after reading, so it must be set through setSvars before
	 * addSiteVars or clearSiteVars can use it.
	 */
	private transient JSONObject svars;
	private transient JSONObject mJsonRepresentation;
	private transient Field[] mFields;
	private String sdkVersion;
	private HashMap<String,String> address;
	/**
	 * Value of myHashCode when mJsonRepresentation was last built; compared in toJson to decide
	 * whether the cached object can be returned.
	 */
	private int mHashCode;
	private JSONObject mAffinities;
	
	public DYInnerUserData(String secret)
	{
		this.secret = secret;
		deviceName = Build.MODEL;
		platformModel = DYStrUtils.buildStr(Build.MANUFACTURER);
        deviceIdentifier = getUniquePsuedoID();
		// Cached because toJson and myHashCode walk these fields on every call; getDeclaredFields
		// also returns static fields such as serialVersionUID.
		mFields = this.getClass().getDeclaredFields();
		updateResolution();
	}
	
	/**
	 * Fills values that need the application context or may change between launches; toJson output
	 * lacks them until this runs.
	 */
	public void costruct()
	{
		// GET BUNDLE IDENTIFIER
		bundleIdentifier = DYEngine.getContext().getApplicationContext().getPackageName();
		
		// GET HOSTING APP NAME
		hostingAppName = getApplicationName();
		
		//CHECK NETWORK TYPE
	    networkType = checkNetworkType();
		
		//CHECK HOSTING APP VERSION
	    hostingAppVersion =  checkAppVersion();
	    
	    language =   Locale.getDefault().toString();
	    
	    platformOS = DYStrUtils.buildStr("android_",Build.VERSION.RELEASE);
        
        sdkVersion = "2.0.7";
        
        localeIdentifier =  Locale.getDefault().toString();

	}
	public JSONObject toJson()
	{
		// Reuses the last result only when a cached object exists and the current field hash
		// matches the stored one; myHashCode covers every declared field, including mHashCode
		// itself.
		if(mJsonRepresentation != null && myHashCode() == mHashCode)
		{
			DYLogger.d("JSONObject hasn't changed, using cached");
			return mJsonRepresentation;
		}
		JSONObject jsonRepresentation = new JSONObject();
		
		for(Field field : mFields)
		{
			try 
			{
				// Null fields are left out, so the JSON carries only values that are set.
				if(field.get(this)!= null && field.getName() != "mFields" && field.getName() !="mJsonRepresentation" 
						&& field.getName() != "mHashCode" && field.getName() != "serialVersionUID")
				{
					// Strings and JSON objects are stored as they are; any other value is stored
					// as its toString text, so the address map becomes text such as {city=Paris}.
					if(field.get(this) instanceof String)
					{
						jsonRepresentation.put(field.getName(), (String) field.get(this));
					}
					else if(field.get(this) instanceof JSONObject)
					{
						jsonRepresentation.put(field.getName(), (JSONObject) field.get(this));
					}
					else	
					{
						jsonRepresentation.put(field.getName(), field.get(this).toString());
					}
				}
					
			} 
			catch (Exception e) 
			{
				DYLogger.e("Exception in converting innerUserData to json: ", e);
			}	
		}
		DYLogger.d("saving JSONObject");
		mHashCode = myHashCode();
		mJsonRepresentation = jsonRepresentation;

		return mJsonRepresentation;
	}
	
	/**
	 * Combines each field's value hash in declaration order as h = h*31 + valueHash, with 0 for
	 * null: two fields with hashes 5 and 7 give (1*31+5)*31+7 = 1123. An exception stops the loop
	 * and returns the hash built so far.
	 */
	public int myHashCode() 
	{
	    int hash = 1;
	    try
	    {
		    for (Field field : this.mFields)
		    {
		        hash = hash * 31 
		        		+ (field.get(this) == null ? 0 : field.get(this).hashCode());
		    }
	    }
	    catch(Exception e)
	    {}
	    return hash;
	}
	@Override
	public boolean equals(Object obj)
	{
		// Equality is decided by hash alone, so it follows myHashCode over all fields.
		return this.hashCode() == obj.hashCode();
	}

    @Override
    public int hashCode()
    {
    	return myHashCode();
    }
	
	/**
	 * Reports need a section, a secret and a user id; TextUtils.isEmpty treats null and empty
	 * strings alike.
	 */
	public boolean isUserDataReadyForReports()
	{
		return (!TextUtils.isEmpty(sectionID) && !TextUtils.isEmpty(secret) && !TextUtils.isEmpty(userID)) ? true : false;
	}
	
	private String getApplicationName() 
	{
		int stringId = DYEngine.getContext().getApplicationInfo().labelRes;
		CharSequence label = DYEngine.getContext().getApplicationInfo().nonLocalizedLabel;
		// Prefers the string resource so the label is localized; when no resource id is set it
		// falls back to the plain label, or null if that is absent too.
		return stringId == 0 ? (label == null ? null : label.toString()) : DYEngine.getContext().getString(stringId);
	}

	/**
	 * Returns null without the network-state permission, when neither mobile nor Wi-Fi is
	 * connected or connecting, or when the lookup throws; Wi-Fi wins when both are up.
	 */
	private String checkNetworkType() 
	{
		String type = null;
		if(DYPermissionHelper.permissionExist(Manifest.permission.ACCESS_NETWORK_STATE))
		{
			try 
			{
				DYEngine.getContext();
				ConnectivityManager connManager = (ConnectivityManager) DYEngine.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				boolean is3g =  connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
				boolean isWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
				if (isWifi)
					type = "WIFI";
				else if (is3g)
					type = "WAN";
			}
			catch (Exception e) {}
		}
		DYLogger.d("network type: " ,type);
		return type;
	}

	/**
	 * Stores the default display's width and height as decimal strings, for example "1080" and
	 * "1920"; on failure both keep their previous values.
	 */
	private void updateResolution()
	{
		try 
		{
			WindowManager wm = (WindowManager) DYEngine.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			Point size = new Point();
			display.getSize(size);
			resolutionWidth = Integer.toString(size.x); 
			resolutionHeight = Integer.toString(size.y);
		} 
		catch (Exception e) 
		{
			DYLogger.w("Can't calculate resolution");
		}
		
	}

	/**
	 * If the package lookup fails, the values passed to buildStr keep their defaults, null and 0.
	 */
	private String checkAppVersion() 
	{
		String versionName = null;
		int versionCode = 0;
		
		try 
		{
			PackageInfo pInfo = DYEngine.getContext().getPackageManager().getPackageInfo(DYEngine.getContext().getPackageName(), 0);
			versionName = pInfo.versionName;
			versionCode = pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {}
		
	    return DYStrUtils.buildStr(versionName,".", versionCode);
	}
	/**
	 * Copies each JSON key onto the declared field of the same name by reflection; unknown keys
	 * and values whose type does not fit the field are logged and skipped, while the remaining
	 * keys are still applied.
	 */
	public void addJsonObject(JSONObject obj)
	{
		Iterator<?> iterator = obj.keys();
		while(iterator.hasNext())
		{
			String key = (String) iterator.next();
			try 
			{
				DYLogger.d("Trying Field: " ,key );
				Field field = this.getClass().getDeclaredField(key);
				field.set(this, obj.get(key));
			}
			catch(Exception e)
			{
				DYLogger.w("Field ",key," failed");
			}
		}
	}
	/**
	 * Derives a repeatable id from the lengths of several build strings, each taken mod 10, and
	 * the device serial, packing the hash codes of the two strings into a UUID. When the serial
	 * can't be read, a fixed fallback string is used, so the id then depends only on the build
	 * values.
	 */
	private String getUniquePsuedoID() 
	{
	    String m_szDevIDShort = "35" + (Build.BOARD.length()%10)+ 
	    		(Build.BRAND.length()%10) + (Build.USER.length()%10 ) + 
	    		(Build.DEVICE.length()%10) + (Build.MANUFACTURER.length()%10) + 
	    		(Build.MODEL.length()%10) + (Build.PRODUCT.length()%10);

	    String serial = null;
	    try {
	        serial = android.os.Build.class.getField("SERIAL").get(null).toString();

	        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();

	    } catch (Exception exception) {
	        serial = "www.vendor.example";
	    }
	    
	    return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	}
	/**
	 * Copies every entry into svars, overwriting existing keys; a JSONException stops the copy and
	 * keeps the entries already added.
	 */
	public void addSiteVars(HashMap<String, String> siteVars)
	{
		try 
		{
			Set<String> keyset = siteVars.keySet();
			for(String key : keyset)
				svars.put(key, siteVars.get(key));
			
		} catch (JSONException e) {}	
	}

	/**
	 * Keys that are not present are ignored by JSONObject.remove.
	 */
	public void clearSiteVars(String[] siteVarIDsToClear) 
	{
		for(String key : siteVarIDsToClear)
			svars.remove(key);
	}
	
	public String getUserID()  {return userID;}

	public String getSectionID() {return sectionID;}
	
	public String getSessionID(){return sessionID;}

	public String getDeviceIdentifier() {return deviceIdentifier;}

	public String getPlatformOS() {return platformOS;}

	public String getLanguage()	{return language;}

	public String getPlatformModel() {return platformModel;}

	public String getHostingAppName() {return hostingAppName;}

	public String getHostingAppVersion() {return hostingAppVersion;}

	public String getResolutionWidth() {return resolutionWidth;}

	public String getResolutionHeight()	{return resolutionHeight;}

	public String getNetworkType()	{return networkType;}


	public String getLocaleIdentifier()	{return localeIdentifier;}

	public String getBundleIdentifier(){return bundleIdentifier;}

	public String getDeviceName() {return deviceName;}

	public String getBatteryLevel(){return batteryLevel;}

	public String getBatteryState(){return batteryState;}
	
	public String getEmail()	{return email;}

	public String getFirstName() {return firstName;}

	public String getLastName()	{return lastName;}

	public String getAge() {return age;}

	public String getGender() {return gender;}

	public String getExternalUserID() {return externalUserID;}

	public String getSecret() {return secret;}

	public String getPageViewSection() {return pageViewSection;}

	public JSONObject getSvars() {return svars;}

	public String getSdkVersion() {	return sdkVersion;}

	public JSONObject getUserAffinities(){return mAffinities;}

	
	public void setUserID(String userID) {this.userID = userID;}

	public void setSectionID(String sectionID) {this.sectionID = sectionID;}
	
	public void setSessionID(String sessionID) {this.sessionID = sessionID;}
	
	public void setDeviceIdentifier(String deviceIdentifier) {this.deviceIdentifier = deviceIdentifier;}
	
	public void setPlatformOS(String platformOS) {this.platformOS = platformOS;}
	
	public void setLanguage(String language) {this.language = language;}

	public void setPlatformModel(String platformModel) {this.platformModel = platformModel;}

	public void setHostingAppName(String hostingAppName) {this.hostingAppName = hostingAppName;}

	public void setHostingAppVersion(String hostingAppVersion) {this.hostingAppVersion = hostingAppVersion;}

	public void setResolutionWidth(String resolutionWidth) {this.resolutionWidth = resolutionWidth;}

	public void setResolutionHeight(String resolutionHeight)	{this.resolutionHeight = resolutionHeight;}

	public void setNetworkType(String networkType)	{this.networkType = networkType;}

	public void setLocaleIdentifier(String localeIdentifier)	{this.localeIdentifier = localeIdentifier;}

	public void setBundleIdentifier(String bundleIdentifier){this.bundleIdentifier = bundleIdentifier;}

	public void setDeviceName(String deviceName){this.deviceName = deviceName;}

	public void setBatteryLevel(String batteryLevel){this.batteryLevel = batteryLevel;}

	public void setBatteryState(String batteryState){this.batteryState = batteryState;}
	
	public void setEmail(String email)	{this.email = email;}

	public void setFirstName(String firstName) {this.firstName = firstName;}

	public void setLastName(String lastName)	{this.lastName = lastName;}

	public void setAge(String age) {this.age = age;}

	public void setGender(String gender) {this.gender = gender;}

	public void setExternalUserID(String externalUserID) {this.externalUserID = externalUserID;}

	public void setSecret(String secret) {this.secret = secret;}

	public void setPageViewSection(String pageViewSection) {this.pageViewSection = pageViewSection;}

	public void setSvars(JSONObject svars) {this.svars = svars;}

	public void setSdkVersion(String sdkVersion) {this.sdkVersion = sdkVersion;}


	public HashMap<String, String> getAddress()	{return address;}

	public void setAddress(HashMap<String, String> address) {this.address = address;}
	
	public void setAffinities(JSONObject mAffinities) 
	{
		this.mAffinities = mAffinities;
	}
	
	/**
	 * mFields and mJsonRepresentation are transient and come back null, so the field list is
	 * rebuilt before toJson fills the cache again.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
	{
		//BY DEFAULT JUST READ ALL THE OBJECTS - TO RESTORE TRANSIENT NEED TO DO MANUALS
		  in.defaultReadObject();
		  mFields = this.getClass().getDeclaredFields();
		  this.toJson();
		  DYLogger.d("finished reading userdata from file");
		  
	}

	private void writeObject(ObjectOutputStream out) throws IOException 
	{
		//BY DEFAULT JUST WRITE ALL THE OBJECTS - TO SAVE TRANSIENT NEED TO DO MANUALS
		out.defaultWriteObject();
		// Appends the site vars as raw chars after the default field data, only when they are set.
		if(svars != null)
			out.writeChars(svars.toString());
		
	}


}

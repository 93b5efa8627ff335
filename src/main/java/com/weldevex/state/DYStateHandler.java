/*
 * Keeps the static state, which the rest of the SDK shares, up to date from events on the
 * dispatcher. The constructor loads the state from the backup file, or starts a new one if none is
 * read. setEventDispatcher must then supply a dispatcher, because it registers the activity
 * callback and the OS receivers with it, and sendInitState posts to it. Server responses update
 * the init state, URLs, audiences and file dates, and most of these changes are written back to
 * the file. Gestures, dev-mode changes and activity lifecycle events adjust the state, the
 * dev-mode flag and the receivers.
 */
package com.weldevex.state;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.weldevex.activity.callback.DYActivityCallBackListener;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.os.info.DYBatteryChangeReceiver;
import com.weldevex.os.info.DYNetworkChangeReceiver;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYStateHandler extends DYAbstractEventsDispatcher {

	/**
	 * This field is static, so every handler instance and every getState caller share one state.
	 * Each constructor call reloads it from the file.
	 */
	private static DYState sState;
	private DYEventsDispatcher mDispatcher;
	private boolean mDevMode = false;
	private DYBatteryChangeReceiver mBatteryChangeReceiver;
	private DYNetworkChangeReceiver mNetChangeReceiver;
	/**
	 * True while the receivers are not registered. Registering sets it false and unregistering
	 * sets it true, so repeated resume or removal events neither register twice nor unregister
	 * receivers that are not registered.
	 */
	private boolean mRegisterReceivers = true;
	
	public DYStateHandler() {
		readDataFromFile();
		if (sState == null){
			DYLogger.d("No state was retrieved from file, initializing a new state");
			sState = new DYState();
		}
	}
	
	public static DYStateItf getState() {
		return sState;
	}

	@Override
	public String getName() {
		return "DYStateHandler";
	}

	@Override
	public void setEventDispatcher(DYEventsDispatcher dispatcher) {
		mDispatcher = dispatcher;
		registerActivityCallback();
		registerOsReceivers();
	}

	@Override
	public void onEvent(DYEventMsgHolder eventMsgHolder) {
		
		switch (eventMsgHolder.getEventType()) {
		case DY_ON_SERVER_RESPONSE:
			handleServerResponse(eventMsgHolder.getDYServerResponseEventMsg().getHttpResponse());
			break;
		case DY_REPORT_MSGS_SENT:
			// Only the type of the first message in the sent batch is checked. An init message
			// there marks init as called and tells listeners.
			DYHttpBaseMsg.DYHttpMsgType type = ((DYHttpBaseMsg) eventMsgHolder.getDYSendMsgsEventMsg().getMsgsToSend().getFirst()).getMsgType();
			if (type == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT){
				sState.setInitState(DYInitState.INIT_CALLED);
				sendInitState();
			}
			break;
		case DY_GESTURE_RECOGNIZED:
			handleGesture(eventMsgHolder.getDYGestureRecognized());
			break;
		case DY_STATE_CHANGED:
			handleStateChanged(eventMsgHolder);
			break;
		case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
			handleActivityChanged(eventMsgHolder.getDYActivityLifeCycleChangedMsg());
			break;
		default:
			break;
		}
	}

	private void handleActivityChanged(DYActivityLifeCycleChangedMsg dyActivityLifeCycleChangedMsg) {
		switch (dyActivityLifeCycleChangedMsg.getState()) {
		case ALL_ACTIVITIES_REMOVED:
			unRegisterReceivers();
			break;
		case ACTIVITY_RESUMED:
			registerOsReceivers();
			break;
		default:
			break;
		}
	}

	private void unRegisterReceivers() {
		try{
			if (!mRegisterReceivers) {
				mRegisterReceivers = true;
				// The flag is set before the unregister calls, so if one of them throws, the next
				// resume still registers fresh receivers.
				DYEngine.getContext().unregisterReceiver(mNetChangeReceiver);
				DYEngine.getContext().unregisterReceiver(mBatteryChangeReceiver);
				DYLogger.d("Unregistering os receivers");
			}
			
		}catch(Exception e){
			DYLogger.sendErrorLogMsg(e, "faild to unregister os receivers");
		}
	}

	private void registerActivityCallback(){
		try{
			Application app = (Application)DYEngine.getContext().getApplicationContext();
			Application.ActivityLifecycleCallbacks listener = new DYActivityCallBackListener(mDispatcher);
			app.registerActivityLifecycleCallbacks(listener);
		}catch(Exception e){
			DYLogger.sendErrorLogMsg(e, "Faild to register activity callback");
		}
	}
	
	private void registerOsReceivers(){
		try{
			if (mRegisterReceivers) {
				IntentFilter filterNetwork = new IntentFilter();
				IntentFilter filterBattery = new IntentFilter();
				filterNetwork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				filterBattery.addAction(Intent.ACTION_BATTERY_CHANGED);
				// New receiver objects are created on each registration, so unRegisterReceivers
				// removes the pair that was last registered.
				mNetChangeReceiver = new DYNetworkChangeReceiver(mDispatcher);
				mBatteryChangeReceiver = new DYBatteryChangeReceiver(mDispatcher);
				DYEngine.getContext().registerReceiver(mNetChangeReceiver, filterNetwork);
				DYEngine.getContext().registerReceiver(mBatteryChangeReceiver, filterBattery);
				mRegisterReceivers = false;
				DYLogger.d("Registering os receivers");
			}else{
				DYLogger.d("Registering os receivers is set false");
			}
		}catch (Exception e){
			DYLogger.sendErrorLogMsg(e, "Faild to register os receivers");
		}
	}
	
	private void handleStateChanged(DYEventMsgHolder eventMsgHolder) {
		DYStateChangedMsg.DYStateEnum stateEnum = eventMsgHolder.getDYStateChanged().getStateEnum();
		switch (stateEnum) {
		// In dev mode, script URLs sent with the connect event overwrite the stored ones.
		// handleServerResponse also stops writing the state to file until disconnect.
		case DEV_MODE_CONNECTED:
			mDevMode = true;
			JSONObject data = eventMsgHolder.getDYStateChanged().getChangeData();
			if (data != null){
				JSONObject scriptsUrl = data.optJSONObject("scriptsURL");
				if (scriptsUrl != null){
					setUrlsFromJson(scriptsUrl,"scriptsURL");
				}
			}
			break;
		case DEV_MODE_DISCONNECTED:
			mDevMode = false;
			break;
		default:
			break;
		}
	}

	private void writeDataToFile(){
		
		DYFileWriter.serializeToFile(sState, DYFilePaths.getBackupStateFilePath());
	}
	
	private void readDataFromFile(){
		sState = (DYState)DYFileReader.deserializeObjectFromFile(DYFilePaths.getBackupStateFilePath());
		if (sState != null){
			// The widget map is transient and comes back null, so it must be rebuilt before use.
			sState.initNonSerializableMembers();
		}
	}
	
	private void setAndDispatchInitState(DYHttpResponse response){
		JSONObject json = response.getResponseJson();
		// On error, the sectionID field carries the message. Only that exact text, with its two
		// spaces, maps to SECTION_INACTIVE; anything else, including a missing field read as "",
		// means INIT_FAILED.
		if (response.isError()){
			String errMsg = json.optString("sectionID");
			if (errMsg.equals("Section  is inactive.")){
				sState.setInitState(DYInitState.SECTION_INACTIVE);
			}else{
				sState.setInitState(DYInitState.INIT_FAILED);
			}
		}else{
			String sectionId = json.optString("sectionID");
			String userId = json.optString("userID");
			// Success needs both ids to be non-empty, so a response with only sectionID set still
			// counts as failed.
			if (!TextUtils.isEmpty(sectionId) && !TextUtils.isEmpty(userId)){
				sState.setInitState(DYInitState.INIT_FINISHED);
			}else{
				sState.setInitState(DYInitState.INIT_FAILED);
			}
		}
		sendInitState();
	}

	private void sendInitState() {
		DYLogger.d("sending init state: ",sState.getInitState());
		DYEventMsgHolder initMsg = new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(sState, DYStateChangedMsg.DYStateEnum.INIT_STATE, null));
		mDispatcher.onEvent(initMsg);
	}

	private void setURLs(DYHttpResponse response){
		JSONObject json = response.getResponseJson();
		JSONObject scriptsJson = null;
		JSONObject dataJson = null;
		
		try{
			// Both objects are read before any URL is stored, so if dataURL is missing the script
			// URLs are not set either. If either one is missing, the state stays unchanged.
			scriptsJson = json.getJSONObject("scriptsURL");
			dataJson = json.getJSONObject("dataURL");
			setUrlsFromJson(scriptsJson,"scriptsURL");
			setUrlsFromJson(dataJson,"dataURL");
		}catch(JSONException e){
			//we do not get urls
		}
	}

	private static void setUrlsFromJson(JSONObject jsonObj,String scriptsOrData) {
	    Iterator<?> it = jsonObj.keys();
	    while (it.hasNext()){
	    	String key = (String)it.next();
	    	try{
	    		String url = jsonObj.getString(key);
	    		// Every "URL" in the key becomes ".bin" to form the file name, so "appURL" gives
	    		// "app.bin". A key without "URL" is used unchanged.
	    		String fileName = key.replace("URL", ".bin");
	    		DYLogger.d("setting url: ",url,", to: ",scriptsOrData,", FileName: ",fileName);
	    		// A category other than "scriptsURL" or "dataURL" stores nothing. If a key's value
	    		// cannot be read, the error is logged and the loop continues.
	    		if (scriptsOrData.equals("scriptsURL")){
	    			sState.setScriptUrl(fileName, url);
	    		}else if (scriptsOrData.equals("dataURL")){
	    			sState.setDataUrl(fileName, url);
	    		}
		    	
	    	}catch(JSONException err){
		    	DYLogger.e("Failed to extract url from json err="+err.getMessage());
		    }
	    }
	}
	
	private void handleGesture(DYGestureRecognizedMsg gesture) {
		if (gesture.getGesture() == DYGestureRecognizedMsg.DYGesture.PREVIEW_EXP_GESTURE){
			// The preview gesture clears all file dates and saves the current script URLs to
			// preferences, where restoreUrlsFromPref can restore them.
			sState.resetLastFileModification();
			sState.backupUrlsToPref();
		}
	}

	private void handleServerResponse(DYHttpResponse response) {
		boolean writeDataToFile = false;
		
		switch (response.getMsgType()) {
		case MSG_INIT:
			setAndDispatchInitState(response);
			setURLs(response);
			setAudiences(response);
			writeDataToFile = true;
			break;
		case MSG_GET_SCRIPTS:
			writeDataToFile = setFileModification(response,"Last-Modified");
			break;
		case MSG_GET_DATA:
			writeDataToFile = setFileModification(response,"hashedExps");
			break;
		case MSG_GET_RECOMMENDATION:
			setRecommendationWidget(response);
		default:
			break;
		}
		
		// Only init responses, and script or data responses that stored a date, ask for a write.
		// Recommendations never do, and nothing is written while dev mode is on.
		if (writeDataToFile && !mDevMode){
			writeDataToFile();
		}
	}

	private void setRecommendationWidget(DYHttpResponse response) {
		
		JSONObject json = response.getResponseJson();
		if (json != null){
			// Any exception, such as a message that is not a DYGetRecommendationMsg, is dropped
			// and leaves the widgets unchanged.
			try{
				DYGetRecommendationMsg getRecommendationMsg = (DYGetRecommendationMsg)response.getMsg();
				JSONObject context = getRecommendationMsg.getContext();
				String wId = json.optString("wId");
				if (wId != null){
					sState.setRecommendationWidget(wId, json,context);
				}
			}catch(Exception e){
			}
		}
	}
	
	private void setAudiences(DYHttpResponse response){
		JSONObject json = response.getResponseJson();
		String audiences = response.getResponseJson().optString("audience");
		JSONObject rtaData = json.optJSONObject("rtaData");
		JSONArray audJson = rtaData == null ? null : rtaData.optJSONArray("audRules");
		// With no rtaData or no audRules, the rules default to an empty JSON array "[]". A missing
		// audience field gives "".
		String jsonStringRules = audJson == null ? "[]" : audJson.toString();
		sState.setAudiencesAndRuls(audiences, jsonStringRules);
	}

	private boolean setFileModification(DYHttpResponse response,String fileDesc){
		// A date is stored only for a 200 reply that carries the named header: "Last-Modified" for
		// scripts or "hashedExps" for data. It is keyed by the download message's file name. The
		// boolean tells the caller whether to write the file.
		if (response.getStatusCode() == 200){
			String fileModification = (String) response.getResponseHeaders().get(fileDesc);
			if (fileModification != null){
				DYDownloadFileMsg msg = (DYDownloadFileMsg)response.getMsg();
				String fileName = msg.getName();
				sState.setFileModification(fileName, fileModification);
				return true;
			}
		}
		return false;
	}

}

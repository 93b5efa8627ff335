/*
 * Acts as the entry point that turns public tracking, page, user-data and recommendation calls
 * into event messages posted to one static DYEventsDispatcher, and answers experiment and variable
 * queries directly through the DYJSHandler instance. The constructor must run first: it stores the
 * Android context statically, posts an init event, registers the handlers and then starts the
 * dispatcher. Most posting methods check their input first, post only when the check passes, and
 * return the result of that check. The query methods return -1 or null when their key argument is
 * null.
 */
package com.weldevex.engine;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYClearSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYDelegetaSetEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetAffinitiesMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartObjMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.gestures.DYGestureHandler;
import com.weldevex.http.messages.DYMsgQueueHandler;
import com.weldevex.listener.DYListenerHandler;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.location.DYLocationHandler;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYRecommendationHolder;
import com.weldevex.state.DYStateHandler;
import com.weldevex.statistics.DYStatisticsMgr;
import com.weldevex.userdata.DYUserDataHandler;
import com.weldevex.userdata.external.DYUserData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYEngine {
	private DYJSHandler mJSHandler;

	public DYJSHandler getJSHandler() {
		return mJSHandler;
	}

	/**
	 * Static, so it is shared by every instance and replaced each time a new instance is
	 * constructed; other classes, such as DYPreferencesHelper, read it through getContext.
	 */
	private static Context sContext;
	/**
	 * There is one dispatcher for the whole process, and every instance registers its handlers on
	 * it.
	 */
	private static final DYEventsDispatcher sDispatcher = new DYEventsDispatcher();

	public static Context getContext() {
		return sContext;
	}

	public static DYEventsDispatcher getDispatcher() {
		return sDispatcher;
	}

	public DYEngine(Context androidContext, String userId) {
		sContext = androidContext;

		// This event is posted before any handler is registered and before startWorking is called.
		sDispatcher.onEvent(new DYEventMsgHolder(
				DYEvents.DY_INIT_CALLED, new DYInitEventMsg()));

		DYLogger.w("*** DYApi Ver ", "2.0.7", " initiated ***");

		sDispatcher.register(new DYSettingsHandler());
		sDispatcher.register(new DYStateHandler());
		sDispatcher.register(new DYUserDataHandler(userId));
		// Stores the singleton in mJSHandler while registering it; the query methods below call it
		// directly and depend on this assignment.
		sDispatcher.register(mJSHandler = DYJSHandler.getInstance());
		sDispatcher.register(new DYMsgQueueHandler());

		sDispatcher.register(new DYStatisticsMgr());
		sDispatcher.register(new DYLocationHandler(sContext));
		sDispatcher.register(new DYListenerHandler());
		sDispatcher.register(new DYGestureHandler());
		
		DYLogger.d("finished creating handlers");

		// Called last, after all handlers are registered.
		sDispatcher.startWorking();
	}
	
	public boolean setSiteVars(HashMap<String, String> siteVars) {
		// A null or empty map returns false and posts nothing.
		boolean isLegal = checkLegalMap(siteVars);

		if (isLegal) {
			sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_SITE_VARS,
					new DYSetSiteVarsEventMsg(siteVars)));
		}

		return isLegal;
	}

	public boolean clearSiteVars(String[] sv) {
		boolean isLegal = checkLegalArray(sv);

		if (isLegal) {
			sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_CLEAR_SITE_VARS,
					new DYClearSiteVarsEventMsg(sv)));
		}

		return isLegal;
	}

	/**
	 * Posts without checking the listener, including a null one, and always returns true.
	 */
	public boolean onListenerSet(DYListenerItf listener) {
		sDispatcher.onEvent(new DYEventMsgHolder(
				DYEvents.DY_LISTENER_SET, new DYDelegetaSetEventMsg(listener)));

		return true;
	}

	public boolean onTrackEvent(String eventName, JSONObject eventVars) {
		// TextUtils.isEmpty is true for both null and "", so both are rejected; eventVars is
		// passed on unchecked and may be null.
		boolean isLegal = !TextUtils.isEmpty(eventName);

		if (isLegal) {
			sDispatcher.onEvent(new DYEventMsgHolder(
					DYEvents.DY_TRACK_EVENT_CALLED, new DYTrackCustomEventMsg(
							eventName, eventVars)));

		}

		return isLegal;
	}

	public boolean onTrackPageView(String page, String contextObj, String type,
			DYPageContext pageContext) {
		// Only page and contextObj are checked, so type may be null or empty. A null pageContext,
		// or one whose JSON could not be built, leaves the message's context null.
		boolean isLegal = checkLegalString(page) && checkLegalString(contextObj);

		JSONObject context = null;
		if (isLegal) {
			if (pageContext != null) {
				context = pageContext.getContext();
			}
			sDispatcher.onEvent(new DYEventMsgHolder(
					DYEvents.DY_PAGE_VIEW_CALLED, new DYPageViewEventMsg(page,
							contextObj, type, context)));
		}

		return isLegal;
	}

	public boolean trackUnit(String[] unit, DYunitAction action) {
		boolean isLegal = checkLegalArray(unit);

		if (isLegal) {
			// Copies the strings into a JSONArray in the same order, so {"a","b"} becomes
			// ["a","b"].
			JSONArray unitArray = new JSONArray();
			for (String unitString : unit) {
				unitArray.put(unitString);
			}
			sDispatcher.onEvent(new DYEventMsgHolder(
					DYEvents.DY_TRACK_UNIT_CALLED, new DYTrackUnitEventMsg(
							unitArray, action)));
		}

		return isLegal;
	}

	public boolean trackSmartObject(String id, DYunitAction uAction,
			String pageParam) {
		boolean isLegal = checkLegalString(id);

		if (isLegal) {
			sDispatcher.onEvent(new DYEventMsgHolder(
					DYEvents.DY_TRACK_SMART_OBJECT, new DYTrackSmartObjMsg(id,
							uAction, pageParam)));
		}

		return isLegal;
	}

	public boolean setUserData(DYUserData userData) {
		// Legal only when userData is non-null and the length() of its getUserData() result is
		// above zero.
		boolean isLegal = userData != null && userData.getUserData().length() > 0;

		if (isLegal) {
			sDispatcher.onEvent(new DYEventMsgHolder(
					DYEvents.DY_SET_USER_DATA, new DYSetUserDataEventMsg(
							userData.getUserData())));
		}

		return isLegal;
	}

	public JSONArray getUserAudiences() {
		return mJSHandler.getAudiences();
	}

	public Object getSmartVariableValue(String variable, Object defaultValue) {
		Object value = null;
		DYLogger.d(DYStrUtils.buildStr("getDynamicVariableValue called variable=",
				variable, ", defaultValue=", defaultValue));

		if (variable != null) {
			value = mJSHandler.getSmartVariableValue(variable, defaultValue);
		}

		// Falls back to defaultValue both when variable is null and when the handler returns null.
		// For example, a variable with no value and a default of 5 yields 5.
		if (value == null) {
			value = defaultValue;
		}

		return value;
	}

	public int chooseVariation(Object experimentId) {
		// -1 is returned when experimentId is null, without calling the handler.
		int callbackId = -1;
		DYLogger.d(DYStrUtils.buildStr("ChooseVariation called expId=",
				experimentId));

		if (experimentId != null) {
			callbackId = mJSHandler.chooseVariation(experimentId);
		}

		return callbackId;
	}

	public JSONObject getVariationProperties(Object experimentId) {
		JSONObject obj = null;
		DYLogger.d(DYStrUtils.buildStr("GetVariationData called expId=",
				experimentId));

		if (experimentId != null) {
			obj = mJSHandler.getVariationProperties(experimentId);
		}

		return obj;
	}

	public JSONArray getServerVariations(Object experimentId) {
		JSONArray obj = null;
		DYLogger.d("GetServerVariations called expId=",
				experimentId);

		if (experimentId != null) {
			obj = mJSHandler.getServerVariations(experimentId);
		}

		return obj;
	}

	public int experimentNameToId(String name) {
		// Like variableNameToId, this returns -1 for a null name.
		int id = -1;
		DYLogger.d(DYStrUtils.buildStr("ExperimentNameToId called name=", name));
		if (name != null) {
			id = mJSHandler.experimentNameToId(name);
		}
		return id;
	}
	
	public int variableNameToId(String name) {
		int id = -1;
		DYLogger.d(DYStrUtils.buildStr("VariableNameToId called name=", name));
		if (name != null) {
			id = mJSHandler.variableNameToId(name);
		}
		return id;
	}

	public void setVariation(Object experimentId, String variationId) {
		DYLogger.d(DYStrUtils.buildStr("SetVariation called expId=",
				experimentId, ", variationId=", variationId));

		// Does nothing unless both arguments are non-null.
		if (experimentId != null && variationId != null) {
			mJSHandler.setVariation(experimentId, variationId);
		}
	}

	public JSONObject getVariationData(Object experimentId) {
		JSONObject obj = null;
		DYLogger.d(DYStrUtils.buildStr("getVariationData called expId=",
				experimentId));

		if (experimentId != null) {
			obj = mJSHandler.getVariationData(experimentId);
		}

		return obj;
	}

	public int forceChooseVariation(Object experimentId) {
		int callbackId = -1;
		DYLogger.d(DYStrUtils.buildStr("forceChooseVariation called expId=",
				experimentId));
		
		if (experimentId != null) {
			callbackId = mJSHandler.forceChooseVariation(experimentId);
		}

		return callbackId;
	}

	/*-------------------------------------------------------------------Recommendations Start-----------------------------------------------------------*/

	public void loadSmartObject(String widgetId, WebView webViewLink,String pageParam) {
		DYLogger.d(DYStrUtils.buildStr("getSmartObject called Id=", widgetId));
		
		if (widgetId != null) {
			sDispatcher.onEvent(new DYEventMsgHolder(
					DYEvents.DY_LOAD_SMART_OBJECT, new DYLoadSmartObjectMsg(widgetId,
							webViewLink,pageParam)));
		}
	}

	public void onSmartObjectLoadDone(String response, String id,
			WebView webView) {
		// Only response and webView are checked; id may be null.
		if (response != null && webView != null) {
			sDispatcher.onEvent(new DYEventMsgHolder(
					DYEvents.DY_SMART_OBJECT_FINISH_LOADING,
					new DYSmartObjFinishLoadingMsg(response, id, webView)));
		} else {
			DYLogger.d("onSmartObjectLoadDone returning: id or webView is null");
		}
	}
	
	/**
	 * No argument is checked; widgetId, filters and listener are forwarded as given.
	 */
	public void getRecommendations(String widgetId, JSONObject filters, boolean formatData, DYRecommendationListenerItf listener) {
		sDispatcher.onEvent(new DYEventMsgHolder(
				DYEvents.DY_GET_RECOMMENDATION, new DYGetRecommendationMsg(widgetId,
						filters,formatData,listener)));
	}

	public void setAffinities(JSONObject affinitiesJSON) {
		sDispatcher.onEvent(new DYEventMsgHolder(
				DYEvents.DY_SET_AFFINITIES, new DYSetAffinitiesMsg(affinitiesJSON)));
	}
	
	public void trackRcomClick(String productId, String widgetId){
		// Wraps the single widget id in a one-element array so that clicks and impressions share
		// sendRcomEvent; "PCLICK" and "PRIMP" are the event type strings passed on.
		sendRcomEvent("PCLICK", productId, new String[]{widgetId});
	}
	
	public void trackRcomRealImpression(String productId, String[] widgetIds){
		sendRcomEvent("PRIMP", productId, widgetIds);
	}
	
	private void sendRcomEvent(String eventType, String productIds, String[] widgetIds) {
		// Looks up the recommendation state stored under the product id. If none is found, nothing
		// is posted and the event is silently dropped.
		DYRecommendationHolder recomHolderState = DYStateHandler.getState()
				.getRecommendationWidget(productIds);

		if (recomHolderState != null) {
			// The posted message carries the stored context and recommendations together with the
			// event type and widget ids.
			sDispatcher
					.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_RCOM_EVENT,
							new DYTrackRcomEvent(recomHolderState.getContext(),
									productIds, recomHolderState.getRecommendations(),
									eventType, widgetIds)));
		}
	}
	
	/*--------------------------------------------------------------------Recommendations End------------------------------------------------------------*/

	private boolean checkLegalString(String str) {
		return !TextUtils.isEmpty(str);
	}

	private boolean checkLegalMap(HashMap<String, String> map) {
		return map != null && map.size() > 0;
	}

	private boolean checkLegalArray(Object[] array) {
		// Only null and zero length are rejected; the elements themselves are not examined.
		return array != null && array.length > 0;
	}

	public String getName() {
		// Returns a fixed label that does not depend on the runtime class name.
		return "DYEngine";
	}

}

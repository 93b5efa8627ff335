/*
 * Turns a queue of pending messages into HTTP requests to the server. startSendingMsgsToServer
 * walks the queue once and skips null or stale messages. Custom events, page views and unit
 * tracking are gathered as JSON objects into one array that goes out as a single events request.
 * Every other type is sent right away as its own request through launchTask. Payloads start from a
 * common header built by getJsonForEvents, are often merged with the user data JSON, get
 * type-specific fields, and addMutableEventParams adds the optional experiment fields.
 */
package com.weldevex.http.messages;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.json.DYJsonHelper;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYEventsMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSettingsMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartObjMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYAsyncHttpRequest;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.userdata.DYUserDataHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; user data and settings are read from static handlers each time a
 * payload is built.
 */
public class DYMsgProcessor{


    public DYMsgProcessor() {
		DYLogger.d("Building DYMsgProcessor");
    }


    /**
     * Reads msgsQ without removing anything, so the queue is left as it was. Types sent on their
     * own go out in queue order as they are reached, while the batched events go out after the
     * loop, so they follow all of them. A message type with no case in the switch is skipped
     * without sending.
     */
    public void startSendingMsgsToServer(ArrayDeque<DYHttpBaseMsg> msgsQ) {
        JSONArray array = new JSONArray();

        for (DYHttpBaseMsg msg : msgsQ) {
            if (msg == null){
                DYLogger.w("message is null??");
                continue;
            } else if (timeOutPassed(msg)) {
                DYLogger.d("message is too much time in the queue,not sending");
                continue;
            }

            DYLogger.d("Processing msg ",msg.getMsgType());
            switch (msg.getMsgType()) {
                case MSG_INIT:
                    sendIdToServer((DYInitEventMsg)msg);
                    break;
                case MSG_CUSTOM_EVENT:
                    array.put(getCustomEventObject((DYTrackCustomEventMsg) msg));
                    break;
                case MSG_CUSTOM_MSG:
                    sendCustomMsg( (DYCustomHttpMsg)msg);
                    break;
                case MSG_ERROR_LOG:
                    sendLogToServer((DYErrorLogMsg) msg);
                    break;
                // Data and script requests carry no JSON body, so launchTask gets null.
                case MSG_GET_DATA:
                    launchTask(msg, null);
                    break;
                case MSG_GET_SCRIPTS:
                    launchTask(msg,null);
                    break;
                case MSG_PAGE_VIEW:
                    array.put(getPageViewObject((DYPageViewEventMsg) msg));
                    break;
                case MSG_SETTINGS:
                    sendSettingsMsg( (DYSettingsMsg)msg);
                    break;
                case MSG_TRACK_UNIT:
                    array.put(getTrackUnitObject((DYTrackUnitEventMsg) msg));
                    break;
                case MSG_USER_IDENTIFIER:
                    sendUserDataToServer( (DYSetUserDataEventMsg)msg);
                    break;
                case MSG_TRACK_SMART_OBJECT:
                    sendTrackSmartObj((DYTrackSmartObjMsg) msg);
                    break;
                case MSG_GET_RECOMMENDATION:
                    sendRecommendationRequst((DYGetRecommendationMsg) msg);
                    break;
                case MSG_TRACK_RCOM:
                    sendRcomEvent((DYTrackRcomEvent)msg);
                    break;
            }
        }
        // An empty batch sends nothing, so a queue holding only immediate or stale messages
        // produces no events request.
        if (array.length()>0) {
            DYLogger.d("Sending ",array.length()," msgs");
            sendEvents(array);
        }
    }

    /**
     * Builds the common header plus section, user and session ids, then nests the event as
     * data.widgets[widgetId].events[0]. If any put throws JSONException, launchTask is never
     * reached and nothing is sent.
     */
    private void sendRcomEvent(DYTrackRcomEvent msg) {
        JSONObject obj=getJsonForEvents(msg);
        try {
            obj.put("sectionID", DYUserDataHandler.getInnerUserData().getSectionID());
            obj.put("userID",DYUserDataHandler.getInnerUserData().getUserID());
            obj.put("sessionID",DYUserDataHandler.getInnerUserData().getSessionID());
            obj.put("audience",msg.getAudiences());
            JSONObject data= new JSONObject();
            data.put("ctx",msg.getContext());
            JSONObject widgets= new JSONObject();
            JSONObject widgetObject= new JSONObject();
            widgetObject.put("expData",msg.getRecommendations().optJSONObject("expData"));
            widgetObject.put("fId",msg.getFeedId());
            JSONArray eventArray=new JSONArray();
            JSONObject eventObject= new JSONObject();
            eventObject.put("type",msg.getType());
            // WRIMP adds strategy ids, PRIMP and PCLICK add matched slot data, and any other type
            // sends the event with only its type.
            switch(msg.getType()){
                case "WRIMP":
                    eventObject.put("strId",msg.getStrategiesIds());
                    break;
                case "PRIMP":
                case "PCLICK":
                    eventObject.put("slotsData",getRcomSlotsData(msg));
                    break;
            }
            eventArray.put(eventObject);
            widgetObject.put("events",eventArray);
            widgets.put(msg.getWidgetId(),widgetObject);
            data.put("widgets",widgets);
            obj.put("data",data);
            launchTask(msg,obj);
        } catch (JSONException e) {
        }
    }

    /**
     * For each sku in turn, scans every slot and appends the slots whose item sku matches, with
     * "pos" set to the slot's index. Output follows sku order, so skus ["b","a"] against slots
     * [a,b] give [b with pos 1, a with pos 0]. A sku that matches two slots adds both. The slot
     * objects inside the recommendation are changed in place by the "pos" put.
     */
    private JSONArray getRcomSlotsData(DYTrackRcomEvent msg) {
        JSONArray toRet=null;
        String [] skues =msg.getSkues();
        JSONArray slots=msg.getRecommendations().optJSONArray("slots");
        // With no "slots" array the result is null, which leaves slotsData out of the event.
        if(slots!=null) {
            try {
                toRet = new JSONArray();
                for (String sku : skues) {
                    JSONObject slot;
                    for (int i = 0; i < slots.length(); i++) {
                        slot= slots.getJSONObject(i);
                        if(slot.getJSONObject("item").getString("sku").equals(sku)){
                            slot.put("pos",i);
                            toRet.put(slot);

                        }
                    }
                }
            }catch (Exception e){
                // On an error the array built so far is returned, so slotsData may be partial.
                DYLogger.e("getRcomSlotsData err= ",e.getMessage());
            }
        }
        return toRet;
    }


    /**
     * Builds a recommendation request from the widget definition. A missing feedId or numOfItems
     * becomes 0 through optInt, and a missing rules array gives null, which org.json treats as
     * removing the key. A JSONException skips the send.
     */
    private void sendRecommendationRequst(DYGetRecommendationMsg msg) {
        JSONObject obj=new JSONObject();
        try {
            obj.put("sec",DYUserDataHandler.getInnerUserData().getSectionID());
            obj.put("uid",DYUserDataHandler.getInnerUserData().getUserID());
            obj.put("skusOnly",msg.getItemsIdOnly());
            obj.put("version", DYJSHandler.SCRIPT_VERSION);
            JSONObject widgetObject=msg.getWidget();
            JSONObject dataObject=new JSONObject();
            dataObject.put("wId",msg.getWidgetId());
            dataObject.put("fId",widgetObject.optInt("feedId"));
            dataObject.put("maxProducts",widgetObject.optInt("numOfItems"));
            dataObject.put("rules",widgetObject.optJSONArray("rules"));
            dataObject.put("ctx",msg.getContext());
            dataObject.put("affinities",msg.getAffinities());
            obj.put("data",dataObject);
            launchTask(msg, obj);
        } catch (JSONException e) {

        }
    }

    /**
     * Starts from the merged header and user data map, adds the experiment identifiers, then adds
     * the optional experiment fields; nothing is sent if a put throws.
     */
    private void sendTrackSmartObj(DYTrackSmartObjMsg msg) {
        JSONObject obj= getFullMapForMsg(msg);
        try {
            obj.put("type", msg.getType());
            obj.put("exp",msg.getExpId());
            obj.put("pageViewsNum",msg.getPageViewsNum());
            obj.put("ver",msg.getVerId());
            obj.put("vars",msg.getVarsToReport());
            obj.put("expVisitId",msg.getExpVisitId());
            obj.put("mech",msg.getMechanism());
            obj.put("smech",msg.getSubMechanisms());
            obj.put("eri",msg.getExpRi());
            addMutableEventParams(obj, msg);
            launchTask(msg, obj);
        } catch (JSONException e) {

        }
    }

    /**
     * The tolerance is in seconds and is scaled to milliseconds. With a tolerance of 30, a message
     * created 31000 ms ago is dropped, while one created exactly 30000 ms ago is kept because the
     * test is strict.
     */
    private boolean timeOutPassed(DYHttpBaseMsg msg) {
        long diff=System.currentTimeMillis()-msg.getTimeCreated();
        return (diff > DYSettingsHandler.getSettings().getMessageDelayTolerance()*1000L);
    }


    /**
     * Common header for every payload. createdBefore is the message age in milliseconds and
     * pageViews is a count, both stored as strings, and time is the local hour and minute at build
     * time.
     */
    private JSONObject getJsonForEvents(DYHttpBaseMsg msg) {
        JSONObject toRet = new JSONObject();
        long timeFromCreated = System.currentTimeMillis()-msg.getTimeCreated();
        try {
            toRet.put("createdBefore", Long.toString(timeFromCreated));
            toRet.put("pageViews", Integer.toString(msg.getPageViews()));
            toRet.put("time", new SimpleDateFormat("HH:mm").format(new Date()));
            // Only custom events and unit tracking carry pageViewSection.
            switch (msg.getMsgType()) {
                case MSG_CUSTOM_EVENT:
                case MSG_TRACK_UNIT:
                    toRet.put("pageViewSection",msg.getPageViewSection());
                    break;
            }


        } catch (JSONException e) {
        }
        return toRet;
    }

    /**
     * Batched entry whose action is "customEvent"; it carries no user data because sendEvents adds
     * that once for the whole batch.
     */
    private JSONObject getCustomEventObject(DYTrackCustomEventMsg dyTrackCustomEventMsg) {
        JSONObject obj=getJsonForEvents(dyTrackCustomEventMsg);

        try {
            obj.put("action", "customEvent");
            obj.put("eventName", dyTrackCustomEventMsg.getEventName());
            obj.put("eventProps", dyTrackCustomEventMsg.getProps());
            addMutableEventParams(obj, dyTrackCustomEventMsg);
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * Batched page view entry that carries the unique id, name and context; user data is added
     * once by sendEvents.
     */
    private JSONObject getPageViewObject(DYPageViewEventMsg dyPageViewEventMsg) {
        JSONObject obj=getJsonForEvents(dyPageViewEventMsg);
        try {
            obj.put("action", "pageViews");
            obj.put("uniqueID", dyPageViewEventMsg.getUniqueID());
            obj.put("title", dyPageViewEventMsg.getName());
            obj.put("ctx", dyPageViewEventMsg.getContext());
            addMutableEventParams(obj, dyPageViewEventMsg);
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * Maps the unit action to its server verb. An action outside the three cases leaves action
     * null, which org.json treats as removing the key, so that entry has no action field.
     */
    private JSONObject getTrackUnitObject(DYTrackUnitEventMsg dyTrackUnitEventMsg) {
        JSONObject obj=getJsonForEvents(dyTrackUnitEventMsg);
        String action=null;
        try {

            switch (dyTrackUnitEventMsg.getAction()) {
                case UNIT_CLICKED:
                    action="clicks";
                    break;
                case UNIT_IMPRESSION:
                    action="imps";
                    break;
                case UNIT_REAL_IMPRESSION:
                    action="rimps";
                    break;
            }
            obj.put("action",action);
            obj.put("units", dyTrackUnitEventMsg.getNames());
            addMutableEventParams(obj, dyTrackUnitEventMsg);
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * The request is launched even when adding errorMsg failed.
     */
    private void sendLogToServer(DYErrorLogMsg msg){
        JSONObject obj=getFullMapForMsg(msg);
        try {
            obj.put("errorMsg", msg.getJsonError());
        } catch (JSONException e) {
        }
        launchTask(msg,obj);
    }

    /**
     * Each param is put after the header and user data, so a param with the same key replaces that
     * value. A failed put skips only that entry.
     */
    private void sendCustomMsg(DYCustomHttpMsg dyCustomHttpMsg) {
        JSONObject obj=getFullMapForMsg(dyCustomHttpMsg);
        for(Map.Entry<String,String> entry : dyCustomHttpMsg.getParams().entrySet())
            try {
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        launchTask(dyCustomHttpMsg, obj);
    }

    /**
     * Wraps the batch under "events" beside the user data fields and sends it under a new
     * DYEventsMsg, since the batch belongs to no single queued message.
     */
    private void sendEvents(JSONArray data){
        JSONObject obj=getJsonInnerUserDataMap();
        try {
            obj.put("events",data);
        } catch (JSONException e) {
        }
        DYLogger.d("Events Data: ",obj);
        launchTask(new DYEventsMsg(), obj);
    }

    /**
     * Combines the common header with the user data JSON through DYJsonHelper.mergeJsonObjects.
     */
    private JSONObject getFullMapForMsg(DYHttpBaseMsg obj){
        return DYJsonHelper.mergeJsonObjects(getJsonForEvents(obj), getJsonInnerUserDataMap());
    }

    private JSONObject getJsonInnerUserDataMap() {
        return  DYUserDataHandler.getInnerUserData().toJson();
    }

    /**
     * Any exception from starting the request is logged and not rethrown, so one failed send does
     * not stop the loop in startSendingMsgsToServer.
     */
    private void launchTask(DYHttpBaseMsg msg, JSONObject data) {
        DYLogger.d("launching task ",msg.getMsgType());
        try {
            DYAsyncHttpRequest.sendHttpReq(msg,data);
        } catch (Exception e) {
            DYLogger.e("Failed to start http post req err=" +e.getMessage());
        }
    }

    /**
     * Adds the user properties and the external user id to the merged map; a JSONException skips
     * the send.
     */
    private void sendUserDataToServer(DYSetUserDataEventMsg msg) {
        try {
            JSONObject obj=getFullMapForMsg(msg);
            obj.put("properties", msg.getUserData());
            obj.put("customerUserIdentifier",msg.getExternalUserID());
            DYLogger.d("user data: \n",obj);
            launchTask(msg, obj);
        } catch (JSONException e) {
        }
    }

    /**
     * The init payload is the merged map plus the secret.
     */
    private void sendIdToServer(DYInitEventMsg msg){
        try {
            JSONObject obj=getFullMapForMsg(msg);
            // logged before the secret is added so it never reaches the log
            DYLogger.d("init data: \n",obj);
            obj.put("secret", DYUserDataHandler.getInnerUserData().getSecret());
            launchTask(msg, obj);
        } catch (JSONException e) {
        }

    }

    /**
     * Settings requests carry only the common header and user data.
     */
    private void sendSettingsMsg(DYSettingsMsg msg) {
        JSONObject obj=getFullMapForMsg(msg);
        DYLogger.d("settings data: \n",obj);
        launchTask(msg,obj);
    }

    /**
     * A null experiments string, a null audience array or a session load sequence of -1 means the
     * value is unset, and that field is left out.
     */
    private void addMutableEventParams(JSONObject obj, DYHttpBaseMsg msg){
        try {
            String exps = msg.getExperiments();
            JSONArray audience = msg.getAudiences();
            int sesLoadSeq = msg.getSesLoadSeq();
            if (exps != null)
                obj.put("exps", exps);
            if (audience != null)
                obj.put("audience",audience);
            if (sesLoadSeq != -1)
                obj.put("expSes",sesLoadSeq);
        } catch (JSONException e) {
        }
    }
}

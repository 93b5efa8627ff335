/*
 * Wraps a singleton JavaScript engine that runs cached script files and answers experiment,
 * variation, dynamic-variable, audience and smart-object queries for the SDK, while reacting to
 * events from the dispatcher. Scripts load at construction and again after each successful script
 * download, but only when every script URL in state has a cached file and a section id exists. A
 * successful load pushes audiences and conditions, runs pageLoad, records the script version and
 * announces that experiments are ready. Public queries lock the instance and return -1 or null
 * while the engine is not ready. getSmartObject keeps a per-id holder (WebView plus chosen
 * soProps) that later drives logging and dev-mode preview refreshes, with WebView work posted to
 * the main thread.
 */
package com.weldevex.dyjshandler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartObjMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.settings.DYSettingsGetterItf;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYStateHandler;
import com.weldevex.userdata.DYUserDataHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every read or write of the engine and of both smart-object maps happens inside
 * synchronized(this), so a query waits until a running load has finished.
 */
public class DYJSHandler extends DYAbstractEventsDispatcher{
    /**
     * Stays -1 until the first load that leaves the engine ready, then is overwritten by each
     * later successful load.
     */
    public static double SCRIPT_VERSION = -1;
    /**
     * Built eagerly when the class initialises, so the constructor's load runs before
     * setEventDispatcher; on that first load mEventsDispatcher is still null and no
     * experiments-ready event is sent.
     */
    private static DYJSHandler INSTANCE = new DYJSHandler();
    private DYEventsDispatcher mEventsDispatcher;
    /**
     * Dev-mode preview variations keyed by smart object name; null outside preview, created by the
     * first DEV_MODE_UPDATED and cleared by DEV_MODE_DISCONNECTED.
     */
    private HashMap<String, JSONObject> mSmartObjectPreviewData;
    /**
     * Latest init response; setUserConditions reads geoData and weatherData from it, so conditions
     * can only be set after an init response has arrived.
     */
    private JSONObject mInitResponse = null;
    /**
     * Bound to the main looper so WebView settings and page loads run on the UI thread, whatever
     * thread the events arrive on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DYJSEngine mJsEngine;
    /**
     * Keyed by smart object id; filled by getSmartObject and read by getSmartObjectLogVariation,
     * isSoDataExsist and preview refreshes.
     */
    private HashMap<String, DYSmartObjDataHolder> mSmartObjectData;

    private DYJSHandler() {
        mJsEngine = new DYJSEngine();
        mSmartObjectData = new HashMap<String, DYSmartObjDataHolder>();
        loadFilesIfPossible();
    }

    public static DYJSHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the same lock as loading, so it reports the state before or after a load, never one in
     * the middle.
     */
    public boolean isReady() {
        synchronized (this) {
            return mJsEngine.isReady();
        }
    }

    /**
     * Keys of the state's script URL map are matched against cached file names, so each key must
     * equal its downloaded file's name. For example, 2 URL keys and 3 cached files that include
     * both keys will load; 3 keys and 2 files stop at the count check; no files, or no section id,
     * stops earlier. The engine receives the file-name-to-path map, not the URLs.
     */
    private void loadFilesIfPossible() {
        HashMap<String, String> urls = DYStateHandler.getState().getScriptUrls();
        HashMap<String, String> cacheFilesEntrys = readCacheFilesEntrys(DYFilePaths.getScriptsFolder());
        int filesNum = cacheFilesEntrys.size();

        if (filesNum == 0) {
            DYLogger.d("No js files to load");
            return;
        }
        if (urls.size() > filesNum) {
            DYLogger.d("There are more script download urls than files on disk, not loading files");
            return;
        }
        String sectionId = DYUserDataHandler.getInnerUserData().getSectionID();
        if (sectionId == null) {
            DYLogger.d("There is no section id, not loading files");
            return;
        }
        // Every URL key must be present on disk; one missing key skips the load and keeps the
        // current engine.
        boolean areAllFilesDownloaded = true;
        for (String url:urls.keySet()) {
            if (!cacheFilesEntrys.containsKey(url)) {
                areAllFilesDownloaded = false;
                break;
            }
        }

        if (areAllFilesDownloaded) {
            // The lock covers reset, load and the follow-up setup, so no query runs against a
            // half-loaded scope.
            synchronized (this) {
                // Load runs only when the scope reset reports success.
                if (mJsEngine.resetJsScope()) {
                    mJsEngine.Load(cacheFilesEntrys, sectionId);

                    if (mJsEngine.isReady()) {
                        // setUserAudiences and setUserConditions lock this monitor again, which
                        // Java allows for the owning thread. Both run before pageLoad so the page
                        // load sees the user's audiences and conditions.
                        setUserAudiences(DYStateHandler.getState().getAudiences(), DYStateHandler.getState().getAudiencesRulesJsonStr());
                        setUserConditions();
                        mJsEngine.pageLoad();
                        SCRIPT_VERSION = mJsEngine.getScriptVersion();
                        if (mEventsDispatcher != null) {
                            mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXPERIMENTS_READY,null));
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each name in the folder to basePath plus that name, e.g. "a.js" to "<canonical
     * folder>/a.js". Returns null when the canonical path cannot be resolved, and an empty map for
     * an empty folder.
     */
    private HashMap<String, String> readCacheFilesEntrys(File folder) {
        String basePath = null;
        try {
            basePath = folder.getCanonicalPath();
        } catch (IOException ioe) {
            DYLogger.e("Failed to get canonical path for folder");
        }
        HashMap<String, String> filesEntrys = null;
        if (basePath != null) {
            ArrayList<String> fileContent = DYFileHelper.getFolderContent(folder);
            filesEntrys = new HashMap<String, String>();
            for (String fileName:fileContent) {
                filesEntrys.put(fileName, DYFileHelper.appendPath(basePath,fileName));
            }
        }

        return filesEntrys;
    }
    /**
     * Chooses a variation for experiment. Returns the index of the variation within the experiment. If failed, returns -1
     *
     * @param id - Experiment id
     * @return the index of the variation within the experiment. If failed, returns -1
     */
    public int chooseVariation(Object id){
        // The id must be a String or an Integer (see legalVar); any other type, or an engine that
        // is not ready, gives -1 without calling the engine.
        int result = -1;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(id)) {
                DYLogger.d("chooseVariation called: jsEngine is ready, expId is legal");

                Object[] params = new Object[] {id};
                result = mJsEngine.chooseVariation(params);
            }
            return result;
        }
    }

    /**
     * Returns the properties object for the passed in variation.
     * @param id - Experiment id
     * @return The properties object
     */
    public JSONObject getVariationProperties(Object id){
        // Same gate as chooseVariation; null means not ready, an illegal id type, or no properties
        // from the engine.
        JSONObject result = null;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(id)) {
                DYLogger.d("getVariationProperties called: jsEngine is ready, expId is legal");

                Object[] params = new Object[] {id};
                result = mJsEngine.getVariationProperties(params);

                DYLogger.d(DYStrUtils.buildStr("GetVariationProperties for ",params,", returnd=",result));
            }
            return result;
        }
    }

    /**
     * Returns the engine's string unchanged, or null before the engine is ready.
     */
    public String getExperiments() {
        String result = null;
        synchronized (this) {
            if (mJsEngine.isReady()) {
                Object[] params = new Object[] {true};
                result = mJsEngine.getExperiments(params);

                DYLogger.d("Experiments=",result);
            }
            return result;
        }
    }

    /**
     * All values are sent as strings, so a null value or default becomes the text "null";
     * timestamp is the current epoch time in milliseconds. The URL is scheme, REST host and
     * dynamic-variable path joined with nothing between them. The request goes out as a
     * DY_SEND_MSGS_TO_SERVER event.
     */
    private void reportSmartVariable(String variablName, Object value, Object defValue) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("name", variablName);
        args.put("value", String.valueOf(value));
        args.put("defValue", String.valueOf(defValue));
        args.put("timestamp", String.valueOf(System.currentTimeMillis()));
        DYSettingsGetterItf settings = DYSettingsHandler.getSettings();
        String restHost = settings.getRestHost();
        String fullHost = DYStrUtils.buildStr(settings.getBackendScheme(),restHost,settings.getDynamicVarAddress());
        DYCustomHttpMsg cMsg = new DYCustomHttpMsg(fullHost,args);
        DYEventMsgHolder eMsg = new DYEventMsgHolder(DYEvents.DY_SEND_MSGS_TO_SERVER,cMsg);
        mEventsDispatcher.onEvent(eMsg);
    }
    /**
     * Accepts name of dynamic variable and returns value from server. If dynamic variable in server is undefined, returns default value
     *
     * @param variableName - System name of dynamic variable
     * @param defaultValue - Default value
     * @return value
     */
    public Object getSmartVariableValue(String variableName, Object defaultValue){
        // Only a non-null value from the server is reported; falling back to defaultValue sends
        // nothing. While the engine is not ready the result is null rather than defaultValue.
        Object value = null;
        synchronized (this) {
            if (mJsEngine.isReady()) {
                Object[] params = new Object[] {variableName};
                Object serverVal = mJsEngine.getDynamicVariableValue(params);
                if (serverVal != null) {
                    value = serverVal;
                    reportSmartVariable(variableName, value, defaultValue);
                }
                else {
                    value = defaultValue;
                }
                DYLogger.d("Dynamic variable value is: ",value,"for variable=",variableName);
            }
            return value;
        }
    }

    /**
     * Null when the engine is not ready or the id is neither String nor Integer.
     */
    public JSONArray getServerVariations(Object id){
        JSONArray result = null;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(id)) {
                Object[] params = new Object[] {id};
                result = mJsEngine.getServerVariations(params);
                DYLogger.d("Server Variations: ",result);
            }
            return result;
        }
    }

    /**
     * -1 when the engine is not ready; otherwise whatever id the engine maps the name to.
     */
    public int experimentNameToId(String name){
        int result = -1;
        synchronized (this) {
            if (mJsEngine.isReady()) {
                Object[] params = new Object[] {name};
                result = mJsEngine.expNameToId(params);
                DYLogger.d("Experiment id= ",result," for name=",name);
            }
            return result;
        }
    }

    /**
     * Same contract as experimentNameToId, but for variable names.
     */
    public int variableNameToId(String name){
        int result = -1;
        synchronized (this) {
            if (mJsEngine.isReady()) {
                Object[] params = new Object[] {name};
                result = mJsEngine.varNameToId(params);
                DYLogger.d("Variable id= ",result," for name=",name);
            }
            return result;
        }
    }

    /**
     * Does nothing when the engine is not ready or the experiment is neither String nor Integer;
     * the caller gets no signal either way.
     */
    public void setVariation(Object experiment, String variationName){
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(experiment)) {
                Object[] params = new Object[] {experiment, variationName};
                mJsEngine.setVariation(params);
            }
            return;
        }
    }

    public JSONObject getVariationData(Object id){
        JSONObject result=null;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(id)) {
                DYLogger.d("getVariationData called: jsEngine is ready, expId is legal");

                Object[] params = new Object[] {id};
                result = mJsEngine.getVariationData(params);

                DYLogger.d(DYStrUtils.buildStr("getVariationData for ",params,", returnd=",result));
            }
            return result;
        }
    }


    /**
     * Same gate and -1 result as chooseVariation, using the engine's forced choice.
     */
    public int forceChooseVariation(Object id){
        int result=-1;
        synchronized (this) {
            if (mJsEngine.isReady() && legalVar(id)) {
                DYLogger.d("forceChooseVariation called: jsEngine is ready, expId is legal");

                Object[] params = new Object[] {id};
                result = mJsEngine.forceChooseVariation(params);

                DYLogger.d(DYStrUtils.buildStr("forceChooseVariation for ",params,", returnd=",result));

            }
            return result;
        }
    }

    /**
     * -1 until the engine is ready.
     */
    public int getSesLoadSeq() {
        int result = -1;
        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("getSesLoadSeq called: jsEngine is ready");
                result = mJsEngine.getSesLoadSeq();
                DYLogger.d(DYStrUtils.buildStr("getSesLoadSeq returnd=",result));
            }
            return result;
        }
    }

    /**
     * The mixed-content setting is posted, so it runs on the main thread some time after this
     * call, and only on API 21 and above. The lookup, holder update and engine call run under the
     * lock. The impression event is sent after the lock is released, and only when a variation
     * string came back.
     */
    public String getSmartObject(String id, final WebView view) {
        mainHandler.post(new DYRunnable("handleLoadSmartObject") {
            @Override
            public void onRun() {
                if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }
        });

        String result = null;
        synchronized (this) {
            DYSmartObjDataHolder holder = mSmartObjectData.get(id);
            // A new holder is created only for an unknown id with a non-null view; an existing
            // holder is rebound to whatever view is passed, so the latest WebView replaces any
            // earlier one.
            if (holder == null && view != null) {
                holder = new DYSmartObjDataHolder(view);
            }
            else {
                holder.setWebView(view);
            }

            if (mJsEngine.isReady()) {
                DYLogger.d("getSmartObject called: jsEngine is ready");
                // The request always has returnVar true, inline false and an empty target, plus
                // previewVar when dev-mode data holds a non-empty entry for this id.
                JSONObject properties = createReqProperties(id);
                if (properties != null) {
                    Object[] params = new Object[] {id, properties.toString()};
                    JSONObject jsResult = mJsEngine.getSmartObject(params);
                    result = extractDataFromSo(jsResult, holder);

                    DYLogger.d(DYStrUtils.buildStr("getSmartObject for ",id,", returnd=",result));
                }
            }
            // The holder is stored even when the engine is not ready, so isSoDataExsist turns true
            // from the first call.
            mSmartObjectData.put(id, holder);
        }
        if (result != null) {
            DYTrackSmartObjMsg soMsg = new DYTrackSmartObjMsg(id, DYunitAction.UNIT_IMPRESSION,"ri");
            mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT,soMsg));
        }
        return result;

    }

    /**
     * org.json's optString returns "" for a missing key, so any soProps object yields a non-null
     * result and is stored on the holder. For example {"soProps":{"selectedVar":"<div/>"}} returns
     * "<div/>", and {"soProps":{}} returns "". Without soProps the result is null and the holder
     * keeps its old props.
     */
    private String extractDataFromSo(JSONObject jsonResult, DYSmartObjDataHolder holder) {

        String result = null;
        try {
            JSONObject soProps = null;
            if (jsonResult!= null) {
                soProps = jsonResult.optJSONObject("soProps");
                if (soProps != null) {
                    result = soProps.optString("selectedVar");
                }
                if (result != null) {
                    holder.setSoProps(soProps);
                }
            }
        } catch (Exception e) {
            DYLogger.e(DYStrUtils.buildStr("Faild to extract data from smart object err=",e.getMessage()));
        }

        return result;
    }

    /**
     * A JSONException leaves the result as built so far rather than null, so getSmartObject still
     * calls the engine with those fields.
     */
    private JSONObject createReqProperties(String smartObjId) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("returnVar", true);
            result.put("inline", false);
            result.put("target", "");
            if (mSmartObjectPreviewData != null) {
                JSONObject jobj = mSmartObjectPreviewData.get(smartObjId);
                if (jobj != null && jobj.length() != 0) {
                    result.put("previewVar", jobj);
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * Relies on soProps stored by an earlier getSmartObject for objID. expId, versionData,
     * attributionProps and varId are all read with getString, so a missing key throws, params
     * stays null and the result is null. varId is wrapped in its own one-element array. The
     * engine's result gets the full soProps added under smartObjectData.
     */
    public JSONObject getSmartObjectLogVariation(String objID, String sessionId) {
        synchronized (this) {
            DYSmartObjDataHolder holder = mSmartObjectData.get(objID);
            JSONObject data = holder.getSoProps();
            JSONObject result = null;
            if (data != null && mJsEngine.isReady()) {

                DYLogger.d("getSmartObjectExpsData called: jsEngine is ready");
                Object[] params = null;
                try {
                params = new Object[]{sessionId,
                                      data.getString("expId"),
                                      data.getString("versionData"),
                                      data.getString("attributionProps"),
                                      new Object[]{data.getString("varId")}};
                } catch (JSONException e) {

                }
                if (params != null) {

                    result = mJsEngine.logVariations(params);
                    if (result != null) {
                        try {
                            result.put("smartObjectData", data);
                        } catch (JSONException e) {

                        }
                    }

                    DYLogger.d(DYStrUtils.buildStr("getSmartObjectExpsData for ", params, " returned json=", result));
                }
            }
            return result;
        }
    }

    /**
     * True as soon as getSmartObject has run for the id, even if no content was returned.
     */
    public boolean isSoDataExsist(String objectId) {
        synchronized (this) {
            return mSmartObjectData.containsKey(objectId);
        }
    }

    /**
     * Builds {"geoData":…, "weatherData":…} from the init response and includes only the keys
     * present. With neither key, or no init response, it returns before touching the engine or the
     * lock.
     */
    private void setUserConditions() {
        JSONObject jsonProps = null;

        if (mInitResponse != null) {
            try {
                JSONObject props = new JSONObject();

                JSONObject geoData = mInitResponse.optJSONObject("geoData");
                JSONObject weatherData = mInitResponse.optJSONObject("weatherData");
                if (geoData != null) {
                    props.put("geoData", geoData);
                }
                if (weatherData != null) {
                    props.put("weatherData", weatherData);
                }
                jsonProps = props;
            } catch (JSONException e) {
                DYLogger.e(DYStrUtils.buildStr("Error creating jsonProps for setUserCondition err=",e.getMessage()));
            }
        }
        if (jsonProps == null || jsonProps.length() == 0) {
            DYLogger.d("No conditions to set, returning");
            return;
        }

        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("setUserConditions called: jsEngine is ready");
                Object[] params = new Object[] {jsonProps.toString()};
                mJsEngine.setUserConditions(params);

                DYLogger.d(DYStrUtils.buildStr("setUserConditions for ",params));
            }
            return;
        }
    }

    /**
     * Null until the engine is ready.
     */
    public JSONArray getAudiences() {
        JSONArray result = null;
        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("getAudiences called: jsEngine is ready");
                result = mJsEngine.getAudiences();
                DYLogger.d(DYStrUtils.buildStr("getAudiences returned: ",result));
            }
            return result;
        }
    }

    /**
     * Both strings must be non-null; otherwise the engine keeps its current audiences.
     */
    private void setUserAudiences(String audiences, String audienceRules) {

        DYLogger.d("idan: in setUserAudiences Audiences=", audiences, ", ruls=", audienceRules);

        if (audiences == null || audienceRules == null) {
            return;
        }

        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("setUserAudiences called: jsEngine is ready");
                Object[] params = new Object[] {audiences,audienceRules};
                mJsEngine.setUserAudiences(params);

                DYLogger.d(DYStrUtils.buildStr("getAudiences for ",params));
            }
            return;
        }
    }

    /**
     * Sends the engine a JSON string like {"type":"UnitClick","data":"item-7"}. A put failure is
     * ignored and sends whatever fields were already added.
     */
    public void reportItem(String name,String itemId){
        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("reportEvent called: jsEngine is ready");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", name);
                    jsonObject.put("data", itemId);
                } catch (JSONException e) { }

                Object[] params = new Object[] {jsonObject.toString()};
                mJsEngine.reportItem(params);

                DYLogger.d(DYStrUtils.buildStr("reportEvent for ",params));
            }

        }
    }

    /**
     * Calls the engine with an empty argument array; null before the engine is ready.
     */
    public String getSpv() {
        String result = null;
        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("getSpv called: jsEngine is ready");
                Object[] params = new Object[]{};
                result = mJsEngine.getSpv(params);
                DYLogger.d(DYStrUtils.buildStr("getSpv return ",params));
            }
            return result;
        }
    }

    /**
     * Null when the engine is not ready or has no widget for wId.
     */
    public JSONObject getWidgetById(String wId) {
        synchronized (this) {
            JSONObject result = null;
            if (mJsEngine.isReady()) {
                DYLogger.d("getWidgetById called: jsEngine is ready");
                Object[] params = new Object[]{wId};
                result = mJsEngine.getWidgetById(params);
                DYLogger.d(DYStrUtils.buildStr("getWidgetById returned: ", result));
            }
            return result;
        }
    }

    /**
     * Only String and Integer pass; a Long or Double id such as 5L is rejected, so the gated
     * methods return their -1 or null result.
     */
    private boolean legalVar(Object var) {
        return ((var instanceof String) || (var instanceof Integer));
    }



    @Override
    public void setEventDispatcher(DYEventsDispatcher eventsDispather) {
        mEventsDispatcher = eventsDispather;
    }

    @Override
    public void onEvent(DYEventMsgHolder eventsMsg) {
        switch(eventsMsg.getEventType()){
            case DY_ON_SERVER_RESPONSE:
                handleServerResponse(eventsMsg.getDYServerResponseEventMsg());
                break;
            case DY_PAGE_VIEW_CALLED:
                handlePageView();
                break;
            case DY_TRACK_UNIT_CALLED:
                handleTrackUnit(eventsMsg.getDYTrackUnitEventMsg());
                break;
            case DY_TRACK_EVENT_CALLED:
                handleTrackEvent(eventsMsg.getDYTrackCustomEventMsg());
                break;
            case DY_STATE_CHANGED:
                handleStateChange(eventsMsg.getDYStateChanged());
                break;
            case DY_LOAD_SMART_OBJECT:
                handleLoadSmartObject(eventsMsg.getDYLoadSmartObjject());
                break;
            default:
                break;
        }
    }

    /**
     * getSmartObject runs on the calling thread, while the page load is posted to the main thread.
     * The finish-loading event therefore fires right after posting, before the WebView has
     * rendered anything. Its payload is the HTML when content was found, or the fallback URL
     * otherwise.
     */
    private void handleLoadSmartObject(DYLoadSmartObjectMsg msg) {
        final WebView view = msg.getWebView();
        if (view != null) {
            final String smartObjId = msg.getSmartObjId();
            final String fallBackUrl = msg.getFallBack();
            final String content = getSmartObject(smartObjId, view);

            if (content != null) {
                // Returning false leaves the touch for the WebView to handle as usual. A click is
                // tracked with "c" on each ACTION_DOWN, so every new touch sends one event.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT,
                                    new DYTrackSmartObjMsg(smartObjId, DYunitAction.UNIT_CLICKED, "c")));
                        }
                        return false;
                    }
                });
                mainHandler.post(new DYRunnable("handleLoadSmartObject") {
                    @Override
                    public void onRun() {
                        if (view != null) {
                            // The HTML is loaded against a fixed https base URL, so relative links
                            // and the page origin resolve to that base.
                            view.loadDataWithBaseURL("https://a", content, "text/html", "utf-8", null);
                        }
                    }
                });
            }
            else {
                mainHandler.post(new DYRunnable("handleLoadSmartObject") {
                    @Override
                    public void onRun() {
                        if (view != null) {
                            view.loadUrl(fallBackUrl);
                        }
                    }
                });
            }
            String resultContent = (content != null) ?  content : fallBackUrl;
            mEventsDispatcher.onEvent( new DYEventMsgHolder(DYEvents.DY_SMART_OBJECT_FINISH_LOADING,
                    new DYSmartObjFinishLoadingMsg(smartObjId,resultContent, view)));

        }
        else {
            DYLogger.d("handleLoadSmartObject - not loading, webview is null");
        }
    }

    /**
     * Only the two dev-mode states are handled; other state changes are ignored.
     */
    private void handleStateChange(DYStateChangedMsg stateMsg) {
        switch(stateMsg.getStateEnum()) {
            case DEV_MODE_UPDATED:
                handleDevModeUpdate(stateMsg);
                break;
            case DEV_MODE_DISCONNECTED:
                handleDevModeDisconnected(stateMsg);
                break;
            default:
                break;
        }
    }

    /**
     * After this, createReqProperties sends no previewVar until another DEV_MODE_UPDATED arrives.
     */
    private void handleDevModeDisconnected(DYStateChangedMsg stateMsg) {
        synchronized (this) {
            // Leaving dev mode drops all smart object preview data
            mSmartObjectPreviewData = null;
        }
    }

    /**
     * Expects {"varToPreview":{"objectType":"smartObject","objectName":…,"variation":{…}}}.
     * getString and getJSONObject throw on missing keys, and the outer catch drops the update
     * silently. Only objects with an existing holder are refreshed right away; others pick up the
     * preview on their next getSmartObject.
     */
    private void handleDevModeUpdate(DYStateChangedMsg stateMsg) {
        JSONObject jobj = stateMsg.getChangeData();
        try {
            JSONObject varToPreview = jobj.getJSONObject("varToPreview");
            String objType = varToPreview.getString("objectType");
            if (objType != null && objType.equals("smartObject")) {
                String sObjectName = varToPreview.getString("objectName");
                if (sObjectName == null)
                {
                    return;
                }
                JSONObject variationData = varToPreview.getJSONObject("variation");
                DYSmartObjDataHolder data;
                // The lock is held only for the map updates; getSmartObject takes it again for the
                // refresh.
                synchronized (this) {
                    if (mSmartObjectPreviewData == null) {
                        mSmartObjectPreviewData = new HashMap<String, JSONObject>();
                        mSmartObjectPreviewData.put(sObjectName, variationData);
                    } else {
                        mSmartObjectPreviewData.put(sObjectName, variationData);
                    }
                    data = mSmartObjectData.get(sObjectName);
                }
                if (data != null) {
                    final WebView refreshView = data.getWebView();
                    // Calling getSmartObject again also sends another impression event when
                    // content comes back.
                    final String objectContent = getSmartObject(sObjectName, refreshView);
                    if (objectContent != null) {
                        mainHandler.post(new DYRunnable("handleDevModeUpdate") {
                            @Override
                            public void onRun() {
                                if (refreshView != null) {
                                    refreshView.loadDataWithBaseURL("https://a",
                                            objectContent,
                                            "text/html",
                                            "utf-8",
                                            null);
                                }

                            }
                        });
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds {"name":…, "properties":{…}} and uses an empty object when there are no props. The
     * payload is sent only when the engine is ready.
     */
    private void handleTrackEvent(DYTrackCustomEventMsg trackMsg) {
        JSONObject params = new JSONObject();
        try {
            params.put("name",trackMsg.getEventName());
            JSONObject props = trackMsg.getProps();
            if (props != null) {
                params.put("properties",props);
            }
            else {
                params.put("properties",new JSONObject());
            }
        } catch (JSONException e) {

        }
        synchronized (this) {
            if (mJsEngine.isReady()) {
                DYLogger.d("fireEvent called: jsEngine is ready");
                Object[] reqProps = new Object[] {params.toString()};
                mJsEngine.fireEvent(reqProps);

                DYLogger.d(DYStrUtils.buildStr("fireEvent for ",reqProps));
                DYLogger.d(DYStrUtils.buildStr("fireEvent auds ",mJsEngine.getAudiences()));
            }
            return;
        }
    }

    /**
     * Only UNIT_CLICKED is handled, and it is reported to the engine as "UnitClick" items.
     */
    private void handleTrackUnit(DYTrackUnitEventMsg eventsMsg) {
        switch(eventsMsg.getAction()) {
            case UNIT_CLICKED:
                reportTrackItems(eventsMsg,"UnitClick");
                break;
            default:
                break;
        }
    }

    /**
     * Each name in the array becomes its own reportItem call, and each call takes the lock
     * separately.
     */
    private void reportTrackItems(DYTrackUnitEventMsg eventsMsg, String name){
        JSONArray items = eventsMsg.getNames();
        for (int i=0; i < items.length(); i++) {
            String item = items.optString(i);
            if (item != null) {
                reportItem(name,item);
            }
        }
    }

    /**
     * No-op until the engine is ready.
     */
    private void handlePageView() {
        synchronized (this) {
            if (mJsEngine.isReady()) {
                mJsEngine.pageLoad();
            }
        }
    }

    /**
     * Only init and script-download responses are handled here.
     */
    private void handleServerResponse(DYServerResponseEventMsg eventsMsg) {
        DYHttpResponse response = eventsMsg.getHttpResponse();
        switch (response.getMsgType()) {
            case MSG_INIT:
                handleInitResponse(response);
                break;
            case MSG_GET_SCRIPTS:
                handleScriptUpdate(response);
                break;
            default:
                break;
        }
    }


    private void handleInitResponse(DYHttpResponse response) {
            // Stored first because setUserConditions reads it. The audience is read with
            // optString, which gives "" when absent. Missing rtaData.audRules passes null, and
            // setUserAudiences then returns early.
            mInitResponse = response.getResponseJson();
            JSONObject jsonResponse = response.getResponseJson();
            JSONObject rtaData = jsonResponse.optJSONObject("rtaData");
            JSONArray audRules = (rtaData != null) ? rtaData.optJSONArray("audRules") : null;
            setUserAudiences(response.getResponseJson().optString("audience"), (audRules != null) ? audRules.toString() : null);
            setUserConditions();
    }

    private void handleScriptUpdate(DYHttpResponse response) {
        // Only HTTP 200 triggers a reload, and loadFilesIfPossible then checks URLs, files and
        // section id again. The dispatcher is usually set by then, so a successful reload sends
        // DY_ON_EXPERIMENTS_READY.
        if (response.getStatusCode() != 200) {
            return;
        }
        loadFilesIfPossible();
    }

    @Override
    public String getName() {
        return "DYJSHandler";
    }
}

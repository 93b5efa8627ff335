/*
 * Hosts a Rhino JavaScript scope that holds loaded scripts, and gives Java methods that call named
 * functions inside that scope. resetJsScope builds a fresh scope with stub window and console
 * objects. Load then creates the DY object, evaluates the static file before the other scripts,
 * installs browser stubs and storage bridges, and runs the sequence setup before marking the
 * engine ready. Each public call enters a Context and finds a holder object (DYO, DYMobile or a
 * dotted path under DY). It calls one function through executeFunction, converts the result to an
 * int, a String, or org.json via JSON.stringify, and exits the Context in finally. Most calls log
 * failures and return -1, null or an empty array rather than throwing.
 */
package com.weldevex.dyjshandler;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class DYJSEngine {

    /**
     * Top-level scope that every evaluation and call shares; resetJsScope replaces it, and the
     * other methods assume it already holds the loaded scripts.
     */
    private Scriptable mJsScope;
	/**
	 * Set true only at the end of a fully successful Load and cleared by resetJsScope; the calling
	 * methods do not check it themselves.
	 */
	private boolean mReady = false;
	
	/**
	 * Key in the file map for the script that must load first; if it fails, no other file is
	 * evaluated.
	 */
	private final static String STATIC_FILE = "static.bin";
	
	// Main functions from the AA
	private static final String CHOOSE_VARIATION = "chooseVariation";
	private static final String SET_VARIATION = "setVariation";
	private static final String GET_SERVER_VARIATIONS = "getServerVariations";
	private static final String GET_VARIATION_PROPERTIES = "getVariationProperties";
	private static final String GET_VARIATION_DATA = "getVariationData";
	private static final String VAR_NAME_TO_ID= "varNameToId";
	private static final String EXP_NAME_TO_ID = "expNameToId";
	private static final String GET_DYNAMIC_VARIABLE_VALUE = "getDynamicVariableValue";
	private static final String FORCE_CHOOSE_VARIATION = "forceChooseVariation";
	private static final String PAGE_LOAD = "pageLoad";
	/**
	 * Names of global holder objects looked up in mJsScope; SEQS is the property of DYO that holds
	 * loadSequences.
	 */
	private static final String DY = "DY";
	private static final String DYO = "DYO";
	private static final String DYMOBILE = "DYMobile";
	private static final String SEQS = "Seqs";
	
	public boolean isReady(){
		return mReady;
	}
	
	/**
	 * Evaluates one file into mJsScope, using scriptName as the source name in JS error messages.
	 * Returns true only if evaluation finishes; any exception, including a null path, is logged
	 * and gives false. The stream is closed in finally whether or not evaluation succeeds.
	 */
	private boolean loadScriptFromFile(String path, String scriptName, Context context){
		boolean result = false;
		DYLogger.d("Loading JS file=", scriptName);
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(path);
			InputStreamReader reader = new InputStreamReader(inputStream);
			// Line numbering of the evaluated source starts at 0, so JS error line numbers are
			// zero-based.
			context.evaluateReader(mJsScope, reader, scriptName, 0, null);
			result = true;
		} catch (Exception e) {
			DYLogger.e("Failed to load javaScript from file=", scriptName ,", err=", e.getMessage(),", cause=",e.getCause());
		} finally{
			if(inputStream != null)
				try{
					inputStream.close();
				}catch(IOException err) {}
		}
		return result;
	}
	
	/**
	 * Removes the static entry from the caller's map, so that map is changed by this call. The
	 * remaining files then run in HashMap iteration order, which is not defined, and the loop
	 * stops at the first failure.
	 */
	private boolean loadFiles(HashMap<String, String> mJsFiles, Context context){
		boolean result = false;
		String staticPath = mJsFiles.get(STATIC_FILE);
		DYLogger.d("Start loading js files");
		if(loadScriptFromFile(staticPath, STATIC_FILE, context)){
			mJsFiles.remove(STATIC_FILE);
			result = true;
			for(Map.Entry<String, String> entry : mJsFiles.entrySet()){
				// The assignment keeps result equal to the last file's outcome, so a break leaves
				// it false.
				if(!(result = loadScriptFromFile(entry.getValue(), entry.getKey(),context))){
					break;
				}
			}
		}
		DYLogger.d("Loading js files done succes=", result);
		return result;
	}
	
	/**
	 * Clears the ready flag and the scope before rebuilding them, so a failure leaves mJsScope
	 * null instead of keeping the old scope.
	 */
	public boolean resetJsScope(){
		boolean result = false;
		mReady = false;
		mJsScope = null;
		try{
			Context context = openJsContext();
			mJsScope = context.initStandardObjects();
			// A bare window object lets loaded scripts assign window properties without a
			// ReferenceError.
			context.evaluateString(mJsScope, "window = { }", null, 1, null);
			// console.log calls DYLogger.d through Rhino's access to Java packages by their full
			// name.
			context.evaluateString(mJsScope, "console = { log : function(msg) {\n"+
					"com.weldevex.dylogger.DYLogger.d(msg);\n"+
					"} }", null, 1, null);
			DYLogger.d("JS scope was reset");
			result = true;
		}catch(Exception err){
	   		DYLogger.e(DYStrUtils.buildStr("Falid to reset jsEngine err=", err.getMessage()));
	   	}finally{
	   		closeJsContext();
	   	}
		return result;
	}
	
	/**
	 * Expects a scope from resetJsScope. DY is created before the files run so that scripts can
	 * extend it. The setup steps come after loading because they write into DYO and
	 * DY.StorageUtils, which only the loaded scripts define. A thrown error skips the rest and
	 * leaves mReady false.
	 */
	public void Load(HashMap<String, String> mJsFiles, String scsec){
		try{
			Context context = openJsContext();
			initDyObject(context, scsec);
			if(loadFiles(mJsFiles, context)){
				setupObjectsAndCompileFunctions(context);
				callSetupFunctions(context);
				mReady = true;
			}
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Falid to Load jsEngine err=", err.getMessage()));
		}finally{
			closeJsContext();
		}
	}
	
	/**
	 * scsec is parsed with the scope's own JSON.parse. For example, the text {"a":1} becomes a JS
	 * object, and a null argument becomes the text null, which parses to null. A parse error
	 * throws before DY exists, so Load aborts.
	 */
	private void initDyObject(Context context, String scsec){
		Scriptable json = (Scriptable)ScriptableObject.getProperty(mJsScope, "JSON");
		Function jsonParse = (Function)ScriptableObject.getProperty(json, "parse");
		Object scsecValue = jsonParse.call(context, mJsScope, json, new Object[]{String.valueOf(scsec)});
		// Each DY.API(...) call pushes its arguments object onto DY.API.actions, and the first
		// call creates that array.
		String initObjectScript = "DY = {scsec : null ,API: function(){(DY.API.actions = DY.API.actions || []).push(arguments)}};";
		context.evaluateString(mJsScope, initObjectScript, null, 1, null);
		Scriptable dy = (Scriptable)ScriptableObject.getProperty(mJsScope, DY);
		ScriptableObject.putProperty(dy, "scsec", scsecValue);
	}
	
	/**
	 * Adds document, location and window.DY stubs, then replaces the StorageUtils functions on DYO
	 * and DY. Any exception from registering DYJSDetectors as a JS class is swallowed, so Load can
	 * still complete.
	 */
	private void setupObjectsAndCompileFunctions(Context context){
		context.evaluateString(mJsScope, "document = { location: '' }", null, 1, null);
		context.evaluateString(mJsScope, "location = { href: '' }", null, 1, null);
		context.evaluateString(mJsScope, "window.DY = DY", null, 1, null);
		compileStorageUtils(context, DYO);
		compileStorageUtils(context, DY);
		Scriptable dy = (Scriptable)ScriptableObject.getProperty(mJsScope, DY);
		ScriptableObject.putProperty(dy, "Detectors", new DYJSEmptyObject());
		try {
			ScriptableObject.defineClass(mJsScope, DYJSDetectors.class);
		} catch (Exception e) {}
	}
	
	/**
	 * Runs DYO.Seqs.loadSequences(-1). An error thrown inside that function is caught by
	 * executeFunction, so it does not stop mReady from being set.
	 */
	private void callSetupFunctions(Context context){
		Scriptable dyo = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
		Scriptable seqs = (Scriptable)ScriptableObject.getProperty(dyo, SEQS);
		executeFunction("loadSequences", new Object[]{-1}, context, seqs);
	}
	
	/**
	 * Has no catch block, so a failed lookup of DYO or the function reaches the caller after the
	 * Context is exited.
	 */
	public void setupServerExperiments(){
		try{
			Context context = openJsContext();
			Scriptable dyo = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			executeFunction("setupServerExperiments", new Object[0], context, dyo);
		}finally{
			closeJsContext();
		}
	}
	
	/**
	 * Replaces get, set, remove and forceCookies on the named object's StorageUtils with wrappers
	 * that call the static DYJSStorageUtils methods. Rhino converts the JS arguments to the Java
	 * parameter types, and set goes to the four-argument overload.
	 */
	private void compileStorageUtils(Context context, String dyo){
		context.evaluateString(mJsScope, dyo+".StorageUtils.get = function(name,storage,options) {\n" +
 				"return com.weldevex.dyjshandler.DYJSStorageUtils.get(name,storage,options);\n" +
 				"};", "", 1, null);
		
		context.evaluateString(mJsScope, dyo+".StorageUtils.set = function(name,value,storage,options) {\n" +
 				"com.weldevex.dyjshandler.DYJSStorageUtils.set(name,value,storage,options);\n" +
 				"};", "", 1, null);
		
		context.evaluateString(mJsScope, dyo+".StorageUtils.remove = function(name,storage,options) {\n" +
 				"com.weldevex.dyjshandler.DYJSStorageUtils.remove(name,storage,options);\n" +
 				"};", "", 1, null);
		
		context.evaluateString(mJsScope, dyo+".StorageUtils.forceCookies = function(force) {\n" +
 				"com.weldevex.dyjshandler.DYJSStorageUtils.forceCookies(force);\n" +
 				"};", "", 1, null);
	}
	
	/**
	 * Context.enter binds a Context to the current thread, so every call must be paired with
	 * closeJsContext. Level -1 runs scripts in interpreted mode. Turning off primitive wrapping
	 * makes Java strings and numbers returned to JS act as JS primitives.
	 */
	private Context openJsContext(){
		Context context = Context.enter();
		context.setOptimizationLevel(-1);
		context.getWrapFactory().setJavaPrimitiveWrap(false);
		return context;
	}
	
	private void closeJsContext(){
		// Releases the Context entered by openJsContext on this thread.
		Context.exit();
	}
	
	/**
	 * The function lookup and cast happen outside the try, so a missing property (NOT_FOUND) or a
	 * non-function throws to the caller. Errors raised while the JS runs are logged here and give
	 * null. scope is passed as this, and mJsScope is the top-level scope.
	 */
	private Object executeFunction(String functionName, Object[] args, Context context, Scriptable scope) {
		
        Function function = (Function)scope.get(functionName, scope);
        Object result = null;
        try{
        	result = function.call(context, mJsScope, scope, args);
        }catch(Exception err){
        	DYLogger.e(DYStrUtils.buildStr("Error executing JS function err=", err.getMessage()));
        }
        return result;
    }
	
    /*
     * Call to javascript function
     */
	
	public int getSesLoadSeq(){
		int result = -1;
		try{
			openJsContext();
			Scriptable scope = getLastNestedFunctionScpoe("DYO.Seqs");
			result = Integer.parseInt((String)scope.get("sesLoadSeq", scope));
		
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "smartObject"," err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	public int chooseVariation(Object[] parameters){
		int result = -1;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			// If the JS call fails, executeFunction returns null, which toNumber turns into 0
			// rather than -1. The int cast truncates, so 3.9 becomes 3 and NaN becomes 0.
			result = (int) Context.toNumber(executeFunction(CHOOSE_VARIATION, parameters, context, scope));
			DYLogger.d(DYStrUtils.buildStr(CHOOSE_VARIATION, " for ",parameters,", returnd id=", result));
		
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", CHOOSE_VARIATION," err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	/**
	 * Serialises the JS result with JSON.stringify and reparses it as an org.json object. A JSON
	 * array such as [1] reaches the JSONException branch. An undefined result makes stringify
	 * return a non-String, which fails the cast and is logged by the general catch.
	 */
	public JSONObject getVariationProperties(Object[] parameters){
		String jsonString = null;
		JSONObject result = null;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			Object obj = executeFunction(GET_VARIATION_PROPERTIES, parameters, context, scope);
			jsonString = (String) NativeJSON.stringify(context, mJsScope, obj , null, null);
			result = new JSONObject(jsonString);
			
		}catch(JSONException err) {
			DYLogger.e(DYStrUtils.buildStr("Faild to parse json object in getVariationProperties err=", err.getMessage(),", jsonString=",jsonString));
		}catch(Exception err) {
			DYLogger.e(DYStrUtils.buildStr("Faild to call getVariationProperties err=", err.getMessage(),", jsonString=",jsonString));
		}finally{
    		closeJsContext();
    	}
		return result;
	}
	
	/**
	 * Returns the raw Rhino value, for example a NativeObject or a Java primitive wrapper,
	 * unconverted, and it is used after the Context has been exited.
	 */
	public Object getDynamicVariableValue(Object[] parameters){
		Object result = null;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			result = executeFunction(GET_DYNAMIC_VARIABLE_VALUE, parameters, context, scope);
			
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call getDynamicVariableValue err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	/**
	 * Walks a dotted path from mJsScope one property at a time. For example, "DY.Experiments"
	 * splits into ["DY","Experiments"] and gives mJsScope.DY.Experiments. A missing segment
	 * returns NOT_FOUND, which fails the Scriptable cast, and a null path gives null.
	 */
	private Scriptable getLastNestedFunctionScpoe(String path){
		if(path == null) return null;
		Scriptable result = null;
		String[] preferences = path.split("\\.");
		if(preferences.length == 1)
			result = (Scriptable)ScriptableObject.getProperty(mJsScope, preferences[0]);
		else{
			result = mJsScope;
			for(int i = 0 ;i<preferences.length ; i++)
				result = (Scriptable)ScriptableObject.getProperty(result, preferences[i]);
		}
		return result;
	}
	
	public String getExperiments(Object[] parameters){
		String result = null;
		try{
			Context context = openJsContext();
			Scriptable scope = getLastNestedFunctionScpoe("DY.Experiments");
			// The JS function must return a string; any other type fails the cast, and the method
			// returns null.
			result = (String) executeFunction("getExperiments", parameters, context, scope);
			
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call getExperiments err=", err.getMessage(),", jsonString=",result));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	/**
	 * Same stringify-and-reparse step as getVariationProperties, but the result must be a JSON
	 * array, and any failure leaves null.
	 */
	public JSONArray getServerVariations(Object[] parameters){
		JSONArray result = null;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			Object obj = executeFunction(GET_SERVER_VARIATIONS, parameters, context, scope);
			String jsonString = (String) NativeJSON.stringify(context, mJsScope, obj , null, null);
			result = new JSONArray(jsonString);
			
		}catch(Exception err) {
			DYLogger.e("Faild to call getServerVariations err=", err.getMessage());
		}finally{
    		closeJsContext();
    	}
		return result;
	}
	
	public int expNameToId(Object[] parameters){
		int result = -1;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			// Expects the JS function to return a numeric string such as "12". A JS number or a
			// null result fails the cast or the parse, giving -1.
			result = Integer.parseInt((String)executeFunction(EXP_NAME_TO_ID, parameters, context, scope));
		
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call expNameToId err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	public int varNameToId(Object[] parameters){
		int result = -1;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			result = Integer.parseInt((String)executeFunction(VAR_NAME_TO_ID, parameters, context, scope));
		
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call varNameToId err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}

	public void setVariation(Object[] parameters){
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			executeFunction(SET_VARIATION, parameters, context, scope);
			// Logged even when executeFunction caught a JS error, because that error never reaches
			// this method's catch.
			DYLogger.d(SET_VARIATION+" called with no erros");

		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call setVariation err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
	}
	
	public JSONObject getVariationData(Object[] parameters){
		JSONObject resObject = null;
		String jsonString = null;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			Object obj = executeFunction(GET_VARIATION_DATA, parameters, context, scope);
			jsonString = (String) NativeJSON.stringify(context, mJsScope, obj , null, null);
			resObject = new JSONObject(jsonString);
		}catch(JSONException err) {
			DYLogger.e(DYStrUtils.buildStr("Faild to parse json object in getVariationData err=",  err.getMessage(),", jsonString=",jsonString));
		}catch(Exception err) {
			DYLogger.e(DYStrUtils.buildStr("Faild to call getVariationData err=",  err.getMessage(),", jsonString=",jsonString));
		}finally{
    		closeJsContext();
    	}
		return resObject;
	}
	
	public int forceChooseVariation(Object[] parameters){
		int result = -1;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			// Same conversion as chooseVariation, so a failed JS call yields 0, while a failure
			// outside it leaves -1.
			result = (int) Context.toNumber(executeFunction(FORCE_CHOOSE_VARIATION, parameters, context, scope));
		
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", FORCE_CHOOSE_VARIATION," err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	public JSONObject getSmartObject(Object[] parameters){
		JSONObject result = null;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			Object obj = executeFunction("smartObject", parameters, context, scope);
			String jsonString = (String) NativeJSON.stringify(context, mJsScope, obj , null, null);
			result = new JSONObject(jsonString);
			
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "smartObject"," err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	
	public void setUserConditions(Object[] parameters){
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYMOBILE);
			// The Java method name differs from the JS function it calls, setUserConditionsState
			// on DYMobile.
			executeFunction("setUserConditionsState", parameters, context, scope);
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "setUserConditions"," err=", err.getMessage()));
		}finally{
    		closeJsContext();
    	}
	}
	
	public void setUserAudiences(Object[] parameters){
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYMOBILE);
			executeFunction("setUserAudiences", parameters, context, scope);
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "setUserAudiences"," err=", err.getMessage()));
		}finally{
    		closeJsContext();
    	}
	}
	
	public JSONArray getAudiences(){
		JSONArray audiencesArray = new JSONArray();
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYMOBILE);
			// Copies the elements of the returned JS array in order into an org.json array. On any
			// failure, including a null result, the method returns the empty array instead of
			// null.
			Object[] res = ((NativeArray)executeFunction("getAudiencesToReport", new Object[]{}, context, scope)).toArray();
			for(int i=0 ; i<res.length ; i++){
				audiencesArray.put(res[i]);
			}
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "getAudiences"," err=", err.getMessage()));
		}finally{
    		closeJsContext();
    	}
		return audiencesArray;
	}
	
	/**
	 * No result is returned, and a JS error is only logged inside executeFunction.
	 */
	public void reportItem(Object[] parameters){
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYMOBILE);
			executeFunction("reportItem", parameters, context, scope);
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "reportItem"," err=", err.getMessage()));
		}finally{
    		closeJsContext();
    	}
	}
	
	public void fireEvent(Object[] parameters){
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYMOBILE);
			executeFunction("fireEvent", parameters, context, scope);
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "fireEvent"," err=", err.getMessage()));
		}finally{
    		closeJsContext();
    	}
	}
	
	public JSONObject logVariations(Object[] parameters){
		JSONObject result = null;
		try{
			Context context = openJsContext();
			Scriptable scope = getLastNestedFunctionScpoe("DY.Experiments");
			// Called on the nested DY.Experiments object rather than on DYO; the result must
			// serialise to a JSON object.
			Object obj = executeFunction("logVariations", parameters, context, scope);
			String jsonString = (String) NativeJSON.stringify(context, mJsScope, obj , null, null);
			result = new JSONObject(jsonString);
			
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "logVariations"," err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	public String getSpv(Object[] parameters){
		String result = null;
		try{
			Context context = openJsContext();
			Scriptable scope = getLastNestedFunctionScpoe("DY.DataCollection");
			// Calls spv on the nested DY.DataCollection object; a result that is not a string
			// fails the cast and leaves null.
			result = (String) executeFunction("spv", parameters, context, scope);
			
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call ", "spv"," err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	public void pageLoad(){
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYMOBILE);
			// Called with no arguments on DYMobile; errors are logged only.
			executeFunction(PAGE_LOAD, new Object[]{}, context, scope);
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call pageLoad err=", err.getMessage()));
		}finally{
    		closeJsContext();
    	}
	}
	
	public JSONObject getWidgetById(Object[] parameters){
		JSONObject result = null;
		try{
			Context context = openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYMOBILE);
			Object res;
			// A Boolean result is taken to mean no widget, and null is returned without
			// serialising.
			if(!((res = executeFunction("getWidgetById", parameters, context, scope)) instanceof Boolean)){
				String jsonString = (String) NativeJSON.stringify(context, mJsScope, res , null, null);
				result = new JSONObject(jsonString);	
			}
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call getWidgetById err=", err.getMessage()));
		}finally{
    		closeJsContext();
    	}
		return result;
	}
	
	public double getScriptVersion(){
		double result = -1;
		try{
			openJsContext();
			Scriptable scope = (Scriptable)ScriptableObject.getProperty(mJsScope, DYO);
			// Reads the property DYO.version directly and casts it to Double; any other type, or a
			// missing value, fails the cast and leaves -1.
			result = (Double)scope.get("version", scope);
			DYLogger.d(DYStrUtils.buildStr("getScriptVersion returnd id=", result));
		
		}catch(Exception err){
			DYLogger.e(DYStrUtils.buildStr("Faild to call getScriptVersion err=", err.getMessage()));
		} finally{
    		closeJsContext();
    	}
		return result;
	}
	
	/**
	 * Returns a new zero-length array on each call, usable as the argument list for functions that
	 * take no parameters.
	 */
	public static Object[] emptyFunction(){
		return new Object[]{};
	}
}

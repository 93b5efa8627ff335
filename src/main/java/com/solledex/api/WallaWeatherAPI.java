/*
 * Fetches weather data over HTTP with Volley and keeps the latest results in public fields of one
 * shared instance. Each public fetch reads a URL template from WallaNewsSettings, queues a GET
 * JsonObjectRequest through WallaApplication, and handles the answer in a callback that turns the
 * JSON into a WeatherCityList, WeatherCity or WeatherBg. The city-list and city fetches report to
 * an IGeneralListener through onDone with a source code and a Success or Fail status, and callers
 * read the matching field once that call arrives. The two city fetches share one result field and
 * one pair of handlers, so the response that arrives last decides mWeatherCity.
 */
package com.solledex.api;

import android.location.Location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.api.parsers.WeatherCityListParser;
import com.solledex.api.parsers.WeatherCityParser;
import com.solledex.objects.weather.WeatherBg;
import com.solledex.objects.weather.WeatherCity;
import com.solledex.objects.weather.WeatherCityList;
import com.solledex.ui.listeners.IGeneralListener;
import com.solledex.utils.Enums;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaNewsSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Weather related API's.
 */
public class WallaWeatherAPI {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller reads the same
     * result fields.
     */
    private static WallaWeatherAPI INSTANCE = null;
    /**
     * Last parsed city list; set to null when either parsing or the request fails, so a list from
     * an earlier success is never left behind after a failure.
     */
    public WeatherCityList mWeatherCityList;
    /**
     * Last city weather from either city fetch; set to null on any failure in the same way as the
     * list.
     */
    public WeatherCity mWeatherCity;
    /**
     * Background data from the last successful getWeatherBackgrounds call; a failed call leaves
     * the earlier value in place.
     */
    public WeatherBg mWeatherBg;
    /**
     * Cleared to false when getWeatherCity starts; getWeatherCityFromLocation leaves it as it is.
     */
    public boolean mIsWeatherCityIsDone = false;
    /**
     * Cleared to false when getWeatherCityList starts.
     */
    public boolean mIsWeatherCityListIsDone = false;

    private WallaWeatherAPI () {

    }

    public static WallaWeatherAPI getInstance () {

        if (INSTANCE == null) {
            INSTANCE = new WallaWeatherAPI();
        }

        return INSTANCE;
    }

    /**
     * Requests the full city list from the URL stored under the setting key api_weather and
     * reports the outcome with source WeatherCityList; the method returns at once and the listener
     * fires later from a Volley callback.
     */
    public void getWeatherCityList (final IGeneralListener listener) {

        mIsWeatherCityListIsDone = false;

        WallaNewsSettings settings = WallaNewsSettings.getInstance();
        final String url = settings.getSettingString("api_weather");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // A null result from the parser is treated as a failure even though the
                        // HTTP request itself succeeded.
                        WeatherCityListParser weatherCityListParser = new WeatherCityListParser(response);
                        mWeatherCityList = weatherCityListParser.getResult();

                        if (mWeatherCityList == null) {

                            if (listener != null) {
                                listener.onDone(Enums.ListenerSource.WeatherCityList.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                            }

                        } else {
                            if (listener != null) {
                                listener.onDone(Enums.ListenerSource.WeatherCityList.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
                            }

                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The built message goes into the errorMessage payload, while the visual
                        // log line gets the raw error object.
                        String errorMessage = Helpers.getErrorMessage(error, url);
                        Logger.updateVisualLog(LogLevel.Error, "getWeatherCityList", "WallaWeatherAPI.java: " + error);

                        Map<String, String> payloadMap = new HashMap<String, String>();
                        payloadMap.put("errorMessage", errorMessage);
                        Exception e = new Exception("getWeatherCityList : WallaWeatherAPI.java");
                        Logger.lCapture("getWeatherCityList", e,payloadMap,
                                6);

                        // Cleared so a list from an earlier success is not read together with this
                        // Fail status.
                        mWeatherCityList = null;

                        if (listener != null) {
                            listener.onDone(Enums.ListenerSource.WeatherCityList.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                        }
                    }
                });

        // The method returns right after queueing; results arrive only through the listener.
        WallaApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Fetches weather for one city: String.format places cityId into the first placeholder of the
     * api_weather_city template. Both outcomes go through weatherCityResult and weatherCityError,
     * which report with source Weather.
     */
    public void getWeatherCity (String cityId, final IGeneralListener listener) {

        mIsWeatherCityIsDone = false;

        WallaNewsSettings settings = WallaNewsSettings.getInstance();
        String url = settings.getSettingString("api_weather_city");

        final String fullPathUrl = String.format(url, cityId);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, fullPathUrl, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        weatherCityResult(response, listener);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = Helpers.getErrorMessage(error, fullPathUrl);
                        Logger.updateVisualLog(LogLevel.Error, "getWeatherCity", "WallaWeatherAPI.java: " + errorMessage);
                        Map<String, String> payloadMap = new HashMap<String, String>();
                        // Here the payload carries error.getMessage(), while the visual log
                        // carries the built message.
                        payloadMap.put("errorMessage", error.getMessage());
                        Exception e = new Exception("getWeatherCity : WallaWeatherAPI.java");
                        Logger.lCapture("getWeatherCity", e,payloadMap,
                                6);

                        weatherCityError(listener);

                    }
                });

        WallaApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Same flow as getWeatherCity, but the api_weather_city_by_location template receives latitude
     * first and longitude second, both as doubles, so its placeholders must accept numbers in that
     * order.
     */
    public void getWeatherCityFromLocation (Location location, final IGeneralListener listener) {

        WallaNewsSettings settings = WallaNewsSettings.getInstance();
        String url = settings.getSettingString("api_weather_city_by_location");
        final String fullPathUrl = String.format(url, location.getLatitude(), location.getLongitude());

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, fullPathUrl, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        weatherCityResult(response, listener);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = Helpers.getErrorMessage(error, fullPathUrl);
                        Logger.updateVisualLog(LogLevel.Error, "getWeatherCityFromLocation", "WallaWeatherAPI.java: " + errorMessage);
                        Map<String, String> payloadMap = new HashMap<String, String>();
                        payloadMap.put("errorMessage", error.getMessage());
                        Exception e = new Exception("getWeatherCityFromLocation : WallaWeatherAPI.java");
                        Logger.lCapture("getWeatherCityFromLocation", e,payloadMap,
                                6);

                        weatherCityError(listener);

                    }
                });

        WallaApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Shared failure path for both city fetches; the field is cleared before notifying, so a
     * listener reading it sees null together with Fail.
     */
    private void weatherCityError(IGeneralListener listener) {

        mWeatherCity = null;

        if (listener != null) {
            listener.onDone(Enums.ListenerSource.Weather.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
        }

    }

    /**
     * Shared success path for both city fetches; the parsed city is stored before notifying, so
     * the field is already set when onDone runs, and a null parse result is reported as Fail.
     */
    private void weatherCityResult(JSONObject response, IGeneralListener listener) {

        WeatherCityParser weatherCityParser = new WeatherCityParser(response);
        mWeatherCity = weatherCityParser.getResult();

        if (mWeatherCity == null) {

            if (listener != null) {
                listener.onDone(Enums.ListenerSource.Weather.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
            }

        } else {

            if (listener != null) {
                listener.onDone(Enums.ListenerSource.Weather.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
            }
        }

    }

    /**
     * Loads the background map from the api_weather_bg_map setting; when that setting is null or
     * empty no request is made and the listener is never called.
     */
    public void getWeatherBackgrounds(final WeatherBg.OnBackgroundReceived listener) {
        WallaNewsSettings settings = WallaNewsSettings.getInstance();
        final String url = settings.getSettingString("api_weather_bg_map");

        if(url != null && !url.isEmpty()) {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Replaces any earlier WeatherBg before onReceived, which carries no
                            // data, so the receiver reads mWeatherBg.
                            mWeatherBg = new WeatherBg(response);

                            if (listener != null)
                                listener.onReceived();
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures are only logged: mWeatherBg keeps its earlier value and the
                            // listener is not called.
                            String errorMessage = Helpers.getErrorMessage(error, url);
                            Logger.updateVisualLog(LogLevel.Error, "getWeatherBackgrounds", "WallaWeatherAPI.java: " + errorMessage);
                            Map<String, String> payloadMap = new HashMap<String, String>();
                            payloadMap.put("errorMessage", error.getMessage());
                            Exception e = new Exception("getWeatherBackgrounds : WallaWeatherAPI.java");
                            Logger.lCapture("getWeatherBackgrounds", e,payloadMap,
                                    6);

                        }
                    });

            WallaApplication.getInstance().addToRequestQueue(jsObjRequest);
        }
    }
}

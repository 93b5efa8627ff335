/*
 * Fetches weather data over HTTP through Volley and keeps the latest parsed results in public
 * fields of one shared instance. Each request method reads its endpoint from WallaNewsSettings,
 * queues a GET JsonObjectRequest on the application's request queue and returns at once. The
 * response or error callback later stores the parsed object, or null, and then reports to the
 * listener. The city-name and location lookups share weatherCityResult and weatherCityError, so
 * both write mWeatherCity and report under the Weather source. The city list reports under
 * WeatherCityList. Callers read the fields only after their listener fires with Success.
 */
package com.solledex.network.api;

import android.location.Location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.network.api.parsers.WeatherCityListParser;
import com.solledex.network.api.parsers.WeatherCityParser;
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

public class WallaWeatherAPI
{
    /**
     * Created on the first getInstance call. The constructor is private, so every caller gets this
     * same object.
     */
    private static WallaWeatherAPI INSTANCE;

    /**
     * Holds the last parsed city weather from either lookup method. It is set to null after a
     * failed request or a failed parse, so a stale value is never left behind a failure.
     */
    public WeatherCity mWeatherCity;
    /**
     * Holds the last parsed city list. It is replaced on every response, so a failed parse clears
     * the previous list.
     */
    public WeatherCityList mWeatherCityList;
    /**
     * Holds the last background map. Only a successful response writes it; errors leave the
     * previous value in place.
     */
    public WeatherBg mWeatherBg;

    /**
     * Reset to false by getWeatherCity when a new request starts.
     */
    public boolean mIsWeatherCityIsDone = false;
    public boolean mIsWeatherCityListIsDone = false;

    private WallaWeatherAPI()
    {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static WallaWeatherAPI getInstance()
    {
        if (INSTANCE == null)
            INSTANCE = new WallaWeatherAPI();

        return INSTANCE;
    }

    /**
     * Get Weather city list
     */
    public void getWeatherCityList(final IGeneralListener listener)
    {
        // Cleared before the request is queued, so the flag is false while the list request is in
        // flight.
        mIsWeatherCityListIsDone = false;

        // Marked final so the anonymous error listener can pass the same URL to
        // Helpers.getErrorMessage.
        final String url = WallaNewsSettings.getInstance().getSettingString("api_weather");

        // A null request body makes this a plain GET with no JSON payload.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // A null result from the parser means the response could not be turned
                        // into a list. It is reported as Fail, not Success.
                        WeatherCityListParser weatherCityListParser = new WeatherCityListParser(response);
                        mWeatherCityList = weatherCityListParser.getResult();

                        if (mWeatherCityList == null)
                        {
                            if (listener != null)
                                listener.onDone(Enums.ListenerSource.WeatherCityList.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                        }
                        else
                        {
                            if (listener != null)
                            {
                                listener.onDone(Enums.ListenerSource.WeatherCityList.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // The built message goes into the captured exception's data under
                        // errorMessage. The visual log gets the raw VolleyError text instead.
                        String errorMessage = Helpers.getErrorMessage(error, url);
                        Logger.updateVisualLog(LogLevel.Error, "getWeatherCityList", "WallaWeatherAPI.java: " + error);
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("errorMessage", errorMessage);
                        Logger.lCapture("getWeatherCityList", new Exception("getWeatherCityList : WallaWeatherAPI.java"), data, 6);
                        // Clears any earlier list, so readers of the field cannot mistake old data
                        // for the result of this call.
                        mWeatherCityList = null;
                        if (listener != null)
                            listener.onDone(Enums.ListenerSource.WeatherCityList.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                    }
                });

        // Access the RequestQueue through your singleton class.
        WallaApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Get weather by city name
     *
     * @param city City
     * @param listener Listener
     */
    public void getWeatherCity(final String city, final IGeneralListener listener)
    {
        mIsWeatherCityIsDone = false;
        // The settings template must hold one format specifier for the city. For example, a
        // template ending in %s with city "Eilat" yields the template with Eilat in place of %s.
        final String fullPathUrl = String.format(WallaNewsSettings.getInstance().getSettingString("api_weather_city"), city);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                fullPathUrl,
                null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        weatherCityResult(response, listener);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        String errorMessage = Helpers.getErrorMessage(error, fullPathUrl);
                        Logger.updateVisualLog(LogLevel.Error, "getWeatherCity", "WallaWeatherAPI.java: " + errorMessage);
                        Map<String, String> data = new HashMap<String, String>();
                        // Unlike the list request, this method logs the built message visually and
                        // stores the raw error message in the captured data.
                        data.put("errorMessage", error.getMessage());
                        Logger.lCapture("getWeatherCity", new Exception("getWeatherCity : WallaWeatherAPI.java"), data, 6);
                        // Shares the failure path with the location lookup. It clears mWeatherCity
                        // and reports Fail under the Weather source.
                        weatherCityError(listener);
                    }
                });
        // Access the RequestQueue through your singleton class.
        WallaApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Get weather by location
     *
     * @param location Location
     * @param listener Listener
     */
    public void getWeatherCityFromLocation(Location location, final IGeneralListener listener)
    {
        // Latitude comes first and longitude second, both as doubles. The template needs two
        // specifiers that accept doubles, such as %f, which turns 32.1 into "32.100000".
        // String.format without a Locale uses the device's default locale. The location must be
        // non-null because its getters are called directly.
        final String fullPathUrl = String.format(WallaNewsSettings.getInstance().getSettingString("api_weather_city_by_location"),
                location.getLatitude(), location.getLongitude());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                fullPathUrl,
                null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        weatherCityResult(response, listener);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        String errorMessage = Helpers.getErrorMessage(error, fullPathUrl);
                        Logger.updateVisualLog(LogLevel.Error, "getWeatherCityFromLocation", "WallaWeatherAPI.java: " +errorMessage);
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("errorMessage", error.getMessage());
                        Logger.lCapture("getWeatherCityFromLocation", new Exception("getWeatherCityFromLocation : WallaWeatherAPI.java"), data, 6);
                        weatherCityError(listener);
                    }
                });
        // Access the RequestQueue through your singleton class.
        WallaApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Update listener on error
     *
     * @param listener Listener
     */
    private void weatherCityError(IGeneralListener listener)
    {
        // Clearing the field before notifying means a listener that reads mWeatherCity after Fail
        // sees null.
        mWeatherCity = null;
        if (listener != null)
            listener.onDone(Enums.ListenerSource.Weather.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
    }

    /**
     * Update listener on success
     * @param response Response
     * @param listener Listener
     */
    private void weatherCityResult(JSONObject response, IGeneralListener listener)
    {
        // Used for both city and location lookups. The parsed result replaces mWeatherCity before
        // the listener runs, so the listener can read it at once.
        WeatherCityParser weatherCityParser = new WeatherCityParser(response);
        mWeatherCity = weatherCityParser.getResult();

        if (mWeatherCity == null)
        {
            if (listener != null)
                listener.onDone(Enums.ListenerSource.Weather.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
        } else
        {
            if (listener != null)
            {
                listener.onDone(Enums.ListenerSource.Weather.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
            }
        }
    }

    /**
     * Get weather backgrounds call
     */
    public void getWeatherBackgrounds(final WeatherBg.OnBackgroundReceived listener)
    {
        // Read from settings on every call, so a changed setting takes effect on the next request.
        final String url = WallaNewsSettings.getInstance().getSettingString("api_weather_bg_map");

        // When the setting is missing or empty, no request is made and the listener is never
        // called.
        if (url != null && !url.isEmpty())
        {
            JsonObjectRequest WeatherBgJsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    url,
                    null,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            // The whole response goes to the WeatherBg constructor. onReceived
                            // carries no data, so the listener reads mWeatherBg. A failed request
                            // never calls the listener.
                            mWeatherBg = new WeatherBg(response);
                            if (listener != null)
                                listener.onReceived();
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            String errorMessage = Helpers.getErrorMessage(error, url);
                            Logger.updateVisualLog(LogLevel.Error, "getWeatherBackgrounds", "WallaWeatherAPI.java: " + errorMessage);
                            Map<String, String> data = new HashMap<String, String>();
                            data.put("errorMessage", error.getMessage());
                            Logger.lCapture("getWeatherBackgrounds", new Exception("getWeatherBackgrounds : WallaWeatherAPI.java"), data, 6);
                        }
                    });
            // Access the RequestQueue through your singleton class.
            WallaApplication.getInstance().addToRequestQueue(WeatherBgJsonObjectRequest);
        }
    }
}

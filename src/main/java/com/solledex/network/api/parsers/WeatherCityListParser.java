/*
 * Reads a JSON object with "cities", "seas" and "winds" arrays into a WeatherCityList of city IDs
 * and names plus one sea reading and one wind reading. The constructor parses at once. Any
 * exception is sent to both logger calls and leaves getResult returning null.
 */
package com.solledex.network.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.weather.Wave;
import com.solledex.objects.weather.WeatherCity;
import com.solledex.objects.weather.WeatherCityList;
import com.solledex.objects.weather.Wind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherCityListParser {
    private WeatherCityList mResult;

    public WeatherCityListParser(JSONObject toParse) {
        try {
            mResult = parse(toParse);
        } catch (Exception e) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "WeatherCityListParser", "WeatherCityListParser.java: " + e.getMessage());
            Map<String, String> logParams = new HashMap<String, String>();
            logParams.put("errorMessage", e.getMessage());
            Logger.lCapture("WeatherCityListParser", new Exception("WeatherCityListParser : WeatherCityListParser.java"), logParams, 6);
        }
    }

    public WeatherCityList getResult() {
        return mResult;
    }

    private WeatherCityList parse(JSONObject toParse) throws Exception {
        WeatherCityList cityList = new WeatherCityList();

        // "cities" is required; an empty array gives an empty Cities list.
        JSONArray cityListArray = toParse.getJSONArray("cities");

        // Cities
        cityList.Cities = new ArrayList<>();
        for (int i = 0; i < cityListArray.length(); ++i) {
            JSONObject cityObj = cityListArray.getJSONObject(i);
            WeatherCity city = new WeatherCity();
            // isNull is true both for an absent key and for a JSON null value, so either case
            // leaves the field unset.
            if (!cityObj.isNull("id")) city.CityId = cityObj.getString("id");
            if (!cityObj.isNull("name")) city.Name = cityObj.getString("name");
            cityList.Cities.add(city);
        }

        // Sea
        JSONArray seaArray = toParse.getJSONArray("seas");
        // Only the first sea entry is used; a missing or empty "seas" array throws, and the whole
        // result becomes null.
        JSONObject seaObj = seaArray.getJSONObject(0);
        Wave wave = new Wave();
        if (!seaObj.isNull("name")) wave.Name = seaObj.getString("name");
        if (!seaObj.isNull("height")) wave.Height = seaObj.getString("height");
        cityList.Wave = wave;

        // Wind
        JSONArray windArray= toParse.getJSONArray("winds");
        // Winds follow the same rule: only element 0 is read, and a missing or empty array fails
        // the whole parse.
        JSONObject windObj = windArray.getJSONObject(0);
        Wind wind = new Wind();
        if (!windObj.isNull("directionText")) wind.DirectionText = windObj.getString("directionText");
        if (!windObj.isNull("speed")) wind.Speed = windObj.getString("speed");
        cityList.Wind = wind;

        return cityList;
    }
}

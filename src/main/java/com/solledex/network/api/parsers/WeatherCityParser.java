/*
 * Builds a WeatherCity with its ID, its name and one WeatherDay per entry of the "weather" array,
 * in array order. Parsing happens in the constructor. A thrown exception, such as one from a
 * missing "weather" array, is logged and leaves getResult returning null.
 */
package com.solledex.network.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.weather.WeatherCity;
import com.solledex.objects.weather.WeatherDay;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherCityParser {

    private WeatherCity mResult;

    public WeatherCityParser(JSONObject toParse) {
        try {
            mResult = parse(toParse);
        } catch (Exception e) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "WeatherCityParser", "WeatherCityParser.java: " + e.getMessage());
            Map<String, String> logParams = new HashMap<String, String>();
            logParams.put("errorMessage", e.getMessage());
            Logger.lCapture("WeatherCityParser", new Exception("WeatherCityParser : WeatherCityParser.java"), logParams, 6);
        }
    }

    public WeatherCity getResult() {
        return mResult;
    }

    private WeatherCity parse(JSONObject toParse) throws Exception {
        WeatherCity city = new WeatherCity();

        // Only presence is checked here with has, unlike the day fields below, which also skip
        // JSON null values.
        if (toParse.has("id")) city.CityId = toParse.getString("id");
        if (toParse.has("name")) city.Name = toParse.getString("name");

        JSONArray daysArray = toParse.getJSONArray("weather");

        city.Days = new ArrayList<>();
        for (int i = 0; i < daysArray.length(); ++i) {
            JSONObject dayObj = daysArray.getJSONObject(i);
            WeatherDay day = new WeatherDay();
            // Each day field is optional; an absent or null value leaves the field at its default.
            if (!dayObj.isNull("date")) day.Date = dayObj.getString("date");
            if (!dayObj.isNull("dayOfTheWeek")) day.DayOfTheWeek = dayObj.getString("dayOfTheWeek");
            if (!dayObj.isNull("code")) {
                day.Code = dayObj.getString("code");
                // The icon address comes from the "api_weather_icon" setting used as a format
                // pattern with the weather code as its argument, so it is only built when a code
                // exists.
                day.ImageCode = String.format(WallaNewsSettings.getInstance().getSettingString("api_weather_icon"), dayObj.getString("code"));
            }
            if (!dayObj.isNull("minTemp")) day.MinTemp = dayObj.getString("minTemp");
            if (!dayObj.isNull("maxTemp")) day.MaxTemp = dayObj.getString("maxTemp");
            if (!dayObj.isNull("description")) day.Description = dayObj.getString("description");
            city.Days.add(day);
        }
        return city;
    }
}

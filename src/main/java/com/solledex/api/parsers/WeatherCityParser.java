/*
 * Builds one WeatherCity and its daily forecast from a JSON object. It reads the city id and name,
 * then creates one WeatherDay per element of the "weather" array, keeping the array order. Parsing
 * happens in the constructor. Any exception leaves a null result after it is logged and captured.
 */
package com.solledex.api.parsers;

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

public class WeatherCityParser 
{
	private WeatherCity mResult;
	
	public WeatherCityParser(JSONObject content)
	{
		try
		{
			mResult = parse(content);
		}
		catch (Exception ex)
		{
			mResult = null;

			Logger.updateVisualLog(LogLevel.Error, "WeatherCityParser", "WeatherCityParser.java: " + ex.getMessage());
			Map<String, String> extras = new HashMap<>();
			extras.put("errorMessage", ex.getMessage());

			Exception e = new Exception("WeatherCityParser : " + "WeatherCityParser.java");
			Logger.lCapture("WeatherCityParser", e, extras, 6);
		}
	}
	
	public WeatherCity getResult()
	{
		return mResult;
	}
	

	private WeatherCity parse(JSONObject json) throws Exception
	{
		WeatherCity result = new WeatherCity();
		
        // The top-level id and name are checked with has(), while the day fields below are checked
        // with isNull().
        if (json.has("id"))
        {
        	result.CityId = json.getString("id");
        }
        
        if (json.has("name"))
        {
        	result.Name = json.getString("name");
        }
		
		// "weather" is required: without it parse throws and getResult() returns null. An empty
		// array gives an empty Days list.
		JSONArray weatherDaysJsonArr = json.getJSONArray("weather");
		result.Days = new ArrayList<WeatherDay>();
		for(int i=0;i<weatherDaysJsonArr.length();i++)
		{
			JSONObject weatherDayJsonObj = weatherDaysJsonArr.getJSONObject(i);

			WeatherDay weatherDay = new WeatherDay();
			
            if (!weatherDayJsonObj.isNull("date"))
            {
            	weatherDay.Date = weatherDayJsonObj.getString("date");
            }
            
            if (!weatherDayJsonObj.isNull("dayOfTheWeek"))
            {
            	weatherDay.DayOfTheWeek = weatherDayJsonObj.getString("dayOfTheWeek");
            }
            
            if (!weatherDayJsonObj.isNull("code"))
            {
            	weatherDay.Code = weatherDayJsonObj.getString("code");

				// The "api_weather_icon" setting is used as a String.format pattern with the code
				// as its only argument, e.g. pattern "icons/%s.png" and code "12" give
				// "icons/12.png". ImageCode stays unset when there is no code.
				weatherDay.ImageCode = String.format(
						WallaNewsSettings.getInstance().getSettingString("api_weather_icon"),
						weatherDayJsonObj.getString("code")
				);
            }

            if (!weatherDayJsonObj.isNull("minTemp"))
            {
            	weatherDay.MinTemp = weatherDayJsonObj.getString("minTemp");
            }

            if (!weatherDayJsonObj.isNull("maxTemp"))
            {
            	weatherDay.MaxTemp = weatherDayJsonObj.getString("maxTemp");
            }

            if (!weatherDayJsonObj.isNull("description"))
            {
            	weatherDay.Description = weatherDayJsonObj.getString("description");
            }
			
			result.Days.add(weatherDay);
		}
		
		return result;
	}
}

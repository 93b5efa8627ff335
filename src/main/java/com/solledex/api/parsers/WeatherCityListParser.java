/*
 * Turns a weather JSON object into a WeatherCityList. Each element of the "cities" array becomes a
 * WeatherCity with an id and a name. The first element of "seas" fills one Wave and the first
 * element of "winds" fills one Wind. Parsing runs once, in the constructor. On any exception the
 * result becomes null and the error is logged and captured, so callers must check getResult() for
 * null.
 */
package com.solledex.api.parsers;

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

public class WeatherCityListParser
{
	/**
	 * Set only by the constructor, and null when parse threw.
	 */
	private WeatherCityList mResult;
	
	public WeatherCityListParser(JSONObject content)
	{
		try
		{
			mResult = parse(content);
		}
		catch (Exception ex)
		{
			mResult = null;
			Logger.updateVisualLog(LogLevel.Error, "WeatherCityListParser", "WeatherCityListParser.java: " + ex.getMessage());
			Map<String, String> extras = new HashMap<>();
			extras.put("errorMessage", ex.getMessage());

			// The captured exception carries only the class name; the real message travels in the
			// "errorMessage" extra.
			Exception e = new Exception("WeatherCityListParser : " + "WeatherCityListParser.java");
			Logger.lCapture("WeatherCityListParser", e, extras, 6);
		}
	}
	
	public WeatherCityList getResult()
	{
		return mResult;
	}
	

	/**
	 * A string field is read only when its key is present and not JSON null, so an absent key
	 * leaves the model's default. The arrays "cities", "seas" and "winds" are required, and "seas"
	 * and "winds" must each hold at least one element; otherwise a JSONException propagates to the
	 * constructor.
	 */
	private WeatherCityList parse(JSONObject json) throws Exception
	{
		WeatherCityList result = new WeatherCityList();

		JSONArray weatherCityJsonArr = json.getJSONArray("cities");
		result.Cities = new ArrayList<>();
		for(int i=0;i<weatherCityJsonArr.length();i++)
		{
			JSONObject weatherCityJsonObj = weatherCityJsonArr.getJSONObject(i);

			WeatherCity weatherCity = new WeatherCity();
			
            if (!weatherCityJsonObj.isNull("id"))
            {
            	weatherCity.CityId = weatherCityJsonObj.getString("id");
            }
            
        	if (!weatherCityJsonObj.isNull("name"))
        	{
        		weatherCity.Name = weatherCityJsonObj.getString("name");
        	}
			
			result.Cities.add(weatherCity);
		}

		JSONArray seasJsonArr = json.getJSONArray("seas");
		// Only index 0 is read, so any later sea or wind entries are ignored.
		JSONObject seaJsonObj = seasJsonArr.getJSONObject(0);
		result.Wave = new Wave();
        if (!seaJsonObj.isNull("name"))
        {
        	result.Wave.Name = seaJsonObj.getString("name");
        }
        if (!seaJsonObj.isNull("height"))
        {
        	result.Wave.Height = seaJsonObj.getString("height");
        }

		JSONArray windsJsonArr = json.getJSONArray("winds");
		JSONObject windJsonObj = windsJsonArr.getJSONObject(0);
		result.Wind = new Wind();
        if (!windJsonObj.isNull("directionText"))
        {
        	result.Wind.DirectionText = windJsonObj.getString("directionText");
        }
        if (!windJsonObj.isNull("speed"))
        {
        	result.Wind.Speed = windJsonObj.getString("speed");
        }
        
		return result;
	}
}

/*
 * Groups a weather response: wind and wave readings plus the list of cities.
 */
package com.solledex.objects.weather;

import java.util.ArrayList;

public class WeatherCityList {
    public Wind Wind;
    public Wave Wave;
    public ArrayList<WeatherCity> Cities;
}

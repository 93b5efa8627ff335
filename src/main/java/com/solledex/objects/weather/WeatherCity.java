/*
 * Holds a named weather city, its id and its list of daily forecasts.
 */
package com.solledex.objects.weather;

import java.util.ArrayList;

public class WeatherCity {
    public String Name;
    public String CityId;
    public ArrayList<WeatherDay> Days;
}

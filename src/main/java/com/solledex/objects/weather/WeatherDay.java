/*
 * Holds one day's forecast as strings, including min and max temperature, codes, date and
 * description.
 */
package com.solledex.objects.weather;

public class WeatherDay {
    public String MinTemp;
    public String MaxTemp;
    public String Code;
    public String Date;
    public String DayOfTheWeek;
    public String Description;
    public String ImageCode;
}

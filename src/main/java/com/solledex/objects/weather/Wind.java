/*
 * Holds a wind reading for a city as text: direction, its label and speed.
 */
package com.solledex.objects.weather;

public class Wind {
    public String CityName;
    public String Direction;
    public String DirectionText;
    public String Speed;
}

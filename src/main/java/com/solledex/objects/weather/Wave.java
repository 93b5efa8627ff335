/*
 * Holds a wave report as text fields: height, name and id.
 */
package com.solledex.objects.weather;

public class Wave {
    public String Height;
    public String Name;
    public String ID;
}

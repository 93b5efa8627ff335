/*
 * Public-field holder with no logic; each field stays at its default until assigned.
 */
package com.solledex.objects.astrology;

public class Zodiac{
	
    public int ID;
    public String Name;
    public String ImageName;
    public String Today;
    public String Tomorrow;
}

/*
 * Plain data holder for one content item, filled by the item parser.
 */
package com.solledex.objects;

public class Item {
    public String ID;
    public String Title;
    public String BaseMediaUrl;
    public String MediaUrl_54_Small;
    public String Time;
    public String WriterName;
    public String VerticalId;
}

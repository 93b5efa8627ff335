/*
 * Extends the main-page Item with fields from a Taboola response: organic or sponsored origin,
 * branding and type text, and the response, session and item ids.
 */
package com.solledex.objects.taboola;

import com.solledex.objects.main_page.Item;

public class TaboolaItem extends Item {
    public enum TaboolaOriginType {
        organic,
        sponsored
    }

    public TaboolaOriginType OriginType;
    public String Branding = "";
    public String TaboolaType = "";
    public String ResponseID;
    public String ResponseSessionID;
    public String TaboolaID;
}

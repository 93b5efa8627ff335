package com.solledex.mail.objects;

/**
 * A button of the compose screen's bottom bar. The fixed buttons (attachment, draft, send) carry a
 * local icon; the extra ones come from the settings JSON ("ExtraDynamicFloatingBarButtons"), parsed
 * by Gson, with an icon URL and a scheme the editor runs when clicked.
 * Click types: 0 attachment, 1 draft, 2 send, 3 extra button from settings.
 */
public class DynamicBtnObj {

    private String title;
    private String icon;
    private String scheme;
    private int iconRes;
    private int clickType;

    public DynamicBtnObj(String title, String icon, String scheme, int iconRes, int clickType) {
        this.title = title;
        this.icon = icon;
        this.scheme = scheme;
        this.iconRes = iconRes;
        this.clickType = clickType;
    }

    public String getTitle() {
        return title;
    }

    /** The icon's URL; null for the fixed buttons, which use getIconRes. */
    public String getIcon() {
        return icon;
    }

    public String getScheme() {
        return scheme;
    }

    /** The local icon's drawable id; 0 for the buttons from settings. */
    public int getIconRes() {
        return iconRes;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}

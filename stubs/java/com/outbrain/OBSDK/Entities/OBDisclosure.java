/* Stand-in for the Outbrain SDK's paid-recommendation disclosure (not served): the icon and the click-through URL the app reads. */
package com.outbrain.OBSDK.Entities;

public class OBDisclosure {

    private final String iconUrl;
    private final String clickUrl;

    public OBDisclosure(String iconUrl, String clickUrl) {
        this.iconUrl = iconUrl;
        this.clickUrl = clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}

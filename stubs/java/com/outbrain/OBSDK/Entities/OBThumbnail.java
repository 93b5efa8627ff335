/* Stand-in for the Outbrain SDK's recommendation thumbnail (not served): the image URL the app reads. */
package com.outbrain.OBSDK.Entities;

public class OBThumbnail {

    private final String url;

    public OBThumbnail(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

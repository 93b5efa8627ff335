/* Stand-in for the Outbrain SDK's OBRecommendation (not served): one recommended item, with the fields the app reads. */
package com.outbrain.OBSDK.Entities;

public interface OBRecommendation {

    String getContent();

    String getSourceName();

    String getUrl();

    OBThumbnail getThumbnail();

    boolean isPaid();

    boolean isVideo();

    boolean shouldDisplayDisclosureIcon();

    OBDisclosure getDisclosure();
}

/* Stand-in for the Outbrain SDK's OBRecommendationImpl (not served): a recommendation read from one JSON document. Keys read: "content", "source_name", "url", "thumbnail" {"url"}, "isVideo", "disclosure" {"icon", "url"}; an item counts as paid when it has a "pc_id". Missing keys read as empty or false, so new OBRecommendationImpl(new JSONObject()) is an empty item. */
package com.outbrain.OBSDK.FetchRecommendations;

import com.outbrain.OBSDK.Entities.OBDisclosure;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBThumbnail;

import org.json.JSONObject;

public class OBRecommendationImpl implements OBRecommendation {

    private final String content;
    private final String sourceName;
    private final String url;
    private final OBThumbnail thumbnail;
    private final boolean paid;
    private final boolean video;
    private final OBDisclosure disclosure;

    public OBRecommendationImpl(JSONObject json) {
        content = json.optString("content", "");
        sourceName = json.optString("source_name", "");
        url = json.optString("url", "");
        JSONObject thumbnailJson = json.optJSONObject("thumbnail");
        thumbnail = thumbnailJson == null ? null : new OBThumbnail(thumbnailJson.optString("url", ""));
        paid = json.has("pc_id");
        video = json.optBoolean("isVideo", false);
        JSONObject disclosureJson = json.optJSONObject("disclosure");
        disclosure = disclosureJson == null ? null
                : new OBDisclosure(disclosureJson.optString("icon", ""), disclosureJson.optString("url", ""));
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public OBThumbnail getThumbnail() {
        return thumbnail;
    }

    @Override
    public boolean isPaid() {
        return paid;
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    /** Only a paid item with a disclosure icon and link shows the icon. */
    @Override
    public boolean shouldDisplayDisclosureIcon() {
        return paid && disclosure != null
                && !disclosure.getIconUrl().isEmpty() && !disclosure.getClickUrl().isEmpty();
    }

    @Override
    public OBDisclosure getDisclosure() {
        return disclosure;
    }
}

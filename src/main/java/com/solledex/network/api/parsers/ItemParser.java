/*
 * Builds one Item from an item JSON object and sizes its image URLs for the current screen width.
 * The constructor calls parse, which reads the required id and title and loads the base media URL
 * from WallaNewsSettings. It then fills the single image URLs through setMediaUrls, adds one
 * MediaUrl per "media_all" entry through addMultipleMediaList, and copies each optional field that
 * is present. Both URL helpers read BaseMediaUrl from the Item, so it must be set before they run.
 * Any exception, including a missing required or media key, leaves mResult null after logging.
 */
package com.solledex.network.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.objects.main_page.Item;
import com.solledex.utils.WallaNewsSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemParser {
    /**
     * JSON keys of the image ids; the media_54 id feeds both a big and a small URL, and the
     * media_41 id feeds both MediaUrl_41 and the magazine URL.
     */
    public static final String MEDIA_18 = "media_18";
    public static final String MEDIA_29 = "media_29";
    public static final String MEDIA_72 = "media_72";
    public static final String MEDIA_41 = "media_41";
    public static final String MEDIA_54 = "media_54";
    public Item mResult;

    /**
     * Parsing runs at construction, so callers must check mResult for null.
     */
    public ItemParser(JSONObject jsonObject) {
        try {
            mResult = parse(jsonObject);
        } catch (Exception e) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "ItemParser", "ItemParser.java: " + e.getMessage());
            Map<String, String> para = new HashMap<>();
            para.put("errorMessage", e.getMessage());
            Logger.lCapture("ItemParser", new Exception("ItemParser : ItemParser.java"), para, 6);
        }
    }

    /**
     * id and title are required and throw when missing; every other field except the media keys is
     * optional and keeps the Item's default when absent.
     */
    private Item parse(JSONObject jObj) throws Exception {
        Item res = new Item();
        res.ID = jObj.getString("id");
        res.Title = jObj.getString("title");

        // The setting is used as a format pattern that receives a width and then a media id.
        res.BaseMediaUrl = WallaNewsSettings.getInstance().getSettingString("base_media_url");
        setMediaUrls(jObj, res);

        // Each entry must be a JSON object holding all five media keys; otherwise the cast or
        // lookup throws and the whole item fails.
        if (jObj.has("media_all")) {
            JSONArray multipleMediaIdArr = jObj.getJSONArray("media_all");
            for (int i = 0; i < multipleMediaIdArr.length(); i++) {
                JSONObject mediaIdJson = (JSONObject) multipleMediaIdArr.get(i);
                this.addMultipleMediaList(mediaIdJson, res);
            }
        }

        // The optional fields below are copied only when their key exists; a present key whose
        // value has the wrong type still throws and fails the item.
        if (jObj.has("link"))
            res.Link = jObj.getString("link");
        if (jObj.has("subtitle"))
            res.SubTitle = jObj.getString("subtitle");
        if (jObj.has("verticalId"))
            res.VerticalID = jObj.getString("verticalId");
        if (jObj.has("pathId"))
            res.PathID = jObj.getString("pathId");
        if (jObj.has("pathName"))
            res.PathName = jObj.getString("pathName");
        // A redLine holding the text "null" is left unset, so that word is never shown as a red
        // line.
        if (jObj.has("redLine") && !jObj.getString("redLine").equals("null"))
            res.RedLine = jObj.getString("redLine");
        if (jObj.has("logoLiveFlag"))
            res.IsLive = jObj.getBoolean("logoLiveFlag");
        if (jObj.has("type"))
            res.Type = jObj.getString("type");
        if (jObj.has("isPlayer"))
            res.IsPlayer = jObj.getBoolean("isPlayer");
        if (jObj.has("isGallery"))
            res.IsGallery = jObj.getBoolean("isGallery");
        if (jObj.has("isAudio"))
            res.IsAudio = jObj.getBoolean("isAudio");
        if (jObj.has("webUrl"))
            res.WebUrl = jObj.getString("webUrl");
        // After parsing, ProviderId is never null; an absent key gives an empty string.
        if (jObj.has("providerId"))
            res.ProviderId = jObj.getString("providerId");
        else
            res.ProviderId = "";
        if (jObj.has("duration"))
            res.Duration = jObj.getString("duration");
        if (jObj.has("media_title"))
            res.MediaTitle = jObj.getString("media_title");
        if (jObj.has("media_provider_name"))
            res.MediaProviderName = jObj.getString("media_provider_name");
        if (jObj.has("url"))
            res.Url = jObj.getString("url");
        if (jObj.has("liveChannel"))
            res.LiveChannel = jObj.getString("liveChannel");
        if (jObj.has("writerName"))
            res.WriterName = jObj.getString("writerName");
        // The writer image always uses width 200, whatever the screen width.
        if (jObj.has("writerImage"))
            res.WriterImage = String.format(Locale.ENGLISH, res.BaseMediaUrl, 200, jObj.getString("writerImage"));
        if (jObj.has("isVr"))
            res.IsVr = jObj.getBoolean("isVr");
        if (jObj.has("elections"))
            res.IsElection = jObj.getBoolean("elections");
        // Only the integer 1 marks marketing content; 0 or any other number gives false, and a
        // non-numeric value throws.
        if (jObj.has("marketingContent"))
            res.IsMarketingContent = jObj.getInt("marketingContent") == 1 ? true : false;
        if (jObj.has("marketingContentText"))
            res.MarketingContentText = jObj.getString("marketingContentText");
        if (jObj.has("exclusive"))
            res.Exclusive = jObj.getString("exclusive");
        if (jObj.has("verticalName"))
            res.VerticalName = jObj.getString("verticalName");
        if(jObj.has("is_magazine")){
            res.IsMagazine = jObj.getBoolean("is_magazine");
        }

        if (jObj.has("is_live_blog"))
            res.IsBlog = jObj.getBoolean("is_live_blog");
        if(jObj.has("is_quote")){
            res.IsQuote = jObj.getBoolean("is_quote");
        }

        return res;
    }

    /**
     * Picks image widths from the screen width in three bands. Below 320 uses 300 for large and
     * 200 for small images, below 360 uses 400 and 300, and wider screens use 600 and 400. A width
     * of 340 gives MediaUrl_72 at 400 and MediaUrl_18 at 300. All five media keys must be present,
     * because getString throws on a missing one.
     */
    private void setMediaUrls(JSONObject jObj, Item res) throws JSONException {
        Float screenSizeFloat = WallaApplication.getInstance().getmScreenWidth();
        // The magazine URL uses its own base pattern with the media_41 id and the large width of
        // the band.
        String baseMagazinUrl = WallaNewsSettings.getInstance().getSettingString("base_media_url_magazin");
        if (screenSizeFloat < 320) {
            // Locale.ENGLISH keeps the formatted width digits the same whatever the device locale.
            res.MediaUrl_72 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 300, jObj.getString(ItemParser.MEDIA_72));
            res.MediaUrl_54_Big = String.format(Locale.ENGLISH, res.BaseMediaUrl, 300, jObj.getString(MEDIA_54));
            res.MediaUrl_54_Small = String.format(Locale.ENGLISH, res.BaseMediaUrl, 200, jObj.getString(MEDIA_54));
            res.MediaUrl_41 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 300, jObj.getString(ItemParser.MEDIA_41));
            res.magazineUrl = String.format(Locale.ENGLISH, baseMagazinUrl, 300, jObj.getString(ItemParser.MEDIA_41));
            res.MediaUrl_29 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 200, jObj.getString(MEDIA_29));
            res.MediaUrl_18 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 200, jObj.getString(ItemParser.MEDIA_18));
        } else if (screenSizeFloat < 360) {
            res.MediaUrl_72 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 400, jObj.getString(ItemParser.MEDIA_72));
            res.MediaUrl_54_Big = String.format(Locale.ENGLISH, res.BaseMediaUrl, 400, jObj.getString(MEDIA_54));
            res.MediaUrl_54_Small = String.format(Locale.ENGLISH, res.BaseMediaUrl, 300, jObj.getString(MEDIA_54));
            res.MediaUrl_41 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 400, jObj.getString(MEDIA_41));
            res.magazineUrl = String.format(Locale.ENGLISH, baseMagazinUrl, 400, jObj.getString(MEDIA_41));
            res.MediaUrl_29 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 300, jObj.getString(MEDIA_29));
            res.MediaUrl_18 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 300, jObj.getString(MEDIA_18));
        } else {
            res.MediaUrl_72 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 600, jObj.getString(ItemParser.MEDIA_72));
            res.MediaUrl_54_Big = String.format(Locale.ENGLISH, res.BaseMediaUrl, 600, jObj.getString(ItemParser.MEDIA_54));
            res.MediaUrl_54_Small = String.format(Locale.ENGLISH, res.BaseMediaUrl, 400, jObj.getString(ItemParser.MEDIA_54));
            res.MediaUrl_41 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 600, jObj.getString(ItemParser.MEDIA_41));
            res.magazineUrl = String.format(Locale.ENGLISH, baseMagazinUrl, 600, jObj.getString(MEDIA_41));
            res.MediaUrl_29 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 400, jObj.getString(ItemParser.MEDIA_29));
            res.MediaUrl_18 = String.format(Locale.ENGLISH, res.BaseMediaUrl, 400, jObj.getString(ItemParser.MEDIA_18));
        }
    }

    /**
     * Uses the same bands and widths as setMediaUrls, but writes into a new MediaUrl and appends
     * it to MediaUrlList, so the list follows the order of media_all.
     */
    private void addMultipleMediaList(JSONObject jObj, Item item) throws JSONException {
        Item.MediaUrl mMediaUrl = new Item.MediaUrl();
        // The screen width and magazine base are read again for each entry.
        Float screenSizeFloat = WallaApplication.getInstance().getmScreenWidth();
        String baseMagazinUrl = WallaNewsSettings.getInstance().getSettingString("base_media_url_magazin");
        if (screenSizeFloat < 320) {
            mMediaUrl.mediaUrl_72 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 300, jObj.getString(ItemParser.MEDIA_72));
            mMediaUrl.mediaUrl_54_Big = String.format(Locale.ENGLISH, item.BaseMediaUrl, 300, jObj.getString(MEDIA_54));
            mMediaUrl.mediaUrl_54_Small = String.format(Locale.ENGLISH, item.BaseMediaUrl, 200, jObj.getString(MEDIA_54));
            mMediaUrl.mediaUrl_41 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 300, jObj.getString(ItemParser.MEDIA_41));
            mMediaUrl.magazineUrl = String.format(Locale.ENGLISH, baseMagazinUrl, 300, jObj.getString(ItemParser.MEDIA_41));
            mMediaUrl.mediaUrl_29 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 200, jObj.getString(MEDIA_29));
            mMediaUrl.mediaUrl_18 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 200, jObj.getString(ItemParser.MEDIA_18));
        } else if (screenSizeFloat < 360) {
            mMediaUrl.mediaUrl_72 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, jObj.getString(ItemParser.MEDIA_72));
            mMediaUrl.mediaUrl_54_Big = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, jObj.getString(MEDIA_54));
            mMediaUrl.mediaUrl_54_Small = String.format(Locale.ENGLISH, item.BaseMediaUrl, 300, jObj.getString(MEDIA_54));
            mMediaUrl.mediaUrl_41 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, jObj.getString(MEDIA_41));
            mMediaUrl.magazineUrl = String.format(Locale.ENGLISH, baseMagazinUrl, 400, jObj.getString(MEDIA_41));
            mMediaUrl.mediaUrl_29 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 300, jObj.getString(MEDIA_29));
            mMediaUrl.mediaUrl_18 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 300, jObj.getString(MEDIA_18));
        } else {
            mMediaUrl.mediaUrl_72 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 600, jObj.getString(ItemParser.MEDIA_72));
            mMediaUrl.mediaUrl_54_Big = String.format(Locale.ENGLISH, item.BaseMediaUrl, 600, jObj.getString(ItemParser.MEDIA_54));
            mMediaUrl.mediaUrl_54_Small = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, jObj.getString(MEDIA_54));
            mMediaUrl.mediaUrl_41 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 600, jObj.getString(ItemParser.MEDIA_41));
            mMediaUrl.magazineUrl = String.format(Locale.ENGLISH, baseMagazinUrl, 600, jObj.getString(MEDIA_41));
            mMediaUrl.mediaUrl_29 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, jObj.getString(ItemParser.MEDIA_29));
            mMediaUrl.mediaUrl_18 = String.format(Locale.ENGLISH, item.BaseMediaUrl, 400, jObj.getString(ItemParser.MEDIA_18));
        }
        // The entry is appended only after all seven URLs are built, so a failing lookup adds no
        // partial entry.
        item.MediaUrlList.add(mMediaUrl);
    }

}

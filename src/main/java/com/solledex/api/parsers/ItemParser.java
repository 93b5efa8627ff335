/*
 * Builds an Item from one JSON object, turning media file names into full image URLs sized for the
 * current screen width. The constructor runs parse and, if anything throws, logs the error and
 * leaves mResult null. parse reads id and title as required fields, fills the main image URLs
 * through setMediaUrls, adds one URL set per entry of media_all through addMultipleMediaList, and
 * then copies each optional field that is present. The base_media_url setting serves as a format
 * template that takes a size number followed by a file name.
 */
package com.solledex.api.parsers;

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

/**
 * Parses the json data of Item into the Item object.
 */
public class ItemParser {

    /**
     * Keys of the five image variants; the item and each media_all entry need all five, or
     * getString throws and the whole item fails.
     */
    public static final String MEDIA_72 = "media_72";
    public static final String MEDIA_54 = "media_54";
    public static final String MEDIA_41 = "media_41";
    public static final String MEDIA_29 = "media_29";
    public static final String MEDIA_18 = "media_18";

    /**
     * Null when parsing threw.
     */
    public Item mResult;

    public ItemParser(JSONObject item) {
        try {
            mResult = parse(item);
        } catch (Exception ex) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "ItemParser", "ItemParser.java: " + ex.getMessage());
            Map<String, String> payloadMap = new HashMap<String, String>();
            payloadMap.put("errorMessage", ex.getMessage());
            Exception e = new Exception("ItemParser : ItemParser.java");
            Logger.lCapture("ItemParser", e,payloadMap,
                    6);

        }
    }

    /**
     * BaseMediaUrl is read first because setMediaUrls, the media_all entries and the writer image
     * all format that template.
     */
    private Item parse(JSONObject item) throws Exception {
        Item itemObj = new Item();

        // id and title are required; a missing key throws and the whole item is dropped.
        itemObj.ID = item.getString("id");

        itemObj.Title = item.getString("title");
        itemObj.BaseMediaUrl = WallaNewsSettings.getInstance().getSettingString("base_media_url");

        setMediaUrls(item, itemObj);

        if (item.has("media_all")) {
            JSONArray mediaJsonArray = item.getJSONArray("media_all");
            for (int i = 0; i <mediaJsonArray.length() ; i++) {
                // Each entry is cast to JSONObject, so an entry of another kind throws and fails
                // the whole item.
                JSONObject multipleMedia = (JSONObject) mediaJsonArray.get(i);
                addMultipleMediaList(multipleMedia,itemObj);
            }
        }

        // Optional fields are copied only when present; absent ones keep whatever value Item
        // starts with.
        if (item.has("link")) {
            itemObj.Link = item.getString("link");
        }

        if (item.has("subtitle")) {
            itemObj.SubTitle = item.getString("subtitle");
        }

        if (item.has("verticalId")) {
            itemObj.VerticalID = item.getString("verticalId");
        }

        if (item.has("pathId")) {
            itemObj.PathID = item.getString("pathId");
        }

        // A redLine that reads as the text null is left unset instead of being stored as that
        // word.
        if (item.has("redLine")) {
            if (!item.getString("redLine").equals("null")) {
                itemObj.RedLine = item.getString("redLine");
            }
        }

        // getBoolean throws when the value can't be read as a boolean, which fails the whole item
        // just like a missing required key.
        if (item.has("logoLiveFlag")) {
            itemObj.IsLive = item.getBoolean("logoLiveFlag");
        }

        if (item.has("type")) {
            itemObj.Type = item.getString("type");
        }

        if (item.has("isPlayer")) {
            itemObj.IsPlayer = item.getBoolean("isPlayer");
        }

        if (item.has("isGallery")) {
            itemObj.IsGallery = item.getBoolean("isGallery");
        }

        if (item.has("isAudio")) {
            itemObj.IsAudio = item.getBoolean("isAudio");
        }

        if (item.has("webUrl")) {
            itemObj.WebUrl = item.getString("webUrl");
        }

        // Falls back to an empty string, so ProviderId is never null after a successful parse.
        if (item.has("providerId")) {
            itemObj.ProviderId = item.getString("providerId");
        } else {
            itemObj.ProviderId = "";
        }

        if (item.has("duration")) {
            itemObj.Duration = item.getString("duration");
        }

        if (item.has("media_title")) {
            itemObj.MediaTitle = item.getString("media_title");
        }

        if (item.has("media_provider_name")) {
            itemObj.MediaProviderName = item.getString("media_provider_name");
        }

        if (item.has("url")) {
            itemObj.Url = item.getString("url");
        }

        if (item.has("liveChannel")) {
            itemObj.LiveChannel = item.getString("liveChannel");
        }

        if (item.has("writerName")) {
            itemObj.WriterName = item.getString("writerName");
        }

        if (item.has("writerImage")) {
            // The writer image uses size 200 regardless of screen width.
            itemObj.WriterImage = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 200, item.getString("writerImage"));
        }

        return itemObj;
    }

    /**
     * Chooses image sizes by width band: below 320 gives 300 for large variants and 200 for small,
     * below 360 gives 400 and 300, and anything wider gives 600 and 400. A width of 340, for
     * example, yields a 400 media_72 URL and a 300 media_29 URL. media_54 is read twice, once as a
     * big URL and once as a small URL.
     */
    private void setMediaUrls(JSONObject item, Item itemObj) throws JSONException {

        float width = WallaApplication.getInstance().getmScreenWidth();

        // image sizes grow with the screen width
        if (width< 320){
            // Locale.ENGLISH keeps the size in ASCII digits, which some default locales would
            // otherwise print in other digit forms.
            itemObj.MediaUrl_72 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 300, item.getString(MEDIA_72));
            itemObj.MediaUrl_54_Big = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 300, item.getString(MEDIA_54));
            itemObj.MediaUrl_54_Small = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 200, item.getString(MEDIA_54));
            itemObj.MediaUrl_41 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 300, item.getString(MEDIA_41));
            itemObj.MediaUrl_29 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 200, item.getString(MEDIA_29));
            itemObj.MediaUrl_18 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 200, item.getString(MEDIA_18));
        }else if(width< 360){

            itemObj.MediaUrl_72 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 400, item.getString(MEDIA_72));
            itemObj.MediaUrl_54_Big = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 400, item.getString(MEDIA_54));
            itemObj.MediaUrl_54_Small = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 300, item.getString(MEDIA_54));
            itemObj.MediaUrl_41 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 400, item.getString(MEDIA_41));
            itemObj.MediaUrl_29 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 300, item.getString(MEDIA_29));
            itemObj.MediaUrl_18 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 300, item.getString(MEDIA_18));

        }else{

            itemObj.MediaUrl_72 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 600, item.getString(MEDIA_72));
            itemObj.MediaUrl_54_Big = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 600, item.getString(MEDIA_54));
            itemObj.MediaUrl_54_Small = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 400, item.getString(MEDIA_54));
            itemObj.MediaUrl_41 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 600, item.getString(MEDIA_41));
            itemObj.MediaUrl_29 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 400, item.getString(MEDIA_29));
            itemObj.MediaUrl_18 = String.format(Locale.ENGLISH, itemObj.BaseMediaUrl, 400, item.getString(MEDIA_18));

        }
    }

    /**
     * Applies the same width bands and sizes as setMediaUrls to one media_all entry, so a gallery
     * image matches the main image's size at every width.
     */
    private void addMultipleMediaList(JSONObject multipleMedia, Item mainItemObject) throws JSONException {

        Item.MediaUrl multipleMediaObject = new Item.MediaUrl();

        float width = WallaApplication.getInstance().getmScreenWidth();

        // image sizes grow with the screen width
        if (width< 320){

            multipleMediaObject.mediaUrl_72 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 300, multipleMedia.getString(MEDIA_72));
            multipleMediaObject.mediaUrl_54_Big = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 300, multipleMedia.getString(MEDIA_54));
            multipleMediaObject.mediaUrl_54_Small = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 200, multipleMedia.getString(MEDIA_54));
            multipleMediaObject.mediaUrl_41 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 300, multipleMedia.getString(MEDIA_41));
            multipleMediaObject.mediaUrl_29 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 200, multipleMedia.getString(MEDIA_29));
            multipleMediaObject.mediaUrl_18 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 200, multipleMedia.getString(MEDIA_18));

        }else if(width< 360){

            multipleMediaObject.mediaUrl_72 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 400, multipleMedia.getString(MEDIA_72));
            multipleMediaObject.mediaUrl_54_Big = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 400, multipleMedia.getString(MEDIA_54));
            multipleMediaObject.mediaUrl_54_Small = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 300, multipleMedia.getString(MEDIA_54));
            multipleMediaObject.mediaUrl_41 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 400, multipleMedia.getString(MEDIA_41));
            multipleMediaObject.mediaUrl_29 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 300, multipleMedia.getString(MEDIA_29));
            multipleMediaObject.mediaUrl_18 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 300, multipleMedia.getString(MEDIA_18));

        }else{

            multipleMediaObject.mediaUrl_72 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 600, multipleMedia.getString(MEDIA_72));
            multipleMediaObject.mediaUrl_54_Big = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 600, multipleMedia.getString(MEDIA_54));
            multipleMediaObject.mediaUrl_54_Small = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 400, multipleMedia.getString(MEDIA_54));
            multipleMediaObject.mediaUrl_41 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 600, multipleMedia.getString(MEDIA_41));
            multipleMediaObject.mediaUrl_29 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 400, multipleMedia.getString(MEDIA_29));
            multipleMediaObject.mediaUrl_18 = String.format(Locale.ENGLISH, mainItemObject.BaseMediaUrl, 400, multipleMedia.getString(MEDIA_18));
        }


        // Appended in array order, so the list follows the order of media_all.
        mainItemObject.MediaUrlList.add(multipleMediaObject);
    }
}

package com.lorlemex.objects;

/**
 * An article as the shared library knows it: its ids, texts, media URLs (one per image size of
 * the media server) and kind flags. The app's items extend it; the saved articles table stores
 * it.
 */
public class Item {

    public String ID;
    public String Title;
    public String SubTitle;
    /** The highlighted label over the title; null when the item has none. */
    public String RedLine;
    public String Link;
    public String Url;
    public String WebUrl;
    public String VerticalID;
    public String PathID;
    public String ProviderId;
    public String Type;
    /** When the item was saved, as the saved articles list shows it. */
    public String Date;
    /** Where the item sits on its screen for analytics, e.g. "Section=2_Index=4". */
    public String Analytics_Event;
    /** The id of the screen load the item came with (CoolaData's screen id). */
    public String ScreenId;

    /** The media server's URL template (a size, then a media id) the media URLs are made with. */
    public String BaseMediaUrl;
    public String MediaUrl_72;
    public String MediaUrl_54_Big;
    public String MediaUrl_54_Small;
    public String MediaUrl_41;
    public String MediaUrl_29;
    public String MediaUrl_18;
    public String magazineUrl;

    public boolean IsLive;
    /** A video item; in the saved articles list, an article already opened. */
    public boolean IsPlayer;
    public boolean IsGallery;
    public boolean IsAudio;
    public boolean IsBlog;
    public boolean IsQuote;

    public String getId() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public String getVerticalId() {
        return VerticalID;
    }

    public String getPathId() {
        return PathID;
    }

    public String getType() {
        return Type;
    }

    public String getMediaUrl_54_Small() {
        return MediaUrl_54_Small;
    }

    public boolean isQuote() {
        return IsQuote;
    }
}

/*
 * Main-page content item that adds display, writer and media fields to the base Item from the
 * lorlemex package. MediaUrl keeps alternative image addresses. cloneItem builds an independent
 * copy field by field, deep-copying the MediaUrl list one level.
 */
package com.solledex.objects.main_page;

import java.util.ArrayList;
import java.util.List;

public class Item extends com.lorlemex.objects.Item {

    public String Page = "";
    /**
     * Section starts null, while Page and Duration start as empty strings.
     */
    public String Section = null;
    public String Duration = "";
    public String ClickItemType = "item";
    public String MediaTitle;
    /**
     * -1 until an index is assigned.
     */
    public int Index = -1;
    public boolean OpenFromNotification = false;
    public boolean IsShowBannerAd = false;
    public boolean IsMainPage = false;
    /**
     * Starts as an empty list, so cloneItem can walk it without a null check unless it is later
     * set to null.
     */
    public List<MediaUrl> MediaUrlList = new ArrayList<>();
    public String WriterID;
    public String WriterName;
    public String WriterImage;
    public boolean IsVr;
    public boolean IsElection;
    public boolean IsMagazine;
    public String MarketingContentText;
    public boolean IsMarketingContent;
    public String VerticalName;
    public String PathName;
    public String MediaProviderName;
    public String Exclusive;
    public String LiveChannel;
    public static class MediaUrl {
        public String mediaUrl_72;
        public String mediaUrl_54_Big;
        public String mediaUrl_54_Small;
        public String mediaUrl_41;
        public String mediaUrl_29;
        public String mediaUrl_18;
        public String magazineUrl;

        /**
         * Copies the seven strings; mu must not be null, or the first read throws.
         */
        public MediaUrl(MediaUrl mu) {
            this.mediaUrl_72 = mu.mediaUrl_72;
            this.mediaUrl_54_Big = mu.mediaUrl_54_Big;
            this.mediaUrl_54_Small = mu.mediaUrl_54_Small;
            this.mediaUrl_41 = mu.mediaUrl_41;
            this.mediaUrl_29 = mu.mediaUrl_29;
            this.mediaUrl_18 = mu.mediaUrl_18;
            this.magazineUrl = mu.magazineUrl;
        }

        /**
         * Keeps a no-argument constructor available, since declaring the copy constructor removes
         * the implicit one.
         */
        public MediaUrl() {
        }
    }

    /**
     * Only the fields assigned below carry over; any other field, such as MediaProviderName or
     * LiveChannel, keeps the new object's default. The result is always a plain Item, so copying
     * an ItemAd drops its ad fields. A new field needs its own line here to be copied.
     */
    public Item cloneItem(){
        Item item = new Item();
        item.ID = this.ID;
        item.Title = this.Title;
        item.Link = this.Link;
        item.Page = this.Page;
        item.BaseMediaUrl = this.BaseMediaUrl;
        item.MediaUrl_72 = this.MediaUrl_72;
        item.MediaUrl_54_Big = this.MediaUrl_54_Big;
        item.MediaUrl_54_Small = this.MediaUrl_54_Small;
        item.MediaUrl_41 = this.MediaUrl_41;
        item.magazineUrl = this.magazineUrl;
        item.MediaUrl_29 = this.MediaUrl_29;
        item.MediaUrl_18 = this.MediaUrl_18;
        item.VerticalID = this.VerticalID;
        item.PathID = this.PathID;
        item.PathName = this.PathName;
        item.SubTitle = this.SubTitle;
        item.RedLine = this.RedLine;
        item.IsLive = this.IsLive;
        item.Type = this.Type;
        item.IsPlayer = this.IsPlayer;
        item.IsGallery = this.IsGallery;
        item.IsAudio = this.IsAudio;
        item.WebUrl = this.WebUrl;
        item.ProviderId = this.ProviderId;
        item.OpenFromNotification = this.OpenFromNotification;
        item.IsShowBannerAd = this.IsShowBannerAd;
        item.Section = this.Section;
        item.Duration = this.Duration;
        item.ClickItemType = this.ClickItemType;
        item.MediaTitle = this.MediaTitle;
        item.Index = this.Index;
        item.IsMainPage = this.IsMainPage;
        item.WriterID = this.WriterID;
        item.WriterName = this.WriterName;
        item.WriterImage = this.WriterImage;
        item.IsVr = this.IsVr;
        item.IsElection = this.IsElection;
        item.IsMagazine = this.IsMagazine;
        item.IsBlog = this.IsBlog;
        item.IsQuote = this.IsQuote;
        item.MarketingContentText = this.MarketingContentText;
        item.IsMarketingContent = this.IsMarketingContent;
        item.Exclusive = this.Exclusive;
        item.VerticalName = this.VerticalName;
        // Each MediaUrl is copied so that edits to the clone's entries do not touch the original.
        // A null entry would throw in the copy constructor, and a null MediaUrlList would throw in
        // the loop.
        List<Item.MediaUrl> mediaUrlList = new ArrayList<>();
        for (MediaUrl mu : this.MediaUrlList) {
            mediaUrlList.add(new MediaUrl(mu));
        }
        item.MediaUrlList = mediaUrlList;
        return item;
    }
}

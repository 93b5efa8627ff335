package com.lorlemex.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the video player needs to play one video, handed to it in the starting intent: the item
 * and media ids, where the video sits (vertical, sub-vertical paths), its ad unit, the analytics
 * platform name and, for a live video, the live channel's name (empty for on-demand video);
 * for the ad SDK, the content's URL, its media zone and the viewer's location, when a caller sets
 * them.
 */
public class VideoItemInitData implements Parcelable {

    public String ItemID;
    public String MediaID;
    public String VerticalID;
    public String VerticalPathID;
    public String MediaZone;
    public String AnalyticsPlatformName;
    public String LiveChannelName;
    public String SubVerticalPathID;
    /** The content page's URL the ad SDK is told of; null when not set. */
    public String ContentUrl;
    /** The media zone the ad SDK gets as the category; null when not set. */
    public String IxvinoMediaZone;
    /** The location sent with the view count; null when not set. */
    public String Location;

    public VideoItemInitData(String itemId, String mediaId, String verticalId, String verticalPathId,
                             String mediaZone, String analyticsPlatformName, String liveChannelName,
                             String subVerticalPathId) {
        ItemID = itemId;
        MediaID = mediaId;
        VerticalID = verticalId;
        VerticalPathID = verticalPathId;
        MediaZone = mediaZone;
        AnalyticsPlatformName = analyticsPlatformName;
        LiveChannelName = liveChannelName;
        SubVerticalPathID = subVerticalPathId;
    }

    protected VideoItemInitData(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
        ContentUrl = in.readString();
        IxvinoMediaZone = in.readString();
        Location = in.readString();
    }

    /** A live video is one with a live channel name. */
    public boolean isLive() {
        return LiveChannelName != null && !LiveChannelName.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ItemID);
        dest.writeString(MediaID);
        dest.writeString(VerticalID);
        dest.writeString(VerticalPathID);
        dest.writeString(MediaZone);
        dest.writeString(AnalyticsPlatformName);
        dest.writeString(LiveChannelName);
        dest.writeString(SubVerticalPathID);
        dest.writeString(ContentUrl);
        dest.writeString(IxvinoMediaZone);
        dest.writeString(Location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItemInitData> CREATOR = new Creator<VideoItemInitData>() {
        @Override
        public VideoItemInitData createFromParcel(Parcel in) {
            return new VideoItemInitData(in);
        }

        @Override
        public VideoItemInitData[] newArray(int size) {
            return new VideoItemInitData[size];
        }
    };
}

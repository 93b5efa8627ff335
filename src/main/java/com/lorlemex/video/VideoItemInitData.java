package com.lorlemex.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the video player needs to play one video, handed to it in the starting intent: the item
 * and media ids, where the video sits (vertical, sub-vertical paths), its ad unit, the analytics
 * platform name and, for a live video, the live channel's name (empty for on-demand video).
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

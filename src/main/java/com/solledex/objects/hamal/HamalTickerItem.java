/*
 * Read-only model of one ticker entry that Gson fills by reflection from the JSON keys named in
 * each annotation. There are no setters, so values come only from deserialization. The nested
 * writer object is parsed into a HamalWriter, and toString prints every field, including the
 * writer's own toString.
 */
package com.solledex.objects.hamal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HamalTickerItem {

    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("originalUid")
    @Expose
    private String originalUid;
    @SerializedName("timestamp")
    @Expose
    private Long timestamp;
    @SerializedName("uid")
    @Expose
    private String uid;
    /**
     * Parsed from the nested "writer" object; it stays null when the key is absent.
     */
    @SerializedName("writer")
    @Expose
    private HamalWriter writer;

    /**
     * @return The content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return The originalUid
     */
    public String getOriginalUid() {
        return originalUid;
    }

    /**
     * @return The timestamp
     */
    public Long getTimestamp() {
        // May return null; see the timestamp field.
        return timestamp;
    }

    /**
     * @return The uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @return The writer
     */
    public HamalWriter getWriter() {
        return writer;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the writer is printed through HamalWriter.toString.
        return "HamalTickerItem{" +
                "content='" + content + '\'' +
                ", originalUid='" + originalUid + '\'' +
                ", timestamp=" + timestamp +
                ", uid='" + uid + '\'' +
                ", writer=" + writer +
                '}';
    }
}

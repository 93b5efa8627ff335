/*
 * Read-only model of a ticker writer that Gson fills by reflection from the annotated JSON keys.
 * HamalTickerItem holds one of these as its writer. There are no setters, and toString lists every
 * field for logging.
 */
package com.solledex.objects.hamal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HamalWriter {

    /**
     * Primitive int, so a missing "group" key reads as 0, unlike score and type, which stay null.
     */
    @SerializedName("group")
    @Expose
    private int group;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed Integer, so an absent key leaves it null; unboxing it would throw.
     */
    @SerializedName("score")
    @Expose
    private Integer score;
    /**
     * Boxed like score, so it may be null.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("typeDisplay")
    @Expose
    private String typeDisplay;
    @SerializedName("uid")
    @Expose
    private String uid;

    /**
     * @return The group
     */
    public int getGroup() {
        // Returns 0 both for an explicit 0 and for a missing key; the two cannot be told apart.
        return group;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The score
     */
    public Integer getScore() {
        // May return null when the key was absent.
        return score;
    }

    /**
     * @return The type
     */
    public Integer getType() {
        return type;
    }

    /**
     * @return The typeDisplay
     */
    public String getTypeDisplay() {
        return typeDisplay;
    }

    /**
     * @return The uid
     */
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; group always prints a number.
        return "HamalWriter{" +
                "group=" + group +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", score=" + score +
                ", type=" + type +
                ", typeDisplay='" + typeDisplay + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}

package com.solledex.pikudaoref.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * A town of the area search and, once picked, a row of the picks table. Several towns can share
 * the topic of their alert area; the town's name is the row's key.
 */
@Entity(tableName = "pikud_aoref_picks")
public class PikudAorefSearchItem {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "city_name")
    private String cityName = "";

    @Nullable
    @ColumnInfo(name = "topic_name")
    private String topicName;

    public PikudAorefSearchItem() {
    }

    public PikudAorefSearchItem(@NonNull String cityName, @Nullable String topicName) {
        this.cityName = cityName;
        this.topicName = topicName;
    }

    @NonNull
    public String getCityName() {
        return cityName;
    }

    public void setCityName(@NonNull String cityName) {
        this.cityName = cityName;
    }

    /** The messaging topic of the town's alert area. */
    @Nullable
    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(@Nullable String topicName) {
        this.topicName = topicName;
    }

    /** Same town and topic: a search result equals the pick it was stored as. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PikudAorefSearchItem)) return false;
        PikudAorefSearchItem that = (PikudAorefSearchItem) o;
        return cityName.equals(that.cityName) && Objects.equals(topicName, that.topicName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityName, topicName);
    }

    /** The town's name, as the search drop-down writes a chosen row into the field. */
    @NonNull
    @Override
    public String toString() {
        return cityName;
    }
}

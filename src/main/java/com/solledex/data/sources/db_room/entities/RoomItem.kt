package com.solledex.data.sources.db_room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * An item stored for one use, told apart by tableType (see [TableType]); the same item may be
 * stored once per table type. The column order is the one RoomItemDao_Impl binds and reads.
 */
@Entity(tableName = DataContract.TABLE_ITEMS, primaryKeys = ["table_type", "item_id"])
data class RoomItem(
    @ColumnInfo(name = "table_type") val tableType: String,
    @ColumnInfo(name = "item_id") val id: String,
    @ColumnInfo(name = "item_unique_tag") val uniqueTag: Long,
    @ColumnInfo(name = "item_link") val link: RoomLink,
    @ColumnInfo(name = "item_path_id") val pathId: String? = null,
    @ColumnInfo(name = "images") val images: List<RoomMedia>? = null,
    @ColumnInfo(name = "item_title") val title: String? = null,
    @ColumnInfo(name = "item_content") val content: String? = null,
    @ColumnInfo(name = "item_vertical_id") val verticalId: String? = null,
    @ColumnInfo(name = "item_vertical_color") val verticalColor: String? = null,
    @ColumnInfo(name = "item_vertical_name") val verticalName: String? = null,
    @ColumnInfo(name = "item_vertical_e_name") val verticalEName: String? = null,
    @ColumnInfo(name = "item_category_id") val categoryId: String? = null,
    @ColumnInfo(name = "item_category_name") val categoryName: String? = null,
    @ColumnInfo(name = "item_path_name") val pathName: String? = null,
    @ColumnInfo(name = "item_exclusive") val exclusive: String? = null,
    @ColumnInfo(name = "item_writer_name") val writerName: String? = null,
    @ColumnInfo(name = "item_marketing_content") val marketingContent: Boolean? = null,
    @ColumnInfo(name = "item_marketing_content_text") val marketingContentText: String? = null,
    @ColumnInfo(name = "item_type") val type: Int? = null,
    @ColumnInfo(name = "item_subtitle") val subtitle: String? = null,
    @ColumnInfo(name = "item_page") val page: String? = null,
    @ColumnInfo(name = "item_analytics_position") val analyticsPosition: String? = null,
    @ColumnInfo(name = "item_redline") val redLine: String? = null,
    @ColumnInfo(name = "item_right_icon") val rightIcon: RoomMedia? = null,
    @ColumnInfo(name = "item_left_icon") val leftIcon: RoomMedia? = null,
    @ColumnInfo(name = "item_unix_publication_date") val unixPublicationDate: Long? = null,
    @ColumnInfo(name = "item_tags") val tags: List<String>? = null,
    @ColumnInfo(name = "item_background_color") val backgroundColor: String? = null
) {
    /**
     * What a stored item is kept for; `type` is the value of the table_type column.
     */
    enum class TableType(val type: String) {
        /** The items of the feed on screen, so the item pager can page through them. */
        CURRENT_FEED("current_feed"),

        /** The items the user saved. */
        SAVED("saved")
    }
}

package com.solledex.data.sources.db_room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A vertical of the verticals list. The list is stored whole and read back in the order it was
 * written.
 */
@Entity(tableName = DataContract.TABLE_VERTICALS)
data class RoomVertical(
    @PrimaryKey
    @ColumnInfo(name = "vertical_id") val id: String,
    @ColumnInfo(name = "vertical_e_name") val eName: String? = null,
    @ColumnInfo(name = "vertical_title") val title: String? = null,
    @ColumnInfo(name = "vertical_color") val color: String? = null,
    @ColumnInfo(name = "vertical_domain") val domain: String? = null,
    @ColumnInfo(name = "vertical_exclusive") val exclusive: String? = null
)

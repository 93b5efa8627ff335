package com.solledex.data.sources.db_room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id of an item the user has opened.
 */
@Entity(tableName = DataContract.TABLE_VIEWED_ITEMS)
data class RoomViewedItem(
    @PrimaryKey
    @ColumnInfo(name = "item_id") val itemId: String
)

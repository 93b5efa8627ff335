/*
 * Room entity for one navigation entry, keyed by creation time and carrying its type tag, title,
 * colour, icons, link and last click time.
 */
package com.solledex.data.sources.db_room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DataContract.TABLE_NAVIGATION_ITEMS)
data class RoomNavigationItem(
    @PrimaryKey(autoGenerate = true) var createdNanoTime : Long = System.nanoTime(),
    var type: String = "",
    var latestClickTimestamp: Long,
    var title: String = "",
    var color: String? = "",

    var link: RoomLink,

    var icon : String?,
    var iconDark : String?,
    var eName : String?,
    var domain : String?,
    var exclusive : String?
)

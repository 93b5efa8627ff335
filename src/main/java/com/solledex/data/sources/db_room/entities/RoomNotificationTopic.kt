/*
 * Room entity for a notification topic, with its title and whether the user is subscribed.
 */
package com.solledex.data.sources.db_room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DataContract.NOTIFICATION_TABLE)
data class RoomNotificationTopic(
    @PrimaryKey
    @ColumnInfo(name = "TOPIC_ID")
    var id: String = "",
    var title: String = "",
    var isSubscribed: Boolean = false
)

package com.solledex.data.sources.db_room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solledex.data.sources.db_room.entities.RoomLink
import com.solledex.data.sources.db_room.entities.RoomMedia

/**
 * Column converters of the app database: the composite values are stored as JSON text, and null
 * stays null both ways.
 */
class Converters {

    private val gson = Gson()

    @TypeConverter
    fun fromRoomLinkToString(roomLink: RoomLink?): String? = roomLink?.let { gson.toJson(it) }

    @TypeConverter
    fun fromStringToRoomLink(value: String?): RoomLink? =
        value?.let { gson.fromJson(it, RoomLink::class.java) }

    @TypeConverter
    fun fromRoomMediaToString(roomMedia: RoomMedia?): String? = roomMedia?.let { gson.toJson(it) }

    @TypeConverter
    fun fromStringToRoomMedia(value: String?): RoomMedia? =
        value?.let { gson.fromJson(it, RoomMedia::class.java) }

    @TypeConverter
    fun fromListOfRoomMediaToString(roomMedias: List<RoomMedia>?): String? =
        roomMedias?.let { gson.toJson(it) }

    @TypeConverter
    fun fromStringToListOfRoomMedia(value: String?): List<RoomMedia>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<RoomMedia>>() {}.type) }

    @TypeConverter
    fun fromListOfStringToString(strings: List<String>?): String? = strings?.let { gson.toJson(it) }

    @TypeConverter
    fun fromStringToListOfString(value: String?): List<String>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }
}

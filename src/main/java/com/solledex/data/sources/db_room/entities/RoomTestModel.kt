/*
 * Minimal Room entity with a generated numeric id and one nullable string.
 */
package com.solledex.data.sources.db_room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DataContract.TABLE_TEST")
data class RoomTestModel(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val testStr: String? = null,
)

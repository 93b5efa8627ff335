package com.solledex.data.sources.db_room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solledex.data.sources.db_room.entities.RoomVertical
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface RoomVerticalDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomVerticals(verticals: List<RoomVertical>): Completable

    @Query("DELETE FROM verticals_table")
    fun deleteRoomVerticals(): Completable

    /** In the order the list was stored. */
    @Query("SELECT * FROM verticals_table ORDER BY rowid")
    fun getRoomVerticals(): Single<List<RoomVertical>>

    /** Fails with EmptyResultSetException when the vertical is not stored. */
    @Query("SELECT * FROM verticals_table WHERE vertical_id = :verticalId")
    fun getRoomVertical(verticalId: String): Single<RoomVertical>
}

package com.solledex.data.sources.db_room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solledex.data.sources.db_room.entities.RoomViewedItem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface RoomViewedItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomViewedItem(viewedItem: RoomViewedItem): Completable

    @Query("DELETE FROM viewed_items_table WHERE item_id = :itemId")
    fun deleteRoomViewedItem(itemId: String): Completable

    @Query("DELETE FROM viewed_items_table")
    fun deleteRoomViewedItems(): Completable

    @Query("SELECT * FROM viewed_items_table")
    fun getRoomViewedItems(): Single<List<RoomViewedItem>>

    /** Fails with EmptyResultSetException when the item was not viewed. */
    @Query("SELECT * FROM viewed_items_table WHERE item_id = :itemId")
    fun getRoomViewedItem(itemId: String): Single<RoomViewedItem>

    @Query("SELECT * FROM viewed_items_table")
    fun observeRoomViewedItems(): Flowable<List<RoomViewedItem>>
}

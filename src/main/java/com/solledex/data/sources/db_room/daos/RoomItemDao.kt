package com.solledex.data.sources.db_room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solledex.data.sources.db_room.entities.RoomItem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Items by table type (RoomItem.TableType.type); an item is identified by its type and id.
 */
@Dao
interface RoomItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomItems(items: List<RoomItem>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomItem(item: RoomItem): Completable

    @Query("DELETE FROM items_table WHERE table_type = :tableType")
    fun deleteRoomItemsByType(tableType: String): Completable

    @Query("DELETE FROM items_table WHERE table_type = :tableType AND item_id = :itemId")
    fun deleteRoomItemByTypeAndId(tableType: String, itemId: String): Completable

    @Query("SELECT * FROM items_table WHERE table_type = :tableType")
    fun getRoomItems(tableType: String): Single<List<RoomItem>>

    /** Fails with EmptyResultSetException when the item is not stored under the type. */
    @Query("SELECT * FROM items_table WHERE table_type = :tableType AND item_id = :itemId")
    fun getRoomItem(tableType: String, itemId: String): Single<RoomItem>

    @Query("SELECT * FROM items_table WHERE table_type = :tableType")
    fun observeRoomItems(tableType: String): Flowable<List<RoomItem>>

    @Query("SELECT item_id FROM items_table WHERE table_type = :tableType")
    fun getRoomItemsIds(tableType: String): Single<List<String>>

    @Query("SELECT item_id FROM items_table WHERE table_type = :tableType")
    fun observeSavedItemsIds(tableType: String): Flowable<List<String>>
}

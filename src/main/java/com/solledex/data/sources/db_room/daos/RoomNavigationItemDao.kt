package com.solledex.data.sources.db_room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solledex.data.sources.db_room.entities.RoomNavigationItem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Navigation items by type (RoomNavigationItemType.type).
 */
@Dao
interface RoomNavigationItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomNavigationItems(items: List<RoomNavigationItem>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomNavigationItem(item: RoomNavigationItem): Completable

    @Query("DELETE FROM navigation_items_table WHERE type = :type")
    fun deleteRoomNavigationItemsByType(type: String): Completable

    @Query("DELETE FROM navigation_items_table WHERE type = :type AND title = :title")
    fun deleteRoomNavigationItemByTypeAndTitle(type: String, title: String): Completable

    /** Keeps the `count` most recently clicked items of the type and deletes the rest. */
    @Query("DELETE FROM navigation_items_table WHERE type = :type AND createdNanoTime NOT IN (SELECT createdNanoTime FROM navigation_items_table WHERE type = :type ORDER BY latestClickTimestamp DESC LIMIT :count)")
    fun deleteRoomNavigationItemsByTypeExceptLatest(type: String, count: Int): Completable

    /** In the order the items were stored. */
    @Query("SELECT * FROM navigation_items_table WHERE type = :type ORDER BY rowid")
    fun getRoomNavigationItemsByType(type: String): Single<List<RoomNavigationItem>>

    /** The most recently clicked first. */
    @Query("SELECT * FROM navigation_items_table WHERE type = :type ORDER BY latestClickTimestamp DESC")
    fun observeRoomNavigationItemsByTypeByClickTime(type: String): Flowable<List<RoomNavigationItem>>
}

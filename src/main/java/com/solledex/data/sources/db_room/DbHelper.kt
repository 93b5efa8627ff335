package com.solledex.data.sources.db_room

import android.content.Context
import androidx.room.Room
import com.solledex.data.sources.db_room.entities.DataContract
import com.solledex.data.sources.db_room.entities.RoomItem
import com.solledex.data.sources.db_room.entities.RoomNavigationItem
import com.solledex.data.sources.db_room.entities.RoomNavigationItemType
import com.solledex.data.sources.db_room.entities.RoomNotificationTopic
import com.solledex.data.sources.db_room.entities.RoomVertical
import com.solledex.data.sources.db_room.entities.RoomViewedItem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The repositories' access to the app database. Nothing runs until the returned Rx type is
 * subscribed, and it runs on the subscribing thread, which must not be the main thread.
 */
class DbHelper(context: Context) {

    companion object {
        /** How many recent menu items are kept. */
        const val MAX_RECENT_MENU_NAVIGATION_ITEMS = 10
    }

    private val database: NewsDatabase = Room.databaseBuilder(
        context.applicationContext,
        NewsDatabase::class.java,
        DataContract.DATABASE_NAME
    )
        .fallbackToDestructiveMigration()
        .build()

    private val itemDao get() = database.roomItemDao()
    private val verticalDao get() = database.roomVerticalDao()
    private val viewedItemDao get() = database.roomViewedItemDao()
    private val navigationItemDao get() = database.roomNavigationItemDao()
    private val notificationTopicDao get() = database.roomNotificationTopicDao()

    //region Current feed items
    /** Replaces the stored current feed items with the given ones. */
    fun saveCurrentFeedItems(items: List<RoomItem>): Completable =
        deleteCurrentFeedItems().andThen(itemDao.insertRoomItems(items))

    fun getCurrentFeedItems(): Single<List<RoomItem>> =
        itemDao.getRoomItems(RoomItem.TableType.CURRENT_FEED.type)

    fun deleteCurrentFeedItems(): Completable =
        itemDao.deleteRoomItemsByType(RoomItem.TableType.CURRENT_FEED.type)
    //endregion

    //region Saved items
    fun saveItemToSavedItems(item: RoomItem): Completable = itemDao.insertRoomItem(item)

    fun getSavedItems(): Single<List<RoomItem>> = itemDao.getRoomItems(RoomItem.TableType.SAVED.type)

    /** Fails with EmptyResultSetException when the item is not saved. */
    fun getSavedItem(itemId: String): Single<RoomItem> =
        itemDao.getRoomItem(RoomItem.TableType.SAVED.type, itemId)

    fun observeSavedItems(): Flowable<List<RoomItem>> =
        itemDao.observeRoomItems(RoomItem.TableType.SAVED.type)

    fun getSavedItemsIds(): Single<List<String>> =
        itemDao.getRoomItemsIds(RoomItem.TableType.SAVED.type)

    fun observeSavedItemsIds(): Flowable<List<String>> =
        itemDao.observeSavedItemsIds(RoomItem.TableType.SAVED.type)

    fun deleteSavedItems(): Completable = itemDao.deleteRoomItemsByType(RoomItem.TableType.SAVED.type)

    fun deleteSavedItem(itemId: String): Completable =
        itemDao.deleteRoomItemByTypeAndId(RoomItem.TableType.SAVED.type, itemId)
    //endregion

    //region Viewed items
    fun saveRoomViewedItem(roomViewedItem: RoomViewedItem): Completable =
        viewedItemDao.insertRoomViewedItem(roomViewedItem)

    fun deleteRoomViewedItem(itemId: String): Completable = viewedItemDao.deleteRoomViewedItem(itemId)

    fun deleteRoomViewedItems(): Completable = viewedItemDao.deleteRoomViewedItems()

    fun getRoomViewedItems(): Single<List<RoomViewedItem>> = viewedItemDao.getRoomViewedItems()

    /** Fails with EmptyResultSetException when the item was not viewed. */
    fun getRoomViewedItem(itemId: String): Single<RoomViewedItem> =
        viewedItemDao.getRoomViewedItem(itemId)

    fun observeRoomViewedItems(): Flowable<List<RoomViewedItem>> =
        viewedItemDao.observeRoomViewedItems()
    //endregion

    //region Verticals
    /** Replaces the stored verticals list with the given one. */
    fun setVerticals(verticals: List<RoomVertical>): Completable =
        verticalDao.deleteRoomVerticals().andThen(verticalDao.insertRoomVerticals(verticals))

    /** In the order they were set. */
    fun getVerticals(): Single<List<RoomVertical>> = verticalDao.getRoomVerticals()

    /** Fails with EmptyResultSetException when the vertical is not stored. */
    fun getVertical(verticalId: String): Single<RoomVertical> = verticalDao.getRoomVertical(verticalId)
    //endregion

    //region Navigation items
    /** The stored items of the type, in the order they were set. */
    fun getMenuNavigationItemsByType(type: String): Single<List<RoomNavigationItem>> =
        navigationItemDao.getRoomNavigationItemsByType(type)

    /** Replaces the stored items of the type with the given ones. */
    fun setMenuNavigationItemsByType(type: String, items: List<RoomNavigationItem>): Completable =
        navigationItemDao.deleteRoomNavigationItemsByType(type)
            .andThen(navigationItemDao.insertRoomNavigationItems(items))

    /** The recent menu items, the most recently clicked first. */
    fun observeRecentMenuNavigationItems(): Flowable<List<RoomNavigationItem>> =
        navigationItemDao.observeRoomNavigationItemsByTypeByClickTime(RoomNavigationItemType.RecentMenuItem.type)

    /**
     * Stores the item as the most recent one: an older entry with the same title is replaced, so
     * each title appears once.
     */
    fun updateRecentMenuNavigationItem(item: RoomNavigationItem): Completable =
        removeRecentMenuNavigationItem(item.title)
            .andThen(navigationItemDao.insertRoomNavigationItem(item))

    fun removeRecentMenuNavigationItem(title: String): Completable =
        navigationItemDao.deleteRoomNavigationItemByTypeAndTitle(
            RoomNavigationItemType.RecentMenuItem.type,
            title
        )

    /**
     * Drops the recent menu items beyond the newest [MAX_RECENT_MENU_NAVIGATION_ITEMS].
     */
    fun clearInvalidRecentMenuNavigationItems(): Completable =
        navigationItemDao.deleteRoomNavigationItemsByTypeExceptLatest(
            RoomNavigationItemType.RecentMenuItem.type,
            MAX_RECENT_MENU_NAVIGATION_ITEMS
        )
    //endregion

    //region Notification topics
    fun getRoomNotificationTopicsSingle(): Single<List<RoomNotificationTopic>> =
        notificationTopicDao.getRoomNotificationTopics()

    fun observeRoomNotificationTopics(): Flowable<List<RoomNotificationTopic>> =
        notificationTopicDao.observeRoomNotificationTopics()

    /** Fails with EmptyResultSetException when the topic is not stored. */
    fun getRoomNotificationTopic(topicId: String): Single<RoomNotificationTopic> =
        notificationTopicDao.getRoomNotificationTopic(topicId)

    /** Replaces the stored topics with the given ones. */
    fun setRoomNotificationTopics(topics: List<RoomNotificationTopic>): Completable =
        notificationTopicDao.deleteRoomNotificationTopics()
            .andThen(notificationTopicDao.insertRoomNotificationTopics(topics))

    fun updateRoomNotificationTopicSubscription(topicId: String, isSubscribed: Boolean): Completable =
        notificationTopicDao.updateRoomNotificationTopicSubscription(topicId, isSubscribed)
    //endregion
}

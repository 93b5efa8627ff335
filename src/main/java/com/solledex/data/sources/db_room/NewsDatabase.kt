package com.solledex.data.sources.db_room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.solledex.data.sources.db_room.daos.RoomItemDao
import com.solledex.data.sources.db_room.daos.RoomNavigationItemDao
import com.solledex.data.sources.db_room.daos.RoomNotificationTopicDao
import com.solledex.data.sources.db_room.daos.RoomVerticalDao
import com.solledex.data.sources.db_room.daos.RoomViewedItemDao
import com.solledex.data.sources.db_room.entities.DataContract
import com.solledex.data.sources.db_room.entities.RoomItem
import com.solledex.data.sources.db_room.entities.RoomNavigationItem
import com.solledex.data.sources.db_room.entities.RoomNotificationTopic
import com.solledex.data.sources.db_room.entities.RoomVertical
import com.solledex.data.sources.db_room.entities.RoomViewedItem

/**
 * The app database. Its implementation, NewsDatabase_Impl, is written by hand in the form Room's
 * annotation processor gives, so a change to an entity must be carried into its table SQL there.
 */
@Database(
    entities = [
        RoomItem::class,
        RoomVertical::class,
        RoomViewedItem::class,
        RoomNavigationItem::class,
        RoomNotificationTopic::class
    ],
    version = DataContract.DATABASE_VERSION,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class NewsDatabase : RoomDatabase() {

    abstract fun roomItemDao(): RoomItemDao

    abstract fun roomVerticalDao(): RoomVerticalDao

    abstract fun roomViewedItemDao(): RoomViewedItemDao

    abstract fun roomNavigationItemDao(): RoomNavigationItemDao

    abstract fun roomNotificationTopicDao(): RoomNotificationTopicDao
}

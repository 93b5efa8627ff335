package com.solledex.data.sources.db_room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solledex.data.sources.db_room.entities.RoomNotificationTopic
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface RoomNotificationTopicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomNotificationTopics(topics: List<RoomNotificationTopic>): Completable

    @Query("DELETE FROM notification_topics_table")
    fun deleteRoomNotificationTopics(): Completable

    @Query("UPDATE notification_topics_table SET isSubscribed = :isSubscribed WHERE TOPIC_ID = :topicId")
    fun updateRoomNotificationTopicSubscription(topicId: String, isSubscribed: Boolean): Completable

    /** In the order the topics were stored. */
    @Query("SELECT * FROM notification_topics_table ORDER BY rowid")
    fun getRoomNotificationTopics(): Single<List<RoomNotificationTopic>>

    /** Fails with EmptyResultSetException when the topic is not stored. */
    @Query("SELECT * FROM notification_topics_table WHERE TOPIC_ID = :topicId")
    fun getRoomNotificationTopic(topicId: String): Single<RoomNotificationTopic>

    @Query("SELECT * FROM notification_topics_table ORDER BY rowid")
    fun observeRoomNotificationTopics(): Flowable<List<RoomNotificationTopic>>
}

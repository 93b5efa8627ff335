package com.solledex.data.sources.db_room.entities

/**
 * Names of the app database and its tables.
 */
object DataContract {
    const val DATABASE_NAME = "news_database"
    const val DATABASE_VERSION = 1

    const val TABLE_ITEMS = "items_table"
    const val TABLE_VERTICALS = "verticals_table"
    const val TABLE_VIEWED_ITEMS = "viewed_items_table"
    const val TABLE_NAVIGATION_ITEMS = "navigation_items_table"
    const val NOTIFICATION_TABLE = "notification_topics_table"
}

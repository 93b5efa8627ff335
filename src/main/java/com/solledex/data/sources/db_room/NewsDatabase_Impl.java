package com.solledex.data.sources.db_room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.solledex.data.sources.db_room.daos.RoomItemDao;
import com.solledex.data.sources.db_room.daos.RoomItemDao_Impl;
import com.solledex.data.sources.db_room.daos.RoomNavigationItemDao;
import com.solledex.data.sources.db_room.daos.RoomNavigationItemDao_Impl;
import com.solledex.data.sources.db_room.daos.RoomNotificationTopicDao;
import com.solledex.data.sources.db_room.daos.RoomNotificationTopicDao_Impl;
import com.solledex.data.sources.db_room.daos.RoomVerticalDao;
import com.solledex.data.sources.db_room.daos.RoomVerticalDao_Impl;
import com.solledex.data.sources.db_room.daos.RoomViewedItemDao;
import com.solledex.data.sources.db_room.daos.RoomViewedItemDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class NewsDatabase_Impl extends NewsDatabase {
  private volatile RoomItemDao _roomItemDao;

  private volatile RoomVerticalDao _roomVerticalDao;

  private volatile RoomViewedItemDao _roomViewedItemDao;

  private volatile RoomNavigationItemDao _roomNavigationItemDao;

  private volatile RoomNotificationTopicDao _roomNotificationTopicDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "3f6c2a9d81e4b7c05d2e9a6b4c1f8e73", "9b7e1d4c2a6f80e35c1b9d7a2e4f6c08") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `items_table` (`table_type` TEXT NOT NULL, `item_id` TEXT NOT NULL, `item_unique_tag` INTEGER NOT NULL, `item_link` TEXT NOT NULL, `item_path_id` TEXT, `images` TEXT, `item_title` TEXT, `item_content` TEXT, `item_vertical_id` TEXT, `item_vertical_color` TEXT, `item_vertical_name` TEXT, `item_vertical_e_name` TEXT, `item_category_id` TEXT, `item_category_name` TEXT, `item_path_name` TEXT, `item_exclusive` TEXT, `item_writer_name` TEXT, `item_marketing_content` INTEGER, `item_marketing_content_text` TEXT, `item_type` INTEGER, `item_subtitle` TEXT, `item_page` TEXT, `item_analytics_position` TEXT, `item_redline` TEXT, `item_right_icon` TEXT, `item_left_icon` TEXT, `item_unix_publication_date` INTEGER, `item_tags` TEXT, `item_background_color` TEXT, PRIMARY KEY(`table_type`, `item_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `verticals_table` (`vertical_id` TEXT NOT NULL, `vertical_e_name` TEXT, `vertical_title` TEXT, `vertical_color` TEXT, `vertical_domain` TEXT, `vertical_exclusive` TEXT, PRIMARY KEY(`vertical_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `viewed_items_table` (`item_id` TEXT NOT NULL, PRIMARY KEY(`item_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `navigation_items_table` (`createdNanoTime` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `latestClickTimestamp` INTEGER NOT NULL, `title` TEXT NOT NULL, `color` TEXT, `link` TEXT NOT NULL, `icon` TEXT, `iconDark` TEXT, `eName` TEXT, `domain` TEXT, `exclusive` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notification_topics_table` (`TOPIC_ID` TEXT NOT NULL, `title` TEXT NOT NULL, `isSubscribed` INTEGER NOT NULL, PRIMARY KEY(`TOPIC_ID`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f6c2a9d81e4b7c05d2e9a6b4c1f8e73')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `items_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `verticals_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `viewed_items_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `navigation_items_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notification_topics_table`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsItemsTable = new HashMap<String, TableInfo.Column>(29);
        _columnsItemsTable.put("table_type", new TableInfo.Column("table_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_unique_tag", new TableInfo.Column("item_unique_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_link", new TableInfo.Column("item_link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_path_id", new TableInfo.Column("item_path_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_title", new TableInfo.Column("item_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_content", new TableInfo.Column("item_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_vertical_id", new TableInfo.Column("item_vertical_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_vertical_color", new TableInfo.Column("item_vertical_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_vertical_name", new TableInfo.Column("item_vertical_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_vertical_e_name", new TableInfo.Column("item_vertical_e_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_category_id", new TableInfo.Column("item_category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_category_name", new TableInfo.Column("item_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_path_name", new TableInfo.Column("item_path_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_exclusive", new TableInfo.Column("item_exclusive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_writer_name", new TableInfo.Column("item_writer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_marketing_content", new TableInfo.Column("item_marketing_content", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_marketing_content_text", new TableInfo.Column("item_marketing_content_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_type", new TableInfo.Column("item_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_subtitle", new TableInfo.Column("item_subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_page", new TableInfo.Column("item_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_analytics_position", new TableInfo.Column("item_analytics_position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_redline", new TableInfo.Column("item_redline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_right_icon", new TableInfo.Column("item_right_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_left_icon", new TableInfo.Column("item_left_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_unix_publication_date", new TableInfo.Column("item_unix_publication_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_tags", new TableInfo.Column("item_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemsTable.put("item_background_color", new TableInfo.Column("item_background_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysItemsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesItemsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemsTable = new TableInfo("items_table", _columnsItemsTable, _foreignKeysItemsTable, _indicesItemsTable);
        final TableInfo _existingItemsTable = TableInfo.read(connection, "items_table");
        if (!_infoItemsTable.equals(_existingItemsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "items_table(com.solledex.data.sources.db_room.entities.RoomItem).\n"
                  + " Expected:\n" + _infoItemsTable + "\n"
                  + " Found:\n" + _existingItemsTable);
        }
        final Map<String, TableInfo.Column> _columnsVerticalsTable = new HashMap<String, TableInfo.Column>(6);
        _columnsVerticalsTable.put("vertical_id", new TableInfo.Column("vertical_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerticalsTable.put("vertical_e_name", new TableInfo.Column("vertical_e_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerticalsTable.put("vertical_title", new TableInfo.Column("vertical_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerticalsTable.put("vertical_color", new TableInfo.Column("vertical_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerticalsTable.put("vertical_domain", new TableInfo.Column("vertical_domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerticalsTable.put("vertical_exclusive", new TableInfo.Column("vertical_exclusive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVerticalsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVerticalsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerticalsTable = new TableInfo("verticals_table", _columnsVerticalsTable, _foreignKeysVerticalsTable, _indicesVerticalsTable);
        final TableInfo _existingVerticalsTable = TableInfo.read(connection, "verticals_table");
        if (!_infoVerticalsTable.equals(_existingVerticalsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "verticals_table(com.solledex.data.sources.db_room.entities.RoomVertical).\n"
                  + " Expected:\n" + _infoVerticalsTable + "\n"
                  + " Found:\n" + _existingVerticalsTable);
        }
        final Map<String, TableInfo.Column> _columnsViewedItemsTable = new HashMap<String, TableInfo.Column>(1);
        _columnsViewedItemsTable.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysViewedItemsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesViewedItemsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViewedItemsTable = new TableInfo("viewed_items_table", _columnsViewedItemsTable, _foreignKeysViewedItemsTable, _indicesViewedItemsTable);
        final TableInfo _existingViewedItemsTable = TableInfo.read(connection, "viewed_items_table");
        if (!_infoViewedItemsTable.equals(_existingViewedItemsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "viewed_items_table(com.solledex.data.sources.db_room.entities.RoomViewedItem).\n"
                  + " Expected:\n" + _infoViewedItemsTable + "\n"
                  + " Found:\n" + _existingViewedItemsTable);
        }
        final Map<String, TableInfo.Column> _columnsNavigationItemsTable = new HashMap<String, TableInfo.Column>(11);
        _columnsNavigationItemsTable.put("createdNanoTime", new TableInfo.Column("createdNanoTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("latestClickTimestamp", new TableInfo.Column("latestClickTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("iconDark", new TableInfo.Column("iconDark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("eName", new TableInfo.Column("eName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationItemsTable.put("exclusive", new TableInfo.Column("exclusive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNavigationItemsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNavigationItemsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavigationItemsTable = new TableInfo("navigation_items_table", _columnsNavigationItemsTable, _foreignKeysNavigationItemsTable, _indicesNavigationItemsTable);
        final TableInfo _existingNavigationItemsTable = TableInfo.read(connection, "navigation_items_table");
        if (!_infoNavigationItemsTable.equals(_existingNavigationItemsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "navigation_items_table(com.solledex.data.sources.db_room.entities.RoomNavigationItem).\n"
                  + " Expected:\n" + _infoNavigationItemsTable + "\n"
                  + " Found:\n" + _existingNavigationItemsTable);
        }
        final Map<String, TableInfo.Column> _columnsNotificationTopicsTable = new HashMap<String, TableInfo.Column>(3);
        _columnsNotificationTopicsTable.put("TOPIC_ID", new TableInfo.Column("TOPIC_ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationTopicsTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationTopicsTable.put("isSubscribed", new TableInfo.Column("isSubscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNotificationTopicsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotificationTopicsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationTopicsTable = new TableInfo("notification_topics_table", _columnsNotificationTopicsTable, _foreignKeysNotificationTopicsTable, _indicesNotificationTopicsTable);
        final TableInfo _existingNotificationTopicsTable = TableInfo.read(connection, "notification_topics_table");
        if (!_infoNotificationTopicsTable.equals(_existingNotificationTopicsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "notification_topics_table(com.solledex.data.sources.db_room.entities.RoomNotificationTopic).\n"
                  + " Expected:\n" + _infoNotificationTopicsTable + "\n"
                  + " Found:\n" + _existingNotificationTopicsTable);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "items_table", "verticals_table", "viewed_items_table", "navigation_items_table", "notification_topics_table");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "items_table", "verticals_table", "viewed_items_table", "navigation_items_table", "notification_topics_table");
  }

  @Override
  protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<KClass<?>, List<KClass<?>>>();
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RoomItemDao.class), __toKClasses(RoomItemDao_Impl.getRequiredConverters()));
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RoomVerticalDao.class), __toKClasses(RoomVerticalDao_Impl.getRequiredConverters()));
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RoomViewedItemDao.class), __toKClasses(RoomViewedItemDao_Impl.getRequiredConverters()));
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RoomNavigationItemDao.class), __toKClasses(RoomNavigationItemDao_Impl.getRequiredConverters()));
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RoomNotificationTopicDao.class), __toKClasses(RoomNotificationTopicDao_Impl.getRequiredConverters()));
    return _typeConvertersMap;
  }

  @Override
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<KClass<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> createAutoMigrations(
      final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RoomItemDao roomItemDao() {
    if (_roomItemDao != null) {
      return _roomItemDao;
    } else {
      synchronized(this) {
        if(_roomItemDao == null) {
          _roomItemDao = new RoomItemDao_Impl(this);
        }
        return _roomItemDao;
      }
    }
  }

  @Override
  public RoomVerticalDao roomVerticalDao() {
    if (_roomVerticalDao != null) {
      return _roomVerticalDao;
    } else {
      synchronized(this) {
        if(_roomVerticalDao == null) {
          _roomVerticalDao = new RoomVerticalDao_Impl(this);
        }
        return _roomVerticalDao;
      }
    }
  }

  @Override
  public RoomViewedItemDao roomViewedItemDao() {
    if (_roomViewedItemDao != null) {
      return _roomViewedItemDao;
    } else {
      synchronized(this) {
        if(_roomViewedItemDao == null) {
          _roomViewedItemDao = new RoomViewedItemDao_Impl(this);
        }
        return _roomViewedItemDao;
      }
    }
  }

  @Override
  public RoomNavigationItemDao roomNavigationItemDao() {
    if (_roomNavigationItemDao != null) {
      return _roomNavigationItemDao;
    } else {
      synchronized(this) {
        if(_roomNavigationItemDao == null) {
          _roomNavigationItemDao = new RoomNavigationItemDao_Impl(this);
        }
        return _roomNavigationItemDao;
      }
    }
  }

  @Override
  public RoomNotificationTopicDao roomNotificationTopicDao() {
    if (_roomNotificationTopicDao != null) {
      return _roomNotificationTopicDao;
    } else {
      synchronized(this) {
        if(_roomNotificationTopicDao == null) {
          _roomNotificationTopicDao = new RoomNotificationTopicDao_Impl(this);
        }
        return _roomNotificationTopicDao;
      }
    }
  }

  private static List<KClass<?>> __toKClasses(final List<Class<?>> classes) {
    final List<KClass<?>> _kClasses = new ArrayList<KClass<?>>(classes.size());
    for (Class<?> _class : classes) {
      _kClasses.add(Reflection.getOrCreateKotlinClass(_class));
    }
    return _kClasses;
  }
}

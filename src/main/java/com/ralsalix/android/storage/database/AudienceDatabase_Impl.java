package com.ralsalix.android.storage.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.ralsalix.android.storage.definition.DefinitionDao;
import com.ralsalix.android.storage.definition.DefinitionDao_Impl;
import com.ralsalix.android.storage.event.EventDao;
import com.ralsalix.android.storage.event.EventDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AudienceDatabase_Impl extends AudienceDatabase {
  private volatile DefinitionDao _definitionDao;

  private volatile EventDao _eventDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "6d1f0b7e3a9c42d8b5e07f1a2c9d4e63", "c2a8e5f1b7d3094e6a1c8b5d2f7e0a94") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Definition` (`def_id` TEXT NOT NULL, `uuid` TEXT, `code` TEXT, `revision` INTEGER NOT NULL, `status` TEXT, `behaviours` TEXT, `behaviour_operators` TEXT, `last_modified_date` TEXT, PRIMARY KEY(`def_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Event` (`def_id` TEXT NOT NULL, `behaviour_code` TEXT NOT NULL, `timestamps` TEXT, PRIMARY KEY(`def_id`, `behaviour_code`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d1f0b7e3a9c42d8b5e07f1a2c9d4e63')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Definition`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Event`");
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
        final Map<String, TableInfo.Column> _columnsDefinition = new HashMap<String, TableInfo.Column>(8);
        _columnsDefinition.put("def_id", new TableInfo.Column("def_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinition.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinition.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinition.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinition.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinition.put("behaviours", new TableInfo.Column("behaviours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinition.put("behaviour_operators", new TableInfo.Column("behaviour_operators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinition.put("last_modified_date", new TableInfo.Column("last_modified_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDefinition = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDefinition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefinition = new TableInfo("Definition", _columnsDefinition, _foreignKeysDefinition, _indicesDefinition);
        final TableInfo _existingDefinition = TableInfo.read(connection, "Definition");
        if (!_infoDefinition.equals(_existingDefinition)) {
          return new RoomOpenDelegate.ValidationResult(false, "Definition(com.ralsalix.android.storage.definition.Definition).\n"
                  + " Expected:\n" + _infoDefinition + "\n"
                  + " Found:\n" + _existingDefinition);
        }
        final Map<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(3);
        _columnsEvent.put("def_id", new TableInfo.Column("def_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("behaviour_code", new TableInfo.Column("behaviour_code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("timestamps", new TableInfo.Column("timestamps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(connection, "Event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new RoomOpenDelegate.ValidationResult(false, "Event(com.ralsalix.android.storage.event.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Definition", "Event");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "Definition", "Event");
  }

  @Override
  protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<KClass<?>, List<KClass<?>>>();
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DefinitionDao.class), __toKClasses(DefinitionDao_Impl.getRequiredConverters()));
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(EventDao.class), __toKClasses(EventDao_Impl.getRequiredConverters()));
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
  public DefinitionDao definitionDao() {
    if (_definitionDao != null) {
      return _definitionDao;
    } else {
      synchronized(this) {
        if(_definitionDao == null) {
          _definitionDao = new DefinitionDao_Impl(this);
        }
        return _definitionDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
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

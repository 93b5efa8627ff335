package com.solledex.pikudaoref.persistance;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile PikudAorefPickDao _pikudAorefPickDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "8c41e2b7d95a4f03b6e1c7a2d4f90b58", "1e7a9c3d5b2f4e86a0c9d1b7e3f5a248") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pikud_aoref_picks` (`city_name` TEXT NOT NULL, `topic_name` TEXT, PRIMARY KEY(`city_name`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c41e2b7d95a4f03b6e1c7a2d4f90b58')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pikud_aoref_picks`");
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
        final Map<String, TableInfo.Column> _columnsPikudAorefPicks = new HashMap<String, TableInfo.Column>(2);
        _columnsPikudAorefPicks.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPikudAorefPicks.put("topic_name", new TableInfo.Column("topic_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPikudAorefPicks = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPikudAorefPicks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPikudAorefPicks = new TableInfo("pikud_aoref_picks", _columnsPikudAorefPicks, _foreignKeysPikudAorefPicks, _indicesPikudAorefPicks);
        final TableInfo _existingPikudAorefPicks = TableInfo.read(connection, "pikud_aoref_picks");
        if (!_infoPikudAorefPicks.equals(_existingPikudAorefPicks)) {
          return new RoomOpenDelegate.ValidationResult(false, "pikud_aoref_picks(com.solledex.pikudaoref.models.PikudAorefSearchItem).\n"
                  + " Expected:\n" + _infoPikudAorefPicks + "\n"
                  + " Found:\n" + _existingPikudAorefPicks);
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pikud_aoref_picks");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "pikud_aoref_picks");
  }

  @Override
  protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<KClass<?>, List<KClass<?>>>();
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(PikudAorefPickDao.class), __toKClasses(PikudAorefPickDao_Impl.getRequiredConverters()));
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
  public PikudAorefPickDao pikudAorefDao() {
    if (_pikudAorefPickDao != null) {
      return _pikudAorefPickDao;
    } else {
      synchronized(this) {
        if(_pikudAorefPickDao == null) {
          _pikudAorefPickDao = new PikudAorefPickDao_Impl(this);
        }
        return _pikudAorefPickDao;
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

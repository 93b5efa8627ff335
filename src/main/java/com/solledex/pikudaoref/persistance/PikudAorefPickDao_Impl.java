package com.solledex.pikudaoref.persistance;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solledex.pikudaoref.models.PikudAorefSearchItem;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PikudAorefPickDao_Impl implements PikudAorefPickDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PikudAorefSearchItem> __insertionAdapterOfPikudAorefSearchItem;

  private final EntityDeletionOrUpdateAdapter<PikudAorefSearchItem> __deletionAdapterOfPikudAorefSearchItem;

  public PikudAorefPickDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPikudAorefSearchItem = new EntityInsertionAdapter<PikudAorefSearchItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pikud_aoref_picks` (`city_name`,`topic_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PikudAorefSearchItem value) {
        stmt.bindString(1, value.getCityName());
        if (value.getTopicName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopicName());
        }
      }
    };
    this.__deletionAdapterOfPikudAorefSearchItem = new EntityDeletionOrUpdateAdapter<PikudAorefSearchItem>(__db) {
      @Override
      public String createQuery() {
        // @Delete matches on the primary key only, so the town's row goes whatever its topic.
        return "DELETE FROM `pikud_aoref_picks` WHERE `city_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PikudAorefSearchItem value) {
        stmt.bindString(1, value.getCityName());
      }
    };
  }

  @Override
  public void insert(final PikudAorefSearchItem pick) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPikudAorefSearchItem.insert(pick);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PikudAorefSearchItem pick) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPikudAorefSearchItem.handle(pick);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<PikudAorefSearchItem>> getPikudAorefPicksAsFlowable() {
    final String _sql = "SELECT * FROM pikud_aoref_picks ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"pikud_aoref_picks"}, new Callable<List<PikudAorefSearchItem>>() {
      @Override
      public List<PikudAorefSearchItem> call() throws Exception {
        return __readPikudAorefSearchItems(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PikudAorefSearchItem>> getPikudAorefPicksAsSingle() {
    final String _sql = "SELECT * FROM pikud_aoref_picks ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PikudAorefSearchItem>>() {
      @Override
      public List<PikudAorefSearchItem> call() throws Exception {
        return __readPikudAorefSearchItems(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PikudAorefSearchItem>> getPikudAorefPicksByTopicName(final String topicName) {
    final String _sql = "SELECT * FROM pikud_aoref_picks WHERE topic_name = ? ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicName);
    }
    return RxRoom.createSingle(new Callable<List<PikudAorefSearchItem>>() {
      @Override
      public List<PikudAorefSearchItem> call() throws Exception {
        return __readPikudAorefSearchItems(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<PikudAorefSearchItem> __readPikudAorefSearchItems(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_name");
      final List<PikudAorefSearchItem> _result = new ArrayList<PikudAorefSearchItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PikudAorefSearchItem _item;
        _item = new PikudAorefSearchItem();
        _item.setCityName(_cursor.getString(_cursorIndexOfCityName));
        final String _tmpTopicName;
        if (_cursor.isNull(_cursorIndexOfTopicName)) {
          _tmpTopicName = null;
        } else {
          _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
        }
        _item.setTopicName(_tmpTopicName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

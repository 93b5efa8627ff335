package com.solledex.data.sources.db_room.daos;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solledex.data.sources.db_room.entities.RoomVertical;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomVerticalDao_Impl implements RoomVerticalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomVertical> __insertionAdapterOfRoomVertical;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomVerticals;

  public RoomVerticalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomVertical = new EntityInsertionAdapter<RoomVertical>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `verticals_table` (`vertical_id`,`vertical_e_name`,`vertical_title`,`vertical_color`,`vertical_domain`,`vertical_exclusive`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomVertical value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        if (value.getDomain() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDomain());
        }
        if (value.getExclusive() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExclusive());
        }
      }
    };
    this.__preparedStmtOfDeleteRoomVerticals = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM verticals_table";
        return _query;
      }
    };
  }

  @Override
  public Completable insertRoomVerticals(final List<RoomVertical> verticals) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoomVertical.insert(verticals);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteRoomVerticals() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomVerticals.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoomVerticals.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<RoomVertical>> getRoomVerticals() {
    final String _sql = "SELECT * FROM verticals_table ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<RoomVertical>>() {
      @Override
      public List<RoomVertical> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_id");
          final int _cursorIndexOfEName = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_e_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_color");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_domain");
          final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_exclusive");
          final List<RoomVertical> _result = new ArrayList<RoomVertical>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomVertical _item;
            _item = __readRoomVertical(_cursor, _cursorIndexOfId, _cursorIndexOfEName, _cursorIndexOfTitle, _cursorIndexOfColor, _cursorIndexOfDomain, _cursorIndexOfExclusive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<RoomVertical> getRoomVertical(final String verticalId) {
    final String _sql = "SELECT * FROM verticals_table WHERE vertical_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (verticalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, verticalId);
    }
    return RxRoom.createSingle(new Callable<RoomVertical>() {
      @Override
      public RoomVertical call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_id");
          final int _cursorIndexOfEName = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_e_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_color");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_domain");
          final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_exclusive");
          final RoomVertical _result;
          if(_cursor.moveToFirst()) {
            _result = __readRoomVertical(_cursor, _cursorIndexOfId, _cursorIndexOfEName, _cursorIndexOfTitle, _cursorIndexOfColor, _cursorIndexOfDomain, _cursorIndexOfExclusive);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static RoomVertical __readRoomVertical(final Cursor _cursor, final int _cursorIndexOfId,
      final int _cursorIndexOfEName, final int _cursorIndexOfTitle, final int _cursorIndexOfColor,
      final int _cursorIndexOfDomain, final int _cursorIndexOfExclusive) {
    final String _tmpId;
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId);
    }
    final String _tmpEName;
    if (_cursor.isNull(_cursorIndexOfEName)) {
      _tmpEName = null;
    } else {
      _tmpEName = _cursor.getString(_cursorIndexOfEName);
    }
    final String _tmpTitle;
    if (_cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpColor;
    if (_cursor.isNull(_cursorIndexOfColor)) {
      _tmpColor = null;
    } else {
      _tmpColor = _cursor.getString(_cursorIndexOfColor);
    }
    final String _tmpDomain;
    if (_cursor.isNull(_cursorIndexOfDomain)) {
      _tmpDomain = null;
    } else {
      _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
    }
    final String _tmpExclusive;
    if (_cursor.isNull(_cursorIndexOfExclusive)) {
      _tmpExclusive = null;
    } else {
      _tmpExclusive = _cursor.getString(_cursorIndexOfExclusive);
    }
    return new RoomVertical(_tmpId,_tmpEName,_tmpTitle,_tmpColor,_tmpDomain,_tmpExclusive);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

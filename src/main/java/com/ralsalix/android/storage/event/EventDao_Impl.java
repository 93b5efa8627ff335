/*
 * Stores Event objects in one SQLite table and reads them back. It uses the same pattern as the
 * definition store: a reusable insert adapter, a shared delete statement, and one transaction per
 * write call. Timestamps are the only converted field; ListLongToJson writes them as a string and
 * JsonToListLong rebuilds them.
 */
package com.ralsalix.android.storage.event;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralsalix.android.storage.database.DatabaseConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public EventDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // A row that collides on a unique or primary-key constraint is replaced; the three
        // placeholders are bound in the listed order.
        return "INSERT OR REPLACE INTO `Event` (`def_id`,`behaviour_code`,`timestamps`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.defId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.defId);
        }
        if (value.behaviourCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.behaviourCode);
        }
        final String _tmp;
        // A null converter result stores NULL; any other string is stored and later passed back to
        // JsonToListLong.
        _tmp = DatabaseConverter.ListLongToJson(value.timestamps);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Lowercase event and the quoted Event in the insert name the same table, because SQLite
        // ignores case in table names.
        final String _query = "DELETE FROM event";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Iterable<Event> event) {
    db.assertNotSuspendingTransaction();
    // All inserts commit together or, if one throws, roll back together, because
    // setTransactionSuccessful is not reached.
    db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(event);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it, so the shared statement is returned
    // even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public List<Event> getAll() {
    final String _sql = "SELECT * FROM event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are resolved by name once; a missing column throws rather than reading the wrong
      // data.
      final int _cursorIndexOfDefId = CursorUtil.getColumnIndexOrThrow(_cursor, "def_id");
      final int _cursorIndexOfBehaviourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviour_code");
      final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
      // An empty table gives an empty list.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        if (_cursor.isNull(_cursorIndexOfDefId)) {
          _item.defId = null;
        } else {
          _item.defId = _cursor.getString(_cursorIndexOfDefId);
        }
        if (_cursor.isNull(_cursorIndexOfBehaviourCode)) {
          _item.behaviourCode = null;
        } else {
          _item.behaviourCode = _cursor.getString(_cursorIndexOfBehaviourCode);
        }
        final List<Long> _tmpTimestamps;
        final String _tmp;
        // NULL timestamps become a null string, and JsonToListLong decides the resulting list.
        if (_cursor.isNull(_cursorIndexOfTimestamps)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTimestamps);
        }
        _tmpTimestamps = DatabaseConverter.JsonToListLong(_tmp);
        _item.timestamps = _tmpTimestamps;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally, even when a conversion throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because ListLongToJson and JsonToListLong are called as static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

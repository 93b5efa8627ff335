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

import com.solledex.data.sources.db_room.entities.RoomViewedItem;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomViewedItemDao_Impl implements RoomViewedItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomViewedItem> __insertionAdapterOfRoomViewedItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomViewedItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomViewedItems;

  public RoomViewedItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomViewedItem = new EntityInsertionAdapter<RoomViewedItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `viewed_items_table` (`item_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomViewedItem value) {
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
      }
    };
    this.__preparedStmtOfDeleteRoomViewedItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM viewed_items_table WHERE item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoomViewedItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM viewed_items_table";
        return _query;
      }
    };
  }

  @Override
  public Completable insertRoomViewedItem(final RoomViewedItem viewedItem) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoomViewedItem.insert(viewedItem);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteRoomViewedItem(final String itemId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomViewedItem.acquire();
        int _argIndex = 1;
        if (itemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, itemId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoomViewedItem.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteRoomViewedItems() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomViewedItems.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoomViewedItems.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<RoomViewedItem>> getRoomViewedItems() {
    final String _sql = "SELECT * FROM viewed_items_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<RoomViewedItem>>() {
      @Override
      public List<RoomViewedItem> call() throws Exception {
        return __readRoomViewedItems(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<RoomViewedItem> getRoomViewedItem(final String itemId) {
    final String _sql = "SELECT * FROM viewed_items_table WHERE item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    return RxRoom.createSingle(new Callable<RoomViewedItem>() {
      @Override
      public RoomViewedItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final RoomViewedItem _result;
          if(_cursor.moveToFirst()) {
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _result = new RoomViewedItem(_tmpItemId);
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

  @Override
  public Flowable<List<RoomViewedItem>> observeRoomViewedItems() {
    final String _sql = "SELECT * FROM viewed_items_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"viewed_items_table"}, new Callable<List<RoomViewedItem>>() {
      @Override
      public List<RoomViewedItem> call() throws Exception {
        return __readRoomViewedItems(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<RoomViewedItem> __readRoomViewedItems(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final List<RoomViewedItem> _result = new ArrayList<RoomViewedItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomViewedItem _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        _item = new RoomViewedItem(_tmpItemId);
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

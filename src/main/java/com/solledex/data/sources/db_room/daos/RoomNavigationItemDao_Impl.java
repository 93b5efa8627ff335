package com.solledex.data.sources.db_room.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solledex.data.sources.db_room.Converters;
import com.solledex.data.sources.db_room.entities.RoomLink;
import com.solledex.data.sources.db_room.entities.RoomNavigationItem;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomNavigationItemDao_Impl implements RoomNavigationItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomNavigationItem> __insertionAdapterOfRoomNavigationItem;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomNavigationItemsByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomNavigationItemByTypeAndTitle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomNavigationItemsByTypeExceptLatest;

  public RoomNavigationItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomNavigationItem = new EntityInsertionAdapter<RoomNavigationItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite pick the key when createdNanoTime is 0.
        return "INSERT OR REPLACE INTO `navigation_items_table` (`createdNanoTime`,`type`,`latestClickTimestamp`,`title`,`color`,`link`,`icon`,`iconDark`,`eName`,`domain`,`exclusive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomNavigationItem value) {
        stmt.bindLong(1, value.getCreatedNanoTime());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getLatestClickTimestamp());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        final String _tmp;
        _tmp = __converters.fromRoomLinkToString(value.getLink());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getIconDark() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconDark());
        }
        if (value.getEName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEName());
        }
        if (value.getDomain() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDomain());
        }
        if (value.getExclusive() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExclusive());
        }
      }
    };
    this.__preparedStmtOfDeleteRoomNavigationItemsByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM navigation_items_table WHERE type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoomNavigationItemByTypeAndTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM navigation_items_table WHERE type = ? AND title = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoomNavigationItemsByTypeExceptLatest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM navigation_items_table WHERE type = ? AND createdNanoTime NOT IN (SELECT createdNanoTime FROM navigation_items_table WHERE type = ? ORDER BY latestClickTimestamp DESC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public Completable insertRoomNavigationItems(final List<RoomNavigationItem> items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoomNavigationItem.insert(items);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertRoomNavigationItem(final RoomNavigationItem item) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoomNavigationItem.insert(item);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteRoomNavigationItemsByType(final String type) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomNavigationItemsByType.acquire();
        int _argIndex = 1;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, type);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoomNavigationItemsByType.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteRoomNavigationItemByTypeAndTitle(final String type, final String title) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomNavigationItemByTypeAndTitle.acquire();
        int _argIndex = 1;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, type);
        }
        _argIndex = 2;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, title);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoomNavigationItemByTypeAndTitle.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteRoomNavigationItemsByTypeExceptLatest(final String type, final int count) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomNavigationItemsByTypeExceptLatest.acquire();
        int _argIndex = 1;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, type);
        }
        _argIndex = 2;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, type);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, count);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoomNavigationItemsByTypeExceptLatest.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<RoomNavigationItem>> getRoomNavigationItemsByType(final String type) {
    final String _sql = "SELECT * FROM navigation_items_table WHERE type = ? ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return RxRoom.createSingle(new Callable<List<RoomNavigationItem>>() {
      @Override
      public List<RoomNavigationItem> call() throws Exception {
        return __readRoomNavigationItems(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<RoomNavigationItem>> observeRoomNavigationItemsByTypeByClickTime(
      final String type) {
    final String _sql = "SELECT * FROM navigation_items_table WHERE type = ? ORDER BY latestClickTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"navigation_items_table"}, new Callable<List<RoomNavigationItem>>() {
      @Override
      public List<RoomNavigationItem> call() throws Exception {
        return __readRoomNavigationItems(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<RoomNavigationItem> __readRoomNavigationItems(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedNanoTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdNanoTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLatestClickTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestClickTimestamp");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIconDark = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDark");
      final int _cursorIndexOfEName = CursorUtil.getColumnIndexOrThrow(_cursor, "eName");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "exclusive");
      final List<RoomNavigationItem> _result = new ArrayList<RoomNavigationItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomNavigationItem _item;
        final long _tmpCreatedNanoTime;
        _tmpCreatedNanoTime = _cursor.getLong(_cursorIndexOfCreatedNanoTime);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final long _tmpLatestClickTimestamp;
        _tmpLatestClickTimestamp = _cursor.getLong(_cursorIndexOfLatestClickTimestamp);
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
        final RoomLink _tmpLink;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLink);
        }
        _tmpLink = __converters.fromStringToRoomLink(_tmp);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpIconDark;
        if (_cursor.isNull(_cursorIndexOfIconDark)) {
          _tmpIconDark = null;
        } else {
          _tmpIconDark = _cursor.getString(_cursorIndexOfIconDark);
        }
        final String _tmpEName;
        if (_cursor.isNull(_cursorIndexOfEName)) {
          _tmpEName = null;
        } else {
          _tmpEName = _cursor.getString(_cursorIndexOfEName);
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
        _item = new RoomNavigationItem(_tmpCreatedNanoTime,_tmpType,_tmpLatestClickTimestamp,_tmpTitle,_tmpColor,_tmpLink,_tmpIcon,_tmpIconDark,_tmpEName,_tmpDomain,_tmpExclusive);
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

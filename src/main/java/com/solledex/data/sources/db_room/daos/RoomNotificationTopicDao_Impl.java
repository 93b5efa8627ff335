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

import com.solledex.data.sources.db_room.entities.RoomNotificationTopic;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomNotificationTopicDao_Impl implements RoomNotificationTopicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomNotificationTopic> __insertionAdapterOfRoomNotificationTopic;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomNotificationTopics;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRoomNotificationTopicSubscription;

  public RoomNotificationTopicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomNotificationTopic = new EntityInsertionAdapter<RoomNotificationTopic>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification_topics_table` (`TOPIC_ID`,`title`,`isSubscribed`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomNotificationTopic value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final int _tmp;
        _tmp = value.isSubscribed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfDeleteRoomNotificationTopics = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification_topics_table";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRoomNotificationTopicSubscription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notification_topics_table SET isSubscribed = ? WHERE TOPIC_ID = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertRoomNotificationTopics(final List<RoomNotificationTopic> topics) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoomNotificationTopic.insert(topics);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteRoomNotificationTopics() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomNotificationTopics.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoomNotificationTopics.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateRoomNotificationTopicSubscription(final String topicId,
      final boolean isSubscribed) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRoomNotificationTopicSubscription.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isSubscribed ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (topicId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topicId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateRoomNotificationTopicSubscription.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<RoomNotificationTopic>> getRoomNotificationTopics() {
    final String _sql = "SELECT * FROM notification_topics_table ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<RoomNotificationTopic>>() {
      @Override
      public List<RoomNotificationTopic> call() throws Exception {
        return __readRoomNotificationTopics(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<RoomNotificationTopic> getRoomNotificationTopic(final String topicId) {
    final String _sql = "SELECT * FROM notification_topics_table WHERE TOPIC_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicId);
    }
    return RxRoom.createSingle(new Callable<RoomNotificationTopic>() {
      @Override
      public RoomNotificationTopic call() throws Exception {
        final List<RoomNotificationTopic> _rows = __readRoomNotificationTopics(_statement);
        final RoomNotificationTopic _result = _rows.isEmpty() ? null : _rows.get(0);
        if(_result == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<RoomNotificationTopic>> observeRoomNotificationTopics() {
    final String _sql = "SELECT * FROM notification_topics_table ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"notification_topics_table"}, new Callable<List<RoomNotificationTopic>>() {
      @Override
      public List<RoomNotificationTopic> call() throws Exception {
        return __readRoomNotificationTopics(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<RoomNotificationTopic> __readRoomNotificationTopics(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "TOPIC_ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
      final List<RoomNotificationTopic> _result = new ArrayList<RoomNotificationTopic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomNotificationTopic _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpIsSubscribed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSubscribed);
        _tmpIsSubscribed = _tmp != 0;
        _item = new RoomNotificationTopic(_tmpId,_tmpTitle,_tmpIsSubscribed);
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

/*
 * Maps RoomItem objects to and from rows of the SQLite table items_table through Room, and exposes
 * each operation as an RxJava Completable, Single or Flowable. Rows are grouped by their
 * table_type value, and every read and delete filters on it. Writes go through one insertion
 * adapter that binds 29 columns by position. Reads rebuild each RoomItem from those same columns,
 * and a shared Converters instance turns links, media and tag lists into strings and back. Query
 * arguments are bound when a method is called, but the query runs only on subscription, and the
 * pooled statement goes back to Room when its callable is finalized.
 */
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

import com.solledex.data.sources.db_room.Converters;
import com.solledex.data.sources.db_room.entities.RoomItem;
import com.solledex.data.sources.db_room.entities.RoomLink;
import com.solledex.data.sources.db_room.entities.RoomMedia;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The suppression applies to the whole class and does not change runtime behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomItemDao_Impl implements RoomItemDao {
  // The database that owns the connection and transactions; every statement, cursor and
  // transaction below is opened against it.
  private final RoomDatabase __db;

  // Both insert methods share this adapter, which compiles its INSERT OR REPLACE statement and
  // rebinds it for each RoomItem it writes.
  private final EntityInsertionAdapter<RoomItem> __insertionAdapterOfRoomItem;

  // One Converters instance serves both directions. bind uses it to turn objects into column text,
  // and the query callables use it to turn that text back, so the paired conversions must stay
  // symmetric for values to round-trip.
  private final Converters __converters = new Converters();

  // A reusable compiled DELETE that clears one whole table_type partition; it is borrowed with
  // acquire and returned with release on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomItemsByType;

  // A reusable compiled DELETE that targets one item inside a partition; it is borrowed and
  // returned the same way as the statement above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomItemByTypeAndId;

  // Builds the insert adapter and the two delete statements against the given database. Their SQL
  // is supplied through createQuery, so the statements themselves are tied to this one database
  // instance.
  public RoomItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the SQL text with a bind method, and the two must agree on
    // column order.
    this.__insertionAdapterOfRoomItem = new EntityInsertionAdapter<RoomItem>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the parameter indexes that bind uses: position 1 is table_type,
        // position 2 is item_id and position 29 is item_background_color. OR REPLACE deletes an
        // existing row that clashes on a key and stores the new one, so saving an item again
        // overwrites it instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `items_table` (`table_type`,`item_id`,`item_unique_tag`,`item_link`,`item_path_id`,`images`,`item_title`,`item_content`,`item_vertical_id`,`item_vertical_color`,`item_vertical_name`,`item_vertical_e_name`,`item_category_id`,`item_category_name`,`item_path_name`,`item_exclusive`,`item_writer_name`,`item_marketing_content`,`item_marketing_content_text`,`item_type`,`item_subtitle`,`item_page`,`item_analytics_position`,`item_redline`,`item_right_icon`,`item_left_icon`,`item_unix_publication_date`,`item_tags`,`item_background_color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomItem value) {
        // table_type is the value that every read and delete in this class matches with "= ?". A
        // row stored with NULL here can never be found or deleted by those methods, because NULL =
        // NULL is not true in SQL.
        if (value.getTableType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTableType());
        }
        // item_id is the second filter key, used by getRoomItem and deleteRoomItemByTypeAndId, and
        // it is the only column the id queries return.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        // The unique tag is a primitive and has no null branch. It is always bound as an integer,
        // and the query side reads it back the same way.
        stmt.bindLong(3, value.getUniqueTag());
        final String _tmp;
        // The link object is flattened to a single string by the converter. Whatever the converter
        // returns, including null, decides what column 4 holds.
        _tmp = __converters.fromRoomLinkToString(value.getLink());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getPathId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPathId());
        }
        final String _tmp_1;
        // The whole image list is stored as one text value in column 6. Reads hand that text back
        // to fromStringToListOfRoomMedia, so both converters must use the same format.
        _tmp_1 = __converters.fromListOfRoomMediaToString(value.getImages());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        if (value.getVerticalId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVerticalId());
        }
        if (value.getVerticalColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVerticalColor());
        }
        if (value.getVerticalName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVerticalName());
        }
        if (value.getVerticalEName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVerticalEName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCategoryId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCategoryName());
        }
        if (value.getPathName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPathName());
        }
        if (value.getExclusive() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExclusive());
        }
        if (value.getWriterName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWriterName());
        }
        // The nullable Boolean is stored as an integer with three states: true becomes 1, false
        // becomes 0 and null stays NULL. For example, Boolean.FALSE is stored as 0, not as NULL,
        // so it reads back as false rather than null.
        final Integer _tmp_2;
        if (value.getMarketingContent() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getMarketingContent() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.getMarketingContentText() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMarketingContentText());
        }
        // The Integer type is widened to a long for binding; the read side narrows it back with
        // getInt.
        if (value.getType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getType());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSubtitle());
        }
        if (value.getPage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPage());
        }
        if (value.getAnalyticsPosition() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAnalyticsPosition());
        }
        if (value.getRedLine() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRedLine());
        }
        final String _tmp_3;
        // The right and left icons use the same single-media converter and go to columns 25 and
        // 26. Swapping these two indexes would swap the icons on read.
        _tmp_3 = __converters.fromRoomMediaToString(value.getRightIcon());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.fromRoomMediaToString(value.getLeftIcon());
        if (_tmp_4 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_4);
        }
        // The publication date is bound as it is, with no unit conversion, and is read back with
        // getLong into a nullable Long.
        if (value.getUnixPublicationDate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getUnixPublicationDate());
        }
        final String _tmp_5;
        // Tags are flattened into one string for column 28 and split again by
        // fromStringToListOfString on read.
        _tmp_5 = __converters.fromListOfStringToString(value.getTags());
        if (_tmp_5 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_5);
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getBackgroundColor());
        }
      }
    };
    // The statement has one placeholder, the partition name, and is bound freshly on each
    // deleteRoomItemsByType call.
    this.__preparedStmtOfDeleteRoomItemsByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM items_table WHERE table_type = ?";
        return _query;
      }
    };
    // The statement has two placeholders, the partition first and then the item id, matching the
    // binding order in deleteRoomItemByTypeAndId.
    this.__preparedStmtOfDeleteRoomItemByTypeAndId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM items_table WHERE table_type = ? AND item_id = ?";
        return _query;
      }
    };
  }

  // Writes the whole list inside one transaction. If any bind or insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the entire batch back, so no
  // partial list is stored. An empty list commits an empty transaction and completes normally.
  @Override
  public Completable insertRoomItems(final List<RoomItem> items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Begin comes before the insert, success is marked only after the insert returns, and the
        // transaction ends in finally, so the transaction is closed on every path, including an
        // exception.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoomItem.insert(items);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // This is the single-item form of insertRoomItems. It uses the same adapter and transaction
  // pattern, so a failure leaves the table unchanged and surfaces as an error on the Completable.
  @Override
  public Completable insertRoomItem(final RoomItem item) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoomItem.insert(item);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deletes every row whose table_type equals the argument. A null argument is bound as NULL,
  // which never matches, so the call deletes nothing and still completes normally.
  @Override
  public Completable deleteRoomItemsByType(final String tableType) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is borrowed and bound before the transaction starts. The finally
        // block hands it back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomItemsByType.acquire();
        int _argIndex = 1;
        if (tableType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tableType);
        }
        __db.beginTransaction();
        try {
          // The count of deleted rows is ignored, so clearing an empty partition and clearing a
          // large one both simply complete.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoomItemsByType.release(_stmt);
        }
      }
    });
  }

  // Deletes rows only where both the partition and the id match. For example, arguments ("A",
  // "42") remove the row with table_type A and item_id 42 and leave item 42 in any other partition
  // untouched. If either argument is null, nothing matches and nothing is deleted.
  @Override
  public Completable deleteRoomItemByTypeAndId(final String tableType, final String itemId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomItemByTypeAndId.acquire();
        int _argIndex = 1;
        if (tableType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tableType);
        }
        // Index 2 is the item_id placeholder, following the order of the conditions in the DELETE
        // text.
        _argIndex = 2;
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
          __preparedStmtOfDeleteRoomItemByTypeAndId.release(_stmt);
        }
      }
    });
  }

  // Binds the partition now, on the calling thread, but runs the SELECT only when the Single is
  // subscribed. The bound statement stays with the callable, so resubscribing repeats the same
  // query. An unknown or null tableType yields an empty list, not an error.
  @Override
  public Single<List<RoomItem>> getRoomItems(final String tableType) {
    final String _sql = "SELECT * FROM items_table WHERE table_type = ?";
    // The query object comes from Room's pool, sized for one argument. It is returned only through
    // finalize in the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableType);
    }
    return RxRoom.createSingle(new Callable<List<RoomItem>>() {
      @Override
      public List<RoomItem> call() throws Exception {
        // Reads directly from the database cursor, with the copy flag off and no cancellation
        // signal passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per query, not once per row. If any
          // expected column is missing, getColumnIndexOrThrow throws and the Single fails.
          final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "table_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfUniqueTag = CursorUtil.getColumnIndexOrThrow(_cursor, "item_unique_tag");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "item_link");
          final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_path_id");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "item_title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_content");
          final int _cursorIndexOfVerticalId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_id");
          final int _cursorIndexOfVerticalColor = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_color");
          final int _cursorIndexOfVerticalName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_name");
          final int _cursorIndexOfVerticalEName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_e_name");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_category_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_category_name");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_path_name");
          final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "item_exclusive");
          final int _cursorIndexOfWriterName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_writer_name");
          final int _cursorIndexOfMarketingContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_marketing_content");
          final int _cursorIndexOfMarketingContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "item_marketing_content_text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "item_subtitle");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "item_page");
          final int _cursorIndexOfAnalyticsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_analytics_position");
          final int _cursorIndexOfRedLine = CursorUtil.getColumnIndexOrThrow(_cursor, "item_redline");
          final int _cursorIndexOfRightIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "item_right_icon");
          final int _cursorIndexOfLeftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "item_left_icon");
          final int _cursorIndexOfUnixPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "item_unix_publication_date");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "item_tags");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "item_background_color");
          // getCount only sizes the list ahead of time; the loop still decides how many items are
          // added.
          final List<RoomItem> _result = new ArrayList<RoomItem>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once,
          // and a cursor with no rows skips the loop and returns an empty list.
          while(_cursor.moveToNext()) {
            final RoomItem _item;
            final String _tmpTableType;
            if (_cursor.isNull(_cursorIndexOfTableType)) {
              _tmpTableType = null;
            } else {
              _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpUniqueTag;
            // The unique tag is read as a primitive long with no null check, mirroring how bind
            // always stores it.
            _tmpUniqueTag = _cursor.getLong(_cursorIndexOfUniqueTag);
            final RoomLink _tmpLink;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLink);
            }
            // The raw text or null goes to the converter, which decides what RoomLink, if any, the
            // item receives.
            _tmpLink = __converters.fromStringToRoomLink(_tmp);
            final String _tmpPathId;
            if (_cursor.isNull(_cursorIndexOfPathId)) {
              _tmpPathId = null;
            } else {
              _tmpPathId = _cursor.getString(_cursorIndexOfPathId);
            }
            final List<RoomMedia> _tmpImages;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            }
            // The media list converter is given the stored text, or null when the column is NULL,
            // and its result goes straight into the item.
            _tmpImages = __converters.fromStringToListOfRoomMedia(_tmp_1);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpVerticalId;
            if (_cursor.isNull(_cursorIndexOfVerticalId)) {
              _tmpVerticalId = null;
            } else {
              _tmpVerticalId = _cursor.getString(_cursorIndexOfVerticalId);
            }
            final String _tmpVerticalColor;
            if (_cursor.isNull(_cursorIndexOfVerticalColor)) {
              _tmpVerticalColor = null;
            } else {
              _tmpVerticalColor = _cursor.getString(_cursorIndexOfVerticalColor);
            }
            final String _tmpVerticalName;
            if (_cursor.isNull(_cursorIndexOfVerticalName)) {
              _tmpVerticalName = null;
            } else {
              _tmpVerticalName = _cursor.getString(_cursorIndexOfVerticalName);
            }
            final String _tmpVerticalEName;
            if (_cursor.isNull(_cursorIndexOfVerticalEName)) {
              _tmpVerticalEName = null;
            } else {
              _tmpVerticalEName = _cursor.getString(_cursorIndexOfVerticalEName);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpPathName;
            if (_cursor.isNull(_cursorIndexOfPathName)) {
              _tmpPathName = null;
            } else {
              _tmpPathName = _cursor.getString(_cursorIndexOfPathName);
            }
            final String _tmpExclusive;
            if (_cursor.isNull(_cursorIndexOfExclusive)) {
              _tmpExclusive = null;
            } else {
              _tmpExclusive = _cursor.getString(_cursorIndexOfExclusive);
            }
            final String _tmpWriterName;
            if (_cursor.isNull(_cursorIndexOfWriterName)) {
              _tmpWriterName = null;
            } else {
              _tmpWriterName = _cursor.getString(_cursorIndexOfWriterName);
            }
            // The flag is rebuilt in two steps: first NULL or an int, then the Boolean. This keeps
            // the three states that bind wrote.
            final Boolean _tmpMarketingContent;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMarketingContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfMarketingContent);
            }
            if (_tmp_2 == null) {
              _tmpMarketingContent = null;
            } else {
              // Any nonzero value reads as true, so 1 and 5 both give true and 0 gives false; only
              // a NULL column gives null.
              _tmpMarketingContent = _tmp_2 != 0;
            }
            final String _tmpMarketingContentText;
            if (_cursor.isNull(_cursorIndexOfMarketingContentText)) {
              _tmpMarketingContentText = null;
            } else {
              _tmpMarketingContentText = _cursor.getString(_cursorIndexOfMarketingContentText);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpPage;
            if (_cursor.isNull(_cursorIndexOfPage)) {
              _tmpPage = null;
            } else {
              _tmpPage = _cursor.getString(_cursorIndexOfPage);
            }
            final String _tmpAnalyticsPosition;
            if (_cursor.isNull(_cursorIndexOfAnalyticsPosition)) {
              _tmpAnalyticsPosition = null;
            } else {
              _tmpAnalyticsPosition = _cursor.getString(_cursorIndexOfAnalyticsPosition);
            }
            final String _tmpRedLine;
            if (_cursor.isNull(_cursorIndexOfRedLine)) {
              _tmpRedLine = null;
            } else {
              _tmpRedLine = _cursor.getString(_cursorIndexOfRedLine);
            }
            final RoomMedia _tmpRightIcon;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRightIcon)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRightIcon);
            }
            // The right and left icons come back through the same converter, read from the columns
            // bind wrote them to.
            _tmpRightIcon = __converters.fromStringToRoomMedia(_tmp_3);
            final RoomMedia _tmpLeftIcon;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLeftIcon)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLeftIcon);
            }
            _tmpLeftIcon = __converters.fromStringToRoomMedia(_tmp_4);
            final Long _tmpUnixPublicationDate;
            if (_cursor.isNull(_cursorIndexOfUnixPublicationDate)) {
              _tmpUnixPublicationDate = null;
            } else {
              _tmpUnixPublicationDate = _cursor.getLong(_cursorIndexOfUnixPublicationDate);
            }
            final List<String> _tmpTags;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __converters.fromStringToListOfString(_tmp_5);
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            // The constructor arguments follow the table's column order, 29 values in all. Many of
            // them are Strings, so a change to the RoomItem constructor's parameter order would
            // compile and silently move values between fields.
            _item = new RoomItem(_tmpTableType,_tmpId,_tmpUniqueTag,_tmpLink,_tmpPathId,_tmpImages,_tmpTitle,_tmpContent,_tmpVerticalId,_tmpVerticalColor,_tmpVerticalName,_tmpVerticalEName,_tmpCategoryId,_tmpCategoryName,_tmpPathName,_tmpExclusive,_tmpWriterName,_tmpMarketingContent,_tmpMarketingContentText,_tmpType,_tmpSubtitle,_tmpPage,_tmpAnalyticsPosition,_tmpRedLine,_tmpRightIcon,_tmpLeftIcon,_tmpUnixPublicationDate,_tmpTags,_tmpBackgroundColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a converter throws
          // partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected. Until then,
        // its bound argument stays available for every resubscription of the Single.
        _statement.release();
      }
    });
  }

  // Loads one item by partition and id. When no row matches, the Single fails with
  // EmptyResultSetException instead of emitting null, since an RxJava Single cannot emit null. If
  // several rows match, only the first one the cursor returns is used.
  @Override
  public Single<RoomItem> getRoomItem(final String tableType, final String itemId) {
    final String _sql = "SELECT * FROM items_table WHERE table_type = ? AND item_id = ?";
    // The pool entry is sized for two arguments: the partition at index 1 and the id at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableType);
    }
    _argIndex = 2;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    return RxRoom.createSingle(new Callable<RoomItem>() {
      @Override
      public RoomItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "table_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfUniqueTag = CursorUtil.getColumnIndexOrThrow(_cursor, "item_unique_tag");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "item_link");
          final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_path_id");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "item_title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_content");
          final int _cursorIndexOfVerticalId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_id");
          final int _cursorIndexOfVerticalColor = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_color");
          final int _cursorIndexOfVerticalName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_name");
          final int _cursorIndexOfVerticalEName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_e_name");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_category_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_category_name");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_path_name");
          final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "item_exclusive");
          final int _cursorIndexOfWriterName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_writer_name");
          final int _cursorIndexOfMarketingContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_marketing_content");
          final int _cursorIndexOfMarketingContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "item_marketing_content_text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "item_subtitle");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "item_page");
          final int _cursorIndexOfAnalyticsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_analytics_position");
          final int _cursorIndexOfRedLine = CursorUtil.getColumnIndexOrThrow(_cursor, "item_redline");
          final int _cursorIndexOfRightIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "item_right_icon");
          final int _cursorIndexOfLeftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "item_left_icon");
          final int _cursorIndexOfUnixPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "item_unix_publication_date");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "item_tags");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "item_background_color");
          final RoomItem _result;
          // moveToFirst returns false when there are no rows, which leaves _result null for the
          // check further down.
          if(_cursor.moveToFirst()) {
            final String _tmpTableType;
            if (_cursor.isNull(_cursorIndexOfTableType)) {
              _tmpTableType = null;
            } else {
              _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpUniqueTag;
            _tmpUniqueTag = _cursor.getLong(_cursorIndexOfUniqueTag);
            final RoomLink _tmpLink;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLink);
            }
            _tmpLink = __converters.fromStringToRoomLink(_tmp);
            final String _tmpPathId;
            if (_cursor.isNull(_cursorIndexOfPathId)) {
              _tmpPathId = null;
            } else {
              _tmpPathId = _cursor.getString(_cursorIndexOfPathId);
            }
            final List<RoomMedia> _tmpImages;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __converters.fromStringToListOfRoomMedia(_tmp_1);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpVerticalId;
            if (_cursor.isNull(_cursorIndexOfVerticalId)) {
              _tmpVerticalId = null;
            } else {
              _tmpVerticalId = _cursor.getString(_cursorIndexOfVerticalId);
            }
            final String _tmpVerticalColor;
            if (_cursor.isNull(_cursorIndexOfVerticalColor)) {
              _tmpVerticalColor = null;
            } else {
              _tmpVerticalColor = _cursor.getString(_cursorIndexOfVerticalColor);
            }
            final String _tmpVerticalName;
            if (_cursor.isNull(_cursorIndexOfVerticalName)) {
              _tmpVerticalName = null;
            } else {
              _tmpVerticalName = _cursor.getString(_cursorIndexOfVerticalName);
            }
            final String _tmpVerticalEName;
            if (_cursor.isNull(_cursorIndexOfVerticalEName)) {
              _tmpVerticalEName = null;
            } else {
              _tmpVerticalEName = _cursor.getString(_cursorIndexOfVerticalEName);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpPathName;
            if (_cursor.isNull(_cursorIndexOfPathName)) {
              _tmpPathName = null;
            } else {
              _tmpPathName = _cursor.getString(_cursorIndexOfPathName);
            }
            final String _tmpExclusive;
            if (_cursor.isNull(_cursorIndexOfExclusive)) {
              _tmpExclusive = null;
            } else {
              _tmpExclusive = _cursor.getString(_cursorIndexOfExclusive);
            }
            final String _tmpWriterName;
            if (_cursor.isNull(_cursorIndexOfWriterName)) {
              _tmpWriterName = null;
            } else {
              _tmpWriterName = _cursor.getString(_cursorIndexOfWriterName);
            }
            final Boolean _tmpMarketingContent;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMarketingContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfMarketingContent);
            }
            if (_tmp_2 == null) {
              _tmpMarketingContent = null;
            } else {
              _tmpMarketingContent = _tmp_2 != 0;
            }
            final String _tmpMarketingContentText;
            if (_cursor.isNull(_cursorIndexOfMarketingContentText)) {
              _tmpMarketingContentText = null;
            } else {
              _tmpMarketingContentText = _cursor.getString(_cursorIndexOfMarketingContentText);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpPage;
            if (_cursor.isNull(_cursorIndexOfPage)) {
              _tmpPage = null;
            } else {
              _tmpPage = _cursor.getString(_cursorIndexOfPage);
            }
            final String _tmpAnalyticsPosition;
            if (_cursor.isNull(_cursorIndexOfAnalyticsPosition)) {
              _tmpAnalyticsPosition = null;
            } else {
              _tmpAnalyticsPosition = _cursor.getString(_cursorIndexOfAnalyticsPosition);
            }
            final String _tmpRedLine;
            if (_cursor.isNull(_cursorIndexOfRedLine)) {
              _tmpRedLine = null;
            } else {
              _tmpRedLine = _cursor.getString(_cursorIndexOfRedLine);
            }
            final RoomMedia _tmpRightIcon;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRightIcon)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRightIcon);
            }
            _tmpRightIcon = __converters.fromStringToRoomMedia(_tmp_3);
            final RoomMedia _tmpLeftIcon;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLeftIcon)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLeftIcon);
            }
            _tmpLeftIcon = __converters.fromStringToRoomMedia(_tmp_4);
            final Long _tmpUnixPublicationDate;
            if (_cursor.isNull(_cursorIndexOfUnixPublicationDate)) {
              _tmpUnixPublicationDate = null;
            } else {
              _tmpUnixPublicationDate = _cursor.getLong(_cursorIndexOfUnixPublicationDate);
            }
            final List<String> _tmpTags;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __converters.fromStringToListOfString(_tmp_5);
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            // The item is built from the first row only, in the same column order used by the list
            // queries.
            _result = new RoomItem(_tmpTableType,_tmpId,_tmpUniqueTag,_tmpLink,_tmpPathId,_tmpImages,_tmpTitle,_tmpContent,_tmpVerticalId,_tmpVerticalColor,_tmpVerticalName,_tmpVerticalEName,_tmpCategoryId,_tmpCategoryName,_tmpPathName,_tmpExclusive,_tmpWriterName,_tmpMarketingContent,_tmpMarketingContentText,_tmpType,_tmpSubtitle,_tmpPage,_tmpAnalyticsPosition,_tmpRedLine,_tmpRightIcon,_tmpLeftIcon,_tmpUnixPublicationDate,_tmpTags,_tmpBackgroundColor);
          } else {
            _result = null;
          }
          // An empty lookup becomes an error that carries the SQL text, for example when the id
          // was never saved or was deleted in the meantime.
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
        // Releasing in finalize keeps both bound arguments in place for as long as the Single can
        // still be resubscribed.
        _statement.release();
      }
    });
  }

  // Unlike getRoomItems, this Flowable emits the current list on subscription and runs the query
  // again each time Room reports a change to items_table, including changes made by this class's
  // insert and delete methods. A write to any partition triggers a re-query, so a subscriber can
  // receive an identical list again.
  @Override
  public Flowable<List<RoomItem>> observeRoomItems(final String tableType) {
    final String _sql = "SELECT * FROM items_table WHERE table_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableType);
    }
    // The false flag runs the query outside a transaction. The single table name is the only
    // invalidation that triggers the callable again.
    return RxRoom.createFlowable(__db, false, new String[]{"items_table"}, new Callable<List<RoomItem>>() {
      @Override
      public List<RoomItem> call() throws Exception {
        // Each re-query opens a new cursor but reuses the same bound statement, so every emission
        // reflects the same tableType.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "table_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfUniqueTag = CursorUtil.getColumnIndexOrThrow(_cursor, "item_unique_tag");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "item_link");
          final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_path_id");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "item_title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_content");
          final int _cursorIndexOfVerticalId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_id");
          final int _cursorIndexOfVerticalColor = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_color");
          final int _cursorIndexOfVerticalName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_name");
          final int _cursorIndexOfVerticalEName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_vertical_e_name");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_category_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_category_name");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_path_name");
          final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "item_exclusive");
          final int _cursorIndexOfWriterName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_writer_name");
          final int _cursorIndexOfMarketingContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_marketing_content");
          final int _cursorIndexOfMarketingContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "item_marketing_content_text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "item_subtitle");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "item_page");
          final int _cursorIndexOfAnalyticsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_analytics_position");
          final int _cursorIndexOfRedLine = CursorUtil.getColumnIndexOrThrow(_cursor, "item_redline");
          final int _cursorIndexOfRightIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "item_right_icon");
          final int _cursorIndexOfLeftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "item_left_icon");
          final int _cursorIndexOfUnixPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "item_unix_publication_date");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "item_tags");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "item_background_color");
          // Each emission builds a new list, sized from the current row count.
          final List<RoomItem> _result = new ArrayList<RoomItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomItem _item;
            final String _tmpTableType;
            if (_cursor.isNull(_cursorIndexOfTableType)) {
              _tmpTableType = null;
            } else {
              _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpUniqueTag;
            _tmpUniqueTag = _cursor.getLong(_cursorIndexOfUniqueTag);
            final RoomLink _tmpLink;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLink);
            }
            _tmpLink = __converters.fromStringToRoomLink(_tmp);
            final String _tmpPathId;
            if (_cursor.isNull(_cursorIndexOfPathId)) {
              _tmpPathId = null;
            } else {
              _tmpPathId = _cursor.getString(_cursorIndexOfPathId);
            }
            final List<RoomMedia> _tmpImages;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __converters.fromStringToListOfRoomMedia(_tmp_1);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpVerticalId;
            if (_cursor.isNull(_cursorIndexOfVerticalId)) {
              _tmpVerticalId = null;
            } else {
              _tmpVerticalId = _cursor.getString(_cursorIndexOfVerticalId);
            }
            final String _tmpVerticalColor;
            if (_cursor.isNull(_cursorIndexOfVerticalColor)) {
              _tmpVerticalColor = null;
            } else {
              _tmpVerticalColor = _cursor.getString(_cursorIndexOfVerticalColor);
            }
            final String _tmpVerticalName;
            if (_cursor.isNull(_cursorIndexOfVerticalName)) {
              _tmpVerticalName = null;
            } else {
              _tmpVerticalName = _cursor.getString(_cursorIndexOfVerticalName);
            }
            final String _tmpVerticalEName;
            if (_cursor.isNull(_cursorIndexOfVerticalEName)) {
              _tmpVerticalEName = null;
            } else {
              _tmpVerticalEName = _cursor.getString(_cursorIndexOfVerticalEName);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpPathName;
            if (_cursor.isNull(_cursorIndexOfPathName)) {
              _tmpPathName = null;
            } else {
              _tmpPathName = _cursor.getString(_cursorIndexOfPathName);
            }
            final String _tmpExclusive;
            if (_cursor.isNull(_cursorIndexOfExclusive)) {
              _tmpExclusive = null;
            } else {
              _tmpExclusive = _cursor.getString(_cursorIndexOfExclusive);
            }
            final String _tmpWriterName;
            if (_cursor.isNull(_cursorIndexOfWriterName)) {
              _tmpWriterName = null;
            } else {
              _tmpWriterName = _cursor.getString(_cursorIndexOfWriterName);
            }
            final Boolean _tmpMarketingContent;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMarketingContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfMarketingContent);
            }
            if (_tmp_2 == null) {
              _tmpMarketingContent = null;
            } else {
              _tmpMarketingContent = _tmp_2 != 0;
            }
            final String _tmpMarketingContentText;
            if (_cursor.isNull(_cursorIndexOfMarketingContentText)) {
              _tmpMarketingContentText = null;
            } else {
              _tmpMarketingContentText = _cursor.getString(_cursorIndexOfMarketingContentText);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpPage;
            if (_cursor.isNull(_cursorIndexOfPage)) {
              _tmpPage = null;
            } else {
              _tmpPage = _cursor.getString(_cursorIndexOfPage);
            }
            final String _tmpAnalyticsPosition;
            if (_cursor.isNull(_cursorIndexOfAnalyticsPosition)) {
              _tmpAnalyticsPosition = null;
            } else {
              _tmpAnalyticsPosition = _cursor.getString(_cursorIndexOfAnalyticsPosition);
            }
            final String _tmpRedLine;
            if (_cursor.isNull(_cursorIndexOfRedLine)) {
              _tmpRedLine = null;
            } else {
              _tmpRedLine = _cursor.getString(_cursorIndexOfRedLine);
            }
            final RoomMedia _tmpRightIcon;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRightIcon)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRightIcon);
            }
            _tmpRightIcon = __converters.fromStringToRoomMedia(_tmp_3);
            final RoomMedia _tmpLeftIcon;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLeftIcon)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLeftIcon);
            }
            _tmpLeftIcon = __converters.fromStringToRoomMedia(_tmp_4);
            final Long _tmpUnixPublicationDate;
            if (_cursor.isNull(_cursorIndexOfUnixPublicationDate)) {
              _tmpUnixPublicationDate = null;
            } else {
              _tmpUnixPublicationDate = _cursor.getLong(_cursorIndexOfUnixPublicationDate);
            }
            final List<String> _tmpTags;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __converters.fromStringToListOfString(_tmp_5);
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            _item = new RoomItem(_tmpTableType,_tmpId,_tmpUniqueTag,_tmpLink,_tmpPathId,_tmpImages,_tmpTitle,_tmpContent,_tmpVerticalId,_tmpVerticalColor,_tmpVerticalName,_tmpVerticalEName,_tmpCategoryId,_tmpCategoryName,_tmpPathName,_tmpExclusive,_tmpWriterName,_tmpMarketingContent,_tmpMarketingContentText,_tmpType,_tmpSubtitle,_tmpPage,_tmpAnalyticsPosition,_tmpRedLine,_tmpRightIcon,_tmpLeftIcon,_tmpUnixPublicationDate,_tmpTags,_tmpBackgroundColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement must outlive every re-emission, so it goes back to the pool only after the
        // callable itself is collected.
        _statement.release();
      }
    });
  }

  // Returns only the item_id column of one partition, which avoids building full RoomItem objects.
  // The ids come in whatever order SQLite produces, because the query has no ORDER BY.
  @Override
  public Single<List<String>> getRoomItemsIds(final String tableType) {
    final String _sql = "SELECT item_id FROM items_table WHERE table_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableType);
    }
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is built from the only selected column. With no matching rows, the list is
          // empty rather than an error.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Column 0 is item_id, the only selected column. A NULL id is kept as a null element
            // rather than skipped, so the list length always equals the row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The id query follows the same pooling rule as the other reads and is returned when the
        // callable is finalized.
        _statement.release();
      }
    });
  }

  // Runs the same query as getRoomItemsIds, delivered as a Flowable. It emits the id list on
  // subscription and again after each change anywhere in items_table.
  @Override
  public Flowable<List<String>> observeSavedItemsIds(final String tableType) {
    final String _sql = "SELECT item_id FROM items_table WHERE table_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tableType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableType);
    }
    // The Flowable watches items_table outside a transaction. Writes that do not affect this
    // partition still cause a new, possibly identical, emission.
    return RxRoom.createFlowable(__db, false, new String[]{"items_table"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              // Ids are read by position, because the SELECT names just one column.
              _item = _cursor.getString(0);
            }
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

  // Reports that no type converters need to be supplied from outside, because the Converters this
  // class uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

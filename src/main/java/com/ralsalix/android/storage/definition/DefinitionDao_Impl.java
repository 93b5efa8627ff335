/*
 * Maps Definition objects to rows of one SQLite table through Room and back. The constructor
 * prepares an insert adapter and a shared delete statement once, insertAll and removeAll each run
 * in their own transaction, and getAll runs a plain query and rebuilds each object column by
 * column. Status travels as its enum name through the two private helpers. The two behaviour lists
 * travel as strings through static DatabaseConverter methods, so whatever insertAll writes must be
 * parseable again by getAll.
 */
package com.ralsalix.android.storage.definition;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralsalix.android.storage.database.DatabaseConverter;
import com.ralsalix.android.storage.definition.behaviour.Behaviour;
import com.ralsalix.android.storage.definition.behaviour.EBehaviourType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DefinitionDao_Impl implements DefinitionDao {
  private final RoomDatabase db;

  // Built once per instance and reused by every insertAll call; its query and its bind method must
  // agree on column order.
  private final EntityInsertionAdapter<Definition> __insertionAdapterOfDefinition;

  // One compiled delete statement, borrowed by removeAll with acquire and handed back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public DefinitionDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDefinition = new EntityInsertionAdapter<Definition>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides on a unique or primary-key constraint
        // replace the old row instead of failing; bind fills the eight placeholders in the listed
        // column order.
        return "INSERT OR REPLACE INTO `Definition` (`def_id`,`uuid`,`code`,`revision`,`status`,`behaviours`,`behaviour_operators`,`last_modified_date`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Definition value) {
        // Each nullable field is checked so that a Java null becomes SQL NULL at its position.
        if (value.defId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.defId);
        }
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        // revision is a primitive int, so it is always bound, as 0 if it was never set.
        stmt.bindLong(4, value.revision);
        // A null status and a null helper result both store NULL; for example, ACTIVATED is stored
        // as the text ACTIVATED.
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          final String _tmp;
          _tmp = __definitionStatusToString(value.status);
          if (_tmp == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmp);
          }
        }
        final String _tmp_1;
        // The converter's result decides the column: null stores NULL, and any string is stored
        // unchanged and later handed to JsonToBehaviourList.
        _tmp_1 = DatabaseConverter.BehaviourListToJson(value.behaviours);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DatabaseConverter.BehaviourTypeListToJson(value.behaviourOperators);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (value.lastModifiedDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lastModifiedDate);
        }
      }
    };
    // Lowercase definition names the same table as the quoted Definition in the insert, because
    // SQLite table names ignore case.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM definition";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Iterable<Definition> definitions) {
    db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row of it back.
    db.beginTransaction();
    try {
      __insertionAdapterOfDefinition.insert(definitions);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    db.assertNotSuspendingTransaction();
    // Taken before the transaction opens and released in finally after it closes, so the shared
    // statement is returned even when the delete fails.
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
  public List<Definition> getAll() {
    final String _sql = "SELECT * FROM definition";
    // No bind arguments, since the query has no placeholders; the pooled query object is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfDefId = CursorUtil.getColumnIndexOrThrow(_cursor, "def_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBehaviours = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviours");
      final int _cursorIndexOfBehaviourOperators = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviour_operators");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<Definition> _result = new ArrayList<Definition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Definition _item;
        _item = new Definition();
        if (_cursor.isNull(_cursorIndexOfDefId)) {
          _item.defId = null;
        } else {
          _item.defId = _cursor.getString(_cursorIndexOfDefId);
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        _item.revision = _cursor.getInt(_cursorIndexOfRevision);
        final EDefinitionStatus _tmpStatus;
        final String _tmp;
        // status is read with getString and handed to __stringToDefinitionStatus, which maps null
        // to null and throws on any text other than ACTIVATED or INDEXING, ending the whole getAll
        // call; for example, a stored INDEXING becomes EDefinitionStatus.INDEXING.
        _tmp = _cursor.getString(_cursorIndexOfStatus);
        _tmpStatus = __stringToDefinitionStatus(_tmp);
        _item.status = _tmpStatus;
        final List<Behaviour> _tmpBehaviours;
        final String _tmp_1;
        // A NULL column becomes a null string, and the converter decides which list that yields.
        if (_cursor.isNull(_cursorIndexOfBehaviours)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBehaviours);
        }
        _tmpBehaviours = DatabaseConverter.JsonToBehaviourList(_tmp_1);
        _item.behaviours = _tmpBehaviours;
        final List<EBehaviourType> _tmpBehaviourOperators;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBehaviourOperators)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBehaviourOperators);
        }
        _tmpBehaviourOperators = DatabaseConverter.JsonToBehaviourTypeList(_tmp_2);
        _item.behaviourOperators = _tmpBehaviourOperators;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _item.lastModifiedDate = null;
        } else {
          _item.lastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a converter throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: DatabaseConverter is only called through static methods here, so no converter instance
  // has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the constant's name for ACTIVATED and INDEXING and throws for any other constant, which
  // fails insertAll and rolls back its batch.
  private String __definitionStatusToString(EDefinitionStatus _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case ACTIVATED: return "ACTIVATED";
        case INDEXING: return "INDEXING";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of the helper above; matching is exact, so lowercase activated throws.
  private EDefinitionStatus __stringToDefinitionStatus(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "ACTIVATED": return EDefinitionStatus.ACTIVATED;
        case "INDEXING": return EDefinitionStatus.INDEXING;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}

/*
 * Keeps a small table of names with version numbers through Room. insertArr adds rows with INSERT
 * OR IGNORE, so a row whose key already exists keeps its stored version. getTableVersionByName
 * reads one row and getCountOfTableVersion counts the rows. updateVersionByName changes the
 * version of a row already stored, and since the UPDATE never creates a row, a name must be
 * inserted before its version can be updated.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.TableVersion;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TableVersionDao_Impl implements TableVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TableVersion> __insertionAdapterOfTableVersion;

  // A prepared UPDATE shared between calls; acquire hands it out and release must return it after
  // each use.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVersionByName;

  public TableVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfTableVersion = new EntityInsertionAdapter<TableVersion>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `table_version` (`id`,`name`,`version`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableVersion value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVersion());
        }
      }
    };
    this.__preparedStmtOfUpdateVersionByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_version SET version = ? WHERE name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertArr(final List<TableVersion> tableVersions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableVersion.insert(tableVersions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getCountOfTableVersion() {
    // COUNT(id) counts rows whose id is not NULL. An aggregate without GROUP BY always returns
    // exactly one row, so the 0 branch is only a guard, and an empty table gives 0 through getInt.
    final String _sql = "SELECT COUNT(id) FROM table_version";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TableVersion getTableVersionByName(final String name) {
    final String _sql = "SELECT * FROM table_version WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, and name = NULL is never true in SQL, so such a call always returns
    // null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final TableVersion _result;
      // Only the first matching row is read. With no match the method returns null, so callers
      // must handle an unknown name.
      if (_cursor.moveToFirst()) {
        final TableVersion _item = new TableVersion();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        _item.setName(_cursor.getString(_cursorIndexOfName));
        // version is checked with isNull because getInt would read a NULL version as 0.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _item.setVersion(null);
        } else {
          _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        }
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateVersionByName(final int version, final String name) {
    __db.assertNotSuspendingTransaction();
    // The values are bound on the shared statement before the transaction starts. For example,
    // version 5 and name "crop" run UPDATE table_version SET version = 5 WHERE name = 'crop'.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVersionByName.acquire();
    _stmt.bindLong(1, version);
    if (name == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, name);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows that executeUpdateDelete returns is ignored, so a name with no
      // row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is returned even
      // when the update throws.
      __preparedStmtOfUpdateVersionByName.release(_stmt);
    }
  }
}

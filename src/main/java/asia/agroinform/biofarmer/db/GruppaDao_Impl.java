/*
 * Saves gruppa rows, each carrying an org_id, and lists them for one language. The constructor
 * sets up a six-column insert adapter. insertArr writes a full list through it in one transaction.
 * getGruppas filters on the bound language id only, maps each row to a Gruppa in ascending id
 * order, and frees the cursor and pooled statement in a finally block. org_id is stored and read
 * back but never used as a filter here.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Gruppa;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GruppaDao_Impl implements GruppaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Gruppa> __insertionAdapterOfGruppa;

  public GruppaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfGruppa = new EntityInsertionAdapter<Gruppa>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `gruppa` (`id`,`gruppa_id`,`name`,`lang_id`,`org_id`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      // org_id is bound at placeholder 5, after lang_id, matching the column order in createQuery.
      // Each nullable field binds SQL NULL when absent.
      @Override
      public void bind(SupportSQLiteStatement stmt, Gruppa value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getGruppaId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGruppaId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLangId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLangId());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getOrgId());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeletedAt());
        }
      }
    };
  }

  @Override
  public void insertArr(final List<Gruppa> gruppa) {
    // Stops this blocking call from running inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // Rows from the list commit together or not at all. A failure partway through leaves
    // setTransactionSuccessful unreached, and endTransaction rolls back the earlier rows.
    try {
      __insertionAdapterOfGruppa.insert(gruppa);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Gruppa> getGruppas(final int languageId) {
    // Only lang_id is filtered, so getGruppas(1) returns every language-1 row whatever its org_id.
    // Callers that need one organisation must filter the list themselves.
    final String _sql = "SELECT * FROM gruppa WHERE lang_id = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, languageId);
    __db.assertNotSuspendingTransaction();
    // The cursor is the live query result; it is not copied and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the table lacks that column, so a schema mismatch fails before any
      // item is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGruppaId = CursorUtil.getColumnIndexOrThrow(_cursor, "gruppa_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      // The list is sized to the row count; it is empty when nothing matches.
      final List<Gruppa> _result = new ArrayList<Gruppa>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Gruppa _item = new Gruppa();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfGruppaId)) {
          _item.setGruppaId(null);
        } else {
          _item.setGruppaId(_cursor.getInt(_cursorIndexOfGruppaId));
        }
        _item.setName(_cursor.getString(_cursorIndexOfName));
        if (_cursor.isNull(_cursorIndexOfLangId)) {
          _item.setLangId(null);
        } else {
          _item.setLangId(_cursor.getInt(_cursorIndexOfLangId));
        }
        // org_id gets the same null check as the other integer columns, so a stored NULL stays
        // null on the item.
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _item.setOrgId(null);
        } else {
          _item.setOrgId(_cursor.getInt(_cursorIndexOfOrgId));
        }
        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if mapping throws, so the cursor is closed and the statement returns
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}

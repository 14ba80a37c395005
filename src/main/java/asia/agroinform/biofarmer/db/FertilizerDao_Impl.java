/*
 * Persists fertilizer rows, each with a text unit column, and reads them back for one language.
 * The constructor builds a six-column insert adapter. insertArr writes the given list through it
 * inside one transaction. getFertilizers binds the language id, turns every matching row into a
 * Fertilizer in ascending id order, and closes the cursor and statement before it returns. Both
 * methods block the calling thread.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Fertilizer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FertilizerDao_Impl implements FertilizerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Fertilizer> __insertionAdapterOfFertilizer;

  public FertilizerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfFertilizer = new EntityInsertionAdapter<Fertilizer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `fertilizer` (`id`,`fertilizer_id`,`name`,`unit`,`lang_id`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholder indexes follow the column list above: unit is 4 and lang_id is 5. Reordering
      // either list without the other would store values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, Fertilizer value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFertilizerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFertilizerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUnit());
        }
        if (value.getLangId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLangId());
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
  public void insertArr(final List<Fertilizer> crops) {
    // Stops this blocking call from running inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole list is one unit. If an element fails to insert, the exception skips
    // setTransactionSuccessful and endTransaction discards all of the list's rows.
    try {
      __insertionAdapterOfFertilizer.insert(crops);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Fertilizer> getFertilizers(final int languageId) {
    // For example, getFertilizers(3) returns only rows stored with lang_id 3, sorted by id; rows
    // with a NULL lang_id never match.
    final String _sql = "SELECT * FROM fertilizer WHERE lang_id = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, languageId);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with the live cursor and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A column missing from the SELECT * result throws here, before the list is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFertilizerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fertilizer_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<Fertilizer> _result = new ArrayList<Fertilizer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Fertilizer _item = new Fertilizer();
        // The isNull check keeps a missing id as null instead of a number from getInt.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfFertilizerId)) {
          _item.setFertilizerId(null);
        } else {
          _item.setFertilizerId(_cursor.getInt(_cursorIndexOfFertilizerId));
        }
        _item.setName(_cursor.getString(_cursorIndexOfName));
        // unit is text, so getString passes a NULL through as null with no extra check.
        _item.setUnit(_cursor.getString(_cursorIndexOfUnit));
        if (_cursor.isNull(_cursorIndexOfLangId)) {
          _item.setLangId(null);
        } else {
          _item.setLangId(_cursor.getInt(_cursorIndexOfLangId));
        }
        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}

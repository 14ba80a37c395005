/*
 * Stores jamoat rows with their country, oblast and rayon ids and coordinates, and lists the ones
 * in one rayon for one language. The constructor prepares a ten-column insert adapter. insertArr
 * writes a list through it in one transaction. getJamoats selects only six of the columns, so the
 * Jamoat objects it returns are partly filled. The cursor and pooled statement are released in a
 * finally block.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Jamoat;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JamoatDao_Impl implements JamoatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Jamoat> __insertionAdapterOfJamoat;

  public JamoatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfJamoat = new EntityInsertionAdapter<Jamoat>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `jamoat` (`id`,`jamoat_id`,`country_id`,`oblast_id`,`rayon_id`,`name`,`lang_id`,`latitude`,`longitude`,`deleted_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // All ten placeholders follow the column order in createQuery. latitude and longitude are
      // bound with bindString, so coordinates are stored as text, not numbers. Any null field
      // becomes SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Jamoat value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getJamoatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getJamoatId());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCountryId());
        }
        if (value.getOblastId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOblastId());
        }
        if (value.getRayonId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRayonId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getLangId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLangId());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLongitude());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeletedAt());
        }
      }
    };
  }

  @Override
  public void insertArr(final List<Jamoat> jamoat) {
    // Stops this blocking call from running inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole list is inserted as one unit. An exception before setTransactionSuccessful makes
    // endTransaction undo every row already written.
    try {
      __insertionAdapterOfJamoat.insert(jamoat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Jamoat> getJamoats(final int languageId, final int rayonId) {
    // Only six columns come back. country_id, oblast_id, latitude and longitude are never read, so
    // those fields keep whatever a new Jamoat holds. For example, getJamoats(1, 12) binds 1 to
    // lang_id and 12 to rayon_id, then sorts by name in SQLite's default text order.
    final String _sql = "SELECT id, jamoat_id, `name`, rayon_id, lang_id, deleted_at FROM jamoat WHERE lang_id = ? AND rayon_id = ? ORDER BY name";
    // 2 matches the two placeholders; the bind order below must follow their order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, languageId);
    _statement.bindLong(2, rayonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookups by name work even though the SELECT lists name before rayon_id. A column dropped
      // from that list would throw here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJamoatId = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_id");
      final int _cursorIndexOfRayonId = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      // The list is sized to the row count; it is empty for a rayon with no jamoats in that
      // language.
      final List<Jamoat> _result = new ArrayList<Jamoat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Jamoat _item = new Jamoat();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfJamoatId)) {
          _item.setJamoatId(null);
        } else {
          _item.setJamoatId(_cursor.getInt(_cursorIndexOfJamoatId));
        }
        // rayon_id is NULL-checked like the other integers, although the WHERE clause means every
        // returned row already has the bound rayon id.
        if (_cursor.isNull(_cursorIndexOfRayonId)) {
          _item.setRayonId(null);
        } else {
          _item.setRayonId(_cursor.getInt(_cursorIndexOfRayonId));
        }
        _item.setName(_cursor.getString(_cursorIndexOfName));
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
      // Both steps run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}

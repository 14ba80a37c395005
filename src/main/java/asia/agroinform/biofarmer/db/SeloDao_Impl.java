/*
 * Stores and reads selo rows through Room. insertArr writes a list of Selo objects in one
 * transaction using INSERT OR IGNORE. getSelos returns the selos of one language inside one
 * jamoat, ordered by name. Its query selects every column, so each of the eleven fields written by
 * insertArr is filled back from the row.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Selo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeloDao_Impl implements SeloDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Selo> __insertionAdapterOfSelo;

  public SeloDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfSelo = new EntityInsertionAdapter<Selo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `selo` (`id`,`selo_id`,`country_id`,`oblast_id`,`rayon_id`,`jamoat_id`,`name`,`lang_id`,`latitude`,`longitude`,`deleted_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Selo value) {
        // Eleven placeholders are bound in the order of the INSERT column list. Integers go
        // through bindLong and the texts (name, latitude, longitude, deleted_at) through
        // bindString. Any null field goes through bindNull, since neither bind call accepts a
        // null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSeloId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSeloId());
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
        if (value.getJamoatId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getJamoatId());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getLangId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLangId());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLongitude());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeletedAt());
        }
      }
    };
  }

  // The whole list is written inside one transaction, which also spares SQLite one implicit
  // transaction per row. If any insert throws, the finally block ends the transaction without
  // success and the rows of this call are rolled back.
  @Override
  public void insertArr(final List<Selo> selo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSelo.insert(selo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Selo> getSelos(final int languageId, final int jamoatId) {
    // Rows match only when both lang_id and jamoat_id equal the arguments. For example, languageId
    // 2 and jamoatId 15 return only selos stored with lang_id 2 and jamoat_id 15; no match gives
    // an empty list.
    final String _sql = "SELECT * FROM selo WHERE lang_id = ? AND jamoat_id = ? ORDER BY name";
    // Two bind slots for the two placeholders; release in the finally block gives the pooled
    // statement back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, languageId);
    _statement.bindLong(2, jamoatId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are found by column name, so SELECT * works whatever the table's column order. A
      // renamed column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSeloId = CursorUtil.getColumnIndexOrThrow(_cursor, "selo_id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfOblastId = CursorUtil.getColumnIndexOrThrow(_cursor, "oblast_id");
      final int _cursorIndexOfRayonId = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_id");
      final int _cursorIndexOfJamoatId = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<Selo> _result = new ArrayList<Selo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Selo _item = new Selo();
        // Integer fields are checked with isNull first because getInt reads NULL as 0. Without the
        // check, a selo with no rayon_id would report rayon 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfSeloId)) {
          _item.setSeloId(null);
        } else {
          _item.setSeloId(_cursor.getInt(_cursorIndexOfSeloId));
        }
        if (_cursor.isNull(_cursorIndexOfCountryId)) {
          _item.setCountryId(null);
        } else {
          _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
        }
        if (_cursor.isNull(_cursorIndexOfOblastId)) {
          _item.setOblastId(null);
        } else {
          _item.setOblastId(_cursor.getInt(_cursorIndexOfOblastId));
        }
        if (_cursor.isNull(_cursorIndexOfRayonId)) {
          _item.setRayonId(null);
        } else {
          _item.setRayonId(_cursor.getInt(_cursorIndexOfRayonId));
        }
        if (_cursor.isNull(_cursorIndexOfJamoatId)) {
          _item.setJamoatId(null);
        } else {
          _item.setJamoatId(_cursor.getInt(_cursorIndexOfJamoatId));
        }
        // Text columns need no check, because getString returns null for NULL, matching the null
        // that bindNull stored.
        _item.setName(_cursor.getString(_cursorIndexOfName));
        if (_cursor.isNull(_cursorIndexOfLangId)) {
          _item.setLangId(null);
        } else {
          _item.setLangId(_cursor.getInt(_cursorIndexOfLangId));
        }
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

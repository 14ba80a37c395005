/*
 * Stores country rows in the Room database and lists them for one language. The constructor builds
 * one insert adapter that lasts as long as the object. insertArr pushes a whole list through that
 * adapter inside a single transaction. getCountries binds the language id into a pooled statement,
 * copies each row into a new Country, and frees the cursor and statement before it returns. Both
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

import asia.agroinform.biofarmer.model.Country;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryDao_Impl implements CountryDao {
  // Shared by both methods; it supplies the transaction, the insert statement and the query
  // cursor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `country` (`id`,`country_id`,`name`,`country_code`,`lang_id`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the order of the column list in createQuery, so each
      // index here must match that list. A null field binds SQL NULL; for example, a Country whose
      // id is null gets NULL at placeholder 1.
      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCountryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountryCode());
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
  public void insertArr(final List<Country> countries) {
    __db.assertNotSuspendingTransaction();
    // The rows commit together. If an insert throws before setTransactionSuccessful,
    // endTransaction rolls back every row already written from the list. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountry.insert(countries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Country> getCountries(final int languageId) {
    // The inner join drops any country whose lang_id has no row in language. lang_code is selected
    // but never read into Country. Only one lang_id column comes back because l.lang_id is not
    // selected.
    final String _sql = "SELECT c.*, l.lang_code FROM country c INNER JOIN language l on l.lang_id = c.lang_id WHERE c.lang_id = ? ORDER BY c.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, languageId);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the select order may change; a missing column throws
      // here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Country _item = new Country();
        // Integer columns are checked with isNull first so a stored NULL stays null instead of
        // turning into whatever getInt returns for it.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfCountryId)) {
          _item.setCountryId(null);
        } else {
          _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
        }
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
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
      // The cursor is closed and the statement goes back to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}

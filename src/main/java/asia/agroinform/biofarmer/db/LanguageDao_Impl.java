/*
 * Stores language rows and reads them back either all together or one at a time by lang_id. The
 * constructor builds a five-column insert adapter. insertArr writes a list through it inside one
 * transaction. getLanguages and getLanguageById run the same column list and map rows the same
 * way, one into a list and the other into a single result or null. The country query elsewhere in
 * this package joins on this table's lang_id, so a country appears there only after its language
 * row has been stored here.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Language;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguageDao_Impl implements LanguageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Language> __insertionAdapterOfLanguage;

  public LanguageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfLanguage = new EntityInsertionAdapter<Language>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `language` (`id`,`lang_id`,`name`,`lang_code`,`deleted_at`) VALUES (?,?,?,?,?)";
      }

      // The getter getLang_id feeds placeholder 2, the lang_id column. Indexes must keep the
      // column order of createQuery, and null fields bind SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Language value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLang_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLang_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLangCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLangCode());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeletedAt());
        }
      }
    };
  }

  @Override
  public void insertArr(final List<Language> languages) {
    // Stops this blocking call from running inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All rows in the list commit together. A failed insert skips setTransactionSuccessful, and
    // endTransaction then rolls back every row from this call.
    try {
      __insertionAdapterOfLanguage.insert(languages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Language> getLanguages() {
    // Returns every stored language sorted by lang_code, with no filter.
    final String _sql = "SELECT id, lang_code, `name`, lang_id, deleted_at FROM language ORDER BY lang_code";
    // 0 means the statement has no placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookup by name is needed because the SELECT lists lang_code before name and lang_id, which
      // is not the order of the insert.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLang_id = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_code");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Language _item = new Language();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        // The isNull check keeps a missing lang_id as null rather than a number from getInt.
        if (_cursor.isNull(_cursorIndexOfLang_id)) {
          _item.setLang_id(null);
        } else {
          _item.setLang_id(_cursor.getInt(_cursorIndexOfLang_id));
        }
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLangCode(_cursor.getString(_cursorIndexOfLangCode));
        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even when mapping throws, so the pooled statement is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Language getLanguageById(final int langId) {
    // If several rows share the same lang_id, ORDER BY lang_code decides which one comes first.
    final String _sql = "SELECT id, lang_code, `name`, lang_id, deleted_at FROM language WHERE lang_id = ? ORDER BY lang_code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, langId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLang_id = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_code");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final Language _result;
      // Only the first row is mapped. For example, with rows for lang_id 2 whose lang_code values
      // are "ru" and "en", the "en" row is returned and the rest are ignored.
      if (_cursor.moveToFirst()) {
        final Language _item = new Language();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfLang_id)) {
          _item.setLang_id(null);
        } else {
          _item.setLang_id(_cursor.getInt(_cursorIndexOfLang_id));
        }
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLangCode(_cursor.getString(_cursorIndexOfLangCode));
        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
        _result = _item;
      } else {
        // No matching row yields null rather than an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both paths, including the null result and a thrown mapping error.
      _cursor.close();
      _statement.release();
    }
  }
}

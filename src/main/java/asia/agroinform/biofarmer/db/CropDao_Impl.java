/*
 * Writes crop rows to the Room database and reads them back for one language at a time. The
 * constructor builds a reusable insert adapter. insertArr sends a list through that adapter in one
 * transaction. getCrops binds the language id into a pooled statement, maps each row to a Crop and
 * closes everything before it returns.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Crop;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CropDao_Impl implements CropDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Crop> __insertionAdapterOfCrop;

  public CropDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfCrop = new EntityInsertionAdapter<Crop>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `crop` (`id`,`crop_id`,`name`,`lang_id`,`deleted_at`) VALUES (?,?,?,?,?)";
      }

      // bind runs once for each list element and must set placeholders 1 to 5 in the column order
      // of the INSERT above.
      @Override
      public void bind(SupportSQLiteStatement stmt, Crop value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCropId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCropId());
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
        if (value.getDeletedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeletedAt());
        }
      }
    };
  }

  @Override
  public void insertArr(final List<Crop> crops) {
    // Stops this blocking call from running inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn. If one fails, setTransactionSuccessful is
      // never reached, so endTransaction undoes the rows already inserted.
      __insertionAdapterOfCrop.insert(crops);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Crop> getCrops(final int languageId) {
    // SELECT * relies on the crop table holding the five columns looked up below. For example,
    // getCrops(2) binds 2 and returns that language's crops by ascending id, or an empty list when
    // none match.
    final String _sql = "SELECT * FROM crop WHERE lang_id = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, languageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCropId = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      // Capacity is set to the row count so the list does not grow while it fills.
      final List<Crop> _result = new ArrayList<Crop>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Crop _item = new Crop();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfCropId)) {
          _item.setCropId(null);
        } else {
          _item.setCropId(_cursor.getInt(_cursorIndexOfCropId));
        }
        // The name needs no isNull check because getString on an SQLite cursor yields null for a
        // NULL value.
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
      // Closes the cursor before it releases the statement to the pool; both steps run even after
      // an exception.
      _cursor.close();
      _statement.release();
    }
  }
}

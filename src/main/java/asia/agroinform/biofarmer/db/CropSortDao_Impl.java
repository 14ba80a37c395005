/*
 * Stores crop_sort rows and lists the ones that belong to one crop in one language. The
 * constructor prepares an insert adapter with six placeholders. insertArr writes a whole list
 * through it in one transaction. getCropSort filters on two bound values, builds a CropSort for
 * each row and releases the cursor and pooled statement in a finally block. Rows are linked to a
 * crop only through the crop_id value stored at insert time.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.CropSort;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CropSortDao_Impl implements CropSortDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CropSort> __insertionAdapterOfCropSort;

  public CropSortDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfCropSort = new EntityInsertionAdapter<CropSort>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `crop_sort` (`id`,`crop_sort_id`,`crop_id`,`name`,`lang_id`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      // crop_id sits at placeholder 3 and is the column that getCropSort filters on. A row bound
      // with a null crop id is stored, but `crop_id = ?` never matches NULL, so no query here will
      // return it.
      @Override
      public void bind(SupportSQLiteStatement stmt, CropSort value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCropSortId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCropSortId());
        }
        if (value.getCropId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCropId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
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
  public void insertArr(final List<CropSort> cropSort) {
    // Stops this blocking call from running inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropSort.insert(cropSort);
      // Without this mark, endTransaction would roll back every inserted row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CropSort> getCropSort(final int cropId, final int languageId) {
    // Both filters must match. For example, getCropSort(4, 1) binds 4 to the first ? (crop_id) and
    // 1 to the second (lang_id). Swapping the two bindLong calls would filter on the wrong columns
    // without any error.
    final String _sql = "SELECT * FROM crop_sort WHERE crop_id = ? AND lang_id = ? ORDER BY id";
    // 2 is the number of placeholders the pooled statement must hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, cropId);
    _statement.bindLong(2, languageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCropSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_sort_id");
      final int _cursorIndexOfCropId = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      // The list is sized to the row count; it is empty when no variety matches.
      final List<CropSort> _result = new ArrayList<CropSort>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CropSort _item = new CropSort();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getInt(_cursorIndexOfId));
        }
        // getInt is reached only for non-NULL values, so a stored NULL stays null on the item
        // rather than turning into a number.
        if (_cursor.isNull(_cursorIndexOfCropSortId)) {
          _item.setCropSortId(null);
        } else {
          _item.setCropSortId(_cursor.getInt(_cursorIndexOfCropSortId));
        }
        if (_cursor.isNull(_cursorIndexOfCropId)) {
          _item.setCropId(null);
        } else {
          _item.setCropId(_cursor.getInt(_cursorIndexOfCropId));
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
      // Both run even when mapping throws, so the cursor is never leaked and the pooled statement
      // is returned.
      _cursor.close();
      _statement.release();
    }
  }
}

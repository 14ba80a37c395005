/*
 * Writes lists of Oblast rows into the oblast table through Room; nothing here reads them back.
 * The constructor builds one insertion adapter tied to the database, and insertArr feeds it a
 * whole list inside a single transaction. A batch therefore either lands completely or, if any
 * insert throws, is rolled back.
 */
package asia.agroinform.biofarmer.db;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Oblast;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OblastDao_Impl implements OblastDao {
  private final RoomDatabase __db;

  // Holds the INSERT text and the bind step; insert(list) binds and executes the statement once
  // per Oblast.
  private final EntityInsertionAdapter<Oblast> __insertionAdapterOfOblast;

  public OblastDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfOblast = new EntityInsertionAdapter<Oblast>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `oblast` (`id`,`oblast_id`,`country_id`,`name`,`lang_id`,`latitude`,`longitude`,`deleted_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Oblast value) {
        // Each field goes to its own placeholder, 1 to 8, in the column order of the INSERT. A
        // null field must use bindNull, because bindLong would unbox a null Integer and throw, so
        // a missing latitude is stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getOblastId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOblastId());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCountryId());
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
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLongitude());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeletedAt());
        }
      }
    };
  }

  @Override
  public void insertArr(final List<Oblast> oblasts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOblast.insert(oblasts);
      // If an insert throws before this line, endTransaction in the finally block ends the
      // transaction without success and drops every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

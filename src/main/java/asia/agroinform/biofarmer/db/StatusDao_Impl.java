/*
 * Writes status rows to the status table through Room; the class only inserts. insertArr hands the
 * list to one insertion adapter inside a single transaction. For each item, the adapter binds the
 * six Status fields to the INSERT OR IGNORE statement.
 */
package asia.agroinform.biofarmer.db;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Status;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatusDao_Impl implements StatusDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertArr call.
  private final EntityInsertionAdapter<Status> __insertionAdapterOfStatus;

  public StatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE keeps the stored row when a row with the same key arrives again.
    this.__insertionAdapterOfStatus = new EntityInsertionAdapter<Status>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `status` (`id`,`status_id`,`name`,`lang_id`,`org_id`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Status value) {
        // Bind indices 1 to 6 follow the INSERT column list. Null fields, such as an unset org_id,
        // go in as SQL NULL through bindNull.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStatusId());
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
  public void insertArr(final List<Status> status) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A throw from any item leaves the transaction unmarked, so endTransaction rolls back the
      // whole list.
      __insertionAdapterOfStatus.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

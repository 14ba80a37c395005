/*
 * Stores and reads rows of the `vk2` table through Room. The constructor builds two statement
 * adapters over the shared database: inserting replaces any row with the same id, and updating
 * overwrites all 25 columns of the row whose id matches the form's id. `getFormById` maps one row
 * back into a fully populated `Vk2Form`. `selectFormFullInformation` joins every form with its
 * farmer and with the rayon, jamoat, selo and status names in one language, and builds partial
 * objects for a list screen. Each call runs synchronously on the calling thread and must not be
 * made from inside a suspending Room transaction.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Jamoat;
import asia.agroinform.biofarmer.model.Rayon;
import asia.agroinform.biofarmer.model.Selo;
import asia.agroinform.biofarmer.model.Status;
import asia.agroinform.biofarmer.model.User;
import asia.agroinform.biofarmer.model.Vk2Form;
import asia.agroinform.biofarmer.model.Vk2FormFullInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `Vk2Dao` over one `RoomDatabase`. All four methods run their SQL directly on the
 * caller's thread and share the same database instance and the two adapters created in the
 * constructor.
 */
public final class Vk2Dao_Impl implements Vk2Dao {
  /**
   * Database that every query and transaction here runs on; the adapters were built over the same
   * instance, so their writes join the transactions opened in `insert` and `update`.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the binding of all 25 `Vk2Form` columns; `insert`
   * delegates to it.
   */
  private final EntityInsertionAdapter<Vk2Form> __insertionAdapterOfVk2Form;

  /**
   * Holds the UPDATE statement keyed by id; `update` delegates to it through `handle`.
   */
  private final EntityDeletionOrUpdateAdapter<Vk2Form> __updateAdapterOfVk2Form;

  /**
   * Builds both adapters once, so each insert or update only binds values rather than rebuilding
   * the SQL text.
   */
  public Vk2Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVk2Form = new EntityInsertionAdapter<Vk2Form>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 25 placeholders must stay in the same order as the bind indexes
        // below, since values are bound by position. OR REPLACE means a form whose id already
        // exists replaces the stored row instead of failing, so callers can use insert to save an
        // edited form.
        return "INSERT OR REPLACE INTO `vk2` (`id`,`farmer_id`,`status_id`,`country_id`,`rayon_id`,`jamoat_id`,`selo_id`,`has_risk`,`risk_defoliantov`,`prichini_riska`,`dlina_borozdi`,`uslovie_khraneniya`,`uslovie_khraneniya_comment`,`additional_information`,`is_monitoring_done`,`monitoring_inspector_id`,`monitoring_date`,`changes_in_approbation`,`approbation_comment`,`date`,`cotton_fields`,`latitude`,`longitude`,`is_synced`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vk2Form value) {
        // Each getter is null-checked first because passing a null `Integer` to `bindLong` would
        // unbox it and throw NullPointerException; NULL is bound explicitly instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFarmerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFarmerId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStatusId());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCountryId());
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
        if (value.getSeloId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSeloId());
        }
        if (value.getHasRisk() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getHasRisk());
        }
        if (value.getRiskDefoliantov() == null) {
          stmt.bindNull(9);
        } else {
          // Free-text columns such as the defoliant risk text are bound as strings, with null
          // mapped to SQL NULL the same way as the integer columns.
          stmt.bindString(9, value.getRiskDefoliantov());
        }
        if (value.getPrichiniRiska() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrichiniRiska());
        }
        if (value.getDlinaBorozdi() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDlinaBorozdi());
        }
        if (value.getUslovieKhraneniya() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getUslovieKhraneniya());
        }
        if (value.getUslovieKhraneniyaComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUslovieKhraneniyaComment());
        }
        if (value.getAdditionalInformation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdditionalInformation());
        }
        if (value.getMonitoringDone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMonitoringDone());
        }
        if (value.getMonitoringInspectorId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getMonitoringInspectorId());
        }
        if (value.getMonitoringDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMonitoringDate());
        }
        if (value.getChangesInApprobation() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getChangesInApprobation());
        }
        if (value.getApprobationComment() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getApprobationComment());
        }
        if (value.getDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDate());
        }
        if (value.getCottonFields() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCottonFields());
        }
        // Latitude and longitude are held as strings, so they are stored exactly as the text the
        // model carries, with no numeric conversion.
        if (value.getLatitude() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLongitude());
        }
        // The sync flag is an integer column and keeps the same null-to-NULL rule, so an unset
        // flag is stored as NULL rather than 0.
        if (value.getSynced() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getSynced());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCreatedAt());
        }
      }
    };
    this.__updateAdapterOfVk2Form = new EntityDeletionOrUpdateAdapter<Vk2Form>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id, is overwritten with the form's values, and the trailing
        // placeholder selects the row by the same id. OR ABORT makes a constraint conflict fail
        // the statement with an exception instead of replacing or ignoring the row. If no row has
        // that id, nothing changes.
        return "UPDATE OR ABORT `vk2` SET `id` = ?,`farmer_id` = ?,`status_id` = ?,`country_id` = ?,`rayon_id` = ?,`jamoat_id` = ?,`selo_id` = ?,`has_risk` = ?,`risk_defoliantov` = ?,`prichini_riska` = ?,`dlina_borozdi` = ?,`uslovie_khraneniya` = ?,`uslovie_khraneniya_comment` = ?,`additional_information` = ?,`is_monitoring_done` = ?,`monitoring_inspector_id` = ?,`monitoring_date` = ?,`changes_in_approbation` = ?,`approbation_comment` = ?,`date` = ?,`cotton_fields` = ?,`latitude` = ?,`longitude` = ?,`is_synced` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vk2Form value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFarmerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFarmerId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStatusId());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCountryId());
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
        if (value.getSeloId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSeloId());
        }
        if (value.getHasRisk() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getHasRisk());
        }
        if (value.getRiskDefoliantov() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRiskDefoliantov());
        }
        if (value.getPrichiniRiska() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrichiniRiska());
        }
        if (value.getDlinaBorozdi() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDlinaBorozdi());
        }
        if (value.getUslovieKhraneniya() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getUslovieKhraneniya());
        }
        if (value.getUslovieKhraneniyaComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUslovieKhraneniyaComment());
        }
        if (value.getAdditionalInformation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdditionalInformation());
        }
        if (value.getMonitoringDone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMonitoringDone());
        }
        if (value.getMonitoringInspectorId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getMonitoringInspectorId());
        }
        if (value.getMonitoringDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMonitoringDate());
        }
        if (value.getChangesInApprobation() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getChangesInApprobation());
        }
        if (value.getApprobationComment() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getApprobationComment());
        }
        if (value.getDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDate());
        }
        if (value.getCottonFields() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCottonFields());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLongitude());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getSynced());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCreatedAt());
        }
        // Index 26 feeds `WHERE id = ?`. With a null id the condition becomes `id = NULL`, which
        // matches no row, so updating a form that has no id changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getId());
        }
      }
    };
  }

  /**
   * Wraps the single insert in a transaction. If the adapter throws, `setTransactionSuccessful` is
   * skipped and `endTransaction` in the finally block rolls back, so nothing partial is committed.
   */
  @Override
  public void insert(final Vk2Form vk2) {
    // Throws if the current thread is inside a suspending (coroutine) Room transaction, where this
    // blocking call must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVk2Form.insert(vk2);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as `insert`. `handle` returns the number of rows it changed, but that
   * count is dropped here, so the caller cannot tell whether any row matched the id.
   */
  @Override
  public void update(final Vk2Form vk2) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVk2Form.handle(vk2);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Vk2Form getFormById(final int id) {
    final String _sql = "select * from vk2 where id=?";
    // Takes a pooled query object with one argument slot; it has to be released after use, which
    // the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // stays open until it is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once before reading, so the row is read by
      // position. A column missing from `select *` throws here instead of producing a wrong value
      // later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_id");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfRayonId = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_id");
      final int _cursorIndexOfJamoatId = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_id");
      final int _cursorIndexOfSeloId = CursorUtil.getColumnIndexOrThrow(_cursor, "selo_id");
      final int _cursorIndexOfHasRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "has_risk");
      final int _cursorIndexOfRiskDefoliantov = CursorUtil.getColumnIndexOrThrow(_cursor, "risk_defoliantov");
      final int _cursorIndexOfPrichiniRiska = CursorUtil.getColumnIndexOrThrow(_cursor, "prichini_riska");
      final int _cursorIndexOfDlinaBorozdi = CursorUtil.getColumnIndexOrThrow(_cursor, "dlina_borozdi");
      final int _cursorIndexOfUslovieKhraneniya = CursorUtil.getColumnIndexOrThrow(_cursor, "uslovie_khraneniya");
      final int _cursorIndexOfUslovieKhraneniyaComment = CursorUtil.getColumnIndexOrThrow(_cursor, "uslovie_khraneniya_comment");
      final int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_information");
      final int _cursorIndexOfMonitoringDone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_monitoring_done");
      final int _cursorIndexOfMonitoringInspectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitoring_inspector_id");
      final int _cursorIndexOfMonitoringDate = CursorUtil.getColumnIndexOrThrow(_cursor, "monitoring_date");
      final int _cursorIndexOfChangesInApprobation = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_in_approbation");
      final int _cursorIndexOfApprobationComment = CursorUtil.getColumnIndexOrThrow(_cursor, "approbation_comment");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCottonFields = CursorUtil.getColumnIndexOrThrow(_cursor, "cotton_fields");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final Vk2Form _result;
      // Only the first row is read. Any further rows with the same id are ignored, and an empty
      // result leads to null.
      if(_cursor.moveToFirst()) {
        _result = new Vk2Form();
        final Integer _tmpId;
        // Integer columns are checked with `isNull` first because `getInt` by itself cannot report
        // SQL NULL. This keeps NULL as a null `Integer` and not 0, which matches how the adapters
        // bind nulls.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpFarmerId;
        if (_cursor.isNull(_cursorIndexOfFarmerId)) {
          _tmpFarmerId = null;
        } else {
          _tmpFarmerId = _cursor.getInt(_cursorIndexOfFarmerId);
        }
        _result.setFarmerId(_tmpFarmerId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _result.setStatusId(_tmpStatusId);
        final Integer _tmpCountryId;
        if (_cursor.isNull(_cursorIndexOfCountryId)) {
          _tmpCountryId = null;
        } else {
          _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        }
        _result.setCountryId(_tmpCountryId);
        final Integer _tmpRayonId;
        if (_cursor.isNull(_cursorIndexOfRayonId)) {
          _tmpRayonId = null;
        } else {
          _tmpRayonId = _cursor.getInt(_cursorIndexOfRayonId);
        }
        _result.setRayonId(_tmpRayonId);
        final Integer _tmpJamoatId;
        if (_cursor.isNull(_cursorIndexOfJamoatId)) {
          _tmpJamoatId = null;
        } else {
          _tmpJamoatId = _cursor.getInt(_cursorIndexOfJamoatId);
        }
        _result.setJamoatId(_tmpJamoatId);
        final Integer _tmpSeloId;
        if (_cursor.isNull(_cursorIndexOfSeloId)) {
          _tmpSeloId = null;
        } else {
          _tmpSeloId = _cursor.getInt(_cursorIndexOfSeloId);
        }
        _result.setSeloId(_tmpSeloId);
        final Integer _tmpHasRisk;
        if (_cursor.isNull(_cursorIndexOfHasRisk)) {
          _tmpHasRisk = null;
        } else {
          _tmpHasRisk = _cursor.getInt(_cursorIndexOfHasRisk);
        }
        _result.setHasRisk(_tmpHasRisk);
        // Text columns are read straight into the setters; `getString` gives null for an SQL NULL,
        // so no separate check is needed.
        _result.setRiskDefoliantov(_cursor.getString(_cursorIndexOfRiskDefoliantov));
        _result.setPrichiniRiska(_cursor.getString(_cursorIndexOfPrichiniRiska));
        final Integer _tmpDlinaBorozdi;
        if (_cursor.isNull(_cursorIndexOfDlinaBorozdi)) {
          _tmpDlinaBorozdi = null;
        } else {
          _tmpDlinaBorozdi = _cursor.getInt(_cursorIndexOfDlinaBorozdi);
        }
        _result.setDlinaBorozdi(_tmpDlinaBorozdi);
        final Integer _tmpUslovieKhraneniya;
        if (_cursor.isNull(_cursorIndexOfUslovieKhraneniya)) {
          _tmpUslovieKhraneniya = null;
        } else {
          _tmpUslovieKhraneniya = _cursor.getInt(_cursorIndexOfUslovieKhraneniya);
        }
        _result.setUslovieKhraneniya(_tmpUslovieKhraneniya);
        _result.setUslovieKhraneniyaComment(_cursor.getString(_cursorIndexOfUslovieKhraneniyaComment));
        _result.setAdditionalInformation(_cursor.getString(_cursorIndexOfAdditionalInformation));
        final Integer _tmpMonitoringDone;
        if (_cursor.isNull(_cursorIndexOfMonitoringDone)) {
          _tmpMonitoringDone = null;
        } else {
          _tmpMonitoringDone = _cursor.getInt(_cursorIndexOfMonitoringDone);
        }
        _result.setMonitoringDone(_tmpMonitoringDone);
        final Integer _tmpMonitoringInspectorId;
        if (_cursor.isNull(_cursorIndexOfMonitoringInspectorId)) {
          _tmpMonitoringInspectorId = null;
        } else {
          _tmpMonitoringInspectorId = _cursor.getInt(_cursorIndexOfMonitoringInspectorId);
        }
        _result.setMonitoringInspectorId(_tmpMonitoringInspectorId);
        _result.setMonitoringDate(_cursor.getString(_cursorIndexOfMonitoringDate));
        final Integer _tmpChangesInApprobation;
        if (_cursor.isNull(_cursorIndexOfChangesInApprobation)) {
          _tmpChangesInApprobation = null;
        } else {
          _tmpChangesInApprobation = _cursor.getInt(_cursorIndexOfChangesInApprobation);
        }
        _result.setChangesInApprobation(_tmpChangesInApprobation);
        _result.setApprobationComment(_cursor.getString(_cursorIndexOfApprobationComment));
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.setCottonFields(_cursor.getString(_cursorIndexOfCottonFields));
        _result.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        final Integer _tmpSynced;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmpSynced = null;
        } else {
          _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
        }
        _result.setSynced(_tmpSynced);
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
      } else {
        // No matching row: the caller gets null rather than an empty form.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on exception alike; closing the cursor and releasing the statement
      // returns the pooled query for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Vk2FormFullInformation> selectFormFullInformation(final int langId) {
    // LEFT JOINs keep every form even when its farmer, rayon, jamoat, selo or status is missing.
    // The `lang_id` test sits inside each ON clause, so a missing translation yields NULL names
    // instead of dropping the form. The user join has no language filter. The rayon, jamoat, selo
    // and status id columns come from the joined tables, not from `vk2`, so they are NULL whenever
    // no match exists.
    final String _sql = "select vk2.id as vk2_id, vk2.is_synced as vk2_is_synced, user.name as farmer_name, user.id as farmer_id, rayon.rayon_id as rayon_id, rayon.name as rayon_name, jamoat.jamoat_id as jamoat_id, jamoat.name as jamoat_name, selo.selo_id as selo_id, selo.name as selo_name, status.status_id as status_id, status.name as status_name from vk2 left join user on (user.id = vk2.farmer_id) left join rayon on (vk2.rayon_id = rayon.rayon_id and rayon.lang_id=?) left join jamoat on (vk2.jamoat_id = jamoat.jamoat_id and jamoat.lang_id=?) left join selo on (vk2.selo_id = selo.selo_id and selo.lang_id=?) left join status on (vk2.status_id = status.status_id and status.lang_id=?) order by vk2.id desc";
    // Four placeholders, one per language-filtered join. All four receive the same value; for
    // example, langId 2 binds 2 at positions 1 through 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, langId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, langId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, langId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, langId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVk2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "vk2_id");
      final int _cursorIndexOfVk2IsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "vk2_is_synced");
      final int _cursorIndexOfFarmerName = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_name");
      final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_id");
      final int _cursorIndexOfRayonId = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_id");
      final int _cursorIndexOfRayonName = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_name");
      final int _cursorIndexOfJamoatId = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_id");
      final int _cursorIndexOfJamoatName = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_name");
      final int _cursorIndexOfSeloId = CursorUtil.getColumnIndexOrThrow(_cursor, "selo_id");
      final int _cursorIndexOfSeloName = CursorUtil.getColumnIndexOrThrow(_cursor, "selo_name");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_name");
      // Sized to the row count up front; with no forms, the loop never runs and an empty list is
      // returned.
      final List<Vk2FormFullInformation> _result = new ArrayList<Vk2FormFullInformation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vk2FormFullInformation _item;
        final Vk2Form _tmpVk2Form;
        // A `Vk2Form` is built only when its id or sync flag is non-null. It carries just those
        // two fields; every other field keeps whatever `new Vk2Form()` sets.
        if (! (_cursor.isNull(_cursorIndexOfVk2Id) && _cursor.isNull(_cursorIndexOfVk2IsSynced))) {
          _tmpVk2Form = new Vk2Form();
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfVk2Id)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfVk2Id);
          }
          _tmpVk2Form.setId(_tmpId);
          final Integer _tmpSynced;
          if (_cursor.isNull(_cursorIndexOfVk2IsSynced)) {
            _tmpSynced = null;
          } else {
            _tmpSynced = _cursor.getInt(_cursorIndexOfVk2IsSynced);
          }
          _tmpVk2Form.setSynced(_tmpSynced);
        }  else  {
          _tmpVk2Form = null;
        }
        final User _tmpFarmer;
        // The farmer is null only when both the joined name and id are NULL, which happens when no
        // `user` row matches `vk2.farmer_id`.
        if (! (_cursor.isNull(_cursorIndexOfFarmerName) && _cursor.isNull(_cursorIndexOfFarmerId))) {
          _tmpFarmer = new User();
          _tmpFarmer.setName(_cursor.getString(_cursorIndexOfFarmerName));
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfFarmerId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfFarmerId);
          }
          _tmpFarmer.setId(_tmpId_1);
        }  else  {
          _tmpFarmer = null;
        }
        final Rayon _tmpRayon;
        // The same null rule applies to each lookup. For example, a form with `rayon_id` 5 but no
        // rayon row in language 2 gets NULL for both rayon columns, so `_tmpRayon` is null rather
        // than a Rayon with an empty name.
        if (! (_cursor.isNull(_cursorIndexOfRayonId) && _cursor.isNull(_cursorIndexOfRayonName))) {
          final Integer _tmpRayon_id;
          if (_cursor.isNull(_cursorIndexOfRayonId)) {
            _tmpRayon_id = null;
          } else {
            _tmpRayon_id = _cursor.getInt(_cursorIndexOfRayonId);
          }
          final String _tmpRayon_name;
          _tmpRayon_name = _cursor.getString(_cursorIndexOfRayonName);
          // Only the first and fifth constructor arguments are filled, with the id and name; the
          // other seven are passed as null.
          _tmpRayon = new Rayon(_tmpRayon_id,null,null,null,_tmpRayon_name,null,null,null,null);
        }  else  {
          _tmpRayon = null;
        }
        final Jamoat _tmpJamoat;
        if (! (_cursor.isNull(_cursorIndexOfJamoatId) && _cursor.isNull(_cursorIndexOfJamoatName))) {
          final Integer _tmpJamoat_id;
          if (_cursor.isNull(_cursorIndexOfJamoatId)) {
            _tmpJamoat_id = null;
          } else {
            _tmpJamoat_id = _cursor.getInt(_cursorIndexOfJamoatId);
          }
          final String _tmpJamoat_name;
          _tmpJamoat_name = _cursor.getString(_cursorIndexOfJamoatName);
          // The Jamoat constructor takes ten arguments; the id goes first and the name sixth, and
          // the rest are null.
          _tmpJamoat = new Jamoat(_tmpJamoat_id,null,null,null,null,_tmpJamoat_name,null,null,null,null);
        }  else  {
          _tmpJamoat = null;
        }
        final Selo _tmpSelo;
        if (! (_cursor.isNull(_cursorIndexOfSeloId) && _cursor.isNull(_cursorIndexOfSeloName))) {
          final Integer _tmpSelo_id;
          if (_cursor.isNull(_cursorIndexOfSeloId)) {
            _tmpSelo_id = null;
          } else {
            _tmpSelo_id = _cursor.getInt(_cursorIndexOfSeloId);
          }
          final String _tmpSelo_name;
          _tmpSelo_name = _cursor.getString(_cursorIndexOfSeloName);
          // The Selo constructor takes eleven arguments; the id goes first and the name seventh,
          // and the rest are null.
          _tmpSelo = new Selo(_tmpSelo_id,null,null,null,null,null,_tmpSelo_name,null,null,null,null);
        }  else  {
          _tmpSelo = null;
        }
        final Status _tmpStatus;
        if (! (_cursor.isNull(_cursorIndexOfStatusId) && _cursor.isNull(_cursorIndexOfStatusName))) {
          final Integer _tmpStatus_id;
          if (_cursor.isNull(_cursorIndexOfStatusId)) {
            _tmpStatus_id = null;
          } else {
            _tmpStatus_id = _cursor.getInt(_cursorIndexOfStatusId);
          }
          final String _tmpStatus_name;
          _tmpStatus_name = _cursor.getString(_cursorIndexOfStatusName);
          // The Status constructor takes six arguments; the id goes first and the name third, and
          // the rest are null.
          _tmpStatus = new Status(_tmpStatus_id,null,_tmpStatus_name,null,null,null);
        }  else  {
          _tmpStatus = null;
        }
        // Each row yields exactly one entry, and any of its six parts may be null, so readers of
        // the list must check each part before use.
        _item = new Vk2FormFullInformation();
        _item.setVk2Form(_tmpVk2Form);
        _item.setFarmer(_tmpFarmer);
        _item.setRayon(_tmpRayon);
        _item.setJamoat(_tmpJamoat);
        _item.setSelo(_tmpSelo);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled statement even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

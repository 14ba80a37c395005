/*
 * Stores and reads survey form rows in the `vk1` table of a Room database, and lists every form
 * joined with its farmer and with place and status names in one language. The constructor builds
 * two statement adapters once, an insert-or-replace and an update keyed on `id`, which `insert`
 * and `update` each run inside their own transaction. Both adapters bind the same 53 form values
 * by position, so the order of the `bind` calls must match the column order in each SQL string.
 * `getFormById` copies every column of one row back into a `Vk1Form`. `selectFormFullInformation`
 * builds lightweight `Vk1Form`, `User`, `Rayon`, `Jamoat`, `Selo` and `Status` objects from a join
 * and returns them newest id first.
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
import asia.agroinform.biofarmer.model.Vk1Form;
import asia.agroinform.biofarmer.model.Vk1FormFullInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `Vk1Dao` over one `RoomDatabase`; every read and write in this class goes through the
 * `__db` field, and no other state is kept between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Vk1Dao_Impl implements Vk1Dao {
  // Database handle passed in by the caller; both adapters are built on it, and every transaction
  // and query below runs against it.
  private final RoomDatabase __db;

  // Writes one `Vk1Form` per call with `INSERT OR REPLACE`, so a row that clashes on a unique or
  // primary key constraint is deleted and replaced by the new values instead of raising an error.
  private final EntityInsertionAdapter<Vk1Form> __insertionAdapterOfVk1Form;

  // Writes one `Vk1Form` over the existing row whose `id` equals the form's id; its statement is
  // built and bound the same way as the insert, plus a trailing key parameter.
  private final EntityDeletionOrUpdateAdapter<Vk1Form> __updateAdapterOfVk1Form;

  // Builds both adapters once so that their SQL text and bind logic are reused for each `insert`
  // and `update` call instead of being rebuilt each time.
  public Vk1Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose two overrides supply the SQL text and the values for one form; the
    // insert helper combines them when a form is passed to it.
    this.__insertionAdapterOfVk1Form = new EntityInsertionAdapter<Vk1Form>(__db) {
      @Override
      public String createQuery() {
        // Lists 53 columns and exactly 53 `?` placeholders; placeholder N takes the value that
        // `bind` puts at index N, so adding, removing or reordering a column here means changing
        // `bind` the same way.
        return "INSERT OR REPLACE INTO `vk1` (`id`,`farmer_id`,`country_id`,`rayon_id`,`jamoat_id`,`selo_id`,`gruppa_id`,`status_id`,`total_area`,`poliv_area`,`bogar_area`,`poliv_traditional_area`,`poliv_organic_area`,`bogar_traditional_area`,`bogar_organic_area`,`total_garden_area`,`organic_garden_area`,`q1`,`q2`,`q3`,`q4`,`q5`,`q6`,`q7`,`q8`,`q9`,`q10`,`q11`,`q12`,`q13`,`q14`,`hired_labor`,`num_permanent_workers`,`num_season_workers`,`num_temporary_workers`,`rec_on_identified_limitations`,`external_insception_value`,`knowledge_on_organic_agriculture`,`last_year_documents`,`num_krs`,`num_mrs`,`num_horses`,`num_birds`,`is_livestock_sustainable`,`date`,`vk1_crops`,`vk1_fields`,`vk1_fertilizers`,`prohibited_items_usage`,`latitude`,`longitude`,`is_synced`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 53 in column order; each nullable getter is tested first, and a
      // null becomes SQL NULL through `bindNull` rather than being unboxed, which would throw a
      // NullPointerException.
      @Override
      public void bind(SupportSQLiteStatement stmt, Vk1Form value) {
        // Index 1 is `id`; a form with no id yet is written with NULL in that column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Indexes 2 to 8 hold the integer reference ids, from `farmer_id` through `status_id`,
        // each bound with `bindLong`.
        if (value.getFarmerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFarmerId());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCountryId());
        }
        if (value.getRayonId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRayonId());
        }
        if (value.getJamoatId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getJamoatId());
        }
        if (value.getSeloId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSeloId());
        }
        if (value.getGruppaId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getGruppaId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStatusId());
        }
        // Indexes 9 to 17 are the area values, held as `Double` and bound with `bindDouble`, so
        // fractional areas such as 2.5 are stored without rounding.
        if (value.getTotalArea() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTotalArea());
        }
        if (value.getPolivArea() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getPolivArea());
        }
        if (value.getBogarArea() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getBogarArea());
        }
        if (value.getPolivTraditionalArea() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getPolivTraditionalArea());
        }
        if (value.getPolivOrganicArea() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getPolivOrganicArea());
        }
        if (value.getBogarTraditionalArea() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getBogarTraditionalArea());
        }
        if (value.getBogarOrganicArea() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getBogarOrganicArea());
        }
        if (value.getTotalGardenArea() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getTotalGardenArea());
        }
        if (value.getOrganicGardenArea() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getOrganicGardenArea());
        }
        // Indexes 18 to 31 carry `q1` to `q14` in order, so `getQ1` goes to 18 and `getQ14` to 31;
        // each is an `Integer` widened to long.
        if (value.getQ1() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getQ1());
        }
        if (value.getQ2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getQ2());
        }
        if (value.getQ3() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getQ3());
        }
        if (value.getQ4() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getQ4());
        }
        if (value.getQ5() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getQ5());
        }
        if (value.getQ6() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getQ6());
        }
        if (value.getQ7() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getQ7());
        }
        if (value.getQ8() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getQ8());
        }
        if (value.getQ9() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getQ9());
        }
        if (value.getQ10() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getQ10());
        }
        if (value.getQ11() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getQ11());
        }
        if (value.getQ12() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getQ12());
        }
        if (value.getQ13() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getQ13());
        }
        if (value.getQ14() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getQ14());
        }
        // Indexes 32 to 44 are integer answers and counts, from `hired_labor` through
        // `is_livestock_sustainable`, all bound with `bindLong`.
        if (value.getHiredLabor() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getHiredLabor());
        }
        if (value.getNumPermanentWorkers() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getNumPermanentWorkers());
        }
        if (value.getNumSeasonWorkers() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getNumSeasonWorkers());
        }
        if (value.getNumTemporaryWorkers() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getNumTemporaryWorkers());
        }
        if (value.getRecOnIdentifiedLimitations() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getRecOnIdentifiedLimitations());
        }
        if (value.getExternalInsceptionValue() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getExternalInsceptionValue());
        }
        if (value.getKnowledgeOnOrganicAgriculture() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getKnowledgeOnOrganicAgriculture());
        }
        if (value.getLastYearDocuments() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getLastYearDocuments());
        }
        if (value.getNumKrs() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getNumKrs());
        }
        if (value.getNumMrs() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getNumMrs());
        }
        if (value.getNumHorses() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getNumHorses());
        }
        if (value.getNumBirds() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getNumBirds());
        }
        // The livestock flag is an `Integer` rather than a boolean, so whatever number the form
        // holds is stored as it is.
        if (value.getLivestockSustainable() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getLivestockSustainable());
        }
        // Indexes 45 to 51 are text: the date, the three `vk1_*` values, `prohibited_items_usage`
        // and both coordinates; latitude and longitude are kept as strings and are never parsed to
        // numbers here.
        if (value.getDate() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getDate());
        }
        if (value.getVk1Crops() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getVk1Crops());
        }
        if (value.getVk1Fields() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getVk1Fields());
        }
        if (value.getVk1Fertilizers() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getVk1Fertilizers());
        }
        if (value.getProhibitedItemsUsage() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getProhibitedItemsUsage());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getLongitude());
        }
        // Index 52 is `is_synced`, stored as an integer like the other flags.
        if (value.getSynced() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.getSynced());
        }
        // Index 53, `created_at`, is the last insert placeholder; any new column needs a new
        // placeholder here and a new index in both adapters.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getCreatedAt());
        }
      }
    };
    // Anonymous update adapter; the update helper runs its statement once for each form passed to
    // `handle`.
    this.__updateAdapterOfVk1Form = new EntityDeletionOrUpdateAdapter<Vk1Form>(__db) {
      @Override
      public String createQuery() {
        // `UPDATE OR ABORT` stops the statement and undoes its own changes if a constraint fails.
        // The SET list repeats all 53 columns including `id`, and a 54th placeholder in the WHERE
        // clause picks the target row.
        return "UPDATE OR ABORT `vk1` SET `id` = ?,`farmer_id` = ?,`country_id` = ?,`rayon_id` = ?,`jamoat_id` = ?,`selo_id` = ?,`gruppa_id` = ?,`status_id` = ?,`total_area` = ?,`poliv_area` = ?,`bogar_area` = ?,`poliv_traditional_area` = ?,`poliv_organic_area` = ?,`bogar_traditional_area` = ?,`bogar_organic_area` = ?,`total_garden_area` = ?,`organic_garden_area` = ?,`q1` = ?,`q2` = ?,`q3` = ?,`q4` = ?,`q5` = ?,`q6` = ?,`q7` = ?,`q8` = ?,`q9` = ?,`q10` = ?,`q11` = ?,`q12` = ?,`q13` = ?,`q14` = ?,`hired_labor` = ?,`num_permanent_workers` = ?,`num_season_workers` = ?,`num_temporary_workers` = ?,`rec_on_identified_limitations` = ?,`external_insception_value` = ?,`knowledge_on_organic_agriculture` = ?,`last_year_documents` = ?,`num_krs` = ?,`num_mrs` = ?,`num_horses` = ?,`num_birds` = ?,`is_livestock_sustainable` = ?,`date` = ?,`vk1_crops` = ?,`vk1_fields` = ?,`vk1_fertilizers` = ?,`prohibited_items_usage` = ?,`latitude` = ?,`longitude` = ?,`is_synced` = ?,`created_at` = ? WHERE `id` = ?";
      }

      // Binds indexes 1 to 53 exactly as the insert adapter does, then the key at 54; the two bind
      // methods must be kept in step when a column changes.
      @Override
      public void bind(SupportSQLiteStatement stmt, Vk1Form value) {
        // Setting `id` to the same value that the WHERE clause matches leaves the key unchanged
        // while every other column is overwritten.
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
        if (value.getCountryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCountryId());
        }
        if (value.getRayonId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRayonId());
        }
        if (value.getJamoatId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getJamoatId());
        }
        if (value.getSeloId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSeloId());
        }
        if (value.getGruppaId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getGruppaId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStatusId());
        }
        // Areas again go to indexes 9 to 17 as doubles, matching `total_area` through
        // `organic_garden_area` in the SET list.
        if (value.getTotalArea() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTotalArea());
        }
        if (value.getPolivArea() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getPolivArea());
        }
        if (value.getBogarArea() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getBogarArea());
        }
        if (value.getPolivTraditionalArea() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getPolivTraditionalArea());
        }
        if (value.getPolivOrganicArea() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getPolivOrganicArea());
        }
        if (value.getBogarTraditionalArea() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getBogarTraditionalArea());
        }
        if (value.getBogarOrganicArea() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getBogarOrganicArea());
        }
        if (value.getTotalGardenArea() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getTotalGardenArea());
        }
        if (value.getOrganicGardenArea() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getOrganicGardenArea());
        }
        // `q1` to `q14` take indexes 18 to 31, the same positions as in the insert.
        if (value.getQ1() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getQ1());
        }
        if (value.getQ2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getQ2());
        }
        if (value.getQ3() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getQ3());
        }
        if (value.getQ4() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getQ4());
        }
        if (value.getQ5() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getQ5());
        }
        if (value.getQ6() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getQ6());
        }
        if (value.getQ7() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getQ7());
        }
        if (value.getQ8() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getQ8());
        }
        if (value.getQ9() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getQ9());
        }
        if (value.getQ10() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getQ10());
        }
        if (value.getQ11() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getQ11());
        }
        if (value.getQ12() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getQ12());
        }
        if (value.getQ13() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getQ13());
        }
        if (value.getQ14() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getQ14());
        }
        // Indexes 32 to 44 repeat the insert's integer answers and counts, in the same order as
        // the SET list.
        if (value.getHiredLabor() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getHiredLabor());
        }
        if (value.getNumPermanentWorkers() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getNumPermanentWorkers());
        }
        if (value.getNumSeasonWorkers() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getNumSeasonWorkers());
        }
        if (value.getNumTemporaryWorkers() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getNumTemporaryWorkers());
        }
        if (value.getRecOnIdentifiedLimitations() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getRecOnIdentifiedLimitations());
        }
        if (value.getExternalInsceptionValue() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getExternalInsceptionValue());
        }
        if (value.getKnowledgeOnOrganicAgriculture() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getKnowledgeOnOrganicAgriculture());
        }
        if (value.getLastYearDocuments() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getLastYearDocuments());
        }
        if (value.getNumKrs() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getNumKrs());
        }
        if (value.getNumMrs() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getNumMrs());
        }
        if (value.getNumHorses() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getNumHorses());
        }
        if (value.getNumBirds() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getNumBirds());
        }
        if (value.getLivestockSustainable() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getLivestockSustainable());
        }
        // Text values again fill indexes 45 to 51, and `is_synced` and `created_at` follow at 52
        // and 53.
        if (value.getDate() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getDate());
        }
        if (value.getVk1Crops() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getVk1Crops());
        }
        if (value.getVk1Fields() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getVk1Fields());
        }
        if (value.getVk1Fertilizers() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getVk1Fertilizers());
        }
        if (value.getProhibitedItemsUsage() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getProhibitedItemsUsage());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getLongitude());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.getSynced());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getCreatedAt());
        }
        // Index 54 is the WHERE key; with a null id the condition `id = NULL` is never true in
        // SQL, so no row changes and no error is raised.
        if (value.getId() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, value.getId());
        }
      }
    };
  }

  // Inserts or replaces one form inside a transaction of its own.
  @Override
  public void insert(final Vk1Form vk1Form) {
    // Room's guard against running this blocking call while a coroutine-based transaction is
    // active on the same database.
    __db.assertNotSuspendingTransaction();
    // Explicit transaction: the write commits only if `setTransactionSuccessful` is reached; an
    // exception from the adapter skips that call, so `endTransaction` rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVk1Form.insert(vk1Form);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the success and the failure path so the transaction is always closed, whether
      // it commits or rolls back.
      __db.endTransaction();
    }
  }

  // Overwrites the row whose id matches the form; the number of rows changed is not returned, so a
  // form with no matching row is updated silently as zero rows.
  @Override
  public void update(final Vk1Form vk1Form) {
    __db.assertNotSuspendingTransaction();
    // Same begin, mark-successful, end pattern as `insert`, so a failed update leaves the table
    // unchanged.
    __db.beginTransaction();
    try {
      // `handle` binds the form, runs the UPDATE and counts the affected rows; that count is
      // discarded here.
      __updateAdapterOfVk1Form.handle(vk1Form);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the single form with the given id, or null when no row matches, filling every one of
  // the 53 fields.
  @Override
  public Vk1Form getFormById(final int vk1Id) {
    final String _sql = "select * from vk1 where id=?";
    // Takes a query object with room for one argument from Room's pool; it is handed back in the
    // `finally` block by `release`, which must follow every `acquire`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long to fill the lone `?`.
    _statement.bindLong(_argIndex, vk1Id);
    __db.assertNotSuspendingTransaction();
    // `false` asks for the live cursor rather than a copy, and `null` means no cancellation
    // signal, so the query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read;
      // `getColumnIndexOrThrow` throws if `select *` no longer returns a column of that name, so
      // renaming a column breaks this read at once.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfRayonId = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_id");
      final int _cursorIndexOfJamoatId = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_id");
      final int _cursorIndexOfSeloId = CursorUtil.getColumnIndexOrThrow(_cursor, "selo_id");
      final int _cursorIndexOfGruppaId = CursorUtil.getColumnIndexOrThrow(_cursor, "gruppa_id");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfTotalArea = CursorUtil.getColumnIndexOrThrow(_cursor, "total_area");
      final int _cursorIndexOfPolivArea = CursorUtil.getColumnIndexOrThrow(_cursor, "poliv_area");
      final int _cursorIndexOfBogarArea = CursorUtil.getColumnIndexOrThrow(_cursor, "bogar_area");
      final int _cursorIndexOfPolivTraditionalArea = CursorUtil.getColumnIndexOrThrow(_cursor, "poliv_traditional_area");
      final int _cursorIndexOfPolivOrganicArea = CursorUtil.getColumnIndexOrThrow(_cursor, "poliv_organic_area");
      final int _cursorIndexOfBogarTraditionalArea = CursorUtil.getColumnIndexOrThrow(_cursor, "bogar_traditional_area");
      final int _cursorIndexOfBogarOrganicArea = CursorUtil.getColumnIndexOrThrow(_cursor, "bogar_organic_area");
      final int _cursorIndexOfTotalGardenArea = CursorUtil.getColumnIndexOrThrow(_cursor, "total_garden_area");
      final int _cursorIndexOfOrganicGardenArea = CursorUtil.getColumnIndexOrThrow(_cursor, "organic_garden_area");
      final int _cursorIndexOfQ1 = CursorUtil.getColumnIndexOrThrow(_cursor, "q1");
      final int _cursorIndexOfQ2 = CursorUtil.getColumnIndexOrThrow(_cursor, "q2");
      final int _cursorIndexOfQ3 = CursorUtil.getColumnIndexOrThrow(_cursor, "q3");
      final int _cursorIndexOfQ4 = CursorUtil.getColumnIndexOrThrow(_cursor, "q4");
      final int _cursorIndexOfQ5 = CursorUtil.getColumnIndexOrThrow(_cursor, "q5");
      final int _cursorIndexOfQ6 = CursorUtil.getColumnIndexOrThrow(_cursor, "q6");
      final int _cursorIndexOfQ7 = CursorUtil.getColumnIndexOrThrow(_cursor, "q7");
      final int _cursorIndexOfQ8 = CursorUtil.getColumnIndexOrThrow(_cursor, "q8");
      final int _cursorIndexOfQ9 = CursorUtil.getColumnIndexOrThrow(_cursor, "q9");
      final int _cursorIndexOfQ10 = CursorUtil.getColumnIndexOrThrow(_cursor, "q10");
      final int _cursorIndexOfQ11 = CursorUtil.getColumnIndexOrThrow(_cursor, "q11");
      final int _cursorIndexOfQ12 = CursorUtil.getColumnIndexOrThrow(_cursor, "q12");
      final int _cursorIndexOfQ13 = CursorUtil.getColumnIndexOrThrow(_cursor, "q13");
      final int _cursorIndexOfQ14 = CursorUtil.getColumnIndexOrThrow(_cursor, "q14");
      final int _cursorIndexOfHiredLabor = CursorUtil.getColumnIndexOrThrow(_cursor, "hired_labor");
      final int _cursorIndexOfNumPermanentWorkers = CursorUtil.getColumnIndexOrThrow(_cursor, "num_permanent_workers");
      final int _cursorIndexOfNumSeasonWorkers = CursorUtil.getColumnIndexOrThrow(_cursor, "num_season_workers");
      final int _cursorIndexOfNumTemporaryWorkers = CursorUtil.getColumnIndexOrThrow(_cursor, "num_temporary_workers");
      final int _cursorIndexOfRecOnIdentifiedLimitations = CursorUtil.getColumnIndexOrThrow(_cursor, "rec_on_identified_limitations");
      final int _cursorIndexOfExternalInsceptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "external_insception_value");
      final int _cursorIndexOfKnowledgeOnOrganicAgriculture = CursorUtil.getColumnIndexOrThrow(_cursor, "knowledge_on_organic_agriculture");
      final int _cursorIndexOfLastYearDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "last_year_documents");
      final int _cursorIndexOfNumKrs = CursorUtil.getColumnIndexOrThrow(_cursor, "num_krs");
      final int _cursorIndexOfNumMrs = CursorUtil.getColumnIndexOrThrow(_cursor, "num_mrs");
      final int _cursorIndexOfNumHorses = CursorUtil.getColumnIndexOrThrow(_cursor, "num_horses");
      final int _cursorIndexOfNumBirds = CursorUtil.getColumnIndexOrThrow(_cursor, "num_birds");
      final int _cursorIndexOfLivestockSustainable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_livestock_sustainable");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfVk1Crops = CursorUtil.getColumnIndexOrThrow(_cursor, "vk1_crops");
      final int _cursorIndexOfVk1Fields = CursorUtil.getColumnIndexOrThrow(_cursor, "vk1_fields");
      final int _cursorIndexOfVk1Fertilizers = CursorUtil.getColumnIndexOrThrow(_cursor, "vk1_fertilizers");
      final int _cursorIndexOfProhibitedItemsUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "prohibited_items_usage");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // Stays null unless a row is found; `final` plus the if/else makes sure it is assigned on
      // every path before it is returned.
      final Vk1Form _result;
      // Only the first row is used; since the query filters on `id`, any further rows it might
      // return are ignored, and an empty result makes the method return null.
      if(_cursor.moveToFirst()) {
        _result = new Vk1Form();
        // Each integer column is checked with `isNull` before `getInt`, because `getInt` gives 0
        // for NULL; this way a NULL `farmer_id` stays null in the form instead of turning into
        // farmer 0.
        final Integer _tmpId;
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
        final Integer _tmpGruppaId;
        if (_cursor.isNull(_cursorIndexOfGruppaId)) {
          _tmpGruppaId = null;
        } else {
          _tmpGruppaId = _cursor.getInt(_cursorIndexOfGruppaId);
        }
        _result.setGruppaId(_tmpGruppaId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _result.setStatusId(_tmpStatusId);
        // Area columns follow the same pattern with `getDouble`, so a missing area comes back as
        // null rather than 0.0.
        final Double _tmpTotalArea;
        if (_cursor.isNull(_cursorIndexOfTotalArea)) {
          _tmpTotalArea = null;
        } else {
          _tmpTotalArea = _cursor.getDouble(_cursorIndexOfTotalArea);
        }
        _result.setTotalArea(_tmpTotalArea);
        final Double _tmpPolivArea;
        if (_cursor.isNull(_cursorIndexOfPolivArea)) {
          _tmpPolivArea = null;
        } else {
          _tmpPolivArea = _cursor.getDouble(_cursorIndexOfPolivArea);
        }
        _result.setPolivArea(_tmpPolivArea);
        final Double _tmpBogarArea;
        if (_cursor.isNull(_cursorIndexOfBogarArea)) {
          _tmpBogarArea = null;
        } else {
          _tmpBogarArea = _cursor.getDouble(_cursorIndexOfBogarArea);
        }
        _result.setBogarArea(_tmpBogarArea);
        final Double _tmpPolivTraditionalArea;
        if (_cursor.isNull(_cursorIndexOfPolivTraditionalArea)) {
          _tmpPolivTraditionalArea = null;
        } else {
          _tmpPolivTraditionalArea = _cursor.getDouble(_cursorIndexOfPolivTraditionalArea);
        }
        _result.setPolivTraditionalArea(_tmpPolivTraditionalArea);
        final Double _tmpPolivOrganicArea;
        if (_cursor.isNull(_cursorIndexOfPolivOrganicArea)) {
          _tmpPolivOrganicArea = null;
        } else {
          _tmpPolivOrganicArea = _cursor.getDouble(_cursorIndexOfPolivOrganicArea);
        }
        _result.setPolivOrganicArea(_tmpPolivOrganicArea);
        final Double _tmpBogarTraditionalArea;
        if (_cursor.isNull(_cursorIndexOfBogarTraditionalArea)) {
          _tmpBogarTraditionalArea = null;
        } else {
          _tmpBogarTraditionalArea = _cursor.getDouble(_cursorIndexOfBogarTraditionalArea);
        }
        _result.setBogarTraditionalArea(_tmpBogarTraditionalArea);
        final Double _tmpBogarOrganicArea;
        if (_cursor.isNull(_cursorIndexOfBogarOrganicArea)) {
          _tmpBogarOrganicArea = null;
        } else {
          _tmpBogarOrganicArea = _cursor.getDouble(_cursorIndexOfBogarOrganicArea);
        }
        _result.setBogarOrganicArea(_tmpBogarOrganicArea);
        final Double _tmpTotalGardenArea;
        if (_cursor.isNull(_cursorIndexOfTotalGardenArea)) {
          _tmpTotalGardenArea = null;
        } else {
          _tmpTotalGardenArea = _cursor.getDouble(_cursorIndexOfTotalGardenArea);
        }
        _result.setTotalGardenArea(_tmpTotalGardenArea);
        final Double _tmpOrganicGardenArea;
        if (_cursor.isNull(_cursorIndexOfOrganicGardenArea)) {
          _tmpOrganicGardenArea = null;
        } else {
          _tmpOrganicGardenArea = _cursor.getDouble(_cursorIndexOfOrganicGardenArea);
        }
        _result.setOrganicGardenArea(_tmpOrganicGardenArea);
        // `q1` through `q14` are read one by one, each keeping NULL apart from 0 so that an
        // unanswered question stays unanswered.
        final Integer _tmpQ1;
        if (_cursor.isNull(_cursorIndexOfQ1)) {
          _tmpQ1 = null;
        } else {
          _tmpQ1 = _cursor.getInt(_cursorIndexOfQ1);
        }
        _result.setQ1(_tmpQ1);
        final Integer _tmpQ2;
        if (_cursor.isNull(_cursorIndexOfQ2)) {
          _tmpQ2 = null;
        } else {
          _tmpQ2 = _cursor.getInt(_cursorIndexOfQ2);
        }
        _result.setQ2(_tmpQ2);
        final Integer _tmpQ3;
        if (_cursor.isNull(_cursorIndexOfQ3)) {
          _tmpQ3 = null;
        } else {
          _tmpQ3 = _cursor.getInt(_cursorIndexOfQ3);
        }
        _result.setQ3(_tmpQ3);
        final Integer _tmpQ4;
        if (_cursor.isNull(_cursorIndexOfQ4)) {
          _tmpQ4 = null;
        } else {
          _tmpQ4 = _cursor.getInt(_cursorIndexOfQ4);
        }
        _result.setQ4(_tmpQ4);
        final Integer _tmpQ5;
        if (_cursor.isNull(_cursorIndexOfQ5)) {
          _tmpQ5 = null;
        } else {
          _tmpQ5 = _cursor.getInt(_cursorIndexOfQ5);
        }
        _result.setQ5(_tmpQ5);
        final Integer _tmpQ6;
        if (_cursor.isNull(_cursorIndexOfQ6)) {
          _tmpQ6 = null;
        } else {
          _tmpQ6 = _cursor.getInt(_cursorIndexOfQ6);
        }
        _result.setQ6(_tmpQ6);
        final Integer _tmpQ7;
        if (_cursor.isNull(_cursorIndexOfQ7)) {
          _tmpQ7 = null;
        } else {
          _tmpQ7 = _cursor.getInt(_cursorIndexOfQ7);
        }
        _result.setQ7(_tmpQ7);
        final Integer _tmpQ8;
        if (_cursor.isNull(_cursorIndexOfQ8)) {
          _tmpQ8 = null;
        } else {
          _tmpQ8 = _cursor.getInt(_cursorIndexOfQ8);
        }
        _result.setQ8(_tmpQ8);
        final Integer _tmpQ9;
        if (_cursor.isNull(_cursorIndexOfQ9)) {
          _tmpQ9 = null;
        } else {
          _tmpQ9 = _cursor.getInt(_cursorIndexOfQ9);
        }
        _result.setQ9(_tmpQ9);
        final Integer _tmpQ10;
        if (_cursor.isNull(_cursorIndexOfQ10)) {
          _tmpQ10 = null;
        } else {
          _tmpQ10 = _cursor.getInt(_cursorIndexOfQ10);
        }
        _result.setQ10(_tmpQ10);
        final Integer _tmpQ11;
        if (_cursor.isNull(_cursorIndexOfQ11)) {
          _tmpQ11 = null;
        } else {
          _tmpQ11 = _cursor.getInt(_cursorIndexOfQ11);
        }
        _result.setQ11(_tmpQ11);
        final Integer _tmpQ12;
        if (_cursor.isNull(_cursorIndexOfQ12)) {
          _tmpQ12 = null;
        } else {
          _tmpQ12 = _cursor.getInt(_cursorIndexOfQ12);
        }
        _result.setQ12(_tmpQ12);
        final Integer _tmpQ13;
        if (_cursor.isNull(_cursorIndexOfQ13)) {
          _tmpQ13 = null;
        } else {
          _tmpQ13 = _cursor.getInt(_cursorIndexOfQ13);
        }
        _result.setQ13(_tmpQ13);
        final Integer _tmpQ14;
        if (_cursor.isNull(_cursorIndexOfQ14)) {
          _tmpQ14 = null;
        } else {
          _tmpQ14 = _cursor.getInt(_cursorIndexOfQ14);
        }
        _result.setQ14(_tmpQ14);
        // Labour, knowledge, document and animal counts are read the same way, so a count of 0 and
        // a count never entered stay distinct.
        final Integer _tmpHiredLabor;
        if (_cursor.isNull(_cursorIndexOfHiredLabor)) {
          _tmpHiredLabor = null;
        } else {
          _tmpHiredLabor = _cursor.getInt(_cursorIndexOfHiredLabor);
        }
        _result.setHiredLabor(_tmpHiredLabor);
        final Integer _tmpNumPermanentWorkers;
        if (_cursor.isNull(_cursorIndexOfNumPermanentWorkers)) {
          _tmpNumPermanentWorkers = null;
        } else {
          _tmpNumPermanentWorkers = _cursor.getInt(_cursorIndexOfNumPermanentWorkers);
        }
        _result.setNumPermanentWorkers(_tmpNumPermanentWorkers);
        final Integer _tmpNumSeasonWorkers;
        if (_cursor.isNull(_cursorIndexOfNumSeasonWorkers)) {
          _tmpNumSeasonWorkers = null;
        } else {
          _tmpNumSeasonWorkers = _cursor.getInt(_cursorIndexOfNumSeasonWorkers);
        }
        _result.setNumSeasonWorkers(_tmpNumSeasonWorkers);
        final Integer _tmpNumTemporaryWorkers;
        if (_cursor.isNull(_cursorIndexOfNumTemporaryWorkers)) {
          _tmpNumTemporaryWorkers = null;
        } else {
          _tmpNumTemporaryWorkers = _cursor.getInt(_cursorIndexOfNumTemporaryWorkers);
        }
        _result.setNumTemporaryWorkers(_tmpNumTemporaryWorkers);
        final Integer _tmpRecOnIdentifiedLimitations;
        if (_cursor.isNull(_cursorIndexOfRecOnIdentifiedLimitations)) {
          _tmpRecOnIdentifiedLimitations = null;
        } else {
          _tmpRecOnIdentifiedLimitations = _cursor.getInt(_cursorIndexOfRecOnIdentifiedLimitations);
        }
        _result.setRecOnIdentifiedLimitations(_tmpRecOnIdentifiedLimitations);
        final Integer _tmpExternalInsceptionValue;
        if (_cursor.isNull(_cursorIndexOfExternalInsceptionValue)) {
          _tmpExternalInsceptionValue = null;
        } else {
          _tmpExternalInsceptionValue = _cursor.getInt(_cursorIndexOfExternalInsceptionValue);
        }
        _result.setExternalInsceptionValue(_tmpExternalInsceptionValue);
        final Integer _tmpKnowledgeOnOrganicAgriculture;
        if (_cursor.isNull(_cursorIndexOfKnowledgeOnOrganicAgriculture)) {
          _tmpKnowledgeOnOrganicAgriculture = null;
        } else {
          _tmpKnowledgeOnOrganicAgriculture = _cursor.getInt(_cursorIndexOfKnowledgeOnOrganicAgriculture);
        }
        _result.setKnowledgeOnOrganicAgriculture(_tmpKnowledgeOnOrganicAgriculture);
        final Integer _tmpLastYearDocuments;
        if (_cursor.isNull(_cursorIndexOfLastYearDocuments)) {
          _tmpLastYearDocuments = null;
        } else {
          _tmpLastYearDocuments = _cursor.getInt(_cursorIndexOfLastYearDocuments);
        }
        _result.setLastYearDocuments(_tmpLastYearDocuments);
        final Integer _tmpNumKrs;
        if (_cursor.isNull(_cursorIndexOfNumKrs)) {
          _tmpNumKrs = null;
        } else {
          _tmpNumKrs = _cursor.getInt(_cursorIndexOfNumKrs);
        }
        _result.setNumKrs(_tmpNumKrs);
        final Integer _tmpNumMrs;
        if (_cursor.isNull(_cursorIndexOfNumMrs)) {
          _tmpNumMrs = null;
        } else {
          _tmpNumMrs = _cursor.getInt(_cursorIndexOfNumMrs);
        }
        _result.setNumMrs(_tmpNumMrs);
        final Integer _tmpNumHorses;
        if (_cursor.isNull(_cursorIndexOfNumHorses)) {
          _tmpNumHorses = null;
        } else {
          _tmpNumHorses = _cursor.getInt(_cursorIndexOfNumHorses);
        }
        _result.setNumHorses(_tmpNumHorses);
        final Integer _tmpNumBirds;
        if (_cursor.isNull(_cursorIndexOfNumBirds)) {
          _tmpNumBirds = null;
        } else {
          _tmpNumBirds = _cursor.getInt(_cursorIndexOfNumBirds);
        }
        _result.setNumBirds(_tmpNumBirds);
        // The livestock flag comes back as the stored integer, without any boolean conversion.
        final Integer _tmpLivestockSustainable;
        if (_cursor.isNull(_cursorIndexOfLivestockSustainable)) {
          _tmpLivestockSustainable = null;
        } else {
          _tmpLivestockSustainable = _cursor.getInt(_cursorIndexOfLivestockSustainable);
        }
        _result.setLivestockSustainable(_tmpLivestockSustainable);
        // Text columns skip the `isNull` check because `Cursor.getString` already returns null for
        // a NULL column.
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.setVk1Crops(_cursor.getString(_cursorIndexOfVk1Crops));
        _result.setVk1Fields(_cursor.getString(_cursorIndexOfVk1Fields));
        _result.setVk1Fertilizers(_cursor.getString(_cursorIndexOfVk1Fertilizers));
        _result.setProhibitedItemsUsage(_cursor.getString(_cursorIndexOfProhibitedItemsUsage));
        _result.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        // `is_synced` is the only integer column read after the text ones; its null check matches
        // the others.
        final Integer _tmpSynced;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmpSynced = null;
        } else {
          _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
        }
        _result.setSynced(_tmpSynced);
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
      } else {
        // No matching id, so the caller gets null rather than an empty form.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement even when a column lookup throws, so
      // neither is leaked on failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every stored form with its farmer and with the names of its rayon, jamoat, selo and
  // status in the given language, ordered by form id from highest to lowest.
  @Override
  public List<Vk1FormFullInformation> selectFormFullInformation(final int lang) {
    // LEFT JOINs keep a form even when a lookup has no match, in which case that side's columns
    // are NULL. The language test sits in each ON clause, not in WHERE, so a name missing in the
    // chosen language blanks only that name and never drops the form.
    final String _sql = "select vk1.id as vk1_id, vk1.is_synced as vk1_is_synced, user.name as farmer_name, user.id as farmer_id, rayon.rayon_id as rayon_id, rayon.name as rayon_name, jamoat.jamoat_id as jamoat_id, jamoat.name as jamoat_name, selo.selo_id as selo_id, selo.name as selo_name, status.status_id as status_id, status.name as status_name from vk1 left join user on (user.id = vk1.farmer_id) left join rayon on (vk1.rayon_id = rayon.rayon_id and rayon.lang_id=?) left join jamoat on (vk1.jamoat_id = jamoat.jamoat_id and jamoat.lang_id=?) left join selo on (vk1.selo_id = selo.selo_id and selo.lang_id=?) left join status on (vk1.status_id = status.status_id and status.lang_id=?) order by vk1.id desc";
    // Four placeholders, one for each `lang_id` test; all of them receive the same `lang`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Binds `lang` at indexes 1 to 4 in the order rayon, jamoat, selo, status, matching the order
    // of the ON clauses in the SQL.
    _statement.bindLong(_argIndex, lang);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lang);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lang);
    _argIndex = 4;
    _statement.bindLong(_argIndex, lang);
    __db.assertNotSuspendingTransaction();
    // The live cursor is read once from start to end; it is not kept after this method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by the aliases set in the SELECT, such as `vk1_id` and `farmer_name`, so
      // changing an alias in the SQL means changing the name here as well.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "vk1_id");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "vk1_is_synced");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_name");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_id");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_name");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_id");
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_name");
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "selo_id");
      final int _cursorIndexOfName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "selo_name");
      final int _cursorIndexOfId_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfName_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "status_name");
      // Capacity is sized to the row count, so the list does not grow while it is filled; an empty
      // table gives an empty list, not null.
      final List<Vk1FormFullInformation> _result = new ArrayList<Vk1FormFullInformation>(_cursor.getCount());
      // Each row yields one `Vk1FormFullInformation`; if a lookup matched more than one row for
      // the same id and language, the form would appear once per match.
      while(_cursor.moveToNext()) {
        final Vk1Form _tmpVk1Form;
        // The nested form is built only when at least one of its two columns is non-null; it
        // carries just the id and the sync flag, while every other form field is left unset.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSynced))) {
          _tmpVk1Form = new Vk1Form();
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          _tmpVk1Form.setId(_tmpId);
          final Integer _tmpSynced;
          if (_cursor.isNull(_cursorIndexOfSynced)) {
            _tmpSynced = null;
          } else {
            _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
          }
          _tmpVk1Form.setSynced(_tmpSynced);
        }  else  {
          _tmpVk1Form = null;
        }
        final User _tmpFarmer;
        // When no user matches `farmer_id`, both user columns are NULL and the farmer becomes
        // null. If only the name is NULL, a `User` is still made, with a null name.
        if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_1))) {
          _tmpFarmer = new User();
          _tmpFarmer.setName(_cursor.getString(_cursorIndexOfName));
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          _tmpFarmer.setId(_tmpId_1);
        }  else  {
          _tmpFarmer = null;
        }
        final Rayon _tmpRayon;
        // A rayon object exists only if its id or its name is present; with `lang` = 2 and a rayon
        // stored only for language 1, both are NULL and the rayon is null.
        if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1))) {
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfId_2)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfId_2);
          }
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfName_1);
          // Only the id, as the first argument, and the name, as the fifth, come from the query;
          // every other constructor argument is passed as null.
          _tmpRayon = new Rayon(_tmp,null,null,null,_tmp_1,null,null,null,null);
        }  else  {
          _tmpRayon = null;
        }
        final Jamoat _tmpJamoat;
        // The same presence test applies to the jamoat, which is null when no jamoat row matches
        // both the id and the chosen language.
        if (!(_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_2))) {
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfId_3)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfId_3);
          }
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfName_2);
          // Fills only the first argument with the id and the sixth with the name; the rest are
          // null.
          _tmpJamoat = new Jamoat(_tmp_2,null,null,null,null,_tmp_3,null,null,null,null);
        }  else  {
          _tmpJamoat = null;
        }
        final Selo _tmpSelo;
        // The selo follows the same rule: it is built when its id or name was found in the chosen
        // language, and is null otherwise.
        if (!(_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_3))) {
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfId_4)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfId_4);
          }
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfName_3);
          // The id goes in the first position and the name in the seventh, with null in all other
          // arguments.
          _tmpSelo = new Selo(_tmp_4,null,null,null,null,null,_tmp_5,null,null,null,null);
        }  else  {
          _tmpSelo = null;
        }
        final Status _tmpStatus;
        // The status object is null when no status row matches both the form's `status_id` and
        // `lang`.
        if (!(_cursor.isNull(_cursorIndexOfId_5) && _cursor.isNull(_cursorIndexOfName_4))) {
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfId_5)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfId_5);
          }
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfName_4);
          // Status takes the id first and the name third; the four other arguments are null.
          _tmpStatus = new Status(_tmp_6,null,_tmp_7,null,null,null);
        }  else  {
          _tmpStatus = null;
        }
        // Gathers the six parts of one row, any of which may be null, into a new item that is
        // added at the end to keep the descending id order.
        final Vk1FormFullInformation _item = new Vk1FormFullInformation();
        _item.setVk1Form(_tmpVk1Form);
        _item.setFarmer(_tmpFarmer);
        _item.setRayon(_tmpRayon);
        _item.setJamoat(_tmpJamoat);
        _item.setSelo(_tmpSelo);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      // The list holds one item per result row, in the query's order, highest form id first.
      return _result;
    } finally {
      // As in `getFormById`, the cursor is closed and the statement released whether the loop ends
      // normally or throws.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Defines the Room database behind AppDatabase at schema version 5. It creates, drops, validates
 * and clears fifteen SQLite tables, and hands out one cached DAO object per DAO type.
 * createOpenHelper wraps a RoomOpenHelper delegate into the SupportSQLiteOpenHelper that Room
 * opens. In that delegate, createAllTables builds a fresh file, dropAllTables serves destructive
 * migration, onValidateSchema compares each table on disk with its expected shape, and onOpen
 * stores the open database in mDatabase and starts invalidation tracking.
 * createInvalidationTracker names the same fifteen tables so observers hear about writes,
 * clearAllTables empties them in one transaction, and the DAO getters lazily build each
 * implementation around this database and cache it.
 */
package asia.agroinform.biofarmer.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached UserDao, null until userDao() first runs. Because the field is volatile, the
   * unsynchronized null check in userDao() sees a fully built object when another thread published
   * it. Each DAO field below pairs with its own getter in the same way and is written at most once
   * per database instance.
   */
  private volatile UserDao _userDao;

  private volatile LanguageDao _languageDao;

  private volatile CountryDao _countryDao;

  private volatile TableVersionDao _tableVersionDao;

  private volatile OblastDao _oblastDao;

  private volatile RayonDao _rayonDao;

  private volatile JamoatDao _jamoatDao;

  private volatile SeloDao _seloDao;

  private volatile CropDao _cropDao;

  private volatile FertilizerDao _fertilizerDao;

  private volatile CropSortDao _cropSortDao;

  private volatile GruppaDao _gruppaDao;

  private volatile StatusDao _statusDao;

  private volatile Vk1Dao _vk1Dao;

  private volatile Vk2Dao _vk2Dao;

  /**
   * Backs vkUnionDao(). Unlike the other DAO fields, it has no table of a matching name in the
   * schema below, so nothing in createAllTables, onValidateSchema or the tracker list corresponds
   * to it.
   */
  private volatile VkFormUnionDao _vkFormUnionDao;

  /**
   * Room calls this while initialising the database to build the helper that opens the file, and
   * getOpenHelper() later returns that same helper, which clearAllTables relies on. No schema work
   * happens here: tables are only touched when the helper first opens the database and fires the
   * callback.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 given to Delegate is the schema version. When the stored file has a lower version,
    // RoomOpenHelper runs the configured migrations, or falls back to dropAllTables plus
    // createAllTables if destructive fallback is allowed, and then validates with
    // onValidateSchema. The first hash string after the delegate must equal the identity hash that
    // createAllTables writes, or opening an existing file throws; RoomOpenHelper also accepts the
    // second string as a stored value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs on a file with no schema yet, and again after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so a table that still exists is left
      // untouched instead of raising an error. No column is NOT NULL, so every field may hold
      // null.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table's id is declared INTEGER and is the sole primary key, which in SQLite makes
        // it an alias for the rowid. Inserting a row with a null id therefore gets a fresh rowid
        // rather than storing null. No foreign keys are declared anywhere, so ids such as rayon_id
        // or selo_id are never checked against the rayon or selo tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_version` (`id` INTEGER, `name` TEXT, `version` INTEGER, PRIMARY KEY(`id`))");
        // The user table has no index besides the primary key, so nothing at the database level
        // stops two rows sharing farmer_id or email.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER, `farmer_id` INTEGER, `name` TEXT, `email` TEXT, `token` TEXT, `gruppa_id` INTEGER, `org_id` INTEGER, `type` INTEGER, `birthday` TEXT, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `language` (`id` INTEGER, `lang_id` INTEGER, `name` TEXT, `lang_code` TEXT, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        // Unique on lang_id alone. A second row with an existing lang_id but a different id
        // violates this index: a plain insert fails with a constraint error, while INSERT OR
        // REPLACE deletes the older row first.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_language_lang_id` ON `language` (`lang_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER, `country_id` INTEGER, `name` TEXT, `country_code` TEXT, `lang_id` INTEGER, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        // From here on, each reference table pairs its own key with lang_id in a unique index. For
        // example, country_id 7 may appear once with lang_id 1 and once with lang_id 2, but a
        // second row with country_id 7 and lang_id 1 breaks the index even if its id differs.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_country_country_id_lang_id` ON `country` (`country_id`, `lang_id`)");
        // Latitude and longitude are TEXT, not REAL, here and in every table below that has them,
        // and validation expects TEXT for them too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `oblast` (`id` INTEGER, `oblast_id` INTEGER, `country_id` INTEGER, `name` TEXT, `lang_id` INTEGER, `latitude` TEXT, `longitude` TEXT, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_oblast_oblast_id_lang_id` ON `oblast` (`oblast_id`, `lang_id`)");
        // Each table down to selo repeats the id columns of the tables before it: rayon adds
        // oblast_id, jamoat adds rayon_id and selo adds jamoat_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rayon` (`id` INTEGER, `rayon_id` INTEGER, `country_id` INTEGER, `oblast_id` INTEGER, `name` TEXT, `lang_id` INTEGER, `latitude` TEXT, `longitude` TEXT, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_rayon_rayon_id_lang_id` ON `rayon` (`rayon_id`, `lang_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jamoat` (`id` INTEGER, `jamoat_id` INTEGER, `country_id` INTEGER, `oblast_id` INTEGER, `rayon_id` INTEGER, `name` TEXT, `lang_id` INTEGER, `latitude` TEXT, `longitude` TEXT, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_jamoat_jamoat_id_lang_id` ON `jamoat` (`jamoat_id`, `lang_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `selo` (`id` INTEGER, `selo_id` INTEGER, `country_id` INTEGER, `oblast_id` INTEGER, `rayon_id` INTEGER, `jamoat_id` INTEGER, `name` TEXT, `lang_id` INTEGER, `latitude` TEXT, `longitude` TEXT, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_selo_selo_id_lang_id` ON `selo` (`selo_id`, `lang_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crop` (`id` INTEGER, `crop_id` INTEGER, `name` TEXT, `lang_id` INTEGER, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crop_crop_id_lang_id` ON `crop` (`crop_id`, `lang_id`)");
        // fertilizer is the only reference table with a unit column; otherwise it follows the crop
        // layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer` (`id` INTEGER, `fertilizer_id` INTEGER, `name` TEXT, `unit` TEXT, `lang_id` INTEGER, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fertilizer_fertilizer_id_lang_id` ON `fertilizer` (`fertilizer_id`, `lang_id`)");
        // crop_sort carries crop_id, but only crop_sort_id together with lang_id is unique, so
        // many crop_sort rows may share one crop_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_sort` (`id` INTEGER, `crop_sort_id` INTEGER, `crop_id` INTEGER, `name` TEXT, `lang_id` INTEGER, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crop_sort_crop_sort_id_lang_id` ON `crop_sort` (`crop_sort_id`, `lang_id`)");
        // gruppa and status have the same six-column shape, including org_id. Each is unique on
        // its own key with lang_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gruppa` (`id` INTEGER, `gruppa_id` INTEGER, `name` TEXT, `lang_id` INTEGER, `org_id` INTEGER, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_gruppa_gruppa_id_lang_id` ON `gruppa` (`gruppa_id`, `lang_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `status` (`id` INTEGER, `status_id` INTEGER, `name` TEXT, `lang_id` INTEGER, `org_id` INTEGER, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_status_status_id_lang_id` ON `status` (`status_id`, `lang_id`)");
        // The widest table, with 53 columns and no index beyond the primary key, so several rows
        // may share one farmer_id. The crop, field and fertilizer lists are single TEXT columns,
        // not child tables, so nothing in this schema links them to the crop or fertilizer tables.
        // is_synced has no default, so a new row holds null there unless the insert supplies a
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vk1` (`id` INTEGER, `farmer_id` INTEGER, `country_id` INTEGER, `rayon_id` INTEGER, `jamoat_id` INTEGER, `selo_id` INTEGER, `gruppa_id` INTEGER, `status_id` INTEGER, `total_area` REAL, `poliv_area` REAL, `bogar_area` REAL, `poliv_traditional_area` REAL, `poliv_organic_area` REAL, `bogar_traditional_area` REAL, `bogar_organic_area` REAL, `total_garden_area` REAL, `organic_garden_area` REAL, `q1` INTEGER, `q2` INTEGER, `q3` INTEGER, `q4` INTEGER, `q5` INTEGER, `q6` INTEGER, `q7` INTEGER, `q8` INTEGER, `q9` INTEGER, `q10` INTEGER, `q11` INTEGER, `q12` INTEGER, `q13` INTEGER, `q14` INTEGER, `hired_labor` INTEGER, `num_permanent_workers` INTEGER, `num_season_workers` INTEGER, `num_temporary_workers` INTEGER, `rec_on_identified_limitations` INTEGER, `external_insception_value` INTEGER, `knowledge_on_organic_agriculture` INTEGER, `last_year_documents` INTEGER, `num_krs` INTEGER, `num_mrs` INTEGER, `num_horses` INTEGER, `num_birds` INTEGER, `is_livestock_sustainable` INTEGER, `date` TEXT, `vk1_crops` TEXT, `vk1_fields` TEXT, `vk1_fertilizers` TEXT, `prohibited_items_usage` TEXT, `latitude` TEXT, `longitude` TEXT, `is_synced` INTEGER, `created_at` TEXT, PRIMARY KEY(`id`))");
        // Follows the vk1 pattern with 25 columns, including cotton_fields as TEXT, and likewise
        // has no index beyond the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vk2` (`id` INTEGER, `farmer_id` INTEGER, `status_id` INTEGER, `country_id` INTEGER, `rayon_id` INTEGER, `jamoat_id` INTEGER, `selo_id` INTEGER, `has_risk` INTEGER, `risk_defoliantov` TEXT, `prichini_riska` TEXT, `dlina_borozdi` INTEGER, `uslovie_khraneniya` INTEGER, `uslovie_khraneniya_comment` TEXT, `additional_information` TEXT, `is_monitoring_done` INTEGER, `monitoring_inspector_id` INTEGER, `monitoring_date` TEXT, `changes_in_approbation` INTEGER, `approbation_comment` TEXT, `date` TEXT, `cotton_fields` TEXT, `latitude` TEXT, `longitude` TEXT, `is_synced` INTEGER, `created_at` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. dropAllTables leaves it out, so it survives destructive
        // migration, and the next createAllTables overwrites its row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the single row with id 42, which RoomOpenHelper reads on
        // every open of an existing file. INSERT OR REPLACE lets a rebuild overwrite the old row
        // instead of failing on the existing id. The string must stay identical to the first hash
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd5416ecba48656c085065c2c282d3ff')");
      }

      // Used for destructive migration, and RoomOpenHelper follows it with createAllTables. It
      // drops each entity table but keeps room_master_table, then notifies every registered
      // callback. All rows in the fifteen tables are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_version`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `language`");
        _db.execSQL("DROP TABLE IF EXISTS `country`");
        _db.execSQL("DROP TABLE IF EXISTS `oblast`");
        _db.execSQL("DROP TABLE IF EXISTS `rayon`");
        _db.execSQL("DROP TABLE IF EXISTS `jamoat`");
        _db.execSQL("DROP TABLE IF EXISTS `selo`");
        _db.execSQL("DROP TABLE IF EXISTS `crop`");
        _db.execSQL("DROP TABLE IF EXISTS `fertilizer`");
        _db.execSQL("DROP TABLE IF EXISTS `crop_sort`");
        _db.execSQL("DROP TABLE IF EXISTS `gruppa`");
        _db.execSQL("DROP TABLE IF EXISTS `status`");
        _db.execSQL("DROP TABLE IF EXISTS `vk1`");
        _db.execSQL("DROP TABLE IF EXISTS `vk2`");
        // mCallbacks may be null, so each callback loop checks it first. Callbacks run in list
        // order, and here only after every drop has finished, so each one sees the tables already
        // gone.
        if (mCallbacks != null) {
          // The size is read once before looping, so the loop bound stays fixed for the whole pass
          // over the callbacks.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and only forwards to callbacks. A callback
      // here therefore sees every table already present, along with the identity row.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished. mDatabase is assigned
      // first so inherited methods that need the open database can find it.
      // internalInitInvalidationTracker then prepares change tracking on this connection before
      // any callback can run queries or writes that observers should hear about.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run, so that FTS sync triggers do not fire while tables are being
      // altered. This schema declares no FTS tables, so there are none of its own to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migration, since this schema has no FTS triggers or views to
      // rebuild.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the fifteen tables one at a time in a fixed order and returns at the first
      // mismatch, so a report names only the earliest bad table even if several differ. For each
      // table it builds the expected TableInfo from column, foreign key and index sets, reads the
      // live one, and compares them with equals. RoomOpenHelper turns a false result into an
      // exception that carries the Expected and Found text built here.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map's initial capacity equals its column count, 3 here. Each Column takes a name,
        // declared type, not-null flag, primary-key position, default value and origin; position 1
        // marks id as the first and only key column, and 0 means the column is not part of the
        // key. The map is keyed by column name, so column order in the CREATE statement does not
        // affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsTableVersion = new HashMap<String, TableInfo.Column>(3);
        _columnsTableVersion.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableVersion.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableVersion.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These expected sets must list exactly what the SQL above creates. An index or foreign
        // key present on one side but not the other will be reported as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableVersion = new TableInfo("table_version", _columnsTableVersion, _foreignKeysTableVersion, _indicesTableVersion);
        // TableInfo.read inspects the table as it currently exists in the open file. If the table
        // is missing, the result has no columns and cannot equal the expected info.
        final TableInfo _existingTableVersion = TableInfo.read(_db, "table_version");
        if (! _infoTableVersion.equals(_existingTableVersion)) {
          // The message gives the table name, the entity class it maps to, and both dumps, so a
          // failure shows which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "table_version(asia.agroinform.biofarmer.model.TableVersion).\n"
                  + " Expected:\n" + _infoTableVersion + "\n"
                  + " Found:\n" + _existingTableVersion);
        }
        // Ten columns, matching the user CREATE statement. The index set stays empty because that
        // table declares no index.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(10);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("farmer_id", new TableInfo.Column("farmer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gruppa_id", new TableInfo.Column("gruppa_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("org_id", new TableInfo.Column("org_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(asia.agroinform.biofarmer.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(5);
        _columnsLanguage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("lang_code", new TableInfo.Column("lang_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        // One unique index is expected. Its name, the true flag and its column list must all match
        // what createAllTables creates.
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(1);
        _indicesLanguage.add(new TableInfo.Index("index_language_lang_id", true, Arrays.asList("lang_id")));
        final TableInfo _infoLanguage = new TableInfo("language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final TableInfo _existingLanguage = TableInfo.read(_db, "language");
        if (! _infoLanguage.equals(_existingLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "language(asia.agroinform.biofarmer.model.Language).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(6);
        _columnsCountry.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(1);
        // Column order matters for a composite index because the lists are compared in order.
        // (country_id, lang_id) here must follow the order used in the CREATE INDEX statement.
        _indicesCountry.add(new TableInfo.Index("index_country_country_id_lang_id", true, Arrays.asList("country_id","lang_id")));
        final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(_db, "country");
        if (! _infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "country(asia.agroinform.biofarmer.model.Country).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // Capacity 8 matches oblast's column count. latitude and longitude are expected as TEXT,
        // so switching them to REAL in only one place fails the check.
        final HashMap<String, TableInfo.Column> _columnsOblast = new HashMap<String, TableInfo.Column>(8);
        _columnsOblast.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOblast.put("oblast_id", new TableInfo.Column("oblast_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOblast.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOblast.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOblast.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOblast.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOblast.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOblast.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOblast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOblast = new HashSet<TableInfo.Index>(1);
        _indicesOblast.add(new TableInfo.Index("index_oblast_oblast_id_lang_id", true, Arrays.asList("oblast_id","lang_id")));
        final TableInfo _infoOblast = new TableInfo("oblast", _columnsOblast, _foreignKeysOblast, _indicesOblast);
        final TableInfo _existingOblast = TableInfo.read(_db, "oblast");
        if (! _infoOblast.equals(_existingOblast)) {
          return new RoomOpenHelper.ValidationResult(false, "oblast(asia.agroinform.biofarmer.model.Oblast).\n"
                  + " Expected:\n" + _infoOblast + "\n"
                  + " Found:\n" + _existingOblast);
        }
        // Nine columns: the oblast set plus oblast_id.
        final HashMap<String, TableInfo.Column> _columnsRayon = new HashMap<String, TableInfo.Column>(9);
        _columnsRayon.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRayon.put("rayon_id", new TableInfo.Column("rayon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRayon.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRayon.put("oblast_id", new TableInfo.Column("oblast_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRayon.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRayon.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRayon.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRayon.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRayon.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRayon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRayon = new HashSet<TableInfo.Index>(1);
        _indicesRayon.add(new TableInfo.Index("index_rayon_rayon_id_lang_id", true, Arrays.asList("rayon_id","lang_id")));
        final TableInfo _infoRayon = new TableInfo("rayon", _columnsRayon, _foreignKeysRayon, _indicesRayon);
        final TableInfo _existingRayon = TableInfo.read(_db, "rayon");
        if (! _infoRayon.equals(_existingRayon)) {
          return new RoomOpenHelper.ValidationResult(false, "rayon(asia.agroinform.biofarmer.model.Rayon).\n"
                  + " Expected:\n" + _infoRayon + "\n"
                  + " Found:\n" + _existingRayon);
        }
        // Ten columns, adding rayon_id to the rayon set.
        final HashMap<String, TableInfo.Column> _columnsJamoat = new HashMap<String, TableInfo.Column>(10);
        _columnsJamoat.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("jamoat_id", new TableInfo.Column("jamoat_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("oblast_id", new TableInfo.Column("oblast_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("rayon_id", new TableInfo.Column("rayon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamoat.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJamoat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJamoat = new HashSet<TableInfo.Index>(1);
        _indicesJamoat.add(new TableInfo.Index("index_jamoat_jamoat_id_lang_id", true, Arrays.asList("jamoat_id","lang_id")));
        final TableInfo _infoJamoat = new TableInfo("jamoat", _columnsJamoat, _foreignKeysJamoat, _indicesJamoat);
        final TableInfo _existingJamoat = TableInfo.read(_db, "jamoat");
        if (! _infoJamoat.equals(_existingJamoat)) {
          return new RoomOpenHelper.ValidationResult(false, "jamoat(asia.agroinform.biofarmer.model.Jamoat).\n"
                  + " Expected:\n" + _infoJamoat + "\n"
                  + " Found:\n" + _existingJamoat);
        }
        // Eleven columns, adding jamoat_id to the jamoat set. As with the others, the expected
        // index name must be spelled exactly as created.
        final HashMap<String, TableInfo.Column> _columnsSelo = new HashMap<String, TableInfo.Column>(11);
        _columnsSelo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("selo_id", new TableInfo.Column("selo_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("oblast_id", new TableInfo.Column("oblast_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("rayon_id", new TableInfo.Column("rayon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("jamoat_id", new TableInfo.Column("jamoat_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelo.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelo = new HashSet<TableInfo.Index>(1);
        _indicesSelo.add(new TableInfo.Index("index_selo_selo_id_lang_id", true, Arrays.asList("selo_id","lang_id")));
        final TableInfo _infoSelo = new TableInfo("selo", _columnsSelo, _foreignKeysSelo, _indicesSelo);
        final TableInfo _existingSelo = TableInfo.read(_db, "selo");
        if (! _infoSelo.equals(_existingSelo)) {
          return new RoomOpenHelper.ValidationResult(false, "selo(asia.agroinform.biofarmer.model.Selo).\n"
                  + " Expected:\n" + _infoSelo + "\n"
                  + " Found:\n" + _existingSelo);
        }
        // Five columns. The unique index over (crop_id, lang_id) is the table's only non-key
        // constraint.
        final HashMap<String, TableInfo.Column> _columnsCrop = new HashMap<String, TableInfo.Column>(5);
        _columnsCrop.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrop.put("crop_id", new TableInfo.Column("crop_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrop.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrop.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrop.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrop = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrop = new HashSet<TableInfo.Index>(1);
        _indicesCrop.add(new TableInfo.Index("index_crop_crop_id_lang_id", true, Arrays.asList("crop_id","lang_id")));
        final TableInfo _infoCrop = new TableInfo("crop", _columnsCrop, _foreignKeysCrop, _indicesCrop);
        final TableInfo _existingCrop = TableInfo.read(_db, "crop");
        if (! _infoCrop.equals(_existingCrop)) {
          return new RoomOpenHelper.ValidationResult(false, "crop(asia.agroinform.biofarmer.model.Crop).\n"
                  + " Expected:\n" + _infoCrop + "\n"
                  + " Found:\n" + _existingCrop);
        }
        // Six columns, with unit as TEXT.
        final HashMap<String, TableInfo.Column> _columnsFertilizer = new HashMap<String, TableInfo.Column>(6);
        _columnsFertilizer.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFertilizer.put("fertilizer_id", new TableInfo.Column("fertilizer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFertilizer.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFertilizer.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFertilizer.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFertilizer.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFertilizer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFertilizer = new HashSet<TableInfo.Index>(1);
        _indicesFertilizer.add(new TableInfo.Index("index_fertilizer_fertilizer_id_lang_id", true, Arrays.asList("fertilizer_id","lang_id")));
        final TableInfo _infoFertilizer = new TableInfo("fertilizer", _columnsFertilizer, _foreignKeysFertilizer, _indicesFertilizer);
        final TableInfo _existingFertilizer = TableInfo.read(_db, "fertilizer");
        if (! _infoFertilizer.equals(_existingFertilizer)) {
          return new RoomOpenHelper.ValidationResult(false, "fertilizer(asia.agroinform.biofarmer.model.Fertilizer).\n"
                  + " Expected:\n" + _infoFertilizer + "\n"
                  + " Found:\n" + _existingFertilizer);
        }
        // Six columns. crop_id is checked only for type and nullability, never as a reference to
        // the crop table.
        final HashMap<String, TableInfo.Column> _columnsCropSort = new HashMap<String, TableInfo.Column>(6);
        _columnsCropSort.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCropSort.put("crop_sort_id", new TableInfo.Column("crop_sort_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCropSort.put("crop_id", new TableInfo.Column("crop_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCropSort.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCropSort.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCropSort.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCropSort = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCropSort = new HashSet<TableInfo.Index>(1);
        _indicesCropSort.add(new TableInfo.Index("index_crop_sort_crop_sort_id_lang_id", true, Arrays.asList("crop_sort_id","lang_id")));
        final TableInfo _infoCropSort = new TableInfo("crop_sort", _columnsCropSort, _foreignKeysCropSort, _indicesCropSort);
        final TableInfo _existingCropSort = TableInfo.read(_db, "crop_sort");
        if (! _infoCropSort.equals(_existingCropSort)) {
          return new RoomOpenHelper.ValidationResult(false, "crop_sort(asia.agroinform.biofarmer.model.CropSort).\n"
                  + " Expected:\n" + _infoCropSort + "\n"
                  + " Found:\n" + _existingCropSort);
        }
        // Six columns. org_id is a plain nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsGruppa = new HashMap<String, TableInfo.Column>(6);
        _columnsGruppa.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGruppa.put("gruppa_id", new TableInfo.Column("gruppa_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGruppa.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGruppa.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGruppa.put("org_id", new TableInfo.Column("org_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGruppa.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGruppa = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGruppa = new HashSet<TableInfo.Index>(1);
        _indicesGruppa.add(new TableInfo.Index("index_gruppa_gruppa_id_lang_id", true, Arrays.asList("gruppa_id","lang_id")));
        final TableInfo _infoGruppa = new TableInfo("gruppa", _columnsGruppa, _foreignKeysGruppa, _indicesGruppa);
        final TableInfo _existingGruppa = TableInfo.read(_db, "gruppa");
        if (! _infoGruppa.equals(_existingGruppa)) {
          return new RoomOpenHelper.ValidationResult(false, "gruppa(asia.agroinform.biofarmer.model.Gruppa).\n"
                  + " Expected:\n" + _infoGruppa + "\n"
                  + " Found:\n" + _existingGruppa);
        }
        // Same six-column layout and index shape as gruppa, under status_id.
        final HashMap<String, TableInfo.Column> _columnsStatus = new HashMap<String, TableInfo.Column>(6);
        _columnsStatus.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("status_id", new TableInfo.Column("status_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("org_id", new TableInfo.Column("org_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatus = new HashSet<TableInfo.Index>(1);
        _indicesStatus.add(new TableInfo.Index("index_status_status_id_lang_id", true, Arrays.asList("status_id","lang_id")));
        final TableInfo _infoStatus = new TableInfo("status", _columnsStatus, _foreignKeysStatus, _indicesStatus);
        final TableInfo _existingStatus = TableInfo.read(_db, "status");
        if (! _infoStatus.equals(_existingStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "status(asia.agroinform.biofarmer.model.Status).\n"
                  + " Expected:\n" + _infoStatus + "\n"
                  + " Found:\n" + _existingStatus);
        }
        // Capacity 53 matches vk1's column count. The REAL entries must stay REAL in the SQL,
        // because changing one to INTEGER alters its recorded type and fails the comparison.
        final HashMap<String, TableInfo.Column> _columnsVk1 = new HashMap<String, TableInfo.Column>(53);
        _columnsVk1.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("farmer_id", new TableInfo.Column("farmer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("rayon_id", new TableInfo.Column("rayon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("jamoat_id", new TableInfo.Column("jamoat_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("selo_id", new TableInfo.Column("selo_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("gruppa_id", new TableInfo.Column("gruppa_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("status_id", new TableInfo.Column("status_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("total_area", new TableInfo.Column("total_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("poliv_area", new TableInfo.Column("poliv_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("bogar_area", new TableInfo.Column("bogar_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("poliv_traditional_area", new TableInfo.Column("poliv_traditional_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("poliv_organic_area", new TableInfo.Column("poliv_organic_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("bogar_traditional_area", new TableInfo.Column("bogar_traditional_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("bogar_organic_area", new TableInfo.Column("bogar_organic_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("total_garden_area", new TableInfo.Column("total_garden_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("organic_garden_area", new TableInfo.Column("organic_garden_area", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The fourteen q columns are plain nullable INTEGER. Renaming any of them needs the same
        // change here and in the CREATE statement.
        _columnsVk1.put("q1", new TableInfo.Column("q1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q2", new TableInfo.Column("q2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q3", new TableInfo.Column("q3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q4", new TableInfo.Column("q4", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q5", new TableInfo.Column("q5", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q6", new TableInfo.Column("q6", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q7", new TableInfo.Column("q7", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q8", new TableInfo.Column("q8", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q9", new TableInfo.Column("q9", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q10", new TableInfo.Column("q10", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q11", new TableInfo.Column("q11", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q12", new TableInfo.Column("q12", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q13", new TableInfo.Column("q13", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("q14", new TableInfo.Column("q14", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("hired_labor", new TableInfo.Column("hired_labor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("num_permanent_workers", new TableInfo.Column("num_permanent_workers", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("num_season_workers", new TableInfo.Column("num_season_workers", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("num_temporary_workers", new TableInfo.Column("num_temporary_workers", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("rec_on_identified_limitations", new TableInfo.Column("rec_on_identified_limitations", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("external_insception_value", new TableInfo.Column("external_insception_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("knowledge_on_organic_agriculture", new TableInfo.Column("knowledge_on_organic_agriculture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("last_year_documents", new TableInfo.Column("last_year_documents", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("num_krs", new TableInfo.Column("num_krs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("num_mrs", new TableInfo.Column("num_mrs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("num_horses", new TableInfo.Column("num_horses", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("num_birds", new TableInfo.Column("num_birds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("is_livestock_sustainable", new TableInfo.Column("is_livestock_sustainable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("vk1_crops", new TableInfo.Column("vk1_crops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("vk1_fields", new TableInfo.Column("vk1_fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("vk1_fertilizers", new TableInfo.Column("vk1_fertilizers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("prohibited_items_usage", new TableInfo.Column("prohibited_items_usage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk1.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // vk1 expects no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVk1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVk1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVk1 = new TableInfo("vk1", _columnsVk1, _foreignKeysVk1, _indicesVk1);
        final TableInfo _existingVk1 = TableInfo.read(_db, "vk1");
        if (! _infoVk1.equals(_existingVk1)) {
          return new RoomOpenHelper.ValidationResult(false, "vk1(asia.agroinform.biofarmer.model.Vk1Form).\n"
                  + " Expected:\n" + _infoVk1 + "\n"
                  + " Found:\n" + _existingVk1);
        }
        // Capacity 25 equals vk2's column count.
        final HashMap<String, TableInfo.Column> _columnsVk2 = new HashMap<String, TableInfo.Column>(25);
        _columnsVk2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("farmer_id", new TableInfo.Column("farmer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("status_id", new TableInfo.Column("status_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("rayon_id", new TableInfo.Column("rayon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("jamoat_id", new TableInfo.Column("jamoat_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("selo_id", new TableInfo.Column("selo_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("has_risk", new TableInfo.Column("has_risk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("risk_defoliantov", new TableInfo.Column("risk_defoliantov", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("prichini_riska", new TableInfo.Column("prichini_riska", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("dlina_borozdi", new TableInfo.Column("dlina_borozdi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("uslovie_khraneniya", new TableInfo.Column("uslovie_khraneniya", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("uslovie_khraneniya_comment", new TableInfo.Column("uslovie_khraneniya_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("additional_information", new TableInfo.Column("additional_information", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("is_monitoring_done", new TableInfo.Column("is_monitoring_done", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("monitoring_inspector_id", new TableInfo.Column("monitoring_inspector_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("monitoring_date", new TableInfo.Column("monitoring_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("changes_in_approbation", new TableInfo.Column("changes_in_approbation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("approbation_comment", new TableInfo.Column("approbation_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("cotton_fields", new TableInfo.Column("cotton_fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVk2.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // vk2 likewise expects no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVk2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVk2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVk2 = new TableInfo("vk2", _columnsVk2, _foreignKeysVk2, _indicesVk2);
        final TableInfo _existingVk2 = TableInfo.read(_db, "vk2");
        if (! _infoVk2.equals(_existingVk2)) {
          return new RoomOpenHelper.ValidationResult(false, "vk2(asia.agroinform.biofarmer.model.Vk2Form).\n"
                  + " Expected:\n" + _infoVk2 + "\n"
                  + " Found:\n" + _existingVk2);
        }
        // Reached only when every table has matched, so the message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fd5416ecba48656c085065c2c282d3ff", "999d0b80deccde8ea7e8a1fa88dc2185");
    // The helper configuration uses the database name from the Room configuration, where a null
    // name gives an in-memory database. Because this callback is attached, every create, upgrade,
    // open and validation event flows into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration builds the concrete helper, so whichever
    // SupportSQLiteOpenHelper.Factory was set on the builder decides how the file is actually
    // opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views. The tracker
   * watches only the table names listed here, so a table added to createAllTables but not to this
   * list would never notify observers when its rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_version","user","language","country","oblast","rayon","jamoat","selo","crop","fertilizer","crop_sort","gruppa","status","vk1","vk2");
  }

  /**
   * Deletes every row from every entity table but keeps the tables, indices and room_master_table.
   * The deletes share one transaction: if any DELETE throws, setTransactionSuccessful is skipped
   * and endTransaction rolls all of them back.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below can
    // block.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if needed, which can run createAllTables or a migration
    // before any delete takes place.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the inherited beginTransaction rather than _db directly, so Room's own
      // transaction handling applies to the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_version`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `language`");
      _db.execSQL("DELETE FROM `country`");
      _db.execSQL("DELETE FROM `oblast`");
      _db.execSQL("DELETE FROM `rayon`");
      _db.execSQL("DELETE FROM `jamoat`");
      _db.execSQL("DELETE FROM `selo`");
      _db.execSQL("DELETE FROM `crop`");
      _db.execSQL("DELETE FROM `fertilizer`");
      _db.execSQL("DELETE FROM `crop_sort`");
      _db.execSQL("DELETE FROM `gruppa`");
      _db.execSQL("DELETE FROM `status`");
      _db.execSQL("DELETE FROM `vk1`");
      _db.execSQL("DELETE FROM `vk2`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs inside finally, so it runs even after a failed delete. A full WAL checkpoint copies
      // logged pages back into the main file so the VACUUM below can shrink it. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within an outer
      // transaction that is still open, compaction is skipped, and the deletes take effect only if
      // that outer transaction commits.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The first, unsynchronized read avoids locking once the DAO
   * exists, and the second check under the lock stops two threads that both saw null from building
   * two instances. Example: threads A and B both read null; A takes the lock and builds
   * UserDao_Impl; B then takes the lock, sees the field set, and returns A's instance.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same pattern as userDao(). The lock is the database object itself, shared by every getter
   * here, so a slow DAO constructor briefly delays first calls to the other getters.
   */
  @Override
  public LanguageDao languageDao() {
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        if(_languageDao == null) {
          _languageDao = new LanguageDao_Impl(this);
        }
        return _languageDao;
      }
    }
  }

  /**
   * Returns the cached CountryDao_Impl after the first call. Each DAO is built around this
   * database instance, so a second AppDatabase_Impl would hold its own separate set.
   */
  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  /**
   * Same lazy pattern. The return sits inside the lock on the slow path, so the caller always gets
   * the value just checked or assigned.
   */
  @Override
  public TableVersionDao tableVersionDao() {
    if (_tableVersionDao != null) {
      return _tableVersionDao;
    } else {
      synchronized(this) {
        if(_tableVersionDao == null) {
          _tableVersionDao = new TableVersionDao_Impl(this);
        }
        return _tableVersionDao;
      }
    }
  }

  /**
   * Same lazy, once-per-instance creation, here for OblastDao_Impl.
   */
  @Override
  public OblastDao oblastDao() {
    if (_oblastDao != null) {
      return _oblastDao;
    } else {
      synchronized(this) {
        if(_oblastDao == null) {
          _oblastDao = new OblastDao_Impl(this);
        }
        return _oblastDao;
      }
    }
  }

  /**
   * Same lazy pattern. Once the field is set, later calls return it without taking the lock.
   */
  @Override
  public RayonDao rayonDao() {
    if (_rayonDao != null) {
      return _rayonDao;
    } else {
      synchronized(this) {
        if(_rayonDao == null) {
          _rayonDao = new RayonDao_Impl(this);
        }
        return _rayonDao;
      }
    }
  }

  /**
   * Same lazy pattern for JamoatDao_Impl.
   */
  @Override
  public JamoatDao jamoatDao() {
    if (_jamoatDao != null) {
      return _jamoatDao;
    } else {
      synchronized(this) {
        if(_jamoatDao == null) {
          _jamoatDao = new JamoatDao_Impl(this);
        }
        return _jamoatDao;
      }
    }
  }

  /**
   * Same lazy pattern for SeloDao_Impl.
   */
  @Override
  public SeloDao seloDao() {
    if (_seloDao != null) {
      return _seloDao;
    } else {
      synchronized(this) {
        if(_seloDao == null) {
          _seloDao = new SeloDao_Impl(this);
        }
        return _seloDao;
      }
    }
  }

  /**
   * Same lazy pattern for CropDao_Impl.
   */
  @Override
  public CropDao cropDao() {
    if (_cropDao != null) {
      return _cropDao;
    } else {
      synchronized(this) {
        if(_cropDao == null) {
          _cropDao = new CropDao_Impl(this);
        }
        return _cropDao;
      }
    }
  }

  /**
   * Same lazy pattern for FertilizerDao_Impl.
   */
  @Override
  public FertilizerDao fertilizerDao() {
    if (_fertilizerDao != null) {
      return _fertilizerDao;
    } else {
      synchronized(this) {
        if(_fertilizerDao == null) {
          _fertilizerDao = new FertilizerDao_Impl(this);
        }
        return _fertilizerDao;
      }
    }
  }

  /**
   * Same lazy pattern for CropSortDao_Impl.
   */
  @Override
  public CropSortDao cropSortDao() {
    if (_cropSortDao != null) {
      return _cropSortDao;
    } else {
      synchronized(this) {
        if(_cropSortDao == null) {
          _cropSortDao = new CropSortDao_Impl(this);
        }
        return _cropSortDao;
      }
    }
  }

  /**
   * Same lazy pattern for GruppaDao_Impl.
   */
  @Override
  public GruppaDao gruppaDao() {
    if (_gruppaDao != null) {
      return _gruppaDao;
    } else {
      synchronized(this) {
        if(_gruppaDao == null) {
          _gruppaDao = new GruppaDao_Impl(this);
        }
        return _gruppaDao;
      }
    }
  }

  /**
   * Same lazy pattern for StatusDao_Impl.
   */
  @Override
  public StatusDao statusDao() {
    if (_statusDao != null) {
      return _statusDao;
    } else {
      synchronized(this) {
        if(_statusDao == null) {
          _statusDao = new StatusDao_Impl(this);
        }
        return _statusDao;
      }
    }
  }

  /**
   * Same lazy pattern for Vk1Dao_Impl.
   */
  @Override
  public Vk1Dao vk1Dao() {
    if (_vk1Dao != null) {
      return _vk1Dao;
    } else {
      synchronized(this) {
        if(_vk1Dao == null) {
          _vk1Dao = new Vk1Dao_Impl(this);
        }
        return _vk1Dao;
      }
    }
  }

  /**
   * Same lazy pattern for Vk2Dao_Impl.
   */
  @Override
  public Vk2Dao vk2Dao() {
    if (_vk2Dao != null) {
      return _vk2Dao;
    } else {
      synchronized(this) {
        if(_vk2Dao == null) {
          _vk2Dao = new Vk2Dao_Impl(this);
        }
        return _vk2Dao;
      }
    }
  }

  /**
   * The getter name vkUnionDao differs from the field name _vkFormUnionDao, but it follows the
   * same double-checked creation under the shared lock.
   */
  @Override
  public VkFormUnionDao vkUnionDao() {
    if (_vkFormUnionDao != null) {
      return _vkFormUnionDao;
    } else {
      synchronized(this) {
        if(_vkFormUnionDao == null) {
          _vkFormUnionDao = new VkFormUnionDao_Impl(this);
        }
        return _vkFormUnionDao;
      }
    }
  }
}

/*
 * Defines the Room database file survey_db: fifteen entity tables at schema version 5, one DAO
 * accessor per area, and a union DAO that reads both form tables together. Every caller gets DAOs
 * through the single instance that getDatabase builds lazily under a lock. The four migrations
 * bring an older file up to version 5 by only adding columns, so the rows already stored are kept.
 */
package asia.agroinform.biofarmer.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import asia.agroinform.biofarmer.model.Country
import asia.agroinform.biofarmer.model.Crop
import asia.agroinform.biofarmer.model.CropSort
import asia.agroinform.biofarmer.model.Fertilizer
import asia.agroinform.biofarmer.model.Gruppa
import asia.agroinform.biofarmer.model.Jamoat
import asia.agroinform.biofarmer.model.Language
import asia.agroinform.biofarmer.model.Oblast
import asia.agroinform.biofarmer.model.Rayon
import asia.agroinform.biofarmer.model.Selo
import asia.agroinform.biofarmer.model.Status
import asia.agroinform.biofarmer.model.TableVersion
import asia.agroinform.biofarmer.model.User
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk2Form

/**
 * The entity list and the version number must change together. If a column is added or altered
 * here without raising version and adding a Migration, Room fails when it opens the file, because
 * it checks the stored schema against these classes and no destructive fallback is set.
 * exportSchema = false means no schema JSON is written.
 */
@Database(entities = [
    Status::class, // #1
    Language::class, // #2
    User::class, // #3
    Country::class, // #4
    Oblast::class, // #5
    Rayon::class, // #6
    Jamoat::class, // #7
    Selo::class, // #8
    Crop::class, // #9
    CropSort::class, // #10
    Gruppa::class, // #11
    Fertilizer::class, // #12
    Vk1Form::class, // 13
    Vk2Form::class, // 14
    TableVersion::class // #15
    ], version = 5, exportSchema = false)
/**
 * Room generates the subclass that implements each abstract DAO accessor below. Callers should
 * reach those DAOs only through an instance returned by getDatabase.
 */
abstract class AppDatabase : RoomDatabase(){

    abstract fun statusDao(): StatusDao
    abstract fun languageDao(): LanguageDao
    abstract fun userDao(): UserDao
    abstract fun countryDao(): CountryDao
    abstract fun oblastDao(): OblastDao
    abstract fun rayonDao(): RayonDao
    abstract fun jamoatDao(): JamoatDao
    abstract fun seloDao(): SeloDao
    abstract fun cropDao(): CropDao
    abstract fun cropSortDao(): CropSortDao
    abstract fun gruppaDao(): GruppaDao
    abstract fun fertilizerDao(): FertilizerDao
    abstract fun vk1Dao(): Vk1Dao
    abstract fun vk2Dao(): Vk2Dao
    abstract fun vkUnionDao(): VkFormUnionDao
    abstract fun tableVersionDao(): TableVersionDao

    companion object{
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Uses double-checked locking. The outer check skips the lock once the database exists.
         * The inner check, run inside the lock, stops a thread that waited on the lock from
         * building a second copy after the first thread finished.
         */
        internal fun getDatabase(context: Context): AppDatabase?{
            if (INSTANCE == null){
                synchronized(AppDatabase::class.java){
                    if (INSTANCE == null){

                            // applicationContext keeps the singleton from holding an Activity.
                            // Room chains the migrations, so a version 1 database runs 1→2, 2→3,
                            // 3→4 and 4→5 in order.
                            INSTANCE = Room.databaseBuilder(
                                context.applicationContext,
                                AppDatabase::class.java, "survey_db"
                            )
                                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                                .build()
                    }
                }
            }
            return INSTANCE
        }

        /**
         * Version 1 to 2 adds nullable latitude and longitude TEXT columns to vk1 and vk2. Forms
         * saved before the upgrade get NULL in both.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE vk1 ADD COLUMN latitude TEXT")
                database.execSQL("ALTER TABLE vk1 ADD COLUMN longitude TEXT")
                database.execSQL("ALTER TABLE vk2 ADD COLUMN latitude TEXT")
                database.execSQL("ALTER TABLE vk2 ADD COLUMN longitude TEXT")
            }
        }

        /**
         * Version 2 to 3 adds created_at to both form tables. Older forms keep NULL there, and
         * SQLite sorts NULL last in a descending order, so the union query lists them after dated
         * forms.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE vk1 ADD COLUMN created_at TEXT")
                database.execSQL("ALTER TABLE vk2 ADD COLUMN created_at TEXT")
            }
        }

        /**
         * Version 3 to 4 adds deleted_at to twelve tables: the lookup tables and user, but not
         * vk1, vk2 or table_version. Existing rows get NULL, so reads that filter on deleted_at IS
         * NULL still return them.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE country ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE crop ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE crop_sort ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE fertilizer ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE gruppa ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE jamoat ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE language ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE oblast ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE rayon ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE selo ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE status ADD COLUMN deleted_at TEXT")
                database.execSQL("ALTER TABLE user ADD COLUMN deleted_at TEXT")
            }
        }

        /**
         * Version 4 to 5 adds farmer_id to user. UserDao and VkFormUnionDao read this column as
         * the user's farmer id.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN farmer_id INT")
            }
        }


    }
}

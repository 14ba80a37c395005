/*
 * Wraps the table-version DAO: other repositories read a table's version by name before syncing
 * and write the server's version back afterwards, and a seeder fills the default rows.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.TableVersionDao
import asia.agroinform.biofarmer.model.TableVersion

class TableVersionRepository(context: Context) {

    private val db: AppDatabase? = AppDatabase.getDatabase(context)
    private val mTableVersionDao: TableVersionDao = db!!.tableVersionDao()

    fun getVersionByName(name: String): TableVersion? {
        return mTableVersionDao.getTableVersionByName(name)
    }

    fun updateVersionByName(version: Int, name: String) {
        mTableVersionDao.updateVersionByName(version, name)
    }

    fun seedTableVersion(): Boolean {
        val seeder = TableVersion()

        // Compares the row count with the seed list size, and on any mismatch inserts the whole
        // list, not just the missing rows: for example, 3 rows against 5 seeds inserts all 5.
        if (mTableVersionDao.getCountOfTableVersion() != seeder.tableVersionSeeder().size) {
            mTableVersionDao.insertArr( seeder.tableVersionSeeder())
        }
        // Returns true whether or not anything was inserted.
        return true
    }
}

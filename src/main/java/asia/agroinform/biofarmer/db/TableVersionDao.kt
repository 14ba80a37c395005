/*
 * Records a version number per named table: rows are inserted in bulk, counted, looked up by name
 * and updated by name.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.TableVersion

@Dao
interface TableVersionDao{
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(tableVersions: List<TableVersion?>?)

    /**
     * COUNT(id) returns 0 on an empty table.
     */
    @Query("SELECT COUNT(id) FROM table_version")
    fun getCountOfTableVersion(): Int

    /**
     * Returns null when no row has this name. If several rows share the name, the first one is
     * returned.
     */
    @Query("SELECT * FROM table_version WHERE name = :name")
    fun getTableVersionByName(name: String): TableVersion?

    @Query("UPDATE table_version SET version = :version WHERE name = :name")
    fun updateVersionByName(version: Int, name: String)
}

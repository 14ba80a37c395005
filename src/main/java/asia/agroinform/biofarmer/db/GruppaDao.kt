/*
 * Inserts gruppa rows in bulk and returns those of one language, ordered by local id. Conflicting
 * rows keep their old values.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Gruppa

@Dao
interface GruppaDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(gruppa: List<Gruppa?>?)

    @Query("SELECT * FROM gruppa WHERE lang_id = :languageId ORDER BY id")
    fun getGruppas(languageId: Int): List<Gruppa>
}

/*
 * Inserts fertilizers in bulk and returns those of one language, ordered by local id. Rows whose
 * primary key already exists are skipped, not replaced.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Fertilizer

@Dao
interface FertilizerDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(crops: List<Fertilizer?>?)

    @Query("SELECT * FROM fertilizer WHERE lang_id = :languageId ORDER BY id")
    fun getFertilizers(languageId: Int): List<Fertilizer>
}

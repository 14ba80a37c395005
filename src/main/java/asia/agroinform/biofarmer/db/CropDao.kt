/*
 * Inserts crops in bulk and returns the crops of one language. Rows are ordered by local id, and
 * an unknown language gives an empty list.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Crop

@Dao
interface CropDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(crops: List<Crop?>?)

    @Query("SELECT * FROM crop WHERE lang_id = :languageId ORDER BY id")
    fun getCrops(languageId: Int): List<Crop>
}

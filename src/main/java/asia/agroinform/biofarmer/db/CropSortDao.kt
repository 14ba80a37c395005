/*
 * Inserts crop sorts in bulk and returns the sorts of one crop in one language, ordered by local
 * id. An empty list is returned when either id matches nothing.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.CropSort

@Dao
interface CropSortDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(cropSort: List<CropSort?>?)

    @Query("SELECT * FROM crop_sort WHERE crop_id = :cropId AND lang_id = :languageId ORDER BY id")
    fun getCropSort(cropId: Int, languageId: Int): List<CropSort>

}

package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Crop

@Dao
interface CropDao {
    /**
     * IGNORE keeps the stored row when the primary key repeats.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(crops: List<Crop?>?)

    /**
     * Returns one row per crop and sort pair, so a crop with three sorts gives three rows and a
     * crop with none is left out. The crop_id column carries c.id, not c.crop_id.
     */
    @Query("SELECT c.id as crop_id, cs.code as code, cs.description as description, cs.comment as comment " +
            "FROM crop c " +
            "INNER JOIN crop_sort cs on cs.crop_id = c.crop_id " +
            "WHERE c.lang_id = :languageId AND cs.lang_id = :languageId " +
            "ORDER BY c.id, cs.id")
    fun getCrops(languageId: Int): List<Crop>?
}

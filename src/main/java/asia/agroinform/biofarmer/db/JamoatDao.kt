/*
 * Inserts jamoats in bulk and returns the jamoats of one rayon in one language.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Jamoat

@Dao
interface JamoatDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(jamoat: List<Jamoat?>?)

    /**
     * The rayon filter compares against rayon_id, and the result is sorted by name rather than id,
     * for display.
     */
    @Query("SELECT id, jamoat_id, `name`, rayon_id, lang_id, deleted_at FROM jamoat WHERE lang_id = :languageId AND rayon_id = :rayonId ORDER BY name")
    fun getJamoats(languageId: Int, rayonId: Int): List<Jamoat>
}

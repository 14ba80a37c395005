/*
 * Inserts rayons in bulk and returns the rayons of one country in one language, sorted by name.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Rayon

@Dao
interface RayonDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(rayons: List<Rayon?>?)

    /**
     * country_id is filtered on but not selected, so it is absent from the returned Rayon objects.
     */
    @Query("SELECT id, rayon_id, `name`, oblast_id, lang_id, deleted_at FROM rayon WHERE lang_id = :languageId AND country_id = :countryId ORDER BY name")
    fun getRayons(languageId: Int, countryId: Int): List<Rayon>?
}

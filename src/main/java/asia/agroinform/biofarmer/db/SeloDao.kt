/*
 * Inserts selo rows in bulk and returns those of one jamoat in one language. Rows are sorted by
 * name, and conflicting inserts are skipped.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Selo

@Dao
interface SeloDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(selo: List<Selo?>?)

    @Query("SELECT * FROM selo WHERE lang_id = :languageId AND jamoat_id = :jamoatId ORDER BY name")
    fun getSelos(languageId: Int, jamoatId: Int): List<Selo>
}

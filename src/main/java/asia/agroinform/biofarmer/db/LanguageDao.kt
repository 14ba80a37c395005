/*
 * Inserts languages in bulk and reads them sorted by lang_code, either all of them or by lang_id.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Language

@Dao
interface LanguageDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(languages: List<Language?>?)

    @Query("SELECT id, lang_code, `name`, lang_id, deleted_at FROM language ORDER BY lang_code")
    fun getLanguages(): List<Language>

    /**
     * Filters on lang_id, not on the local id. If several rows share that lang_id, Room returns
     * the first one by lang_code.
     */
    @Query("SELECT id, lang_code, `name`, lang_id, deleted_at FROM language WHERE lang_id = :langId ORDER BY lang_code")
    fun getLanguageById(langId: Int): Language
}

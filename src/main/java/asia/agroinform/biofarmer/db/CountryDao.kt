/*
 * Inserts countries in bulk and reads the countries of one language, each joined to its language
 * row to add lang_code.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import asia.agroinform.biofarmer.model.Country

@Dao
interface CountryDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(countries: List<Country?>?)

    /**
     * The INNER JOIN drops any country whose lang_id has no matching language row.
     */
    @Query("SELECT c.*, l.lang_code FROM country c INNER JOIN language l on l.lang_id = c.lang_id WHERE c.lang_id = :languageId ORDER BY c.id")
    fun getCountries(languageId: Int): List<Country>
}

/*
 * Saves and updates vk2 forms, fetches a single form by id, and lists every form with its farmer,
 * rayon, jamoat, selo and status names in a given language.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.model.Vk2FormFullInformation

@Dao
interface Vk2Dao {
    /**
     * Uses the default ABORT strategy, so a duplicate primary key makes this insert throw instead
     * of being skipped.
     */
    @Insert
    fun insert(vk2Form: Vk2Form)

    /**
     * Finds the row to change by primary key. If no row has that key, the update does nothing.
     */
    @Update
    fun update(vk2Form: Vk2Form)

    /**
     * Every vk2 row appears, because each lookup is a left join with its lang_id condition inside
     * the ON clause. An unmatched lookup leaves its name and id null rather than removing the
     * form. Rows are ordered by descending id.
     */
    @Transaction
    @Query("select vk2.id as vk2_id, vk2.is_synced as vk2_is_synced, user.name as farmer_name, user.id as farmer_id, rayon.rayon_id as rayon_id, rayon.name as rayon_name, jamoat.jamoat_id as jamoat_id, jamoat.name as jamoat_name, selo.selo_id as selo_id, selo.name as selo_name, status.status_id as status_id, status.name as status_name from vk2 left join user on (user.id = vk2.farmer_id) left join rayon on (vk2.rayon_id = rayon.rayon_id and rayon.lang_id=:languageId) left join jamoat on (vk2.jamoat_id = jamoat.jamoat_id and jamoat.lang_id=:languageId) left join selo on (vk2.selo_id = selo.selo_id and selo.lang_id=:languageId) left join status on (vk2.status_id = status.status_id and status.lang_id=:languageId) order by vk2.id desc")
    fun selectFormFullInformation(languageId: Int): List<Vk2FormFullInformation>

    /**
     * Returns null when no vk2 row has this id.
     */
    @Query("SELECT * FROM vk2 WHERE id=:formId")
    fun getFormById(formId: Int): Vk2Form?
}

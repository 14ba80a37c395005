/*
 * Saves and updates vk1 forms, loads one form by id, and lists all forms with the names of their
 * farmer, place and status in a chosen language.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk1FormFullInformation

@Dao
interface Vk1Dao {
    /**
     * Uses the default ABORT strategy, so inserting a form whose primary key already exists
     * throws.
     */
    @Insert
    fun insert(vk1Form: Vk1Form)

    /**
     * Matches the stored row by primary key. A form with no stored row changes nothing.
     */
    @Update
    fun update(vk1Form: Vk1Form)

    /**
     * Left joins keep every form even when its farmer, place or status has no match, and the
     * missing fields come back null. The language test sits in each ON clause rather than in
     * WHERE, so an unmatched language does not drop the form. The highest id is listed first.
     */
    @Transaction
    @Query("select vk1.id as vk1_id, vk1.is_synced as vk1_is_synced, user.name as farmer_name, user.id as farmer_id, rayon.rayon_id as rayon_id, rayon.name as rayon_name, jamoat.jamoat_id as jamoat_id, jamoat.name as jamoat_name, selo.selo_id as selo_id, selo.name as selo_name, status.status_id as status_id, status.name as status_name from vk1 left join user on (user.id = vk1.farmer_id) left join rayon on (vk1.rayon_id = rayon.rayon_id and rayon.lang_id=:languageId) left join jamoat on (vk1.jamoat_id = jamoat.jamoat_id and jamoat.lang_id=:languageId) left join selo on (vk1.selo_id = selo.selo_id and selo.lang_id=:languageId) left join status on (vk1.status_id = status.status_id and status.lang_id=:languageId) order by vk1.id desc")
    fun selectFormFullInformation(languageId: Int): List<Vk1FormFullInformation>

    /**
     * Returns null when no vk1 row has this id.
     */
    @Query("SELECT * FROM vk1 WHERE id=:formId")
    fun getFormById(formId: Int): Vk1Form?
}

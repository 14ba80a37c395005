/*
 * Reads vk1 and vk2 forms as one list of VkFormUnion rows. Each form's farmer, rayon, jamoat and
 * selo are named in the requested language, and each row carries a type number telling which table
 * it came from.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import asia.agroinform.biofarmer.model.VkFormUnion

/**
 * Ids are counted separately in vk1 and vk2, so the same id can appear twice; id together with
 * type (1 for vk1, 2 for vk2) identifies a form. farmer_id here is the user's farmer_id column,
 * not the form's own farmer_id. created_at is TEXT and compares as text, and forms saved before
 * that column existed have NULL, so they come last.
 */
@Dao
interface VkFormUnionDao {
    /**
     * UNION ALL keeps every vk1 and vk2 row. ORDER BY applies to the combined result, so vk1 and
     * vk2 rows interleave, newest first.
     */
    @Transaction
    @Query("select t1.id as id, user.farmer_id as farmer_id, user.name as farmer_name, user.gruppa_id as farmer_gruppa_id, rayon.name as rayon_name, jamoat.name as jamoat_name, selo.name as selo_name, 1 as type, t1.is_synced as synced, t1.created_at as created_at from vk1 t1 left join user on (user.id = t1.farmer_id) left join rayon on (t1.rayon_id = rayon.rayon_id and rayon.lang_id=:languageId) left join jamoat on (t1.jamoat_id = jamoat.jamoat_id and jamoat.lang_id=:languageId) left join selo on (t1.selo_id = selo.selo_id and selo.lang_id=:languageId) left join status on (t1.status_id = status.status_id and status.lang_id=:languageId) union all select t2.id as id, user.farmer_id as farmer_id, user.name as farmer_name, user.gruppa_id as farmer_gruppa_id, rayon.name as rayon_name, jamoat.name as jamoat_name, selo.name as selo_name, 2 as type, t2.is_synced as synced, t2.created_at as created_at from vk2 t2 left join user on (user.id = t2.farmer_id) left join rayon on (t2.rayon_id = rayon.rayon_id and rayon.lang_id=:languageId) left join jamoat on (t2.jamoat_id = jamoat.jamoat_id and jamoat.lang_id=:languageId) left join selo on (t2.selo_id = selo.selo_id and selo.lang_id=:languageId) left join status on (t2.status_id = status.status_id and status.lang_id=:languageId) order by t1.created_at desc")
    fun selectFormFullInformation(languageId: Int): List<VkFormUnion>
}

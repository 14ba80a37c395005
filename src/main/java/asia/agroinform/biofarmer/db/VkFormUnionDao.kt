package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import asia.agroinform.biofarmer.model.VkFormUnion

@Dao
interface VkFormUnionDao {
    /**
     * UNION removes rows identical in all six columns. ORDER BY applies to the combined result, so
     * vk1 and vk2 rows interleave by id.
     */
    @Transaction
    @Query("SELECT id, survey_check_location_id, survey_selo, `type`, created_at, exported_at FROM vk1 UNION SELECT id, survey_check_location_id, survey_selo, `type`, created_at, exported_at FROM vk2 ORDER BY id")
    fun selectFormFullInformation(languageId: Int): List<VkFormUnion>
}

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
     * The default ABORT strategy throws if the form's id already exists.
     */
    @Insert
    fun insert(vk2Form: Vk2Form)

    /**
     * Matches by primary key. If no row has that id, nothing changes.
     */
    @Update
    fun update(vk2Form: Vk2Form)

    @Transaction
    @Query("SELECT * FROM vk2 ORDER BY id")
    fun selectFormFullInformation(languageId: Int): List<Vk2FormFullInformation>

    @Query("SELECT * FROM vk2 WHERE id=:formId")
    fun getFormById(formId: Int): Vk2Form?
}

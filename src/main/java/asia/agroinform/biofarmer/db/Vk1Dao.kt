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
     * The default ABORT strategy throws if the form's id already exists.
     */
    @Insert
    fun insert(vk1Form: Vk1Form)

    /**
     * Matches by primary key. If no row has that id, nothing changes.
     */
    @Update
    fun update(vk1Form: Vk1Form)

    @Transaction
    @Query("SELECT * FROM vk1 ORDER BY id")
    fun selectFormFullInformation(languageId: Int): List<Vk1FormFullInformation>

    @Query("SELECT * FROM vk1 WHERE id=:formId")
    fun getFormById(formId: Int): Vk1Form?
}

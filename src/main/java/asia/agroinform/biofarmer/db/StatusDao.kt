/*
 * Only inserts status rows in bulk. Rows whose key already exists are left unchanged.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import asia.agroinform.biofarmer.model.Status

@Dao
interface StatusDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(status: List<Status?>?)
}

/*
 * Only inserts oblasts in bulk. Rows that conflict on an existing key are ignored.
 */
package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import asia.agroinform.biofarmer.model.Oblast

@Dao
interface OblastDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(oblasts: List<Oblast?>?)
}

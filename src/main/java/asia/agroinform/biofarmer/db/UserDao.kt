package asia.agroinform.biofarmer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import asia.agroinform.biofarmer.model.User
import asia.agroinform.biofarmer.model.UserGruppa

@Dao
interface UserDao {

    /**
     * Uses the default ABORT strategy, so an existing id throws, unlike insertArr, which skips
     * duplicates.
     */
    @Insert
    fun insert(user: User?)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(users: List<User?>?)

    /**
     * Removes every user row, not just one.
     */
    @Query("DELETE FROM user")
    fun delete()

    @Query("DELETE FROM user WHERE id=:userId")
    fun deleteUser(userId: Int)

    /**
     * Returns null when no user has this id.
     */
    @Query("SELECT * FROM user WHERE id=:userId")
    fun getUserById(userId: Int): User?

    @Transaction
    @Query("SELECT * FROM user")
    fun getUsers(type: Int): List<UserGruppa>

    @Transaction
    @Query("SELECT * FROM user WHERE id=:userId")
    fun getUserInfo(userId: Int): UserGruppa
}

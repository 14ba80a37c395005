/*
 * Stores users and reads those without deleted_at. Each user is joined with its gruppa name in
 * language 1 and mapped to UserGruppa. The delete methods remove rows outright, while the reads
 * only hide rows whose deleted_at is set.
 */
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
     * Uses the default ABORT strategy, so inserting a user whose primary key already exists
     * throws, unlike insertArr, which skips such a user.
     */
    @Insert
    fun insert(user: User?)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArr(users: List<User?>?)

    /**
     * Removes every user row, including soft-deleted ones.
     */
    @Query("DELETE FROM user")
    fun delete()

    /**
     * This is a hard delete. It does not set deleted_at.
     */
    @Query("DELETE FROM user WHERE id=:userId")
    fun deleteUser(userId: Int)

    /**
     * Returns null when no user has this id, or when that user is deleted.
     */
    @Query("SELECT * FROM user WHERE id=:userId AND deleted_at IS NULL")
    fun getUserById(userId: Int): User?

    @Transaction
    @Query("SELECT u.id as user_id, u.farmer_id as user_farmer_id, u.name as user_name, u.gruppa_id as user_gruppa_id, u.birthday as user_birthday, g.name as gruppa_name FROM user u LEFT JOIN gruppa g ON u.gruppa_id = g.gruppa_id AND g.lang_id = 1 WHERE type=:type AND u.deleted_at IS NULL ORDER BY user_name")
    fun getUsers(type: Int): List<UserGruppa>

    /**
     * The LEFT JOIN keeps users with no gruppa, and their gruppa_name is null. Gruppa names are
     * always taken from lang_id 1. The aliases are the column names Room matches to UserGruppa's
     * fields.
     */
    @Transaction
    @Query("SELECT u.id as user_id, u.farmer_id as user_farmer_id, u.name as user_name, u.gruppa_id as user_gruppa_id, u.birthday as user_birthday, g.name as gruppa_name FROM user u LEFT JOIN gruppa g ON u.gruppa_id = g.gruppa_id AND g.lang_id = 1 WHERE u.id=:userId AND u.deleted_at IS NULL ORDER BY user_name")
    fun getUserInfo(userId: Int): UserGruppa
}

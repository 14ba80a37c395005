/*
 * Gives the app one access point for user records, combining a local DAO with remote API calls.
 * The plain read methods query the DAO on the caller's thread. The suspend methods switch to
 * Dispatchers.IO, await the network call, then write the results to the DAO, the table version
 * store or preferences. userLogin writes the "token" and "userId" preferences and deleteUser
 * blanks them. The network methods catch only HttpException, which they log before returning false
 * or null.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.UserDao
import asia.agroinform.biofarmer.model.TableVersion
import asia.agroinform.biofarmer.model.User
import asia.agroinform.biofarmer.model.UserGruppa
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.network.response.PasswordRecoveryResponse
import asia.agroinform.biofarmer.network.response.UserResponse
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class UserRepository(context: Context) {

    var mContext: Context = context

    private var mApiService: ApiService = ApiService(context)
    private val db: AppDatabase =
        AppDatabase.getDatabase(context)!!
    private val mUserDao: UserDao =
        db.userDao()

    /**
     * Passes 2 to the shared getUsers query, while getInspectors passes 1, so both lists come from
     * one query with different arguments.
     */
    fun getFarmers(): List<UserGruppa> {
        return mUserDao.getUsers(2)
    }

    fun getInspectors(): List<UserGruppa> {
        return mUserDao.getUsers(1)
    }

    fun getFarmerInfo(farmerId: Int): UserGruppa {
        return mUserDao.getUserInfo(farmerId)
    }

    fun getUserById(userId: Int): User? {
        return mUserDao.getUserById(userId)
    }

    /**
     * Returns true only when the server reports status 1 and its users were inserted. On an
     * HttpException it returns false and leaves the stored version alone.
     */
    suspend fun getFarmersAndInsert(): Boolean {
        var status: Boolean = false
        val tableVersionRepository: TableVersionRepository =
            TableVersionRepository(
                mContext
            )
        val tableFarmerVersion: TableVersion? = tableVersionRepository.getVersionByName("farmer")
        // A stored "farmer" version row is required, because the !! here throws outside the try
        // block when it is missing.
        val version: Int? = tableFarmerVersion!!.version
        try {
            withContext(Dispatchers.IO) {
                val response: UserResponse = mApiService.api
                    .getListOfFarmersAsync(version!!).await()
                if (response.status != null && response.status == 1) {
                    val users: List<User> = response.users!!
                    mUserDao.insertArr(users)
                    status = true
                }
                // This runs whatever the status is, so the stored version moves to the server's
                // currentVersion even when no users were inserted.
                tableVersionRepository.updateVersionByName(
                    response.currentVersion!!,
                    "farmer"
                )
            }
        } catch (e: HttpException) {
            Log.d("UserRepository", "getFarmersAndInsert: $e")
        }
        return status
    }

    /**
     * Returns the full response even when it has no user, and returns null only after an
     * HttpException.
     */
    suspend fun userLogin(user: User): UserResponse? {
        var userResponse: UserResponse? = null
        try {
            withContext(Dispatchers.IO) {
                val response: UserResponse =
                    mApiService.api.userLoginAsync(user).await()
                userResponse = response
                val user: User? = response.user
                if (user != null) {
                    // Every user stored through login gets type 1 before it is saved.
                    user.type = 1
                    // Replace any stored copy of this user
                    mUserDao.deleteUser(user.id!!)
                    mUserDao.insert(user)
                    // Save token and user id to preferences
                    Helper.setPreference(mContext, "token", user.token!!)
                    Helper.setPreference(mContext, "userId", user.id!!.toString())
                }
            }
        } catch (e: HttpException) {
            Log.d("UserRepository", "userLogin: $e")
        }
        return userResponse
    }

    /**
     * Returns the server's response unchanged and writes nothing locally.
     */
    suspend fun passwordRecovery(user: User): PasswordRecoveryResponse? {
        var userResponse: PasswordRecoveryResponse? = null
        try {
            withContext(Dispatchers.IO) {
                val response: PasswordRecoveryResponse =
                    mApiService.api.passwordRecoveryAsync(user).await()
                userResponse = response
            }
        } catch (e: HttpException) {
            Log.d("UserRepository", "passwordRecovery: $e")
        }
        return userResponse
    }

    /**
     * Follows the same pattern as passwordRecovery but calls the confirmation code endpoint.
     */
    suspend fun resetPasswordGetConfirmationCode(user: User): PasswordRecoveryResponse? {
        var userResponse: PasswordRecoveryResponse? = null
        try {
            withContext(Dispatchers.IO) {
                val response: PasswordRecoveryResponse =
                    mApiService.api.getConfirmationCodeAsync(user).await()
                userResponse = response
            }
        } catch (e: HttpException) {
            Log.d("UserRepository", "resetPasswordGetConfirmationCode: $e")
        }
        return userResponse
    }

    /**
     * Blanks both preferences before removing the row. Nothing switches thread here, so the caller
     * chooses where this blocking DAO call runs.
     */
    fun deleteUser(userId: Int) {
        Helper.setPreference(mContext, "token", "")
        Helper.setPreference(mContext, "userId", "")
        mUserDao.deleteUser(userId)
    }

}

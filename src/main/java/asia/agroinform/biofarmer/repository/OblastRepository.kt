/*
 * Syncs the oblast table with the remote API using a per-table version that TableVersionRepository
 * stores under the name "oblast". The stored version is sent with the request, and any oblasts
 * returned are inserted. The server's currentVersion is then saved, so the next call sends that
 * newer value.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log
import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.OblastDao
import asia.agroinform.biofarmer.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class OblastRepository(context: Context) {
    var mContext :Context = context
    private var mApiService: ApiService = ApiService(context)
    private val db: AppDatabase = AppDatabase.getDatabase(context)!!
    private val mOblastDao: OblastDao = db.oblastDao()

    suspend fun getOblastsAndInsert(): Boolean {
        var result = false
        val tableVersionRepository = TableVersionRepository(mContext)
        // The version is read before the try block, so a missing "oblast" row or a null version
        // throws outside the HttpException handler.
        val version = tableVersionRepository.getVersionByName("oblast")!!.version

        try {
            withContext(Dispatchers.IO) {
                val response = mApiService.api.getListOfOblastsAsync(version!!).await()
                if (response.oblast != null) {
                    mOblastDao.insertArr(response.oblast!!)
                    result = true
                }
                // The stored version is updated even when the oblast list is null, so a response
                // with no rows still advances it.
                tableVersionRepository.updateVersionByName(response.currentVersion!!, "oblast")
            }
        } catch (e: HttpException) {
            Log.d("OblastRepository", "getOblastsAndInsert: $e")
        }
        return result
    }
}

/*
 * Reads the locally stored version of the "status" table, asks the API for statuses against that
 * version, stores any returned list through the status DAO and then saves the server's current
 * version. The network call and both database writes run on the IO dispatcher.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.StatusDao
import asia.agroinform.biofarmer.network.ApiService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class StatusRepository(context: Context) {
    var mContext = context
    private var mApiService: ApiService = ApiService(context)
    private val db: AppDatabase? = AppDatabase.getDatabase(context)
    private val mStatusDao: StatusDao = db!!.statusDao()

    suspend fun getStatusAndInsert() : Boolean {
        var result = false
        val tableVersionRepository = TableVersionRepository(mContext)
        // The !! throws if no "status" version row exists, so the version rows must be seeded
        // first; this runs outside the try, so the exception reaches the caller.
        val version = tableVersionRepository.getVersionByName("status")!!.version
        try {
            withContext(Dispatchers.IO) {
                mApiService.api.getListOfStatusAsync(
                    version!!
                ).await()
                    .let { response ->
                        response.statuses?.let {
                            mStatusDao.insertArr(it)
                            // True whenever the response carries a non-null list, even an empty
                            // one.
                            result = true
                        }


                        // Runs even when statuses is null, and the !! throws if the server omits
                        // currentVersion.
                        tableVersionRepository.updateVersionByName(response.currentVersion!!, "status")
                    }
            }
        } catch (e: HttpException) {
            // Only HTTP errors are caught, leaving result false; other exceptions propagate.
            Log.d("StatusRepository", "getStatusAndInsert: $e")
        }

        return result
    }
}

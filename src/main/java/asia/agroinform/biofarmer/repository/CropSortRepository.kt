/*
 * Keeps the local crop sort table in step with the server and reads from it. getCropSorts reads
 * one crop's sorts in the user's language from the Room DAO. getCropSortsAndInsert first reads the
 * stored "crop_sort" table version. It then requests the list for that version on the IO
 * dispatcher, inserts any returned rows and saves the server's current version. Only HttpException
 * is caught, logged and turned into false.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.CropSortDao
import asia.agroinform.biofarmer.model.CropSort
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class CropSortRepository {

    private val db: AppDatabase?
    var mContext: Context
    private var mApiService: ApiService
    private val mCropSortDao: CropSortDao

    constructor(context: Context) {
        mContext = context
        mApiService = ApiService(mContext)
        db = AppDatabase.getDatabase(mContext)
        // getDatabase returns a nullable value, so construction throws if it gives null.
        mCropSortDao = db!!.cropSortDao()
    }

    fun getCropSorts(cropId: Int) : List<CropSort> {
        return mCropSortDao.getCropSort(cropId, Helper.getUserLanguage()!!)
    }

    suspend fun getCropSortsAndInsert() : Boolean {
        var result = false
        val tableVersionRepo = TableVersionRepository(mContext)
        val table = tableVersionRepo.getVersionByName("crop_sort")
        // If no "crop_sort" version row exists, this throws before the try, and the caller sees
        // it.
        val version = table!!.version

        try {
            withContext(Dispatchers.IO) {
                val response = mApiService.api.getListOfCropSortsAsync(version!!).await()
                if (response.cropSort != null) {
                    mCropSortDao.insertArr(response.cropSort!!)
                    // True means a non-null list came back, even an empty one.
                    result = true
                }
                // Runs even when no rows came back. A request that fails before this line leaves
                // the stored version unchanged, so the next call asks again from the same version.
                tableVersionRepo.updateVersionByName(response.currentVersion!!, "crop_sort")
            }
        } catch (e: HttpException) {
            Log.d("CropSortRepository", "getCropSortsAndInsert: $e")
        }
        return result
    }

}

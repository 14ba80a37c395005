/*
 * Syncs the local crop table the same way. It reads the stored "crop" version, asks the server for
 * changes since then, inserts any returned crops, and saves the server's reported version.
 * getCrops returns the cached rows for the current user language.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.CropDao
import asia.agroinform.biofarmer.model.Crop
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class CropRepository(context: Context) {

    var mContext = context
    private var mApiService: ApiService = ApiService(context)

    private val db = AppDatabase.getDatabase(context)!!
    private val mCropDao = db.cropDao()

    fun getCrops(): List<Crop> = mCropDao.getCrops(Helper.getUserLanguage()!!)

    suspend fun getCropsAndInsert(): Boolean {
        // This is set only inside the IO block, after the insert has run.
        var result = false

        val tableVersionRepository = TableVersionRepository(mContext)
        val versionObj = tableVersionRepository.getVersionByName("crop")
        val currentVersion = versionObj!!.version

        try {
            withContext(Dispatchers.IO) {
                val response = mApiService.api.getListOfCropsAsync(currentVersion!!).await()
                if (response.crop != null) {
                    mCropDao.insertArr(response.crop!!)
                    result = true
                }
                // Called after the insert, so a failure while inserting stops the version from
                // moving ahead. An empty crop list still moves it ahead.
                tableVersionRepository.updateVersionByName(response.currentVersion!!, "crop")
            }
        }catch (ex: HttpException){
            // Errors other than HttpException propagate to the caller.
            Log.d("CropRepository", "getCropsAndInsert: $ex")
        }

        return result
    }

}

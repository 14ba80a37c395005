/*
 * Keeps the local fertilizer table in step with the server and reads from it, in the same way as
 * the crop sort repository. getFertilizers reads fertilizers in the user's language from the Room
 * DAO. getFertilizersAndInsert reads the stored "fertilizer" version and requests the list for it
 * on the IO dispatcher. It then inserts any returned rows and stores the server's current version.
 * An HttpException is logged and gives false; other errors reach the caller.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.FertilizerDao
import asia.agroinform.biofarmer.model.Fertilizer
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class FertilizerRepository {

    var mContext: Context
    private var mApiService: ApiService
    private val db: AppDatabase?
    private val mFertilizerDao: FertilizerDao

    constructor(context: Context) {
        mContext = context
        mApiService = ApiService(mContext)
        db = AppDatabase.getDatabase(mContext)
        // getDatabase returns a nullable value, so construction throws if it gives null.
        mFertilizerDao = db!!.fertilizerDao()
    }

    fun getFertilizers() : List<Fertilizer> {
        // Throws if getUserLanguage returns null instead of querying with no language.
        return mFertilizerDao.getFertilizers(Helper.getUserLanguage()!!)
    }

    suspend fun getFertilizersAndInsert() : Boolean {
        var result = false
        val tableVersionRepo = TableVersionRepository(mContext)
        val table = tableVersionRepo.getVersionByName("fertilizer")
        // A missing "fertilizer" version row throws here, outside the try.
        val version = table!!.version

        try {
            withContext(Dispatchers.IO) {
                val response = mApiService.api.getListOfFertilizersAsync(version!!).await()
                if (response.fertilizer != null ){
                    mFertilizerDao.insertArr(response.fertilizer!!)
                    result = true
                }
                // Saved whether or not rows came back. A null currentVersion throws a
                // NullPointerException here, which the catch below does not handle.
                tableVersionRepo.updateVersionByName(response.currentVersion!!, "fertilizer")
            }
        } catch (e: HttpException) {
            Log.d("FertilizerRepository", "getFertilizersAndInsert: $e")
        }
        return result
    }
}

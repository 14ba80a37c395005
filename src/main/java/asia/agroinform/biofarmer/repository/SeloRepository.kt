/*
 * Keeps the local selo table in step with the server and reads the selos of one rayon for the
 * user's language. A sync sends the stored "selo" version to the API, inserts any selos returned,
 * then saves the server's current version.
 */
package asia.agroinform.biofarmer.repository

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.SeloDao
import asia.agroinform.biofarmer.model.Selo
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.network.response.SeloResponse
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class SeloRepository(context: Context) {
    @SuppressLint("StaticFieldLeak")
    var mContext = context
    private var mApiService = ApiService(context)
    private val db: AppDatabase = AppDatabase.getDatabase(context)!!
    private val mSeloDao: SeloDao = db.seloDao()

    suspend fun getSelosAndInsert():Boolean{
        var isUpdated = false
        val tVersionRep = TableVersionRepository(mContext)
        lateinit var mSeloResponse:SeloResponse
        val selosTableVersion = tVersionRep.getVersionByName("selo")!!
        val version = selosTableVersion.version
        try {
            withContext(Dispatchers.IO) {
                mSeloResponse = mApiService.api.getListOfSeloAsync(version!!).await()
                // isUpdated becomes true only when the response holds a selo list, even an empty
                // one.
                mSeloResponse.selo?.let { mSeloDao.insertArr(it); isUpdated = true }
                tVersionRep.updateVersionByName(mSeloResponse.currentVersion!!,"selo")
            }
        } catch (e: HttpException) {
            // Only HTTP errors are caught here. The method then returns false and leaves the
            // stored version unchanged, while any other exception reaches the caller.
            Log.d("SeloRepository", "getSelosAndInsert: $e")
        }
        return isUpdated

    }

    fun getSelosOfRayon(rayonId:Int):List<Selo>?{
        return mSeloDao.getSelos(Helper.getUserLanguage()!!,rayonId)
    }
}

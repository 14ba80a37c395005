/*
 * Syncs the local jamoat table from the server and serves jamoats of one rayon in the user's
 * language. getJamoatsAndInsert reads the stored "jamoat" version, passes it to the API on the IO
 * dispatcher, inserts any jamoats returned and then stores the server's current version for the
 * next call.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.JamoatDao
import asia.agroinform.biofarmer.model.Jamoat
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class JamoatRepository(context: Context) {
    private val db = AppDatabase.getDatabase(context)!!
    private val mJamoatDao = db.jamoatDao()
    private var mApiService:ApiService = ApiService(context)
    var mContext = context
    /**
     * Filters by both the user's language and the given rayon id.
     */
    fun getJamoatsOfRayon(rayonId: Int) : List<Jamoat>{
        return mJamoatDao.getJamoats(Helper.getUserLanguage()!!, rayonId)
    }
    suspend fun getJamoatsAndInsert() : Boolean{
        var resultBool = false
        var tableVersionRepository = TableVersionRepository(mContext)
        // A missing "jamoat" version row makes this throw outside the try.
        var currentVersion = tableVersionRepository.getVersionByName("jamoat")!!.version
        try {
            withContext(Dispatchers.IO) {
                val jamoatResponse = mApiService.api.getListOfJamoatsAsync(currentVersion!!).await()
                if (jamoatResponse.jamoat != null){
                    mJamoatDao.insertArr(jamoatResponse.jamoat!!)
                    resultBool = true
                }
                // Saved even when the jamoat list is null.
                tableVersionRepository.updateVersionByName(jamoatResponse.currentVersion!!, "jamoat")
            }
        }catch (e: HttpException){
            Log.d("JamoatRepository", "getJamoatsAndInsert: "+e)
        }
        return resultBool
    }
}

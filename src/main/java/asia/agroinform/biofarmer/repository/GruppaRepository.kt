/*
 * Keeps the local gruppa table in step with the server and reads it back in the user's language.
 * getGruppas queries the DAO by language, while getGruppaAndInsert sends the stored "gruppa"
 * version to the API on the IO dispatcher, inserts any returned rows and saves the version the
 * server reports.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.GruppaDao
import asia.agroinform.biofarmer.model.Gruppa
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class GruppaRepository(context: Context) {
    private val db = AppDatabase.getDatabase(context)!!
    private val mGruppaDao = db.gruppaDao()
    private var mApiService:ApiService = ApiService(context)
    var mContext = context
    fun getGruppas() : List<Gruppa>{
        return mGruppaDao.getGruppas(Helper.getUserLanguage()!!)
    }
    suspend fun getGruppaAndInsert() : Boolean{
        var resultBool = false
        var tableVersionRepository = TableVersionRepository(mContext)
        // Throws if no "gruppa" version row exists; this read sits before the try, so that failure
        // is not caught here.
        var currentVersion = tableVersionRepository.getVersionByName("gruppa")!!.version
        try {
            withContext(Dispatchers.IO) {
                val gruppaResponse = mApiService.api.getListOfGruppasAsync(currentVersion!!).await()
                if (gruppaResponse.gruppa != null){
                    mGruppaDao.insertArr(gruppaResponse.gruppa!!)
                    resultBool = true
                }
                // Runs whether or not rows came back.
                tableVersionRepository.updateVersionByName(gruppaResponse.currentVersion!!, "gruppa")
            }
        }catch (e: HttpException){
            Log.d("GruppaRepository", "getGruppaAndInsert: "+e)
        }
        return resultBool
    }
}

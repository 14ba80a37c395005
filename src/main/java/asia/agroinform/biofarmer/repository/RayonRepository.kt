/*
 * Keeps the local rayon table in step with the server and reads the rayons of one country for the
 * user's language. A sync sends the stored "rayon" table version to the API, saves any rayons
 * returned, then stores the server's current version so the next sync starts from there.
 */
package asia.agroinform.biofarmer.repository

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.RayonDao
import asia.agroinform.biofarmer.model.Rayon
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.network.response.RayonResponse
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class RayonRepository(context: Context) {
    @SuppressLint("StaticFieldLeak")
    var mContext = context
    private var mApiService = ApiService(context)
    private val db: AppDatabase = AppDatabase.getDatabase(context)!!
    private val mRayonDao: RayonDao = db.rayonDao()

    suspend fun getRayonsAndInsert():Boolean{
        var isUpdated = false
        val tVersionRep = TableVersionRepository(mContext)
        lateinit var mRayonResponse:RayonResponse
        // Throws if there is no version row named "rayon", so that row must exist before the first
        // sync.
        val rayonTableVersion = tVersionRep.getVersionByName("rayon")!!
        val version = rayonTableVersion.version
        try {
            withContext(Dispatchers.IO) {
                mRayonResponse = mApiService.api.getListOfRayonsAsync(version!!).await()
                mRayonResponse.rayon?.let { mRayonDao.insertArr(it); isUpdated = true }
                // Runs even when the rayon list is null, so the version moves forward without an
                // insert. It is skipped when the request fails, which leaves the old version in
                // place for the next attempt.
                tVersionRep.updateVersionByName(mRayonResponse.currentVersion!!, "rayon")
            }
        } catch (e: HttpException) {
            Log.d("RayonRepository", "getRayonsAndInsert: $e")
        }
        return isUpdated

    }

    fun getRayonOfCountry(countryId:Int):List<Rayon>?{
        return mRayonDao.getRayons(Helper.getUserLanguage()!!,countryId)
    }
}

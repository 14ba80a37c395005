/*
 * Keeps the local country table in step with the server. getCountriesAndInsert sends the stored
 * "country" table version, saves any rows that come back, then records the server's new version.
 * getCountries reads the saved rows for the user's language. A version row for "country" must
 * already exist, since it is read with a non-null assertion.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.CountryDao
import asia.agroinform.biofarmer.model.Country
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.utils.Helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class CountryRepository(context: Context) {

    var mContext = context
    private var mApiService: ApiService = ApiService(context)

    private val db = AppDatabase.getDatabase(context)!!

    private val mCountryDao = db.countryDao()

    fun getCountries() : List<Country> = mCountryDao.getCountries(Helper.getUserLanguage()!!)

    suspend fun getCountriesAndInsert() : Boolean{
        var result = false

        val tableVersionRepository = TableVersionRepository(mContext)
        val versionObj = tableVersionRepository.getVersionByName("country")
        val currentVersion = versionObj!!.version

        try {
            withContext(Dispatchers.IO) {
                val response = mApiService.api.getListOfCountriesAsync(currentVersion!!).await()
                if (response.country != null) {
                    mCountryDao.insertArr(response.country!!)
                    result = true
                }
                // This runs even when the response has no rows, so the stored version still
                // advances while result stays false.
                tableVersionRepository.updateVersionByName(response.currentVersion!!, "country")
            }
        }catch (ex: HttpException){
            // Only HTTP errors are caught here. They leave both rows and version unchanged, and
            // the method returns false.
            Log.d("CountryRepository", "getCountriesAndInsert: $ex")
        }
        return result
    }
}

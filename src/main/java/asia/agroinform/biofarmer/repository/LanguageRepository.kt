/*
 * Serves languages from the local database through LanguageDao and refreshes that table from the
 * remote API. getLanguage and getLanguages read synchronously on the caller's thread.
 * getLanguagesAndInsert fetches the full list on the IO dispatcher and writes it with insertArr,
 * so later reads see the server's rows.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log
import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.LanguageDao
import asia.agroinform.biofarmer.model.Language
import asia.agroinform.biofarmer.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class LanguageRepository(context: Context) {
    var mContext :Context = context
    private var mApiService: ApiService = ApiService(context)
    private val db: AppDatabase = AppDatabase.getDatabase(context)!!
    private val mLanguageDao: LanguageDao = db.languageDao()

    fun getLanguage(langId: Int): Language {
        return mLanguageDao.getLanguageById(langId)
    }

    fun getLanguages(): List<Language>{
        return mLanguageDao.getLanguages()
    }

    /**
     * Returns true only when the response carried a non-null language list and it was inserted. A
     * null list leaves the result false, and an HttpException is logged and also gives false.
     * Other exceptions propagate to the caller.
     */
    suspend fun getLanguagesAndInsert(): Boolean {
        var result = false
        try {
            withContext(Dispatchers.IO) {
                val response = mApiService.api.getListOfLanguagesAsync().await()
                if (response.language != null) {
                    mLanguageDao.insertArr(response.language!!)
                    result = true
                }
            }
        } catch (e: HttpException) {
            Log.d("LanguageRepository", "getLanguagesAndInsert: $e")
        }
        return result
    }
}

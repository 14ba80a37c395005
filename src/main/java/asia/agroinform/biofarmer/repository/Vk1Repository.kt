/*
 * Uploads one locally stored form to the API and, when the server accepts it, marks it synced and
 * writes it back. The other methods pass reads and writes straight to the form DAO.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.Vk1Dao
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk1FormFullInformation
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.network.response.Vk1FormResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class Vk1Repository(context: Context) {

    private var mApiService: ApiService = ApiService(context)
    private val db: AppDatabase? = AppDatabase.getDatabase(context)
    var mContext = context
    private val mVK1FormDao: Vk1Dao = db!!.vk1Dao()


    suspend fun storeVk1Form(formId: Int): Vk1FormResponse? {
        var result: Vk1FormResponse? = null
          try {
            withContext(Dispatchers.IO) {
                // An unknown id leaves the block early, so no request is sent and null is
                // returned.
                val form = getFormById(formId) ?: return@withContext

                mApiService.api.vk1Store(form).await().let { apiResponse ->
                    result = apiResponse
                    // Only status 1 counts as accepted; any other value, or null, leaves the form
                    // unsynced.
                    if (apiResponse.status != null && apiResponse.status == 1) {
                        form.synced = 1
                        update(form)
                    }
                }
            }
        } catch (e: HttpException) {
            // HTTP errors leave result null; other exceptions propagate.
            Log.d("Vk1Repository", "storeVk1Form: $e")
        }

        return result
    }

    fun getFormById(formId: Int): Vk1Form? {
        return mVK1FormDao.getFormById(formId)
    }

    fun getForms(languageId: Int): List<Vk1FormFullInformation> {
        // The language id is passed to the DAO query unchanged.
        return mVK1FormDao.selectFormFullInformation(languageId)
    }

    fun update(vk1Form: Vk1Form) {
        mVK1FormDao.update(vk1Form)
    }

    fun insertForm(form: Vk1Form) {
        mVK1FormDao.insert(form)
    }
}

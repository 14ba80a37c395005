/*
 * Bridges the local database and the remote API for Vk2 forms. Reads, inserts and updates go
 * straight to the DAO. storeVk2Form loads a saved form by id, posts it to the server on the IO
 * dispatcher and, when the server accepts it, marks the local row as synced.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import android.util.Log

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.Vk2Dao
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.model.Vk2FormFullInformation
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.network.response.Vk2FormResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class Vk2Repository(context: Context) {
    private var mApiService: ApiService = ApiService(context)
    private val db = AppDatabase.getDatabase(context)!!
    private val mVK2FormDao: Vk2Dao = db.vk2Dao()
    var mContext: Context = context

    suspend fun storeVk2Form(formId: Int): Vk2FormResponse? {
        var response: Vk2FormResponse? = null
        try {
            withContext(Dispatchers.IO) {
                // If no form has this id, the block exits early, so the method returns null
                // without any network call.
                val form = getFormById(formId) ?: return@withContext
                response = mApiService.api.vk2Store(form).await()
                // Only a status of 1 counts as success. Any other status leaves synced unchanged,
                // but the response is still returned to the caller.
                if (response?.status == 1) {
                    form.synced = 1
                    update(form)
                }
            }
        } catch (e: HttpException) {
            // HTTP errors are logged and swallowed, so the caller gets null. Other exceptions
            // propagate.
            Log.d("Vk2Repository", "storeVk2Form: $e")
        }
        return response
    }

    fun getFormById(formId: Int): Vk2Form? {
        return mVK2FormDao.getFormById(formId)
    }

    fun getForms(languageId: Int): List<Vk2FormFullInformation> {
        return mVK2FormDao.selectFormFullInformation(languageId)
    }

    fun update(vk2Form: Vk2Form) {
        return mVK2FormDao.update(vk2Form)
    }

    fun insertForm(form: Vk2Form) {
        return mVK2FormDao.insert(form)
    }
}

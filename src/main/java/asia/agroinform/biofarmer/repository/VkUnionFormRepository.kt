/*
 * Gives read-only access to union form records in the local database, fetched for one language id
 * through the DAO's full-information query.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.db.VkFormUnionDao
import asia.agroinform.biofarmer.model.VkFormUnion

class VkUnionFormRepository(context: Context) {
    private val db = AppDatabase.getDatabase(context)!!
    private val mVKUnionFormDao: VkFormUnionDao = db.vkUnionDao()
    var mContext: Context = context

    fun getForms(languageId: Int): List<VkFormUnion> {
        return mVKUnionFormDao.selectFormFullInformation(languageId)
    }
}

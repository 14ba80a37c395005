/*
 * Loads the list of union forms and uploads single VK1 or VK2 forms by id, passing each job to a
 * repository on a background coroutine scope and publishing the results through LiveData. Results
 * are posted with postValue because the work runs on Dispatchers.Default, not the main thread.
 * Each upload puts in a fresh LiveData, so a caller reads the public getter after calling store to
 * observe that call's answer.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.agroinform.biofarmer.model.VkFormUnion
import asia.agroinform.biofarmer.network.response.Vk1FormResponse
import asia.agroinform.biofarmer.network.response.Vk2FormResponse
import asia.agroinform.biofarmer.repository.Vk1Repository
import asia.agroinform.biofarmer.repository.Vk2Repository
import asia.agroinform.biofarmer.repository.VkUnionFormRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VkUnionFormViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Parent job for every coroutine launched through scope, so all three calls share one
     * lifetime.
     */
    private val parentJob = Job()
    /**
     * The getter builds parentJob plus Dispatchers.Default each time it is read, but scope reads
     * it only once, at construction.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)

    private val mVkUnionRepository = VkUnionFormRepository(application)
    private val mVk1Repository = Vk1Repository(application)
    private val mVk2Repository = Vk2Repository(application)

    private val _forms = MutableLiveData<List<VkFormUnion>>()
    val formsLiveData: LiveData<List<VkFormUnion>>
        get() = _forms

    private var _vk1FormRespone = MutableLiveData<Vk1FormResponse>()
    /**
     * The getter returns whatever LiveData the latest storeVk1Form call installed, so read it
     * after that call, not before.
     */
    val vk1FormResponeLiveData: LiveData<Vk1FormResponse>
        get() = _vk1FormRespone

    private var _vk2FormRespone = MutableLiveData<Vk2FormResponse>()
    val vk2FormResponeLiveData: LiveData<Vk2FormResponse>
        get() = _vk2FormRespone



    /**
     * Posts the repository's list for languageId; overlapping calls may post in any order, and the
     * last to finish wins.
     */
    fun getForms(languageId:Int) {
        scope.launch {
            _forms.postValue(
                mVkUnionRepository.getForms(languageId)
            )
        }
    }

    /**
     * Calls run concurrently, so responses arrive in completion order rather than call order. Each
     * upload answers on a LiveData of its own, so an observer added for it gets only its answer.
     */
    fun storeVk1Form (formId:Int) {
        // Keeps a local reference so this coroutine posts to its own LiveData even if a later call
        // replaces the field.
        val response = MutableLiveData<Vk1FormResponse>().also { _vk1FormRespone = it }
        scope.launch {
            response.postValue(
                mVk1Repository.storeVk1Form(formId)
            )
        }
    }

    fun storeVk2Form (formId: Int) {
        // Same per-call swap as in storeVk1Form, here for VK2 answers.
        val response = MutableLiveData<Vk2FormResponse>().also { _vk2FormRespone = it }
        scope.launch {
            response.postValue(
                mVk2Repository.storeVk2Form(formId)
            )
        }
    }
}

/*
 * Runs Vk1Repository calls on background coroutines and hands their results to the UI through
 * three LiveData fields, each exposed read-only by a getter. Each request method starts its own
 * coroutine and returns at once. The result arrives later on the matching LiveData, so callers
 * observe that field rather than reading a return value.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk1FormFullInformation
import asia.agroinform.biofarmer.network.response.Vk1FormResponse
import asia.agroinform.biofarmer.repository.Vk1Repository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Vk1FormViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * This is a plain Job, so an exception thrown in any launched block cancels it, and later
     * launches on scope then do not run.
     */
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = Vk1Repository(application)

    private val _forms = MutableLiveData<List<Vk1FormFullInformation>>()
    private val _formRespone = MutableLiveData<Vk1FormResponse>()
    private val _vk1Form = MutableLiveData<Vk1Form>()

    fun getForms(languageId: Int) {
        scope.launch {
            // postValue is required here because this runs on a Default pool thread. If two
            // results post before the main thread delivers them, observers receive only the last
            // one.
            _forms.postValue(mRepository.getForms(languageId))
        }
    }

    fun getVk1FormById(formId: Int) {
        scope.launch {
            _vk1Form.postValue(mRepository.getFormById(formId))
        }
    }

    fun storeVk1Form(formId: Int) {
        scope.launch {
            _formRespone.postValue(mRepository.storeVk1Form(formId))
        }
    }

    fun insertForm(form: Vk1Form) {
        scope.launch {
            mRepository.insertForm(form)
        }
    }

    fun getFormsLiveData(): LiveData<List<Vk1FormFullInformation>> {
        return _forms
    }

    fun getFormResponeLiveData(): LiveData<Vk1FormResponse> {
        return _formRespone
    }

    fun getVk1FormLiveData(): LiveData<Vk1Form> {
        return _vk1Form
    }
}

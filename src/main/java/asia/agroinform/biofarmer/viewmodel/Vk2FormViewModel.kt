/*
 * Mirrors the Vk1 view model for Vk2 forms. Each public request launches a coroutine on the
 * Default pool, calls Vk2Repository, and posts any result to one of three LiveData fields that the
 * UI watches through the read-only getters. insertForm reports nothing back.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.model.Vk2FormFullInformation
import asia.agroinform.biofarmer.network.response.Vk2FormResponse
import asia.agroinform.biofarmer.repository.Vk2Repository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Vk2FormViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * All launches share this one Job. A failure in any of them cancels it and stops every later
     * request made through scope.
     */
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = Vk2Repository(application)

    private val _forms = MutableLiveData<List<Vk2FormFullInformation>>()
    private val _formRespone = MutableLiveData<Vk2FormResponse>()
    private val _vk2Form = MutableLiveData<Vk2Form>()

    fun getForms(languageId: Int) {
        scope.launch {
            _forms.postValue(mRepository.getForms(languageId))
        }
    }

    fun getVk2FormById(formId: Int) {
        scope.launch {
            _vk2Form.postValue(mRepository.getFormById(formId))
        }
    }

    fun storeVk2Form(formId: Int) {
        scope.launch {
            _formRespone.postValue(mRepository.storeVk2Form(formId))
        }
    }

    fun insertForm(form: Vk2Form) {
        scope.launch {
            // Dispatchers.Default uses several threads, so insertForm followed by getForms may run
            // in either order. Nothing here waits for the insert to finish before the next request
            // starts.
            mRepository.insertForm(form)
        }
    }

    fun getFormsLiveData(): LiveData<List<Vk2FormFullInformation>> {
        return _forms
    }

    fun getFormResponeLiveData(): LiveData<Vk2FormResponse> {
        return _formRespone
    }

    fun getVk2FormLiveData(): LiveData<Vk2Form> {
        return _vk2Form
    }
}

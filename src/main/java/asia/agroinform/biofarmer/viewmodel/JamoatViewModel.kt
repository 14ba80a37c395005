/*
 * Serves the jamoats of one rayon to observers through LiveData and reports the repository's
 * fetch-and-insert result as a Boolean, running each repository call in a background coroutine.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.Jamoat
import asia.agroinform.biofarmer.repository.JamoatRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class JamoatViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    /**
     * Because parentJob is a plain Job, an exception thrown by one launched coroutine cancels it,
     * and any later launch in this scope then does not run.
     */
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = JamoatRepository(application)
    private val _jamoats = MutableLiveData<List<Jamoat>>()

    val jamoats: LiveData<List<Jamoat>>
        get() = _jamoats

    private val _isJamoatInserted = MutableLiveData<Boolean>()
    val isJamoatInserted: LiveData<Boolean>
        get() = _isJamoatInserted

    /**
     * Calls with different rayonId values run concurrently, so _jamoats ends up holding whichever
     * result posts last, which is not necessarily the latest request.
     */
    fun getJamoats(rayonId: Int) {
        scope.launch {
            val jamoats = mRepository.getJamoatsOfRayon(rayonId)
            _jamoats.postValue(jamoats)
        }
    }

    fun fetchJamoats() {
        scope.launch {
            val isInserted = mRepository.getJamoatsAndInsert()
            _isJamoatInserted.postValue(isInserted)
        }
    }

}

/*
 * Runs the repository's getStatusAndInsert on Dispatchers.Default under one parent Job, and
 * reports its Boolean result through isStatusInserted. postValue hands the result to the main
 * thread, where observers receive it.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.repository.StatusRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StatusViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    /**
     * The getter builds a new context on each read, but each one holds the same parentJob; scope
     * reads it once, at construction.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = StatusRepository(application)

    private val _isStatusInserted = MutableLiveData<Boolean>()
    val isStatusInserted: LiveData<Boolean>
        get() = _isStatusInserted

    /**
     * Each call launches a new coroutine, and repeated calls are not merged.
     */
    fun fetchStatus() {
        scope.launch {
            _isStatusInserted.postValue(mRepository.getStatusAndInsert())
        }
    }
}

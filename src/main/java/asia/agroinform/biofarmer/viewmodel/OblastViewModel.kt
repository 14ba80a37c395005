/*
 * Runs the repository's getOblastsAndInsert on Dispatchers.Default under one parent Job, and
 * reports its Boolean result through isOblastInserted. postValue hands the result to the main
 * thread, where observers receive it.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.repository.OblastRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OblastViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    /**
     * The getter builds a new context on each read, but each one holds the same parentJob; scope
     * reads it once, at construction.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = OblastRepository(application)

    private val _isOblastInserted = MutableLiveData<Boolean>()
    val isOblastInserted: LiveData<Boolean>
        get() = _isOblastInserted

    /**
     * Each call launches a new coroutine, and repeated calls are not merged.
     */
    fun fetchOblasts() {
        scope.launch {
            // postValue can be used from the worker thread; if several results are posted before
            // the main thread runs, observers may see only the last one.
            _isOblastInserted.postValue(mRepository.getOblastsAndInsert())
        }
    }
}

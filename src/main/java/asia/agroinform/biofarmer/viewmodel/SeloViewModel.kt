/*
 * Loads selos for the given jamoatId into selos, and runs the repository's getSelosAndInsert,
 * whose Boolean goes to isSeloInserted. Both launch on Dispatchers.Default under one parent Job
 * and post their results to the main thread.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.Selo
import asia.agroinform.biofarmer.repository.SeloRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SeloViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = SeloRepository(application)
    private val _selos = MutableLiveData<List<Selo>>()

    val selos: LiveData<List<Selo>>
        get() = _selos

    private val _isSeloInserted = MutableLiveData<Boolean>()
    val isSeloInserted: LiveData<Boolean>
        get() = _isSeloInserted

    /**
     * Each call starts its own coroutine, so when several ids are requested quickly, whichever
     * load finishes last decides the value left in selos.
     */
    fun getSelos(jamoatId: Int) {
        scope.launch {
            _selos.postValue(mRepository.getSelosOfRayon(jamoatId))
        }
    }

    /**
     * Separate from getSelos: its result goes only to isSeloInserted, and the two may run at the
     * same time.
     */
    fun fetchSelos() {
        scope.launch {
            _isSeloInserted.postValue(mRepository.getSelosAndInsert())
        }
    }
}

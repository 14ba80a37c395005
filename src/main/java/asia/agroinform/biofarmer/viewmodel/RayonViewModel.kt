/*
 * Loads rayons for a country into rayons, and runs the repository's getRayonsAndInsert, whose
 * Boolean goes to isRayonInserted. Both launch on Dispatchers.Default under one parent Job and
 * post their results to the main thread.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.Rayon
import asia.agroinform.biofarmer.repository.RayonRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RayonViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = RayonRepository(application)
    private val _rayons = MutableLiveData<List<Rayon>>()

    val rayons: LiveData<List<Rayon>>
        get() = _rayons

    private val _isRayonInserted = MutableLiveData<Boolean>()
    val isRayonInserted: LiveData<Boolean>
        get() = _isRayonInserted

    /**
     * Each call starts its own coroutine, so when two countries are requested quickly, whichever
     * load finishes last is the value left in rayons.
     */
    fun getRayons(countryId: Int) {
        scope.launch {
            _rayons.postValue(mRepository.getRayonOfCountry(countryId))
        }
    }

    /**
     * Independent of getRayons: its result goes only to isRayonInserted, and calls may run at the
     * same time.
     */
    fun fetchRayons() {
        scope.launch {
            _isRayonInserted.postValue(mRepository.getRayonsAndInsert())
        }
    }
}

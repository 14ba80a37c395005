/*
 * Exposes fertilizer lists and an insert result to the UI through LiveData, and fills both from
 * FertilizerRepository on a background coroutine. Each public call starts its own coroutine in one
 * shared scope and posts the repository result when it finishes. Callers get no return value and
 * observe the LiveData instead.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.Fertilizer
import asia.agroinform.biofarmer.repository.FertilizerRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FertilizerViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    /**
     * The scope is built once from parentJob plus Dispatchers.Default, so every launch below is a
     * child of parentJob and runs off the main thread.
     */
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = FertilizerRepository(application)
    private val _fertilizers = MutableLiveData<List<Fertilizer>>()

    private val _isFertilizerInserted = MutableLiveData<Boolean>()
    val fertilizersLiveData: LiveData<List<Fertilizer>>
        get() = _fertilizers

    val isFertilizerInserted: LiveData<Boolean>
        get() = _isFertilizerInserted


    fun getFertilizers() {
        scope.launch {
            val fertilizers = mRepository.getFertilizers()
            _fertilizers.postValue(fertilizers)
        }
    }

    fun fetchFertilizers() {
        scope.launch {
            val isInserted = mRepository.getFertilizersAndInsert()
            _isFertilizerInserted.postValue(isInserted)
        }
    }
}

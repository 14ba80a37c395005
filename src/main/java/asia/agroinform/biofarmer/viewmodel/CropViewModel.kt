/*
 * Loads crops through CropRepository on Dispatchers.Default and delivers them via LiveData:
 * getCrops posts the list, and fetchCrops posts the Boolean returned by getCropsAndInsert.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.Crop
import asia.agroinform.biofarmer.repository.CropRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CropViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
            get() = parentJob + Dispatchers.Default
    /**
     * Built from parentJob plus Dispatchers.Default, so it must be declared after parentJob, which
     * the getter reads during construction.
     */
    private val scope = CoroutineScope(coroutineContext)

    private val mRepository: CropRepository = CropRepository(application)
    private val _crops = MutableLiveData<List<Crop>>()
    private val _isCropInserted = MutableLiveData<Boolean>()

    val cropsLiveData: LiveData<List<Crop>> get() = _crops
    val isCropInserted: LiveData<Boolean> get() = _isCropInserted

    fun getCrops() {
        scope.launch{
            // Uses postValue because the coroutine runs off the main thread; rapid repeat calls
            // may deliver only the latest list.
            _crops.postValue(mRepository.getCrops())
        }
    }

    fun fetchCrops() {
        scope.launch {
            _isCropInserted.postValue(mRepository.getCropsAndInsert())
        }
    }
}

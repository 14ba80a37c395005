/*
 * Loads crop sorts through CropSortRepository on Dispatchers.Default and delivers them via
 * LiveData. getCropSorts swaps _cropSorts for a fresh instance on each call, so cropSortsLiveData
 * must be read after the call to get the right one; fetchCropSorts posts the Boolean from
 * getCropSortsAndInsert.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.CropSort
import asia.agroinform.biofarmer.repository.CropSortRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CropSortViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
            get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)

    private val mRepository: CropSortRepository = CropSortRepository(application)
    private var _cropSorts = MutableLiveData<List<CropSort>>()
    private val _isCropSortInserted = MutableLiveData<Boolean>()

    val cropSortsLiveData: LiveData<List<CropSort>> get() = _cropSorts
    val isCropSortInserted: LiveData<Boolean> get() = _isCropSortInserted

    /**
     * The result is posted from the background thread. Each call answers on a LiveData of its own,
     * so an observer added for one crop gets only that crop's sorts.
     */
    fun getCropSorts(cropId: Int) {
        // The local reference pins this call's instance: after getCropSorts(3) then
        // getCropSorts(5), crop 3's list still reaches the first instance even once crop 5's call
        // has replaced _cropSorts.
        val cropSorts = MutableLiveData<List<CropSort>>().also { _cropSorts = it }
        scope.launch{
            cropSorts.postValue(mRepository.getCropSorts(cropId))
        }
    }

    fun fetchCropSorts() {
        scope.launch{
            _isCropSortInserted.postValue(mRepository.getCropSortsAndInsert())
        }
    }
}

/*
 * Loads Gruppa records from GruppaRepository on a background coroutine and hands them to observers
 * through LiveData, along with a Boolean carrying the repository's fetch-and-insert result. Both
 * calls return at once, and the value arrives later on the matching LiveData.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.Gruppa
import asia.agroinform.biofarmer.repository.GruppaRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GruppaViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = GruppaRepository(application)
    private val _gruppas = MutableLiveData<List<Gruppa>>()
    val gruppasLiveData: LiveData<List<Gruppa>>
        get() = _gruppas
    private val _isGruppaInserted = MutableLiveData<Boolean>()
    val isGruppaInserted: LiveData<Boolean>
        get() = _isGruppaInserted

    fun getGruppa() {
        scope.launch {
            val list = mRepository.getGruppas()
            // postValue is needed because this runs on a Default worker thread. If several posts
            // land before the main thread runs, observers see only the last one.
            _gruppas.postValue(list)
        }
    }

    fun fetchGruppas(){
        scope.launch {
            val isInserted = mRepository.getGruppaAndInsert()
            _isGruppaInserted.postValue(isInserted)
        }
    }
}

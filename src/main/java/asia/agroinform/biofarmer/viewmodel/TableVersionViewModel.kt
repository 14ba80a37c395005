package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.repository.TableVersionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class TableVersionViewModel(application: Application) : AndroidViewModel(application) {
    private val mRepository = TableVersionRepository(application)

    private val _isTableVersionInserted = MutableLiveData<Boolean>()
    val isTableVersionInserted: LiveData<Boolean>
        get() = _isTableVersionInserted

    /**
     * Every list fetch reads its stored version as soon as it starts, so the versions are stored
     * before this returns (off the main thread, which Room requires).
     */
    fun insertTableVersions() {
        _isTableVersionInserted.value = runBlocking(Dispatchers.IO) { mRepository.seedTableVersion() }
    }
}

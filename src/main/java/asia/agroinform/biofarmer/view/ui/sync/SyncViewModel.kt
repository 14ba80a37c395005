package asia.agroinform.biofarmer.view.ui.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SyncViewModel : ViewModel() {

    private var tablesCounter = 0
    //Необходимо, чтобы потом проверять все ли таблицы уже скоопирваны и если да, то перейти на MainActivity
    private val tablesCount = 13

    private val _syncFinished = MutableLiveData<Boolean>()

    //Будем отдавать данные в случае, когда были успешно скопированы таблицы
    val syncFinished: LiveData<Boolean>
        get() = _syncFinished

    private var started = false

    /**
     * Called each time the screen is built. The count starts over, since the observers of a
     * rebuilt screen get every table that is already inserted once more. Returns true only the
     * first time, when the fetches are to be started.
     */
    fun startSync(): Boolean {
        tablesCounter = 0
        return !started.also { started = true }
    }

    fun increaseCounter() {
        ++tablesCounter
        // setValue needs the main thread.
        if (tablesCount == tablesCounter) _syncFinished.value = true
    }
}

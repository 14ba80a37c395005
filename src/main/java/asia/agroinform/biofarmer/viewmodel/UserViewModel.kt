/*
 * Runs user and farmer lookups, login, password recovery and deletion on background coroutines
 * through a UserRepository, and passes each result to the UI as LiveData. Each public method
 * launches one coroutine, makes one repository call and posts its result, so callers observe
 * LiveData instead of getting a return value. Lookups post to fixed holders exposed read-only,
 * while login and recovery calls swap in a fresh LiveData for each request.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.User
import asia.agroinform.biofarmer.model.UserGruppa
import asia.agroinform.biofarmer.network.response.PasswordRecoveryResponse
import asia.agroinform.biofarmer.network.response.UserResponse
import asia.agroinform.biofarmer.repository.UserRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserViewModel(application: Application) : AndroidViewModel(application) {
    private val mRepository: UserRepository = UserRepository(application)
    var userResponseLiveData: MutableLiveData<UserResponse> = MutableLiveData()
    /**
     * Each request (login, confirmation code, new password) answers on a LiveData of its own, so
     * an observer added after a request never gets an earlier request's answer.
     */
    var passwordRecoveryLiveData: MutableLiveData<PasswordRecoveryResponse> = MutableLiveData()

    private val parentJob = Job()
    /**
     * The scope below reads this getter once, at construction, so every launched coroutine has
     * parentJob as its parent and runs on Dispatchers.Default, off the main thread.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)

    /**
     * Coroutines run off the main thread, so these holders are filled with postValue; several
     * posts before the main thread runs leave observers seeing only the last one.
     */
    private val _user = MutableLiveData<User>()
    private val _farmerInfo = MutableLiveData<UserGruppa>()
    private val _farmers = MutableLiveData<List<UserGruppa>>()
    private val _inspectors = MutableLiveData<List<UserGruppa>>()
    private val _isFarmersInserted = MutableLiveData<Boolean?>()

    val user: LiveData<User> get() = _user
    val farmerInfo: LiveData<UserGruppa> get() = _farmerInfo
    val farmers: LiveData<List<UserGruppa>> get() = _farmers
    val inspectors: LiveData<List<UserGruppa>> get() = _inspectors
    val isFarmersInserted: LiveData<Boolean?> get() = _isFarmersInserted

    fun getFarmers() {
        scope.launch {
            val farmers = mRepository.getFarmers()
            _farmers.postValue(farmers)
        }
    }

    fun getInspectors() {
        scope.launch {
            val inspectors = mRepository.getInspectors()
            _inspectors.postValue(inspectors)
        }
    }

    fun getFarmerInfo(farmerId: Int) {
        scope.launch {
            _farmerInfo.postValue(mRepository.getFarmerInfo(farmerId))
        }
    }

    fun getUserById(userId: Int) {
        scope.launch { _user.postValue(mRepository.getUserById(userId)) }
    }

    fun fetchFarmers() {
        scope.launch {
            _isFarmersInserted.postValue(mRepository.getFarmersAndInsert())
        }
    }

    fun userLogin(user: User) {
        // The new LiveData is assigned before launching, so an observer attached to
        // userResponseLiveData right after this call gets this login's answer, while one still on
        // the old instance never does.
        val response = MutableLiveData<UserResponse>().also { userResponseLiveData = it }
        scope.launch {
            response.postValue(mRepository.userLogin(user))
        }
    }

    fun passwordRecovery(user: User) {
        val response = MutableLiveData<PasswordRecoveryResponse>().also { passwordRecoveryLiveData = it }
        scope.launch {
            response.postValue(mRepository.passwordRecovery(user))
        }
    }

    fun resetPasswordGetConfirmationCode(user: User) {
        // This shares passwordRecoveryLiveData with passwordRecovery, so whichever of the two was
        // called last owns the property.
        val response = MutableLiveData<PasswordRecoveryResponse>().also { passwordRecoveryLiveData = it }
        scope.launch {
            response.postValue(mRepository.resetPasswordGetConfirmationCode(user))
        }
    }

    fun deleteUser(userId: Int) {
        // Nothing is posted back, so callers get no signal that the deletion finished or failed.
        scope.launch { mRepository.deleteUser(userId) }
    }
}

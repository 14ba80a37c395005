/*
 * Runs CountryRepository calls on Dispatchers.Default and hands their results to the UI through
 * LiveData: getCountries posts a list, and fetchCountries posts the Boolean from
 * getCountriesAndInsert. Both launch in one scope bound to a single parent Job.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.Country
import asia.agroinform.biofarmer.repository.CountryRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CountryViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
            get() = parentJob + Dispatchers.Default
    /**
     * Declared after parentJob because building it reads the context getter, which would see
     * parentJob still null if the order were flipped.
     */
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository: CountryRepository = CountryRepository(application)
    private val _countries = MutableLiveData<List<Country>>()
    private val _isCountryInserted = MutableLiveData<Boolean>()

    val countriesLiveData: LiveData<List<Country>> get() = _countries
    val isCountryInserted: LiveData<Boolean> get() = _isCountryInserted

    fun getCountries() {
        scope.launch {
            val countries = mRepository.getCountries()
            // Uses postValue rather than setValue because this runs off the main thread; several
            // posts made before delivery collapse into the last one.
            _countries.postValue(countries)
        }
    }

    fun fetchCountries() {
        scope.launch{
            _isCountryInserted.postValue(mRepository.getCountriesAndInsert())
        }
    }
}

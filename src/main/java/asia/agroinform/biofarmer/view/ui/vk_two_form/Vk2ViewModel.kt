/*
 * Holds the same three LiveData values as the first vk_one_form screen's model, but is built on
 * AndroidViewModel so the Application is at hand; the screen feeds one UserGruppa through
 * setFarmerBirthdayNumber.
 */
package asia.agroinform.biofarmer.view.ui.vk_two_form

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.UserGruppa

class Vk2ViewModel(application: Application) :  AndroidViewModel(application) {

    private val _birthday = MutableLiveData<String>()
    private val _codeNumber = MutableLiveData<Int>()
    private val _gruppaName = MutableLiveData<String>()

    val birthday: LiveData<String>
        get() = _birthday

    val codeNumber: LiveData<Int>
        get() = _codeNumber

    val gruppaName: LiveData<String>
        get() = _gruppaName

    /**
     * Sets values synchronously, so call it on the main thread; a null user or gruppa clears the
     * matching fields to null.
     */
    fun setFarmerBirthdayNumber(farmer: UserGruppa) {

        _birthday.value = farmer.user?.birthday
        _codeNumber.value = farmer.user?.farmer_id
        _gruppaName.value = farmer.gruppa?.name

    }
}

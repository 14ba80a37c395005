/*
 * Exposes a birthday, a numeric code and a group name from one UserGruppa as read-only LiveData
 * for a screen to observe.
 */
package asia.agroinform.biofarmer.view.ui.vk_one_form.first

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.agroinform.biofarmer.model.UserGruppa

class Vk1FirstViewModel : ViewModel() {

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
     * Uses direct value assignment, so call it on the main thread; a null user or gruppa sets the
     * matching values to null.
     */
    fun setFarmerBirthdayNumber(farmer: UserGruppa) {

        _birthday.value = farmer.user?.birthday
        _codeNumber.value = farmer.user?.farmer_id
        _gruppaName.value = farmer.gruppa?.name

    }

}

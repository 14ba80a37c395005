/*
 * Holds a placeholder text in LiveData so a registry screen can observe and display it.
 */
package asia.agroinform.biofarmer.view.ui.registry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RegistryViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text
}

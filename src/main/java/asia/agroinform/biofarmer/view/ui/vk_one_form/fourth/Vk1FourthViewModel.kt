/*
 * ViewModel with no fields or methods; it keeps no screen state.
 */
package asia.agroinform.biofarmer.view.ui.vk_one_form.fourth

import androidx.lifecycle.ViewModel

class Vk1FourthViewModel() : ViewModel() {
}

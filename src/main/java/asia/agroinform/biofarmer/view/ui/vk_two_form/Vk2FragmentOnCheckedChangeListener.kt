/*
 * Writes the checked radio button into the shared Helper.vk2Form, as 0 or 1.
 */
package asia.agroinform.biofarmer.view.ui.vk_two_form

import android.widget.RadioGroup

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.utils.Helper

internal object Vk2FragmentOnCheckedChangeListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Length stores 0 and height stores 1; any other id, including -1 when the group is
        // cleared, leaves dlinaBorozdi unchanged.
        when (checkedId) {
            R.id.rb_oprLength -> Helper.vk2Form.dlinaBorozdi = 0
            R.id.rb_oprHeight -> Helper.vk2Form.dlinaBorozdi = 1
        }
    }
}

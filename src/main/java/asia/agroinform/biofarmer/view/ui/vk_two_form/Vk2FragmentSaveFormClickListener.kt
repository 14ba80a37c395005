/*
 * Dialog button handler that only closes the dialog, ignoring the index of the pressed button.
 */
package asia.agroinform.biofarmer.view.ui.vk_two_form

import android.content.DialogInterface

internal object Vk2FragmentSaveFormClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}

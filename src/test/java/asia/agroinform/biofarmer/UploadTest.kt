/*
 * Robolectric test of sending VK1 forms from the registry. A tap on a row opens a dialog whose
 * negative button sends the form. The test then reads the forms the server received, the adapter's
 * synced flags, the stored row and the snackbar text. The form with a farmer is accepted, and the
 * one without is refused with the server's own reason.
 */
package asia.agroinform.biofarmer

import android.content.DialogInterface
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.view.adapter.VkFormsListAdapter
import asia.agroinform.biofarmer.view.ui.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UploadTest : AppTestSupport() {

    /**
     * Lays out the list so the row exists, taps it, and takes the dialog's negative button as the
     * send choice.
     */
    private fun send(list: RecyclerView, position: Int) {
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(position).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    }

    /**
     * Reads the snackbar text from the window, or an empty string when no snackbar is shown.
     */
    private fun snackbar(main: MainActivity): String =
        main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() ?: ""

    /**
     * Reads the synced flags from the adapter's own list, in list order.
     */
    private fun synced(list: RecyclerView) = (list.adapter as VkFormsListAdapter).mVkForms.map { it.synced }

    @Test
    fun sendingFormsMarksThemSyncedOrShowsTheServerMessage() {
        signedInAndSynced()
        db {
            it.vk1Dao().insert(Vk1Form(farmerId = 3, rayonId = 1, statusId = 1, q1 = 1, synced = 0, createdAt = "2026-12-02 10:00:00"))
            // This form has no farmerId, and the server refuses it.
            it.vk1Dao().insert(Vk1Form(rayonId = 2, statusId = 1, synced = 0, createdAt = "2026-12-01 10:00:00"))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.registryRecyclerView)
        waitUntil("registry") { list.adapter!!.itemCount == 2 }

        // Position 0 is the form created later, the one with farmer 3.
        send(list, 0)
        waitUntil("vk1 upload") { synced(list)[0] == 1 }
        assertEquals(1, server.receivedForms.size)
        // The server receives the form type under "form", the farmer under "fermer_id" and the
        // answer q1.
        assertEquals(listOf("vk1", "3", "1"), listOf("form", "fermer_id", "q1").map { server.receivedForms[0][it].asString })
        assertEquals(1, db { it.vk1Dao().getFormById(1) }!!.synced)

        // the second upload answers on its own: the first row stays sent
        send(list, 1)
        waitUntil("refusal") { snackbar(main).startsWith(app.getString(R.string.cant_store_form)) }
        // The text is the local prefix followed by the server's reason.
        assertEquals(app.getString(R.string.cant_store_form) + " The form has no farmer", snackbar(main))
        // The received count stays at 1 and the refused row stays unsent.
        assertEquals(listOf(1, 0), synced(list))
        assertEquals(1, server.receivedForms.size)
        assertEquals(0, db { it.vk1Dao().getFormById(2) }!!.synced)
    }
}

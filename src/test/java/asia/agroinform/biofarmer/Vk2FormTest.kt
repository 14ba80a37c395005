/*
 * Robolectric tests that drive the VK2 form screen of MainActivity through its widgets and then
 * check the rows the app stored in its local database. Each test signs in and syncs through the
 * AppTestSupport helpers, then builds the activity. The private helpers look up views in whichever
 * fragment currently fills content_frame_layout, so they are only called after waitUntil has seen
 * the expected fragment with its view. The first test fills in a new cotton form and checks the
 * computed yield and the saved columns. The second reopens a stored form from the registry, adds
 * and deletes a field card, and checks the replaced fields.
 */
package asia.agroinform.biofarmer

import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import asia.agroinform.biofarmer.model.Country
import asia.agroinform.biofarmer.model.Rayon
import asia.agroinform.biofarmer.model.UserGruppa
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.registry.RegistryFragment
import asia.agroinform.biofarmer.view.ui.vk_two_form.Vk2Fragment

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class Vk2FormTest : AppTestSupport() {
    private lateinit var main: MainActivity

    /**
     * Throws if the frame holds no fragment; byId and byTag also throw through requireView while
     * the fragment has no view yet.
     */
    private fun screen(): Fragment = main.supportFragmentManager.findFragmentById(R.id.content_frame_layout)!!
    private fun <T : View> byId(id: Int): T = screen().requireView().findViewById(id)
    private fun <T : View> byTag(tag: String): T = screen().requireView().findViewWithTag(tag)
    /**
     * Dropdown lists fill asynchronously, so choose first waits until the adapter holds a matching
     * item and only then picks it.
     */
    private fun choose(id: Int, matches: (Any) -> Boolean) {
        val view = byId<AutoCompleteTextView>(id)
        waitUntil("list of $id") { view.adapter != null && (0 until view.adapter.count).any { matches(view.adapter.getItem(it)) } }
        pick(view, matches)
    }
    /**
     * Confirms the submit dialog with its positive button and waits for the return to the registry
     * screen.
     */
    private fun save() {
        byId<View>(R.id.vk2SubmitForm).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("registry") { screen() is RegistryFragment }
    }

    @Test
    fun newCottonFormComputesTheYieldAndIsSaved() {
        signedInAndSynced()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openVKForm2(main.findViewById(R.id.fab))
        waitUntil("form") { screen() is Vk2Fragment && screen().view != null }
        choose(R.id.vk2FIO) { (it as UserGruppa).user!!.id == 4 }
        choose(R.id.vk2Country) { (it as Country).countryId == 1 }
        choose(R.id.vk2Rayon) { (it as Rayon).rayonId == 2 }
        choose(R.id.vk2Country) { (it as Country).countryId == 1 } // a country picked again drops the rayon
        byId<View>(R.id.vk2SubmitForm).performClick()
        // Submitting with the rayon cleared must show the select-rayon error instead of saving.
        assertTrue(byId<TextView>(R.id.vk2ErrorTxt).text.contains(app.getString(R.string.select_rayon_from_list)))
        choose(R.id.vk2Rayon) { (it as Rayon).rayonId == 2 }
        byId<RadioButton>(R.id.vk2StatusBio).isChecked = true
        byId<RadioButton>(R.id.vk2RiskEst).isChecked = true
        // Choosing that a risk exists must reveal the risk block.
        assertEquals(View.VISIBLE, byId<View>(R.id.riskPoleBlock).visibility)
        byId<RadioButton>(R.id.vk2MonitoringProvodilsyaYes).isChecked = true
        choose(R.id.vk2FIOinspector) { (it as UserGruppa).user!!.id == 2 }
        byTag<EditText>("vk2SredneeKolvoKorob1").setText("8")
        byTag<EditText>("vk2SredniyVesKorobki1").setText("5")
        byTag<EditText>("vk2PloshadXlopka1").setText("2,5") // the area first, with a decimal comma
        byTag<EditText>("vk2KolvoRasten1").setText(".") // a lone separator while typing
        byTag<EditText>("vk2KolvoRasten1").setText("100")
        // 4000.0 equals 8 × 5 × 100, and the total 10000.0 equals 4000 × 2.5, so the comma in
        // "2,5" must count as a decimal point and the lone "." must not break the sum.
        assertEquals("4000.0", byTag<EditText>("vk2OzhidaemayaUrozhaynost1").text.toString())
        assertEquals("10000.0", byId<TextView>(R.id.vk2ItogoOzhidaemayaUrozhaynostItog).text.toString())
        // Taken before saving, so that createdAt can be checked by its prefix up to the hour.
        val hour = SimpleDateFormat("yyyy-MM-dd HH").format(Date())
        save()
        waitUntil("saved form") { db { it.vk2Dao().getFormById(1) } != null } // inserted on a background thread

        val form = db { it.vk2Dao().getFormById(1) }!!
        // Expected: farmer 4, rayon 2, status id 3 for the Bio choice, risk and monitoring both 1,
        // inspector 2, not yet synced.
        assertEquals(listOf(4, 2, 3, 1, 1, 2, 0), listOf(form.farmerId, form.rayonId, form.statusId, form.hasRisk, form.monitoringDone, form.monitoringInspectorId, form.synced))
        assertEquals(10000.0, JSONArray(form.cottonFields).getJSONObject(0).getDouble("urojaynost_area"), 0.0)
        assertTrue(form.createdAt!!.startsWith(hour))
    }

    @Test
    fun editKeepsTheCardNumberingWhenCardsAreAddedAndDeleted() {
        signedInAndSynced()
        // Stored directly with two field cards, so the registry shows exactly one row.
        db { it.vk2Dao().insert(Vk2Form(farmerId = 4, rayonId = 2, seloId = 1, statusId = 1, date = "02.12.2026", synced = 0, // a selo without its jamoat
            cottonFields = """[{"field_number":1,"area":1.5},{"field_number":2,"area":2.0}]""")) }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.registryRecyclerView)
        waitUntil("registry") { list.adapter!!.itemCount == 1 }
        // Measuring and laying out the list makes it create its child views, which the click
        // needs.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val cards = { byId<LinearLayout>(R.id.vk2FieldGroup) }
        waitUntil("cards") { screen() is Vk2Fragment && screen().view != null && cards().childCount == 2 }
        byId<View>(R.id.vk2AddPole).performClick()
        // A new card takes the next number after the two loaded ones.
        assertEquals("vk2Pole3", cards().getChildAt(2).tag)
        byTag<View>("vk2RemovePole3").performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("card 3 deleted") { cards().childCount == 2 }
        byTag<EditText>("vk2PloshadXlopka2").setText("3")
        // 1.5 + 3 = 4.5, so the deleted third card no longer counts in the total.
        assertEquals("4.5", byId<TextView>(R.id.vk2ItogoPloshadXlopkaItog).text.toString())
        save()
        // The save runs in the background, so the test waits until the second area no longer holds
        // its old value.
        waitUntil("replaced form") { JSONArray(db { it.vk2Dao().getFormById(1) }!!.cottonFields).getJSONObject(1).getDouble("area") != 2.0 }
        val fields = JSONArray(db { it.vk2Dao().getFormById(1) }!!.cottonFields)
        assertEquals(listOf(1.5, 3.0), (0 until fields.length()).map { fields.getJSONObject(it).getDouble("area") })
    }
}

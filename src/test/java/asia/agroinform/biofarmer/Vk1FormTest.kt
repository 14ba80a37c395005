/*
 * Robolectric tests of the five-step VK1 form shown in MainActivity's content frame, one fragment
 * per step. The helpers find the current step's views by id or by tag, pick dropdown items once
 * their lists have loaded, and press a step button until the wanted fragment class shows. The
 * tests create a form from the FAB, fill crop and fertilizer rows, check the validation of steps
 * one and four, and reopen a stored form for editing. Results are read from the database, or from
 * Helper.vk1Form before the form is saved.
 */
package asia.agroinform.biofarmer

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RadioButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import asia.agroinform.biofarmer.model.Country
import asia.agroinform.biofarmer.model.Crop
import asia.agroinform.biofarmer.model.CropSort
import asia.agroinform.biofarmer.model.Fertilizer
import asia.agroinform.biofarmer.model.Jamoat
import asia.agroinform.biofarmer.model.Rayon
import asia.agroinform.biofarmer.model.Selo
import asia.agroinform.biofarmer.model.UserGruppa
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.registry.RegistryFragment
import asia.agroinform.biofarmer.view.ui.vk_one_form.fifth.Vk1FifthFragment
import asia.agroinform.biofarmer.view.ui.vk_one_form.fourth.Vk1FourthFragment
import asia.agroinform.biofarmer.view.ui.vk_one_form.second.Vk1SecondFragment
import asia.agroinform.biofarmer.view.ui.vk_one_form.third.VK1ThirdFragment

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class Vk1FormTest : AppTestSupport() {
    /**
     * Set by startNewForm or openStoredForm. Every helper reaches the current fragment through it,
     * so one of these must run first.
     */
    private lateinit var main: MainActivity

    /**
     * Returns the fragment now in the content frame, and throws if there is none.
     */
    private fun screen(): Fragment = main.supportFragmentManager.findFragmentById(R.id.content_frame_layout)!!
    private fun <T : View> byId(id: Int): T = screen().requireView().findViewById(id)
    /**
     * Rows added while the form runs are found by numbered tags such as vk1Crop1.
     */
    private fun <T : View> byTag(tag: String): T = screen().requireView().findViewWithTag(tag)
    private fun choose(id: Int, matches: (Any) -> Boolean) = choose(byId<AutoCompleteTextView>(id), matches)
    /**
     * Waits until the adapter exists and holds a matching item, because lists load after the step
     * opens, then picks it.
     */
    private fun choose(view: AutoCompleteTextView, matches: (Any) -> Boolean) {
        waitUntil("list of ${view.id}") { view.adapter != null && (0 until view.adapter.count).any { matches(view.adapter.getItem(it)) } }
        pick(view, matches)
    }
    /**
     * Clicks a step button and waits until the shown fragment is of the given class. A step that
     * fails validation leaves this wait unmet.
     */
    private fun next(id: Int, screen: Class<*>) {
        byId<View>(id).performClick()
        waitUntil(screen.simpleName) { screen.isInstance(screen()) }
    }

    private fun startNewForm() {
        signedInAndSynced()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Calling openVKForm1 directly with the FAB view skips the FAB menu.
        main.openVKForm1(main.findViewById(R.id.fab))
        // The registry shows first, so the wait also checks that step 1 has replaced it.
        waitUntil("step 1") { screen().view != null && screen() !is RegistryFragment }
    }

    @Test
    fun newFormWalksTheFiveStepsAndIsSavedToTheRegistry() {
        startNewForm()
        choose(R.id.vk1FIO) { (it as UserGruppa).user!!.id == 3 }
        // The farmer code appears only after farmer 3 is picked and looked up.
        waitUntil("farmer code") { byId<android.widget.TextView>(R.id.vk1CodeNumber).text.contains("1001") }
        choose(R.id.vk1Country) { (it as Country).countryId == 1 }
        choose(R.id.vk1Rayon) { (it as Rayon).rayonId == 1 }
        choose(R.id.vk1SelskayaUprava) { (it as Jamoat).jamoatId == 1 }
        choose(R.id.vk1Selo) { (it as Selo).seloId == 2 }
        byId<RadioButton>(R.id.vk1StatusC0).isChecked = true
        byId<EditText>(R.id.vk1VsegoPloshad).setText("12.5")
        next(R.id.vk1Step1Next, Vk1SecondFragment::class.java)

        choose(byTag("vk1Crop1")) { (it as Crop).name == "Хлопок" }
        choose(byTag("vk1Sort1")) { (it as CropSort).cropSortId == 2 }
        // The comma in the area is accepted, since the saved area below is 12.5.
        byTag<EditText>("vk1Ha1").setText("12,5")
        View.generateViewId() // an id generated anywhere else must not flip the step-3 answers
        next(R.id.vk1Step2Next, VK1ThirdFragment::class.java)

        // Answers are found by tags like q1_yes. A yes for q15 opens the follow-up layout checked
        // next.
        byTag<RadioButton>("q1_yes").isChecked = true
        byTag<RadioButton>("q2_no").isChecked = true
        byTag<RadioButton>("q15_yes").isChecked = true
        assertTrue(byId<View>(R.id.vk1Question15_1Layout).visibility == View.VISIBLE)
        byId<EditText>(R.id.vk1Question15_1_2).setText("4")
        next(R.id.vk1Step3Next, Vk1FourthFragment::class.java)

        byId<RadioButton>(R.id.vk1UdobrenieNo).isChecked = true
        next(R.id.vk1Step4Next, Vk1FifthFragment::class.java)

        // The inspection date is preset in dd.mm.yyyy form.
        assertTrue(byId<EditText>(R.id.vk1InspectionDate).text.matches(Regex("\\d\\d\\.\\d\\d\\.\\d{4}")))
        byId<EditText>(R.id.vk1Krs).setText("3")
        byId<View>(R.id.vk1Step5Finish).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("registry") { screen() is RegistryFragment }
        waitUntil("saved form") { db { it.vk1Dao().getFormById(1) } != null } // inserted on a background thread

        val form = db { it.vk1Dao().getFormById(1) }!!
        // These are farmer, country, rayon, jamoat, selo and status as picked in step 1. Radio C0
        // is saved as status 1.
        assertEquals(listOf(3, 1, 1, 1, 2, 1), listOf(form.farmerId, form.countryId, form.rayonId, form.jamoatId, form.seloId, form.statusId))
        assertEquals(12.5, form.totalArea!!, 0.0)
        // The yes for q15 is saved as hiredLabor 1, and its field value 4 as numSeasonWorkers.
        // synced 0 marks the form as not sent.
        assertEquals(listOf(1, 0, 1, 4, 3, 0), listOf(form.q1, form.q2, form.hiredLabor, form.numSeasonWorkers, form.numKrs, form.synced))
        val crop = JSONArray(form.vk1Crops).getJSONObject(0)
        // Crop rows are saved as a JSON array with crop_id, crop_sort_id and area.
        assertEquals(listOf(1, 2, 12.5), listOf(crop.getInt("crop_id"), crop.getInt("crop_sort_id"), crop.getDouble("area")))
    }

    @Test
    fun stepTwoRowsKeepTheirOwnSortsAndChoicesAfterARowIsDeleted() {
        startNewForm()
        choose(R.id.vk1FIO) { (it as UserGruppa).user!!.id == 3 }
        choose(R.id.vk1Country) { (it as Country).countryId == 1 }
        choose(R.id.vk1Rayon) { (it as Rayon).rayonId == 1 }
        byId<RadioButton>(R.id.vk1StatusC0).isChecked = true
        byId<EditText>(R.id.vk1VsegoPloshad).setText("5")
        next(R.id.vk1Step1Next, Vk1SecondFragment::class.java)
        // Two extra rows make three rows in the block, later cut to two.
        repeat(2) { byId<View>(R.id.vk1PoleAddBtn).performClick() }

        choose(byTag("vk1Crop1")) { (it as Crop).cropId == 1 }
        choose(byTag("vk1Sort1")) { (it as CropSort).cropSortId == 2 }
        choose(byTag("vk1Crop2")) { (it as Crop).cropId == 2 }
        waitUntil("sorts of row 2") { byTag<AutoCompleteTextView>("vk1Sort2").adapter != null }
        val sorts1 = byTag<AutoCompleteTextView>("vk1Sort1").adapter
        // Row 1 still offers only the two sorts of crop 1 after row 2 picked another crop.
        assertEquals(listOf(1, 2), (0 until sorts1.count).map { (sorts1.getItem(it) as CropSort).cropSortId })

        // Removing row 2 asks for confirmation. The remaining rows then answer to tags 1 and 2.
        byTag<View>("vk1Pole2RemoveBtn").performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("row 2 deleted") { byId<ViewGroup>(R.id.vk1_second_block).childCount == 2 }
        choose(byTag("vk1Crop2")) { (it as Crop).cropId == 2 }
        choose(byTag("vk1Sort2")) { (it as CropSort).cropSortId == 3 }
        choose(byTag("vk1Crop2")) { (it as Crop).cropId == 3 } // another crop drops the sort of the first
        byTag<EditText>("vk1Ha1").setText("2")
        byTag<EditText>("vk1Ha2").setText("3")
        next(R.id.vk1Step2Next, VK1ThirdFragment::class.java)
        // Step 2 writes its rows into Helper.vk1Form before step 3 opens, so they can be read
        // without saving.
        val crops = JSONArray(Helper.vk1Form.vk1Crops)
        assertEquals(listOf(1, 3), (0 until crops.length()).map { crops.getJSONObject(it).optInt("crop_id") })
        assertEquals(2, crops.getJSONObject(0).getInt("crop_sort_id"))
        // Row 2 changed crop after a sort was picked, so no crop_sort_id is written for it.
        assertFalse(crops.getJSONObject(1).has("crop_sort_id"))
    }

    @Test
    fun stepOneShowsItsMessagesAndStaysWhenRequiredValuesAreMissing() {
        startNewForm()
        byId<View>(R.id.vk1Step1Next).performClick()
        val error = byId<android.widget.TextView>(R.id.vk1FirstErrorTxt)
        assertTrue(error.visibility == View.VISIBLE)
        // All four messages for the missing values appear in this order, each followed by a
        // newline.
        assertEquals(listOf(R.string.select_farmer_from_list, R.string.select_rayon_from_list, R.string.select_farmer_status, R.string.fill_total_area)
            .joinToString("") { app.getString(it) + "\n" }, error.text.toString())
        assertTrue(screen() !is Vk1SecondFragment)

        byId<EditText>(R.id.vk1VsegoPloshad).setText("5")
        // A lone period goes into the irrigated area field, with a key release sent as typing
        // would.
        byId<EditText>(R.id.vk1IzNixPoliv).apply { setText("."); dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PERIOD)) }
        choose(R.id.vk1Country) { (it as Country).countryId == 1 }
        choose(R.id.vk1Rayon) { (it as Rayon).rayonId == 1 }
        choose(R.id.vk1Country) { (it as Country).countryId == 1 } // a country picked again drops the rayon
        byId<View>(R.id.vk1Step1Next).performClick()
        // The rayon message comes back, which shows the repeated country pick cleared the rayon.
        assertTrue(error.text.contains(app.getString(R.string.select_rayon_from_list)))
        assertTrue(screen() !is Vk1SecondFragment)
    }

    /**
     * Inserts one form, opens the registry, taps its row and takes the neutral button to edit. It
     * then waits until step 1 shows the stored status.
     */
    private fun openStoredForm(form: Vk1Form) {
        signedInAndSynced()
        db { it.vk1Dao().insert(form) }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.registryRecyclerView)
        waitUntil("registry") { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // statusId 2 shows as radio C1.
        waitUntil("stored form") { screen() !is RegistryFragment && screen().view != null && byId<RadioButton>(R.id.vk1StatusC1).isChecked }
    }

    @Test
    fun editFromTheRegistryComesUpFilledAndSavingReplacesTheForm() {
        // Two crop rows, the second without an area, and one fertilizer row.
        openStoredForm(Vk1Form(farmerId = 3, countryId = 1, rayonId = 1, statusId = 2, totalArea = 5.0, q1 = 1,
            vk1Crops = """[{"nomer_pole":"7","crop_id":2,"area":5.0},{"nomer_pole":"8","crop_id":3}]""",
            vk1Fertilizers = """[{"fertilizer_id":1,"kolvo":"2"}]""", date = "01.12.2026", synced = 0))
        // The stored area 5.0 appears in the form Double.toString gives.
        assertEquals("5.0", byId<EditText>(R.id.vk1VsegoPloshad).text.toString())
        waitUntil("farmer code") { byId<android.widget.TextView>(R.id.vk1CodeNumber).text.contains("1001") }
        assertEquals("Rahimov Davron", byId<EditText>(R.id.vk1FIO).text.toString())
        next(R.id.vk1Step1Next, Vk1SecondFragment::class.java)
        waitUntil("crop") { byTag<EditText>("vk1Crop1").text.isNotEmpty() }
        // Crop 2 is shown by its name. Row 2's area is empty because its JSON has no area.
        assertEquals(listOf("Пшеница", "7", "5.0", ""), listOf("vk1Crop1", "vk1NomerPole1", "vk1Ha1", "vk1Ha2").map { byTag<EditText>(it).text.toString() })
        next(R.id.vk1Step2Next, VK1ThirdFragment::class.java)
        assertTrue(byTag<RadioButton>("q1_yes").isChecked)
        next(R.id.vk1Step3Next, Vk1FourthFragment::class.java)
        byId<View>(R.id.vk1UdobrenieAddBtn).performClick() // a row after the saved one
        choose(byTag("vk1Fertilizer2")) { (it as Fertilizer).fertilizerId == 2 }
        next(R.id.vk1Step4Next, Vk1FifthFragment::class.java)
        assertEquals("01.12.2026", byId<EditText>(R.id.vk1InspectionDate).text.toString())
        byId<View>(R.id.vk1Step5Finish).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("registry") { screen() is RegistryFragment }
        // Saving the edit leaves a single form row rather than adding a second one.
        val forms = db { it.vk1Dao().selectFormFullInformation(1) }
        assertEquals(1, forms.size)
        assertEquals(5.0, db { it.vk1Dao().getFormById(1) }!!.totalArea!!, 0.0)
        val fertilizers = JSONArray(db { it.vk1Dao().getFormById(1) }!!.vk1Fertilizers)
        // The saved fertilizer is kept, and the one added is appended after it.
        assertEquals(listOf(1, 2), (0 until fertilizers.length()).map { fertilizers.getJSONObject(it).getInt("fertilizer_id") })
    }

    @Test
    fun stepFourWantsAFertilizerAfterYesAndKeepsEachDateInItsField() {
        openStoredForm(Vk1Form(farmerId = 3, countryId = 1, rayonId = 1, seloId = 2, statusId = 2, totalArea = 5.0, // a selo without its jamoat
            vk1Crops = """[{"crop_id":2,"area":2.0},{"crop_id":3,"area":3.0}]""", date = "01.12.2026", synced = 0))
        next(R.id.vk1Step1Next, Vk1SecondFragment::class.java)
        next(R.id.vk1Step2Next, VK1ThirdFragment::class.java)
        next(R.id.vk1Step3Next, Vk1FourthFragment::class.java)
        byId<RadioButton>(R.id.vk1UdobrenieYes).isChecked = true
        // Answering yes without choosing a fertilizer keeps the user on step 4.
        byId<View>(R.id.vk1Step4Next).performClick()
        assertTrue(byId<android.widget.TextView>(R.id.vk1FourthErrorTxt).text.contains(app.getString(R.string.select_fertilizers_from_list)))
        choose(byTag("vk1Fertilizer1")) { (it as Fertilizer).fertilizerId == 1 }
        byTag<EditText>("vk1Skolko1").setText("2")
        // A date is typed only in row 2's field.
        byTag<EditText>("vk1FertilizerPoleDate2").setText("05.12.2026")
        next(R.id.vk1Step4Next, Vk1FifthFragment::class.java)
        next(R.id.vk1Step5Back, Vk1FourthFragment::class.java)
        waitUntil("step 4") { screen().view != null }
        // Going forward and back leaves row 1's date empty and keeps row 2's date in its own
        // field.
        assertEquals(listOf("", "05.12.2026"), (1..2).map { byTag<EditText>("vk1FertilizerPoleDate$it").text.toString() })
    }
}

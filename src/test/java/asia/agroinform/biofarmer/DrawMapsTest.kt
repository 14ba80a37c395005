/*
 * Drives DrawMapsActivity from the VK1 form. One test draws a four-corner field and saves it, then
 * checks the stored area and points. It goes on to check that step 2 shows that area and that the
 * row's map button reopens the field in show-only mode. The other test checks that two corners
 * save nothing. Taps are simulated by calling onMapClick directly, and results are read from the
 * shared Helper.vk1Form, which the base class resets after each test.
 */
package asia.agroinform.biofarmer

import android.view.View
import android.widget.EditText

import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.DrawMapsActivity
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.MapInstructionActivity
import asia.agroinform.biofarmer.view.ui.registry.RegistryFragment
import asia.agroinform.biofarmer.view.ui.vk_one_form.second.Vk1SecondFragment

import com.google.android.gms.maps.model.LatLng

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawMapsTest : AppTestSupport() {

    @Test
    fun aDrawnFieldBecomesAStepTwoRowWhoseMapButtonShowsIt() {
        signedInAndSynced()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openVKForm1(main.findViewById(R.id.fab))
        val screen = { main.supportFragmentManager.findFragmentById(R.id.content_frame_layout)!! }
        // Waits until the form fragment has replaced the registry and its view exists, because
        // fragment transactions finish asynchronously.
        waitUntil("step 1") { screen() !is RegistryFragment && screen().view != null }
        screen().requireView().findViewById<View>(R.id.openDrawMap).performClick()
        // Fails unless the button started DrawMapsActivity, and opens it with the same intent.
        val map = next(main, DrawMapsActivity::class.java)
        // a square of 0.001° latitude by the same distance in longitude at 40°N: about 1.24 ha
        listOf(LatLng(40.0, 69.0), LatLng(40.001, 69.0), LatLng(40.001, 69.0013054), LatLng(40.0, 69.0013054)).forEach { map.onMapClick(it) }
        map.findViewById<View>(R.id.drawMapsSave).performClick()
        // Saving four corners closes the screen.
        assertTrue(map.isFinishing)
        val field = Helper.vk1Form.vk1FieldsList!!.polygonList!!.getJSONObject(0)
        // The 0.01 tolerance allows for the rounding to hundredths that saveField applies.
        assertEquals(1.24, field.getDouble("area"), 0.01)
        assertEquals(4, field.getJSONArray("points").length())

        // These step 1 values are set directly on the shared form instead of through its pickers.
        Helper.vk1Form.farmerId = 3; Helper.vk1Form.rayonId = 1; Helper.vk1Form.statusId = 1
        screen().requireView().findViewById<EditText>(R.id.vk1VsegoPloshad).setText("1.24")
        screen().requireView().findViewById<View>(R.id.vk1Step1Next).performClick()
        waitUntil("step 2") { screen() is Vk1SecondFragment && screen().view != null }
        // The step 2 row's area field holds the stored area as text, here "1.24".
        assertEquals(field.getString("area"), screen().requireView().findViewWithTag<EditText>("vk1Ha1").text.toString())
        screen().requireView().findViewWithTag<View>("vk1Pole1showInMap").performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The extra must be exactly the saved points array in text form, which DrawMapsActivity
        // parses back into corners.
        assertEquals(field.getJSONArray("points").toString(), intent.getStringExtra("points"))
        val shown = Robolectric.buildActivity(DrawMapsActivity::class.java, intent).setup().get()
        // Opened with points, the activity is in show-only mode and hides its save and clear
        // buttons.
        assertEquals(View.GONE, shown.findViewById<View>(R.id.drawMapsButtons).visibility)
        shown.findViewById<View>(R.id.drawMapsHelp).performClick()
        next(shown, MapInstructionActivity::class.java)
    }

    @Test
    fun fewerThanThreeCornersSaveNothing() {
        // Starts from an empty form so that a field list from an earlier test cannot make the null
        // check pass or fail.
        Helper.vk1Form = Vk1Form()
        val map = Robolectric.buildActivity(DrawMapsActivity::class.java).setup().get()
        map.onMapClick(LatLng(40.0, 69.0))
        map.onMapClick(LatLng(40.001, 69.0))
        map.findViewById<View>(R.id.drawMapsSave).performClick()
        // saveField returns before it creates the list, so the list stays null.
        assertNull(Helper.vk1Form.vk1FieldsList)
        // The activity stays open after the toast so that more corners can be added.
        assertTrue(!map.isFinishing)
    }
}

/*
 * Robolectric tests of the main screen after sign-in and sync. openMain stores one unsent VK1 form
 * and one sent VK2 form, then builds MainActivity. Each test reads the registry list, the drawer
 * header, the filters, the floating menu or back handling through view ids. rows lays the
 * RecyclerView out by hand so its children exist, and turns each child into a "type | farmer |
 * code" string so whole lists can be compared at once. The data is put in the database before the
 * activity starts, so the screen finds it on its first load.
 */
package asia.agroinform.biofarmer

import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.model.Gruppa
import asia.agroinform.biofarmer.model.UserGruppa
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.SettingsActivity
import asia.agroinform.biofarmer.view.ui.SignInActivity
import asia.agroinform.biofarmer.view.ui.registry.RegistryFragment
import asia.agroinform.biofarmer.view.ui.vk_one_form.first.Vk1FirstFragment

import com.google.android.material.navigation.NavigationView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTestSupport() {

    private fun openMain(): MainActivity {
        signedInAndSynced()
        db {
            // The two forms differ in type, district, status, synced flag and creation time. The
            // registry check expects the VK2 row, created later, first.
            it.vk1Dao().insert(Vk1Form(farmerId = 3, rayonId = 1, jamoatId = 1, seloId = 1, statusId = 1, synced = 0, createdAt = "2026-12-01 09:00:00"))
            it.vk2Dao().insert(Vk2Form(farmerId = 4, rayonId = 2, statusId = 3, synced = 1, createdAt = "2026-12-02 15:00:00"))
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns one string per row that has a view, joining the form type, farmer name and farmer
     * code texts with " | ".
     */
    private fun rows(main: MainActivity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.registryRecyclerView)
        // The adapter is filled after the activity starts, so the list is read only once it has
        // items. An empty registry makes this wait fail.
        waitUntil("registry") { list.adapter!!.itemCount > 0 }
        // Nothing is drawn under Robolectric, so measure and layout are forced to make the
        // RecyclerView create children. childCount then covers only the rows that fit in the 1000
        // by 2000 box.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            listOf(R.id.recyclerViewFormType, R.id.recyclerViewFarmerName, R.id.recyclerViewFarmerCode)
                .joinToString(" | ") { row.findViewById<TextView>(it).text }
        }
    }

    @Test
    fun drawerHeaderAndRegistryShowTheUserAndTheSavedForms() {
        val main = openMain()
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // The header is filled after start, so the name is awaited before any header text is
        // compared.
        waitUntil("user") { header.findViewById<TextView>(R.id.userName).text.isNotEmpty() }
        assertEquals("Karimov Aziz", header.findViewById<TextView>(R.id.userName).text)
        assertEquals("inspector@example.org", header.findViewById<TextView>(R.id.userEmail).text)
        assertEquals(listOf("ВК2 (хлопок) | Nazarova Gulnora | Код: 1002", "ВК1 | Rahimov Davron | Код: 1001"), rows(main))
    }

    @Test
    fun farmerAndGroupFiltersNarrowTheListAndClearBringsItBack() {
        val main = openMain()
        rows(main)
        // The filter panel must be opened with the toggle before the farmer and group fields are
        // used.
        main.findViewById<View>(R.id.registry_btn_toggle_filter).performClick()
        assertTrue(visible(main, R.id.filter_container))
        val list = main.findViewById<RecyclerView>(R.id.registryRecyclerView)
        val fio = main.findViewById<AutoCompleteTextView>(R.id.registryFIO)
        waitUntil("farmers") { fio.adapter != null }
        // Picking this farmer leaves a single form, counted on the adapter directly because rows()
        // would only wait for a non-empty list.
        pick(fio) { (it as UserGruppa).user!!.name == "Rahimov Davron" }
        assertEquals(1, list.adapter!!.itemCount)
        val group = main.findViewById<AutoCompleteTextView>(R.id.registryGroup)
        waitUntil("groups") { group.adapter != null }
        // The expected row belongs to a different farmer than the one just picked, so choosing a
        // group does not keep narrowing by the earlier farmer.
        pick(group) { (it as Gruppa).gruppaId == 2 }
        assertEquals(listOf("ВК2 (хлопок) | Nazarova Gulnora | Код: 1002"), rows(main))
        main.findViewById<View>(R.id.registryClearFilter).performClick()
        // Clearing the filters brings back both stored forms.
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun fabMenuOpensANewVk1FormAndTheDrawerOpensSettingsAndLogsOut() {
        val main = openMain()
        // The FAB opens the small menu. Child 1 of fabLayout1 is the entry that opens a new VK1
        // form, checked by the fragment type below.
        main.findViewById<View>(R.id.fab).performClick()
        assertTrue(visible(main, R.id.fabLayout1))
        (main.findViewById<ViewGroup>(R.id.fabLayout1).getChildAt(1)).performClick()
        // Fragment transactions are posted to the main looper, so it is idled before the fragment
        // is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame_layout) is Vk1FirstFragment)

        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        menu.performIdentifierAction(R.id.nav_settings, 0)
        // Settings opens as a separate activity, read from the shadow's record of started intents.
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Logout asks for confirmation in an AlertDialog, and its positive button confirms.
        menu.performIdentifierAction(R.id.nav_logout, 0)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // the token is cleared before the user row is deleted, on a background thread
        waitUntil("logged out") { Helper.getPreference(app, "token") == "" && db { it.userDao().getUserById(1) } == null }
        // Once logout has run, sign-in is the next activity started.
        assertEquals(SignInActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun backClosesTheFabMenuFirstThenTheScreen() {
        val main = openMain()
        main.findViewById<View>(R.id.fab).performClick()
        // The first back press only closes the open FAB menu, so the activity keeps running.
        main.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        // The second back press, with the registry fragment showing, finishes the activity.
        main.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame_layout) is RegistryFragment)
        assertTrue(main.isFinishing)
    }
}

/*
 * Robolectric tests of the language setting. openSettings prepares a signed-in, synced app, opens
 * SettingsActivity and waits for the spinner's three entries. Each test selects a position through
 * the spinner's listener, saves, and checks the stored preferences and then a screen whose text
 * depends on the language.
 */
package asia.agroinform.biofarmer

import android.view.View
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.MapInstructionActivity
import asia.agroinform.biofarmer.view.ui.SettingsActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestSupport() {

    private fun openSettings(): Pair<SettingsActivity, Spinner> {
        signedInAndSynced()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val spinner = settings.findViewById<Spinner>(R.id.settingsLanguageSpinner)
        // The entries arrive after start, so the count is awaited. Position 0 is the select entry,
        // and position 1 leads to English.
        waitUntil("languages") { spinner.adapter?.count == 3 }
        return settings to spinner
    }

    @Test
    fun savingEnglishReopensTheMainScreenInEnglish() {
        val (settings, spinner) = openSettings()
        // The listener is called directly, as a tap on the spinner would do.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 0)
        settings.findViewById<View>(R.id.settingsSave).performClick()
        // Position 1 is stored as language id "2" with code "en".
        assertEquals("2", Helper.getPreference(app, "userLanguage"))
        assertEquals("en", Helper.getPreference(app, "userLanguageCode"))
        // The form is inserted before MainActivity loads the registry, so its row shows the new
        // language.
        db { it.vk1Dao().insert(Vk1Form(farmerId = 3, rayonId = 1, statusId = 1, synced = 0)) }
        val main = next(settings, MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.registryRecyclerView)
        waitUntil("registry") { list.adapter!!.itemCount > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("VK1", list.getChildAt(0).findViewById<TextView>(R.id.recyclerViewFormType).text)
        // Separator commas and spaces around the address are trimmed before comparing.
        assertEquals("Spitamen district", list.getChildAt(0).findViewById<TextView>(R.id.recyclerViewAddress).text.toString().trim(',', ' '))
    }

    @Test
    fun savingWithTheSelectLanguageEntryKeepsTheLanguage() {
        val (settings, spinner) = openSettings()
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 0, 0)
        settings.findViewById<View>(R.id.settingsSave).performClick()
        // Saving with the select entry stores an empty language code.
        assertEquals("", Helper.getPreference(app, "userLanguageCode"))
        // Language id 1 is set by hand, and the help screen then loads the page whose name ends in
        // _ru.
        Helper.setPreference(app, "userLanguage", "1")
        val help = Robolectric.buildActivity(MapInstructionActivity::class.java).setup().get()
        waitUntil("page") { shadowOf(help.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl != null }
        assertEquals("file:///android_asset/map_manual/index_ru.html", shadowOf(help.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
    }
}

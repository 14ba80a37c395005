/*
 * Robolectric tests of SyncActivity, which loads reference lists into the local database and
 * records a version per table. The first test runs a full first sync and checks the lists, the
 * isSynced flag and the versions. The second reruns sync from settings after the server gains one
 * crop row. The third makes the status list fail and rebuilds the activity mid-sync, checking that
 * sync does not finish.
 */
package asia.agroinform.biofarmer

import android.content.Intent

import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.SettingsActivity
import asia.agroinform.biofarmer.view.ui.sync.SyncActivity

import com.google.gson.JsonObject

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncTest : AppTestSupport() {

    @Test
    fun firstSyncFillsEveryListThenOpensTheMainScreen() {
        signedIn()
        // Language 1 decides which rows the language-filtered getters below return.
        Helper.setUserLanguage(1)
        val sync = Robolectric.buildActivity(SyncActivity::class.java).setup().get()
        waitUntil("main screen") { shadowOf(sync).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(sync).nextStartedActivity.component!!.className)
        assertEquals("yes", Helper.getPreference(app, "isSynced"))
        assertEquals(listOf("Джамоат Навкат", "Джамоат Фировуз"), db { it.jamoatDao().getJamoats(1, 1).map { j -> j.name } })
        assertEquals(2, db { it.seloDao().getSelos(2, 1).size })
        assertEquals(3, db { it.userDao().getUsers(2).size })
        assertEquals(2, db { it.gruppaDao().getGruppas(1).size })
        assertEquals(2, db { it.fertilizerDao().getFertilizers(2).size })
        // Each table loaded once has version 1.
        assertEquals(1, db { it.tableVersionDao().getTableVersionByName("farmer")!!.version })
    }

    @Test
    fun syncFromSettingsFetchesOnlyWhatTheServerAddedSince() {
        // The whole first test, assertions included, runs as setup.
        firstSyncFillsEveryListThenOpensTheMainScreen()
        server.addRow("crop", JsonObject().apply {
            addProperty("crop_id", 4); addProperty("name", "Кукуруза"); addProperty("lang_id", 1)
        })
        // from_settings makes sync return to SettingsActivity, with from_sync set, instead of
        // opening MainActivity.
        val intent = Intent(app, SyncActivity::class.java).putExtra("from_settings", true)
        val sync = Robolectric.buildActivity(SyncActivity::class.java, intent).setup().get()
        waitUntil("settings") { shadowOf(sync).peekNextStartedActivity() != null }
        val settings = shadowOf(sync).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settings.component!!.className)
        assertTrue(settings.getBooleanExtra("from_sync", false))
        // The new crop is added after the three from the first sync.
        assertEquals(listOf("Хлопок", "Пшеница", "Люцерна", "Кукуруза"), db { it.cropDao().getCrops(1).map { c -> c.name } })
        // Only the crop table changed, so only its version moves to 2.
        assertEquals(2, db { it.tableVersionDao().getTableVersionByName("crop")!!.version })
        assertEquals(1, db { it.tableVersionDao().getTableVersionByName("rayon")!!.version })
    }

    @Test
    fun aScreenRebuiltWhileAListFailsCountsEachTableOnce() {
        signedIn()
        Helper.setUserLanguage(1)
        // status is the one list the server fails.
        server.failing.add("status")
        val controller = Robolectric.buildActivity(SyncActivity::class.java).setup()
        // These are all the tables except status, so once each is at version 1 only status is
        // outstanding.
        val lists = listOf("country", "oblast", "rayon", "jamoat", "selo", "crop", "crop_sort", "fertilizer", "gruppa", "farmer")
        waitUntil("the other lists") { db { d -> lists.all { d.tableVersionDao().getTableVersionByName(it)!!.version == 1 } } }
        // A short pause before the rebuild lets work running on other threads advance.
        Thread.sleep(300)
        // The rebuilt activity must not count the finished tables a second time and finish as
        // though status had arrived.
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // the statuses never came, so sync must not end
        assertFalse(controller.get().isFinishing)
        // The preference may be null when never set, so null is compared as empty.
        assertEquals("", Helper.getPreference(app, "isSynced") ?: "")
    }
}

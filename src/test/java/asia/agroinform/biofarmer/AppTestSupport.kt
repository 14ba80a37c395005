package asia.agroinform.biofarmer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView

import org.robolectric.RuntimeEnvironment

import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.db.AppDatabase
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.stub.BackendServer
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.sync.SyncActivity

import java.util.concurrent.Callable
import java.util.concurrent.Executors

import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the server replacement for each test and points the app at it. */
abstract class AppTestSupport {
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer().start()
        System.setProperty("biofarmer.server", server.url)
    }

    @After
    fun stopServer() {
        server.stop()
        closeDatabase()
        // lifecycle keeps the first Application it is given for every later AndroidViewModel
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Helper.vk1Form = Vk1Form()
        Helper.vk2Form = Vk2Form()
    }

    /** The app keeps its database open for the life of its process; each test is a new install. */
    fun closeDatabase() {
        val instance = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
    }

    /** Room refuses the main thread, which the test runs on. */
    fun <T> db(query: (AppDatabase) -> T): T =
        Executors.newSingleThreadExecutor().submit(Callable { query(AppDatabase.getDatabase(app)!!) }).get()

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds; background coroutines and sockets need real time. */
    fun waitUntil(what: String = "condition", seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Opens the activity that [from] started last, as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "expected ${type.simpleName}, started $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun signedIn() {
        Helper.setPreference(app, "token", "t")
        Helper.setPreference(app, "userId", "1")
    }

    /** Signs in and runs the first sync to its end, as after a first sign-in. */
    fun signedInAndSynced() {
        signedIn()
        val sync = Robolectric.buildActivity(SyncActivity::class.java).setup().get()
        waitUntil("sync") { sync.isFinishing }
    }

    /** Picks the first suggestion that [matches], as a tap in the dropdown would. */
    fun pick(view: AutoCompleteTextView, matches: (Any) -> Boolean) {
        val adapter = view.adapter
        val position = (0 until adapter.count).first { matches(adapter.getItem(it)) }
        view.onItemClickListener.onItemClick(ListView(view.context).apply { this.adapter = adapter }, View(view.context), position, 0)
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
}

package asia.agroinform.biofarmer

import android.widget.EditText

import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.SignInActivity
import asia.agroinform.biofarmer.view.ui.sync.SyncActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTestSupport() {

    private fun signIn(activity: SignInActivity, email: String, password: String) {
        activity.findViewById<EditText>(R.id.signInEmail).setText(email)
        activity.findViewById<EditText>(R.id.signInPassword).setText(password)
        activity.findViewById<android.view.View>(R.id.signInBtn).performClick()
    }

    @Test
    fun freshInstallSignsInAndOpensSync() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val signIn = next(main, SignInActivity::class.java)
        signIn(signIn, "inspector@example.org", "secret1")
        waitUntil("sync screen") { shadowOf(signIn).peekNextStartedActivity() != null }
        assertEquals(SyncActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
        assertTrue(Helper.getPreference(app, "token")!!.isNotEmpty())
        assertEquals("1", Helper.getPreference(app, "userId"))
    }
}

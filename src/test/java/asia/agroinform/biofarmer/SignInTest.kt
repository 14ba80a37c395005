/*
 * Robolectric tests of sign-in. signIn types an email and a password and taps the button. The
 * tests check which activity starts next, the stored token and user id, the error text, and the
 * no-internet dialog once the server is stopped. A fresh install starts from MainActivity, which
 * forwards to sign-in.
 */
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
import org.robolectric.shadows.ShadowDialog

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
        // The next intent is peeked without being consumed, so the assertion below can still take
        // it.
        waitUntil("sync screen") { shadowOf(signIn).peekNextStartedActivity() != null }
        assertEquals(SyncActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
        assertTrue(Helper.getPreference(app, "token")!!.isNotEmpty())
        // The server's account is stored as user id "1".
        assertEquals("1", Helper.getPreference(app, "userId"))
    }

    @Test
    fun aWrongPasswordShowsTheServerMessageAndTheNextTryItsOwnAnswer() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn(signIn, "inspector@example.org", "wrong-one")
        waitUntil("error") { visible(signIn, R.id.signInError) }
        assertEquals("Wrong email or password", text(signIn, R.id.signInError))
        // The error is cleared by hand, so the empty check at the end shows the successful attempt
        // wrote nothing there.
        signIn.findViewById<android.widget.TextView>(R.id.signInError).text = ""
        signIn(signIn, "inspector@example.org", "secret1")
        waitUntil("sync screen") { signIn.isFinishing }
        assertEquals("", text(signIn, R.id.signInError))
    }

    @Test
    fun invalidFormSendsNothingAndNoServerShowsTheNoInternetDialog() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn(signIn, "not-an-email", "123")
        // Both form checks run. The email message comes first, then the password message, each
        // followed by a newline.
        assertEquals(app.getString(R.string.fill_right_email) + "\n" + app.getString(R.string.password_must_minimum_6_symbols) + "\n",
            text(signIn, R.id.signInError))
        // No token is stored, because the invalid form is rejected before anything is sent.
        assertTrue(Helper.getPreference(app, "token")!!.isEmpty())

        // With the server stopped, the same valid details fail to connect, and a dialog is shown
        // instead.
        server.stop()
        signIn(signIn, "inspector@example.org", "secret1")
        waitUntil("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(Helper.getPreference(app, "token")!!.isEmpty())
    }
}

/*
 * Robolectric tests of password recovery, opened from the sign-in screen. The same button first
 * sends the email and then sends the confirmation code with the new password. requestCode drives
 * the first step and returns the code that the test server stored in confirmationCodes.
 * sendNewPassword drives the second step. The tests then check the toast, the error text, whether
 * the activity finishes, and whether the server still holds the code.
 */
package asia.agroinform.biofarmer

import android.view.View
import android.widget.EditText

import asia.agroinform.biofarmer.view.ui.PasswordRecoveryActivity
import asia.agroinform.biofarmer.view.ui.SignInActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest : AppTestSupport() {
    /**
     * The account email that the test server accepts, used again for sign-in after the change.
     */
    private val email = "inspector@example.org"

    /**
     * Recovery is reached through the sign-in link rather than built directly, so that navigation
     * is exercised too.
     */
    private fun openRecovery(): PasswordRecoveryActivity {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<View>(R.id.signInPasswordRecovery).performClick()
        return next(signIn, PasswordRecoveryActivity::class.java)
    }

    private fun type(activity: PasswordRecoveryActivity, id: Int, value: String) =
        activity.findViewById<EditText>(id).setText(value)

    /**
     * After the first click the code layout appears and the email field is disabled. The code is
     * read from the server map with getValue, which throws if no code was issued for this email.
     */
    private fun requestCode(activity: PasswordRecoveryActivity): Int {
        type(activity, R.id.passwordRecoveryEmail, email)
        activity.findViewById<View>(R.id.passwordRecoveryBtn).performClick()
        waitUntil("code fields") { visible(activity, R.id.passwordRecoveryCodeLayout) }
        assertFalse(activity.findViewById<View>(R.id.passwordRecoveryEmail).isEnabled)
        return server.confirmationCodes.getValue(email)
    }

    /**
     * confirm defaults to password, and passing a different value exercises the mismatch check.
     */
    private fun sendNewPassword(activity: PasswordRecoveryActivity, code: Int, password: String, confirm: String = password) {
        type(activity, R.id.passwordRecoveryCode, code.toString())
        type(activity, R.id.passwordRecoveryPassword, password)
        type(activity, R.id.passwordRecoveryConfirmPassword, confirm)
        activity.findViewById<View>(R.id.passwordRecoveryBtn).performClick()
    }

    @Test
    fun codeThenNewPasswordChangesThePasswordAndOpensSignIn() {
        val recovery = openRecovery()
        sendNewPassword(recovery, requestCode(recovery), "newSecret")
        waitUntil("sign-in") { recovery.isFinishing }
        // On success a toast tells the user to sign in, and recovery finishes into the sign-in
        // screen.
        assertEquals(app.getString(R.string.your_password_changed_login), ShadowToast.getTextOfLatestToast())
        val signIn = next(recovery, SignInActivity::class.java)
        signIn.findViewById<EditText>(R.id.signInEmail).setText(email)
        signIn.findViewById<EditText>(R.id.signInPassword).setText("newSecret")
        // Sign-in finishing with the new password shows that the change reached the server.
        signIn.findViewById<View>(R.id.signInBtn).performClick()
        waitUntil("signed in") { signIn.isFinishing }
    }

    @Test
    fun aWrongCodeShowsTheServerMessageAndStaysOnTheStep() {
        val recovery = openRecovery()
        val code = requestCode(recovery)
        // code + 1 always differs from the issued code.
        sendNewPassword(recovery, code + 1, "newSecret")
        waitUntil("error") { visible(recovery, R.id.passwordRecoveryError) }
        assertEquals("Wrong confirmation code", text(recovery, R.id.passwordRecoveryError))
        assertFalse(recovery.isFinishing)
        // A wrong code leaves the issued code stored, so the user can try again on the same step.
        assertTrue(server.confirmationCodes.containsKey(email))
    }

    @Test
    fun differentPasswordsOrAnUnknownEmailSendNothing() {
        val recovery = openRecovery()
        // An email the server does not know gets the server's own message, and the code step stays
        // hidden.
        type(recovery, R.id.passwordRecoveryEmail, "nobody@example.org")
        recovery.findViewById<View>(R.id.passwordRecoveryBtn).performClick()
        waitUntil("error") { visible(recovery, R.id.passwordRecoveryError) }
        assertEquals("No user with this email", text(recovery, R.id.passwordRecoveryError))
        assertFalse(visible(recovery, R.id.passwordRecoveryCodeLayout))

        // A second recovery screen is opened because the first one is still on the email step.
        val second = openRecovery()
        val code = requestCode(second)
        sendNewPassword(second, code, "newSecret", "otherSecret")
        // The mismatch message is checked at once, without waiting, and the code is still held, so
        // nothing was sent.
        assertEquals(app.getString(R.string.password_not_match), text(second, R.id.passwordRecoveryError))
        assertTrue(server.confirmationCodes.containsKey(email))
    }
}

/*
 * Signs a user in by email and password: the button shows a progress bar, the form is checked
 * locally, connectivity is checked, and only then is UserViewModel asked to log in. The result
 * arrives through userResponseLiveData, where a positive status closes this screen and opens
 * SyncActivity. Any failure writes a message to the signInError view. onFormError is the shared
 * exit for every failure path, revealing that view and hiding the progress bar so the button can
 * be retried.
 */
package asia.agroinform.biofarmer.view.ui

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.User
import asia.agroinform.biofarmer.network.response.UserResponse
import asia.agroinform.biofarmer.utils.CheckConnection
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.sync.SyncActivity
import asia.agroinform.biofarmer.viewmodel.UserViewModel

import com.google.android.material.textfield.TextInputEditText

class SignInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        val appVersion = findViewById<TextView>(R.id.appVersionName)
        // The version label joins the version string resource with a fixed number.
        val appVersionName = getString(R.string.version) + " 1.0.77"
        appVersion.text = appVersionName

        Helper.setLightStatusBarColor(this.window, this)
        this.supportActionBar?.hide()

        val recoverPasswordTv =  findViewById<TextView>(R.id.signInPasswordRecovery)
        recoverPasswordTv.setOnClickListener { startActivity(Intent(this, PasswordRecoveryActivity::class.java)) }

        val signInBtn = findViewById<Button>(R.id.signInBtn)
        signInBtn.setOnClickListener {
            // The progress bar is shown before validation; each failing branch in signIn ends in
            // onFormError, which hides it again.
            Helper.showProgressBar(findViewById<ProgressBar>(R.id.signInProgressBar))
            signIn()
        }

    }

    private fun signIn() {

        if (!formValidation()) {
            onFormError()
            return
        }

        // CheckConnection answers through this callback, so the login below runs only after the
        // check reports back.
        CheckConnection(object : CheckConnection.Consumer {
            override fun accept(hasInternet: Boolean?) {
                if (hasInternet!!) {
                    val email = findViewById<TextInputEditText>(R.id.signInEmail).text.toString()
                    val password = findViewById<TextInputEditText>(R.id.signInPassword).text.toString()

                    // Only the email and password fields of User are filled; every other field
                    // stays null for the login request.
                    val user = User(null, null, null, email, null, null, null, null, null, password, null, null, null)

                    val userViewModel = ViewModelProvider(this@SignInActivity).get(UserViewModel::class.java)
                    userViewModel.userLogin(user)

                    // The observer is added after userLogin is called; LiveData hands its latest
                    // value to a newly active observer, so a result posted in between still
                    // arrives.
                    userViewModel.userResponseLiveData.observe(this@SignInActivity, object: Observer<UserResponse> {
                        override fun onChanged(userResponse: UserResponse?) {

                            // A missing response or status counts as a generic failure and shows
                            // error_try_again instead of a server message.
                            if (userResponse == null || userResponse.status == null) {
                                findViewById<TextView>(R.id.signInError).text = getString(R.string.error_try_again)
                                onFormError()
                                return
                            }

                            // A status above zero means success; zero or below shows the server's
                            // msg text, for example status 0 shows whatever message came with it.
                            if (userResponse.status!! > 0) {
                                onFormSuccess()
                            } else {
                                findViewById<TextView>(R.id.signInError).text = userResponse.msg
                                onFormError()
                            }
                        }

                    })
                } else {
                    Helper.noInternetErrorDialog(this@SignInActivity)
                    onFormError()
                }
            }

        }, this@SignInActivity)
    }

    /**
     * Collects every failing check into one newline-separated message instead of stopping at the
     * first; an empty email with the 3-character password "abc" yields both messages on two lines
     * and returns false.
     */
    private fun formValidation(): Boolean {
        val emailEt = findViewById<TextInputEditText>(R.id.signInEmail)
        val passwordEt = findViewById<TextInputEditText>(R.id.signInPassword)

        var error = ""
        var isSuccess = true

        // Validate email field
        if (emailEt.text!!.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailEt.text!!).matches()) {
            error += getString(R.string.fill_right_email) + "\n"
            isSuccess = false
        }

        // Validate password field
        if (passwordEt.text!!.isEmpty() || passwordEt.text!!.length < 6) {
            error += getString(R.string.password_must_minimum_6_symbols) + "\n"
            isSuccess = false
        }

        // The text is written even when both checks pass, which replaces any earlier error text.
        findViewById<TextView>(R.id.signInError).text = error

        if (!isSuccess) onFormError()

        return isSuccess
    }

    private fun onFormSuccess() {
        // Finishing before starting SyncActivity takes the sign-in screen off the back stack, so
        // pressing back does not return to it.
        finish()

        startActivity(Intent(this, SyncActivity::class.java))
    }

    private fun onFormError() {
        findViewById<TextView>(R.id.signInError).visibility =
            View.VISIBLE
        Helper.hideProgressBar(findViewById<ProgressBar>(R.id.signInProgressBar))
    }
}

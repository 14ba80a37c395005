/*
 * This activity runs a two-step password reset behind one button. In the first step it checks the
 * email, checks connectivity through CheckConnection, and sends the email with a hash to
 * UserViewModel.resetPasswordGetConfirmationCode. When the status is positive it shows the code
 * and password fields and locks the email. After that, isVerificationCodeGet makes the same button
 * validate the code and passwords and send them, with a second hash, to passwordRecovery. Success
 * returns the user to SignInActivity. Both steps read their result from the shared
 * passwordRecoveryLiveData, and every failure goes through onFormError.
 */
package asia.agroinform.biofarmer.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.User
import asia.agroinform.biofarmer.network.response.PasswordRecoveryResponse
import asia.agroinform.biofarmer.utils.CheckConnection
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.viewmodel.UserViewModel

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlinx.android.synthetic.main.activity_password_recovery.*

class PasswordRecoveryActivity : AppCompatActivity() {


    // Assigned in onCreate before the click listener is attached, so the lateinit field is set
    // before any click can use it.
    private lateinit var mUserViewModel: UserViewModel

    // Chooses which step a click performs. It becomes true only when the code request returns a
    // status above zero, and nothing shown resets it, so from then on every click runs the second
    // step.
    private var isVerificationCodeGet = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_recovery)

        Helper.setLightStatusBarColor(window, this)

        // hide the action bar
        getSupportActionBar()?.hide();

        // Scoped to this activity, so both steps talk to the same view model instance and the same
        // LiveData.
        mUserViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

        passwordRecoveryBtn.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // The progress bar is shown before validation, so each failing path must hide it
                // again, either through the validation methods or through onFormError.
                Helper.showProgressBar(passwordRecoveryProgressBar)
                // Read on each click. In the second step the email field is disabled, so this is
                // still the address that received the code.
                val email: String = passwordRecoveryEmail.text.toString()
                if (!isVerificationCodeGet) {
                    if (emailValidation()) {
                        val checkConnection = CheckConnection(object : CheckConnection.Consumer {
                            override fun accept(hasInternet: Boolean?) {
                                // The non-null assertion throws if the consumer is ever passed
                                // null rather than a Boolean.
                                if (hasInternet!!) {
                                    val privateKey: String? = "YOUR_SALT"
                                    val messageToHash: String? = email + "." + privateKey
                                    val hash = Helper.hash(messageToHash!!)

                                    // request a confirmation code
                                    val resetPasswordUser: User =
                                        User(
                                            null, null,
                                            null, email, null, null,
                                            null, null, null,
                                            null, hash, null, null
                                        )

                                    // The request is started first and the observer is attached
                                    // afterwards. The reply still arrives because it comes through
                                    // the LiveData rather than as a return value.
                                    mUserViewModel.resetPasswordGetConfirmationCode(resetPasswordUser)
                                    mUserViewModel.passwordRecoveryLiveData
                                        .observe(this@PasswordRecoveryActivity, object : Observer<PasswordRecoveryResponse> {
                                            override fun onChanged(response: PasswordRecoveryResponse?) {
                                                // A missing status shows the generic try-again text.
                                                // A status of zero or less shows the server's msg
                                                // instead.
                                                if (response?.status != null) {
                                                    if (response?.status!! > 0) {
                                                        // generating code is ok, now fill the code and new password
                                                        isVerificationCodeGet = true
                                                        // The progress bar is hidden directly here because
                                                        // the error path through onFormError is not taken on
                                                        // success.
                                                        val recoveryProgressBar: ProgressBar = findViewById(R.id.passwordRecoveryProgressBar)
                                                        recoveryProgressBar.visibility = View.INVISIBLE

                                                        val passwordRecoveryCodeLayout: TextInputLayout = findViewById(R.id.passwordRecoveryCodeLayout)
                                                        passwordRecoveryCodeLayout.visibility = View.VISIBLE

                                                        val passwordRecoveryPasswordLayout: TextInputLayout = findViewById(R.id.passwordRecoveryPasswordLayout)
                                                        passwordRecoveryPasswordLayout.visibility = View.VISIBLE

                                                        val passwordRecoveryConfirmPasswordLayout: TextInputLayout = findViewById(R.id.passwordRecoveryConfirmPasswordLayout)
                                                        passwordRecoveryConfirmPasswordLayout.visibility = View.VISIBLE

                                                        // Locking the email keeps the second step's request
                                                        // and hash on the same address the code was sent to.
                                                        passwordRecoveryEmail.isEnabled = false

                                                    } else {
                                                        val recoveryError: TextView = findViewById(R.id.passwordRecoveryError)
                                                        recoveryError.text = response?.msg
                                                        onFormError()
                                                    }
                                                } else {
                                                    val recoveryError: TextView = findViewById(R.id.passwordRecoveryError)
                                                    recoveryError.text = getString(R.string.error_try_again)
                                                    onFormError()
                                                }
                                            }
                                        })
                                } else {
                                    // Without a connection the user sees a dialog and the form is
                                    // reset through onFormError, so the button can be tried again.
                                    Helper.noInternetErrorDialog(this@PasswordRecoveryActivity)
                                    onFormError()
                                }
                            }
                        }, this@PasswordRecoveryActivity)
                    }
                } else {
                    if (passwordValidation()) {
                        val checkConnection = CheckConnection(object : CheckConnection.Consumer {
                            override fun accept(hasInternet: Boolean?) {
                                if (hasInternet!!) {
                                    // passwordValidation only checks that this field is not empty,
                                    // and toInt accepts only a decimal number that fits in an Int.
                                    val recoveryCode: Int = passwordRecoveryCode.text.toString().toInt()
                                    val newPassword: String = passwordRecoveryPassword.text.toString()
                                    val privateKey: String? = "YOUR_SALT"
                                    val messageToHash: String? = recoveryCode.toString() + "-" + email + newPassword + privateKey
                                    val hash = Helper.hash(messageToHash!!)

                                    // send the confirmation code with the new password
                                    val resetPasswordUser: User =
                                        User(
                                            null, null,
                                            null, email, null, null,
                                            null, null, null,
                                            newPassword, hash, recoveryCode, null
                                        )

                                    // The User built above carries the new password, the hash and
                                    // the code in its last slots. The result comes back through
                                    // the same passwordRecoveryLiveData the first step used.
                                    mUserViewModel.passwordRecovery(resetPasswordUser)
                                    mUserViewModel.passwordRecoveryLiveData
                                        .observe(this@PasswordRecoveryActivity, object : Observer<PasswordRecoveryResponse> {
                                            override fun onChanged(response: PasswordRecoveryResponse?) {
                                                if (response?.status != null) {
                                                    // A positive status means the password was changed,
                                                    // so a toast confirms it and onFormSuccess leaves
                                                    // for the sign-in screen.
                                                    if (response?.status!! > 0) {
                                                        Toast.makeText(
                                                            this@PasswordRecoveryActivity,
                                                            getString(R.string.your_password_changed_login),
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                        onFormSuccess()
                                                    } else {
                                                        // The server's msg is shown as the error text, in
                                                        // the same way as in the first step.
                                                        val recoveryError: TextView = findViewById(R.id.passwordRecoveryError)
                                                        recoveryError.text = response?.msg
                                                        onFormError()
                                                    }
                                                } else {
                                                    val recoveryError: TextView = findViewById(R.id.passwordRecoveryError)
                                                    recoveryError.text = getString(R.string.error_try_again)
                                                    onFormError()
                                                }
                                            }
                                        })
                                } else {
                                    Helper.noInternetErrorDialog(this@PasswordRecoveryActivity)
                                    onFormError()
                                }
                            }
                        }, this@PasswordRecoveryActivity)
                    }
                }
            }
        })
    }

    // The only check is that the email field is not empty. The error view text is always
    // overwritten, so a valid email clears any earlier message. On failure it shows the error and
    // hides the progress bar.
    fun emailValidation(): Boolean {
        var valid: Boolean = true
        var message: String = ""

        val passwordRecoveryEmail: TextInputEditText = findViewById(R.id.passwordRecoveryEmail)

        // The non-null assertion relies on the EditText always returning a text object.
        if (passwordRecoveryEmail.text!!.isEmpty()) {
            message += getString(R.string.fill_right_email) + "\n"
            valid = false
        }

        val recoveryError: TextView = findViewById(R.id.passwordRecoveryError)
        recoveryError.text = message
        if (!valid) {
            recoveryError.visibility = View.VISIBLE

            val progressBar: ProgressBar = findViewById(R.id.passwordRecoveryProgressBar)
            Helper.hideProgressBar(progressBar)
        }

        return valid
    }

    // Messages are added with no separator. For example, an empty code together with a mismatched
    // confirmation shows both strings run together. Unlike emailValidation, the error text changes
    // only when something fails.
    fun passwordValidation(): Boolean {
        var valid: Boolean = true
        var message: String = ""

        val passwordRecoveryCode: TextInputEditText = findViewById(R.id.passwordRecoveryCode)
        if (passwordRecoveryCode.text!!.isEmpty()) {
            message += getString(R.string.invalid_code_confirmation)
            valid = false
        }

        val passwordRecoveryPassword: TextInputEditText = findViewById(R.id.passwordRecoveryPassword)
        if (passwordRecoveryPassword.text!!.isEmpty()) {
            message += getString(R.string.fill_password)
            valid = false
        }

        val passwordRecoveryConfirmPassword: TextInputEditText = findViewById(R.id.passwordRecoveryConfirmPassword)
        if (passwordRecoveryConfirmPassword.text!!.isEmpty()) {
            message += getString(R.string.fill_password_confirm)
            valid = false
        }

        // Two empty password fields compare equal, so in that case only the fill messages above
        // are added, not the mismatch message.
        if (passwordRecoveryPassword.text.toString() != passwordRecoveryConfirmPassword.text.toString()) {
            message += getString(R.string.password_not_match)
            valid = false
        }

        // On success the earlier error text and visibility are left as they were.
        if (!valid) {
            val recoveryError: TextView = findViewById(R.id.passwordRecoveryError)
            recoveryError.text = message
            recoveryError.visibility = View.VISIBLE

            val progressBar: ProgressBar = findViewById(R.id.passwordRecoveryProgressBar)
            Helper.hideProgressBar(progressBar)
        }

        return valid
    }

    // Calling finish first removes this screen, so pressing back from sign-in does not return to
    // the recovery form.
    fun onFormSuccess() {
        finish()
        startActivity(Intent(this, SignInActivity::class.java))
    }

    // Callers set the error text before calling this. It only makes the error visible and hides
    // the progress bar, so the button can be used again.
    fun onFormError() {
        val recoveryError: TextView = findViewById(R.id.passwordRecoveryError)
        recoveryError.visibility = View.VISIBLE

        val progressBar: ProgressBar = findViewById(R.id.passwordRecoveryProgressBar)
        Helper.hideProgressBar(progressBar)
    }
}

/*
 * The view accessors that Kotlin Android Extensions would generate for
 * res/layout/activity_password_recovery.xml, written out for the views the app reads.
 */
package kotlinx.android.synthetic.main.activity_password_recovery

import android.app.Activity
import android.widget.Button
import android.widget.ProgressBar

import asia.agroinform.biofarmer.R

import com.google.android.material.textfield.TextInputEditText

val Activity.passwordRecoveryBtn: Button get() = findViewById(R.id.passwordRecoveryBtn)
val Activity.passwordRecoveryProgressBar: ProgressBar get() = findViewById(R.id.passwordRecoveryProgressBar)
val Activity.passwordRecoveryEmail: TextInputEditText get() = findViewById(R.id.passwordRecoveryEmail)
val Activity.passwordRecoveryCode: TextInputEditText get() = findViewById(R.id.passwordRecoveryCode)
val Activity.passwordRecoveryPassword: TextInputEditText get() = findViewById(R.id.passwordRecoveryPassword)

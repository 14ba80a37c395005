package asia.agroinform.biofarmer.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk2Form

import java.security.MessageDigest
import java.util.Locale

/**
 * App-wide state and small helpers: the stored preferences, the chosen language, the forms being
 * filled in, and a few view chores shared by the screens.
 */
object Helper {
    private const val PREFERENCES = "biofarmer"

    /** The reference lists are read in this lang_id. */
    @JvmField
    var userLanguage: Int? = null
    private var userLanguageCode: String? = null

    /** The VK1 survey being filled in, shared by its five steps. */
    @JvmField
    var vk1Form = Vk1Form()

    /** The VK2 form being filled in. */
    @JvmField
    var vk2Form = Vk2Form()

    /** A key never written reads as "". */
    fun getPreference(context: Context, key: String): String? {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "")
    }

    fun setPreference(context: Context, key: String, value: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getUserLanguage(): Int? = userLanguage

    fun setUserLanguage(languageId: Int?) {
        userLanguage = languageId
    }

    fun setUserLanguageCode(languageCode: String?) {
        userLanguageCode = languageCode
    }

    /** Must run before setContentView so that the layout's strings follow the language. */
    fun setLocale(activity: Activity, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val configuration = activity.resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }

    /** Lowercase hex SHA-256 of the text; the server computes the same to check a request. */
    fun hash(message: String): String {
        return MessageDigest.getInstance("SHA-256").digest(message.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    fun setLightStatusBarColor(window: Window, context: Context) {
        window.statusBarColor = ContextCompat.getColor(context, R.color.colorWhite)
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun showProgressBar(progressBar: ProgressBar) {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar(progressBar: ProgressBar) {
        progressBar.visibility = View.INVISIBLE
    }

    fun noInternetErrorDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.no_internet_title)
            .setMessage(R.string.no_internet_message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }
}

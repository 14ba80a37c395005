/*
 * Helpers for the app's screens: PNG export of images, map marker icons, date fields, ending a
 * session and network checks. bitmapToBase64 first crops away fully transparent borders with
 * trimPng, then encodes the result as PNG text. setDatePicker ties a text field to a date dialog
 * through one shared Calendar. isConnectionOn picks one of two connectivity checks by platform
 * level, and the class keeps no fields of its own.
 */
package asia.agroinform.biofarmer.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.view.ui.SignInActivity
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.material.textfield.TextInputEditText
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Utils {
    /**
     * PNG is lossless, so the quality value 100 has no effect; NO_WRAP gives one unbroken Base64
     * line with no newline characters.
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        val trimmedBitmap = trimPng(bitmap)
        val baos = ByteArrayOutputStream()
        trimmedBitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b: ByteArray = baos.toByteArray()
        return Base64.encodeToString(b, Base64.NO_WRAP)
    }

    /**
     * Crops to the smallest rectangle holding every pixel not equal to Color.TRANSPARENT, so a
     * pixel with zero alpha but some colour still counts. The scans run left, top, right, bottom,
     * and each later scan starts from the bounds already found. Example: a 10x10 image whose only
     * opaque pixel is at x=3, y=5 gives left=3, top=5, right=4, bottom=6, and so a 1x1 result.
     */
    fun trimPng(source: Bitmap): Bitmap? {
        var width: Int = source.width
        var height: Int = source.height
        // Exclusive bounds; stay at the full size when nothing is drawn
        var right = width
        var left = 0
        var bottom = height
        var top = 0
        var pixel = 0
        val pixels =
            IntArray(source.width * source.height)
        // Copies the pixels into one row-major array, so the pixel at (x, y) sits at index width *
        // y + x.
        source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)

        trimLeft@ for (x in 0 until source.width) {
            for (y in 0 until source.height) {
                pixel = pixels[source.width * y + x]
                if (pixel != Color.TRANSPARENT) {
                    left = x
                    break@trimLeft
                }
            }
        }

        trimTop@ for (y in 0 until source.height) {
            for (x in left until source.width) {
                pixel = pixels[source.width * y + x]
                if (pixel != Color.TRANSPARENT) {
                    top = y
                    break@trimTop
                }
            }
        }

        trimRight@ for (x in source.width - 1 downTo left) {
            for (y in source.height - 1 downTo top) {
                pixel = pixels[source.width * y + x]
                if (pixel != Color.TRANSPARENT) {
                    right = x + 1
                    break@trimRight
                }
            }
        }

        trimBottom@ for (y in source.height - 1 downTo top) {
            for (x in source.width - 1 downTo left) {
                pixel = pixels[source.width * y + x]
                if (pixel != Color.TRANSPARENT) {
                    bottom = y + 1
                    break@trimBottom
                }
            }
        }

        // Right and bottom are exclusive, so subtracting left and top gives the width and height
        // directly.
        val croppedBitmap =
            Bitmap.createBitmap(source, left, top, right - left, bottom - top)

        return croppedBitmap
    }

    /**
     * Draws a drawable resource at its intrinsic size into an ARGB_8888 bitmap, keeping
     * transparency, and wraps it as a map marker icon. Returns null when the resource yields no
     * drawable, and createBitmap throws if the intrinsic width or height is not positive.
     */
    fun bitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId) ?: return null
        vectorDrawable.setBounds(
            0, 0, vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The dialog opens when the field gains focus and starts at the date myCalendar holds. The
     * listener writes each pick back into that same Calendar, so reopening shows the last choice.
     * setTodayDate fills the field with the current date at once.
     */
    @SuppressLint("SimpleDateFormat")
    fun setDatePicker(
        dateEditText: TextInputEditText,
        context: Context,
        setTodayDate: Boolean = false
    ) {
        val myCalendar: Calendar = Calendar.getInstance()
        if (setTodayDate) updateLabel(myCalendar, dateEditText)
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            // Calendar and DatePickerDialog both count months from 0, so the value passes through
            // unchanged.
            myCalendar[Calendar.MONTH] = month
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateLabel(myCalendar, dateEditText)
        }
        dateEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                DatePickerDialog(
                    context,
                    dateSetListener,
                    myCalendar[Calendar.YEAR],
                    myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun updateLabel(myCalendar: Calendar, dateEditText: TextInputEditText) {
        val myFormat = "dd.MM.yyyy"
        // A fixed locale keeps the digits the same on every device; day 5 with month index 2 shows
        // as 05.03 followed by the year.
        val sdf = SimpleDateFormat(myFormat, Locale.UK)
        dateEditText.setText(sdf.format(myCalendar.time))
    }

    /**
     * Reorders yyyy-MM-dd text into dd.MM.yyyy using the default locale; parse throws
     * ParseException when the start of the text doesn't match that pattern.
     */
    @SuppressLint("SimpleDateFormat")
    fun convertDateHumanable(str: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val outputFormat = SimpleDateFormat("dd.MM.yyyy")

        val date = inputFormat.parse(str)
        val humanableDate = outputFormat.format(date)
        return humanableDate
    }

    /**
     * Shows a notice, stores an empty value under the token key through Helper, and replaces the
     * current screen with SignInActivity; finish only schedules the close, so the later
     * startActivity still runs.
     */
    fun invalidToken(activity: Activity) {
        Toast.makeText(
            activity,
            activity.getString(R.string.invalid_token_signin_again),
            Toast.LENGTH_LONG
        ).show()
        Helper.setPreference(activity, "token", "")
        activity.finish()
        activity.startActivity(Intent(activity, SignInActivity::class.java))
    }

    /**
     * OK only closes the dialog, while Settings opens the system settings screen and then closes
     * the dialog.
     */
    fun showAlertWithSettingsBtn(message: String, context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setNegativeButton(context.getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(context.getString(R.string.settings)) { dialog, _ ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            ActivityCompat.startActivity(context, intent, null)
            dialog.dismiss()
        }
        val alertDialog = builder.create()

        alertDialog.show()
    }

    /**
     * activeNetwork and per-network capabilities need API 23, so older versions use the
     * NetworkInfo type instead. Both checks accept only Wi-Fi or mobile networks, and neither one
     * tests whether the internet is actually reachable.
     */
    fun isConnectionOn(context: Context): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= 23) {
            postAndroidMInternetCheck(connectivityManager)
        } else {
            preAndroidMInternetCheck(connectivityManager)
        }
    }

    private fun preAndroidMInternetCheck(connectivityManager: ConnectivityManager): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        return (null != networkInfo
                && (networkInfo.type == ConnectivityManager.TYPE_WIFI
                || networkInfo.type == ConnectivityManager.TYPE_MOBILE))
    }

    @TargetApi(23)
    private fun postAndroidMInternetCheck(connectivityManager: ConnectivityManager): Boolean {
        val network = connectivityManager.activeNetwork
        // A null capabilities result gives false.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        return (networkCapabilities != null
                && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)))
    }
}

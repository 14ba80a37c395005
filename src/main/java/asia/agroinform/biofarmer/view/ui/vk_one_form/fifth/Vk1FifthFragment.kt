/*
 * Runs the last step of a multi-step inspection form. Its fields are three radio groups, four
 * animal counts and an inspection date, and it writes them into the form object held in
 * Helper.vk1Form, which the earlier steps share. Radio listeners write codes into that object as
 * soon as a choice changes, while the text fields are copied only when Finish is pressed. On
 * entry, fillFieldsInEditMode pushes values already in the shared form back into the widgets, and
 * a location request stores coordinates that finishSurvey later copies. After validation and a Yes
 * in the confirmation dialog, the form is inserted through Vk1FormViewModel, the shared object is
 * replaced by an empty one and the registry screen is shown.
 */
package asia.agroinform.biofarmer.view.ui.vk_one_form.fifth

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.utils.AnalyticsApplication
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.utils.Utils
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.registry.RegistryFragment
import asia.agroinform.biofarmer.viewmodel.Vk1FormViewModel

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import kotlinx.android.synthetic.main.vk1_fifth_fragment.view.*

import java.text.SimpleDateFormat
import java.util.Date

class Vk1FifthFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments; all form state reaches this screen through Helper.vk1Form rather
         * than fragment arguments.
         */
        fun newInstance() = Vk1FifthFragment()
    }

    private lateinit var mViewModel: Vk1FifthViewModel
    private var mTracker: Tracker? = null
    private lateinit var mVk1FormViewModel: Vk1FormViewModel
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Request code sent with the location permission request in getLastKnownLocation.
     */
    private val LOCATION_PERMISSION = 42
    /**
     * Coordinates as decimal strings; they stay empty until a success callback delivers a non-null
     * location, and empty values are never copied into the form.
     */
    private var mLatitude = ""
    private var mLongitude = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.vk1_fifth_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models are scoped to this fragment, so they live only as long as this step
        // does.
        mViewModel = ViewModelProvider(this).get(Vk1FifthViewModel::class.java)
        mVk1FormViewModel = ViewModelProvider(this).get(Vk1FormViewModel::class.java)
        // activity!! means this runs only while the fragment is attached; otherwise it throws.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
        val mUtils = Utils()
        mUtils.setDatePicker(requireView().vk1InspectionDate, activity!!, true)

        // The location callback runs later, so finishSurvey reads whatever coordinates an earlier
        // callback stored, not the result of this request.
        requireView().vk1Step5Finish.setOnClickListener {
            getLastKnownLocation()
            finishSurvey()
        }
        // Writes 1 for Yes and 0 for No straight into the shared form; Helper.vk1Form must be
        // non-null here or the !! throws.
        requireView().vk1RekomendaciiPoUstraenNedostGroupRadio.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.vk1RekomendaciiPoUstraenNedostYes -> Helper.vk1Form!!.recOnIdentifiedLimitations = 1
                R.id.vk1RekomendaciiPoUstraenNedostNo -> Helper.vk1Form!!.recOnIdentifiedLimitations = 0
            }
        }
        // Codes the rating as 1, 2 or 3 in button order; fillFieldsInEditMode maps the same
        // numbers back to buttons.
        requireView().vk1OcenkaXozyastvFermeraGroupRadio.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.vk1OcenkaXozyastvFermeraXorosho -> Helper.vk1Form!!.externalInsceptionValue = 1
                R.id.vk1OcenkaXozyastvFermeraUdovletvorit -> Helper.vk1Form!!.externalInsceptionValue = 2
                R.id.vk1OcenkaXozyastvFermeraFermerIsklyuchen -> Helper.vk1Form!!.externalInsceptionValue = 3
            }
        }
        requireView().vk1UstoychivoLiZhivodnGroupRadio.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.vk1UstoychivoLiZhivodnYes -> Helper.vk1Form!!.livestockSustainable = 1
                R.id.vk1UstoychivoLiZhivodnNo -> Helper.vk1Form!!.livestockSustainable = 0
            }
        }


        // Pops a single entry, returning to the previous step; with an empty back stack the button
        // does nothing.
        requireView().vk1Step5Back.setOnClickListener {
            if (activity!!.supportFragmentManager.backStackEntryCount != 0) {
                activity!!.supportFragmentManager.popBackStack()
            }
        }

        // Runs after the listeners are attached, so checking a button here fires its listener,
        // which writes the same code back into the form.
        fillFieldsInEditMode()
        getLastKnownLocation()

        // Analytics
        mTracker = AnalyticsApplication().getDefaultTracker()
        // The period is in seconds, so 86400 lets queued hits wait up to one day before dispatch.
        GoogleAnalytics.getInstance(activity!!).setLocalDispatchPeriod(86400)
        mTracker!!.setScreenName("Окно: ВК1, шаг 5")
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Restores a form being edited or revisited; with no shared form nothing happens, and a null
     * field or a code outside the handled cases leaves its widgets untouched.
     */
    private fun fillFieldsInEditMode() {
        if (Helper.vk1Form != null) {
            val vk1Form = Helper.vk1Form
            if (vk1Form!!.recOnIdentifiedLimitations != null) {
                when (vk1Form.recOnIdentifiedLimitations) {
                    1 -> {
                        val radioButton = requireView().vk1RekomendaciiPoUstraenNedostYes
                        radioButton.isChecked = true
                    }
                    0 -> {
                        val radioButton = requireView().vk1RekomendaciiPoUstraenNedostNo
                        radioButton.isChecked = true
                    }
                }
            }
            if (vk1Form.externalInsceptionValue != null) {
                when(vk1Form.externalInsceptionValue) {
                    1 -> {
                        val radioButton = requireView().vk1OcenkaXozyastvFermeraXorosho
                        radioButton.isChecked = true
                    }
                    2 -> {
                        val radioButton = requireView().vk1OcenkaXozyastvFermeraUdovletvorit
                        radioButton.isChecked = true
                    }
                    3 -> {
                        val radioButton = requireView().vk1OcenkaXozyastvFermeraFermerIsklyuchen
                        radioButton.isChecked = true
                    }
                }
            }
            if (vk1Form.livestockSustainable != null) {
                when(vk1Form.livestockSustainable) {
                    1 -> {
                        val radioButton = requireView().vk1UstoychivoLiZhivodnYes
                        radioButton.isChecked = true
                    }
                    0 -> {
                        val radioButton = requireView().vk1UstoychivoLiZhivodnNo
                        radioButton.isChecked = true
                    }
                }
            }

            // Counts are shown as their decimal text; the same fields are parsed back with toInt
            // in finishSurvey.
            if (vk1Form.numKrs != null) {
                requireView().vk1Krs.setText(vk1Form.numKrs.toString())
            }
            if (vk1Form.numMrs != null) {
                requireView().vk1Mrs.setText(vk1Form.numMrs.toString())
            }
            if (vk1Form.numHorses != null) {
                requireView().vk1Loshad.setText(vk1Form.numHorses.toString())
            }
            if (vk1Form.numBirds != null) {
                requireView().vk1Ptici.setText(vk1Form.numBirds.toString())
            }
            // The date is stored as the text the date field held, so it is put back unchanged.
            if (vk1Form.date != null) {
                requireView().vk1InspectionDate.setText(vk1Form.date)
            }

        }
    }

    /**
     * Only non-empty fields are copied, so clearing a field keeps the older value: a form with
     * numKrs 5 whose field is emptied still saves 5.
     */
    private fun finishSurvey() {
        if (requireView().vk1Krs.text.toString().length > 0) {
            Helper.vk1Form!!.numKrs = requireView().vk1Krs.text.toString().toInt()
        }
        if (requireView().vk1Mrs.text.toString().length > 0) {
            Helper.vk1Form!!.numMrs = requireView().vk1Mrs.text.toString().toInt()
        }
        if (requireView().vk1Loshad.text.toString().length > 0) {
            Helper.vk1Form!!.numHorses = requireView().vk1Loshad.text.toString().toInt()
        }
        if (requireView().vk1Ptici.text.toString().length > 0) {
            Helper.vk1Form!!.numBirds = requireView().vk1Ptici.text.toString().toInt()
        }
        if (requireView().vk1InspectionDate.text.toString().length > 0) {
            Helper.vk1Form!!.date = requireView().vk1InspectionDate.text.toString()
        }
        if (mLatitude.length > 0) {
            Helper.vk1Form!!.latitude = mLatitude
        }
        if (mLongitude.length > 0) {
            Helper.vk1Form!!.longitude = mLongitude
        }
        // createdAt is stamped on every Finish press, before validation and before the dialog, so
        // a rejected or declined attempt still changes it.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val now = Date()
        val createdAt = formatter.format(now)
        Helper.vk1Form!!.createdAt = createdAt
        // The error text is hidden first, so a message from an earlier failed attempt does not
        // stay visible once the form passes.
        onFormSuccess()
        if (!validateForm()) {
            onFormError()
            return
        }

        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(getString(R.string.is_save_data))
        builder.setPositiveButton(getString(R.string.yes)) { dialog: DialogInterface, _: Int ->
            Helper.vk1Form!!.synced = 0
            mVk1FormViewModel.insertForm(Helper.vk1Form!!)
            // A fresh empty form replaces the saved one, so the next survey and any step reading
            // Helper.vk1Form start blank.
            Helper.vk1Form = Vk1Form()
            dialog.dismiss()
            (activity as MainActivity?)?.showFabButton()
            // The form's steps leave the back stack, so Back from the registry can't return to a
            // saved form and save it once more.
            activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The registry replaces the content frame and goes on the now empty back stack as its
            // only entry.
            activity!!.supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_frame_layout, RegistryFragment())
                .addToBackStack(null)
                .commit()
        }
        // Declining keeps the shared form as it is, with fields and createdAt already copied in,
        // so Finish can be pressed again.
        builder.setNegativeButton(getString(R.string.no)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Checks only the inspection date, taken from the shared form rather than the field; each
     * message ends with a newline so further checks could append their own.
     */
    private fun validateForm(): Boolean {
        var isFormValid = true
        var errorText = ""

        if(Helper.vk1Form!!.date == null || Helper.vk1Form!!.date == ""){
            errorText += getString(R.string.fill_inspection_date) + "\n"
            isFormValid = false
        }

        // The text is always replaced, and set to empty when valid; its visibility is switched by
        // onFormSuccess and onFormError.
        val errorTxt = requireView().vk1FifthErrorTxt
        errorTxt.text = errorText
        return isFormValid
    }

    private fun onFormSuccess() {
        val errorTxt = requireView().vk1FifthErrorTxt
        errorTxt.visibility = View.GONE
    }

    private fun onFormError() {
        val errorTxt = requireView().vk1FifthErrorTxt
        errorTxt.visibility = View.VISIBLE
    }

    /**
     * Without permission it only sends the request and leaves the coordinates as they are; a later
     * call after the grant is needed to fetch a location.
     */
    fun getLastKnownLocation() {
        if (ContextCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known location may be null, for example when no fix has been recorded yet,
            // in which case the stored coordinates are not changed.
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        this.mLatitude = location.latitude.toString()
                        this.mLongitude = location.longitude.toString()
                    }
                }
        } else {
            ActivityCompat.requestPermissions(activity!!,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION)
        }
    }

}

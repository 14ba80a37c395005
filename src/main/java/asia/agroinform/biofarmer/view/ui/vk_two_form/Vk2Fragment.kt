/*
 * Runs the screen that fills in a Vk2Form: the farmer, a country-rayon-jamoat-selo chain, several
 * radio choices, a variable number of cotton field cards and the inspection date. Nearly every
 * listener writes straight into the shared Helper.vk2Form object. saveForm then copies the
 * remaining free-text boxes into it, validates it and, after a yes in a dialog, passes it to
 * Vk2FormViewModel.insertForm. With a "vk2Id" argument the stored form is loaded and
 * fillInfoInEditMode pushes its values back into the views; without one a single empty card is
 * built. Cards are built in code by generateFields, found later by tags that end in their card
 * number, and renumbered by reIndexMap after a delete, while text watchers carry typed numbers
 * through two disabled derived boxes per card into the totals block.
 */
package asia.agroinform.biofarmer.view.ui.vk_two_form

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Country
import asia.agroinform.biofarmer.model.Jamoat
import asia.agroinform.biofarmer.model.Rayon
import asia.agroinform.biofarmer.model.Selo
import asia.agroinform.biofarmer.model.UserGruppa
import asia.agroinform.biofarmer.model.Vk2CottonField
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.utils.AnalyticsApplication
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.utils.Utils
import asia.agroinform.biofarmer.view.adapter.CountryAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.FarmerAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.JamoatAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.RayonAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.SeloAutoCompleteAdapter
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.registry.RegistryFragment
import asia.agroinform.biofarmer.viewmodel.CountryViewModel
import asia.agroinform.biofarmer.viewmodel.JamoatViewModel
import asia.agroinform.biofarmer.viewmodel.RayonViewModel
import asia.agroinform.biofarmer.viewmodel.SeloViewModel
import asia.agroinform.biofarmer.viewmodel.UserViewModel
import asia.agroinform.biofarmer.viewmodel.Vk2FormViewModel

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
 * onCreateView only inflates the layout and hides the FAB; onActivityCreated does all the wiring
 * because it needs both requireView() and viewLifecycleOwner. Per-card state lives in three places
 * that must stay in step: mPoleCount, the keys of mVk2CottonFieldList and the numbers in the card
 * views' tags, all running 1..mPoleCount.
 */
class Vk2Fragment : Fragment() {
    private lateinit var mVk2FormViewModel: Vk2FormViewModel
    private lateinit var mVk2ViewModel: Vk2ViewModel
    private lateinit var mUserViewModel: UserViewModel
    private lateinit var mCountryViewModel: CountryViewModel
    private lateinit var mRayonViewModel: RayonViewModel
    private lateinit var mSeloViewModel: SeloViewModel
    private lateinit var mJamoatViewModel: JamoatViewModel
    private var mTracker: Tracker? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Holds the form loaded for editing and stays null for a new form. The autocomplete observers
     * read this, not Helper.vk2Form, to prefill names, so in new mode nothing is prefilled.
     */
    private var mVk2Form: Vk2Form? = null
    /**
     * Holds the number of cotton field cards on screen. It starts at 1 for the card built in new
     * mode, and edit mode sets it to the number of stored cards. saveForm and addTotalSumOfRows
     * both loop over 1..mPoleCount.
     */
    private var mPoleCount: Int = 1
    /**
     * Maps each card number to the Vk2CottonField that saveForm fills from that card's boxes.
     * generateFields creates entries empty, and after a delete reIndexMap rebuilds the map so its
     * keys run 1..mPoleCount again.
     */
    private var mVk2CottonFieldList: MutableMap<Int, Vk2CottonField> = mutableMapOf<Int, Vk2CottonField>()
    /**
     * The coordinates are kept as text and stay empty until a lastLocation callback delivers a
     * non-null Location. saveForm copies them only when non-empty.
     */
    private var mLatitude: String = ""
    private var mLongitude: String = ""
    /**
     * The request code sent with the permission request in getLastKnownLocation; the system hands
     * it back with the result.
     */
    private val LOCATION_PERMISSION = 42

    companion object {
        /**
         * Builds the fragment with no arguments, which puts it in new-form mode, because
         * onActivityCreated loads a stored form only when arguments are set.
         */
        fun newInstance(): Vk2Fragment {
            return Vk2Fragment()
        }
    }

    /**
     * The FAB hidden here is shown again by the yes branch of the save dialog, just before the
     * screen returns to the registry.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity?)?.hideFabButton()
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.vk2_fragment, container, false)
    }

    /**
     * Setup runs in this order: view models, then either the edit-mode load or a first empty card,
     * then the autocomplete sources, label observers, listeners and date pickers, and finally a
     * location request and an analytics screen hit. The listeners exist before any LiveData
     * emission is delivered, so values pushed into the views by fillInfoInEditMode also pass
     * through them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every view model is scoped with ViewModelProvider(this), so each fragment instance gets
        // its own set.
        mVk2ViewModel = ViewModelProvider(this).get(Vk2ViewModel::class.java)
        mVk2FormViewModel = ViewModelProvider(this).get(Vk2FormViewModel::class.java)
        mUserViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        mCountryViewModel = ViewModelProvider(this).get(CountryViewModel::class.java)
        mRayonViewModel = ViewModelProvider(this).get(RayonViewModel::class.java)
        mJamoatViewModel = ViewModelProvider(this).get(JamoatViewModel::class.java)
        mSeloViewModel = ViewModelProvider(this).get(SeloViewModel::class.java)

        // getLastKnownLocation uses this client, so it must be set before the first call at the
        // end of this method and before the submit button can be pressed.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        val bundle = this.arguments
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so arguments without vk2Id still take the
            // edit path and ask for form 0.
            val id = bundle.getInt("vk2Id")
            mVk2FormViewModel.getVk2FormById(id)
            val data = mVk2FormViewModel.getVk2FormLiveData()
            // The observer is bound to this fragment's view and runs fillInfoInEditMode on every
            // non-null emission, so a form that loads after the user has left is not taken up.
            data.observe(viewLifecycleOwner, Observer {
                    form ->
                if (form != null) {
                    mVk2Form = form
                    fillInfoInEditMode()
                }
            })
        } else {
            // A new form gets one empty card numbered 1, and that card has no delete button. Edit
            // mode builds its cards from the stored JSON instead, so it gets no default card.
            generateFields(mPoleCount)
        }
        // These calls run in both modes so the farmer, country and inspector lists are always
        // attached. In edit mode fillInfoInEditMode calls some of them again, and each call adds
        // another observer to the same LiveData.
        setFioFarmerAutocomplete()
        setCountriesAutoComplete()
        setFioInspectorAutocomplete()

        // Both date pickers set up further down share this instance.
        val utils = Utils()
        // The three label observers rebuild their text from a string resource plus the value
        // mVk2ViewModel posts. setFarmerBirthdayNumber feeds those values, both when a farmer is
        // picked and when one is loaded in edit mode.
        mVk2ViewModel.birthday.observe(viewLifecycleOwner, Observer {
                birthdayTitle ->
            val birthDayTxt = requireView().findViewById<TextView>(R.id.vk2BirthYear)
            birthDayTxt.text = getString(R.string.birth_year) + " " + birthdayTitle

        })

        mVk2ViewModel.codeNumber.observe(viewLifecycleOwner, Observer {
                codeNumberTitle ->
            val codeNumerTxt = requireView().findViewById<TextView>(R.id.vk2CodeNumber)
            codeNumerTxt.text = getString(R.string.code_number) + " " + codeNumberTitle

        })

        mVk2ViewModel.gruppaName.observe(viewLifecycleOwner, Observer {
                gruppaName ->
            val gruppaTxt = requireView().findViewById<TextView>(R.id.vk2Gruppa)
            gruppaTxt.text = getString(R.string.group) + ": "  + gruppaName

        })

        // Picking a farmer stores user?.id as farmerId. A UserGruppa with no user stores null,
        // which validateForm then reports as a missing farmer. The cast assumes the adapter's
        // items are UserGruppa.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIO).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val userGruppa = parent.getItemAtPosition(position) as UserGruppa
            mVk2ViewModel.setFarmerBirthdayNumber(userGruppa)
            Helper.vk2Form.farmerId = userGruppa.user?.id
            Helper.hideKeyboard(requireActivity())
        }

        // The country box takes no typed input, because setCountriesAutoComplete sets TYPE_NULL. A
        // touch therefore hides the keyboard and opens the list. Returning false lets the view
        // still handle the touch itself.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Country).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                Helper.hideKeyboard(requireActivity())
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Country).showDropDown()
                return false
            }
        })

        // Picking a country clears the rayon and jamoat texts and disables the jamoat box until
        // setJamoatsAutoComplete enables it again. The rayon, jamoat and selo chosen before no
        // longer apply. A Country with a null countryId makes the !! below throw.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Country).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val country = parent.getItemAtPosition(position) as Country
            Helper.vk2Form.countryId = country.countryId
            Helper.vk2Form.rayonId = null
            Helper.vk2Form.jamoatId = null
            Helper.vk2Form.seloId = null
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setText("")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Rayon).setText("")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setText("")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setEnabled(false)//disable
            setRayonsAutoComplete(country.countryId!!)
        }

        // Touching opens the full rayon list without any typing. Returning false keeps the view's
        // normal touch handling.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Rayon).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Rayon).showDropDown()
                return false
            }
        })

        // The !! throws if the picked Rayon has a null rayonId. The jamoat text is not cleared
        // here; setJamoatsAutoComplete's observer clears it when the new list arrives.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Rayon).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            Helper.hideKeyboard(requireActivity())
            val rayon = parent.getItemAtPosition(position) as Rayon
            Helper.vk2Form.rayonId = rayon.rayonId
            // The jamoat and selo chosen in another rayon no longer apply.
            Helper.vk2Form.jamoatId = null
            Helper.vk2Form.seloId = null
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setText("")
            setJamoatsAutoComplete(rayon.rayonId!!)
        }

        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).showDropDown()
                return false
            }
        })

        // Picking a jamoat drops the stored selo and loads that jamoat's selos.
        // setSeloAutoComplete's observer clears the selo text when that list arrives.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            Helper.hideKeyboard(requireActivity())
            val jamoat = parent.getItemAtPosition(position) as Jamoat
            Helper.vk2Form.jamoatId = jamoat.jamoatId
            Helper.vk2Form.seloId = null
            setSeloAutoComplete(jamoat.jamoatId!!)
        }

        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).showDropDown()
                return false
            }
        })

        // The selo is the last link in the chain: picking one only sets seloId and starts no
        // further load.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            Helper.hideKeyboard(requireActivity())
            val selo = parent.getItemAtPosition(position) as Selo
            Helper.vk2Form.seloId = selo.seloId
        }

        // This listener writes status ids: vk2StatusC0 gives 1, vk2StatusC1 gives 2 and
        // vk2StatusBio gives 3. fillInfoInEditMode maps them back the same way, so both places
        // must change together.
        requireView().findViewById<RadioGroup>(R.id.vk2StatusGroup).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener {
                group, checkedId ->
            Helper.hideKeyboard(requireActivity())
            when (checkedId) {
                R.id.vk2StatusBio -> Helper.vk2Form.statusId = 3
                R.id.vk2StatusC0 -> Helper.vk2Form.statusId = 1
                R.id.vk2StatusC1 -> Helper.vk2Form.statusId = 2
            }
        })

        // Risk yes shows riskPoleBlock. Risk no hides it, empties both boxes and nulls both stored
        // values. saveForm copies these boxes only when non-empty, so an emptied box would not
        // clear them by itself.
        requireView().findViewById<RadioGroup>(R.id.vk2RiskGroup).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, i ->
            Helper.hideKeyboard(requireActivity())
            when (i) {
                R.id.vk2RiskEst -> {
                    Helper.vk2Form.hasRisk = 1
                    requireView().findViewById<LinearLayout>(R.id.riskPoleBlock).visibility = LinearLayout.VISIBLE
                }
                R.id.vk2RiskNet -> {
                    Helper.vk2Form.hasRisk = 0
                    requireView().findViewById<LinearLayout>(R.id.riskPoleBlock).visibility = LinearLayout.GONE
                    requireView().findViewById<TextInputEditText>(R.id.vk2RiskPole).setText("")
                    requireView().findViewById<TextInputEditText>(R.id.vk2PrichinaRisk).setText("")
                    Helper.vk2Form.riskDefoliantov = null
                    Helper.vk2Form.prichiniRiska = null
                }
            }
        })

        // Stores 1 for vk2metodPolivaKorotkaya and 0 for vk2metodPolivaDlinnaya.
        // fillInfoInEditMode reads the same codes back.
        requireView().findViewById<RadioGroup>(R.id.vk2metodPolivaGroup).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.vk2metodPolivaKorotkaya -> Helper.vk2Form.dlinaBorozdi = 1
                R.id.vk2metodPolivaDlinnaya -> Helper.vk2Form.dlinaBorozdi = 0
            }
        })

        // Yes shows the comment box. No hides it, empties it and nulls uslovieKhraneniyaComment,
        // so no hidden comment is kept.
        requireView().findViewById<RadioGroup>(R.id.vk2UslovieXranenXlopkaGroup).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, i ->
            Helper.hideKeyboard(requireActivity())
            when (i) {
                R.id.vk2UslovieXranenXlopkaYes -> {
                    Helper.vk2Form.uslovieKhraneniya = 1
                    requireView().findViewById<TextInputLayout>(R.id.vk2UslovXranenPrimechanLayout).visibility = LinearLayout.VISIBLE
                }
                R.id.vk2UslovieXranenXlopkaNo -> {
                    Helper.vk2Form.uslovieKhraneniya = 0
                    requireView().findViewById<TextInputLayout>(R.id.vk2UslovXranenPrimechanLayout).visibility = LinearLayout.GONE
                    requireView().findViewById<TextInputEditText>(R.id.vk2UslovXranenPrimechan).setText("")
                    Helper.vk2Form.uslovieKhraneniyaComment = null
                }
            }
        })

        // No hides the monitoring block and resets everything inside it: the inspector text, the
        // monitoring date, both change radio buttons and the reason box. It also nulls the
        // inspector id, the monitoring date and changesInApprobation on the form. Yes only shows
        // the block again.
        requireView().findViewById<RadioGroup>(R.id.vk2MonitoringProvodilsyaGroup).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener {
                radioGroup, i ->
            Helper.hideKeyboard(requireActivity())
            when (i) {
                R.id.vk2MonitoringProvodilsyaNo -> {
                    Helper.vk2Form.monitoringDone = 0
                    requireView().findViewById<LinearLayout>(R.id.vk2monitoringBlock).visibility = LinearLayout.GONE
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIOinspector).setText("")
                    requireView().findViewById<TextInputEditText>(R.id.vk2MonitoringDate).setText("")
                    requireView().findViewById<RadioButton>(R.id.vk2IzmeneniyaVaprobaciiYes).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.vk2IzmeneniyaVaprobaciiNo).isChecked = false
                    requireView().findViewById<TextInputEditText>(R.id.vk2MonitoringIzmenenAprobacPrichina).setText("")
                    Helper.vk2Form.monitoringInspectorId = null
                    Helper.vk2Form.monitoringDate = null
                    Helper.vk2Form.changesInApprobation = null
                }
                R.id.vk2MonitoringProvodilsyaYes -> {
                    Helper.vk2Form.monitoringDone = 1
                    requireView().findViewById<LinearLayout>(R.id.vk2monitoringBlock).visibility = LinearLayout.VISIBLE

                }
            }
        })

        // Works like the farmer pick, but stores the picked user's id as monitoringInspectorId.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIOinspector).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val userGruppa = parent.getItemAtPosition(position) as UserGruppa
            Helper.vk2Form.monitoringInspectorId = userGruppa.user?.id
            Helper.hideKeyboard(requireActivity())
        }

        // The picker only fills the box; saveForm copies the text into monitoringDate at save
        // time.
        val monitoringDateEditText = requireView().findViewById<TextInputEditText>(R.id.vk2MonitoringDate)
        utils.setDatePicker(monitoringDateEditText, requireActivity())

        // saveForm copies this box into Helper.vk2Form.date, which validateForm requires.
        val inspectionDateEditText = requireView().findViewById<TextInputEditText>(R.id.vk2InspectionDate)
        utils.setDatePicker(inspectionDateEditText, requireActivity(), true)

        // Choosing No hides and empties the reason box and drops the stored reason.
        requireView().findViewById<RadioGroup>(R.id.vk2IzmeneniyaVaprobaciiGroup).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener {
                radioGroup, i ->
            Helper.hideKeyboard(requireActivity())
            when (i) {
                R.id.vk2IzmeneniyaVaprobaciiYes -> {
                    Helper.vk2Form.changesInApprobation = 1
                    requireView().findViewById<TextInputLayout>(R.id.vk2MonitoringIzmenenAprobacPrichinaLayout).visibility = LinearLayout.VISIBLE

                }
                R.id.vk2IzmeneniyaVaprobaciiNo -> {
                    Helper.vk2Form.changesInApprobation = 0
                    Helper.vk2Form.approbationComment = null
                    requireView().findViewById<TextInputLayout>(R.id.vk2MonitoringIzmenenAprobacPrichinaLayout).visibility = LinearLayout.GONE
                    requireView().findViewById<TextInputEditText>(R.id.vk2MonitoringIzmenenAprobacPrichina).setText("")

                }
            }
        })

        // Adds a card numbered one past the current count. mPoleCount must grow first because
        // generateFields uses the number for the card title and for every tag. The totals refresh
        // changes nothing visible, since the new card is empty.
        requireView().findViewById<Button>(R.id.vk2AddPole).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPoleCount += 1
                generateFields(mPoleCount)
                addTotalSumOfRows()
            }
        })

        // getLastKnownLocation only starts an asynchronous request. saveForm runs right after it,
        // so it uses coordinates from whatever callback finished earlier, if any did.
        requireView().findViewById<Button>(R.id.vk2SubmitForm).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getLastKnownLocation()
                saveForm()
            }
        })

        // This is the first location request. When permission is already granted, its callback
        // normally fills mLatitude and mLongitude before the user submits.
        getLastKnownLocation()

        val application = AnalyticsApplication()
        mTracker = application.getDefaultTracker()
        // setLocalDispatchPeriod takes seconds, so 86400 makes analytics hits queued on the device
        // go out once a day.
        GoogleAnalytics.getInstance(requireActivity()).setLocalDispatchPeriod(86400)

        // send screen name for screens
        mTracker!!.setScreenName("\u041e\u043a\u043d\u043e: \u0412\u041a2")
        // The !! throws if getDefaultTracker returned null.
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Copies the card boxes into mVk2CottonFieldList and a JSON array, then copies the free-text
     * boxes, the coordinates and a creation time into Helper.vk2Form, and then validates. The
     * confirmation dialog appears only after validation passes, and only its yes button hands the
     * form to insertForm. Everything is written to Helper.vk2Form before validation, so even a
     * failed attempt leaves those values on the shared form.
     */
    private fun saveForm() {
        val mCottonFieldsArray = JSONArray()
        // Walks card numbers 1..mPoleCount and reads each card's boxes by tag, which is why
        // reIndexMap must renumber the tags after a delete. A number with no map entry is skipped.
        for (i in 1..mPoleCount) {
            if (mVk2CottonFieldList.containsKey(i)) {
                val cottonField = mVk2CottonFieldList[i]!!
                // A blank status box leaves cropStatus as it already was on this Vk2CottonField.
                val cropStatus = view?.findViewWithTag<TextInputEditText>("vk2StatusCrop$i")?.text
                if (!cropStatus.isNullOrEmpty()) {
                    cottonField.cropStatus = cropStatus.toString()
                }

                val kolvoRasten = view?.findViewWithTag<TextInputEditText>("vk2KolvoRasten$i")?.text
                if (!kolvoRasten.isNullOrEmpty()) {
                    // A comma is accepted as the decimal separator, so "1,5" is stored as 1.5. An
                    // empty box keeps the value already on cottonField; a lone separator stores none.
                    cottonField.kolvoRasteniy = kolvoRasten.toString().replace(",", ".").toDoubleOrNull()
                }

                val sredneeKolvoKorob = view?.findViewWithTag<TextInputEditText>("vk2SredneeKolvoKorob$i")?.text
                if (!sredneeKolvoKorob.isNullOrEmpty()) {
                    cottonField.sredneeKolvoKorobochek = sredneeKolvoKorob.toString().replace(",", ".").toDoubleOrNull()
                }

                val sredniyVesKorobki = view?.findViewWithTag<TextInputEditText>("vk2SredniyVesKorobki$i")?.text
                if (!sredniyVesKorobki.isNullOrEmpty()) {
                    cottonField.sredniyVesKorobki = sredniyVesKorobki.toString().replace(",", ".").toDoubleOrNull()
                }

                val ozhidaemayaUrozhaynost = view?.findViewWithTag<TextInputEditText>("vk2OzhidaemayaUrozhaynost$i")?.text
                if (!ozhidaemayaUrozhaynost.isNullOrEmpty()) {
                    cottonField.ozhidaemayaUrozhaynost = ozhidaemayaUrozhaynost.toString().replace(",", ".").toDoubleOrNull()
                }

                val ploshadXlopka = view?.findViewWithTag<TextInputEditText>("vk2PloshadXlopka$i")?.text
                if (!ploshadXlopka.isNullOrEmpty()) {
                    cottonField.ploshadXlopka = ploshadXlopka.toString().replace(",", ".").toDoubleOrNull()
                }

                val ozhidaemiyUrozhay = view?.findViewWithTag<TextInputEditText>("vk2OzhidaemiyUrozhayPloshad$i")?.text
                if (!ozhidaemiyUrozhay.isNullOrEmpty()) {
                    cottonField.ozhidaemiyUrozhay = ozhidaemiyUrozhay.toString().replace(",", ".").toDoubleOrNull()
                }

                // Builds one object per card. JSONObject.put with a null value leaves that key
                // out, so a blank number box yields no key at all. fillInfoInEditMode later reads
                // a missing key as NaN through optDouble and turns it back into an empty box.
                val fieldJSONObject = JSONObject()
                // field_number is the card number at save time. fillInfoInEditMode ignores it and
                // numbers cards by array position, which gives the same numbers because this loop
                // appends cards in ascending order.
                fieldJSONObject.put("field_number", i)
                fieldJSONObject.put("status", cottonField.cropStatus)
                fieldJSONObject.put("kolvo_rasteniy", cottonField.kolvoRasteniy)
                fieldJSONObject.put("avg_num_korobochek", cottonField.sredneeKolvoKorobochek)
                fieldJSONObject.put("avg_weight_korobochki", cottonField.sredniyVesKorobki)
                fieldJSONObject.put("urojaynost_ha", cottonField.ozhidaemayaUrozhaynost)
                fieldJSONObject.put("area", cottonField.ploshadXlopka)
                fieldJSONObject.put("urojaynost_area", cottonField.ozhidaemiyUrozhay)
                mCottonFieldsArray.put(fieldJSONObject)
            }
        }

        // The free-text boxes below are copied only when non-empty, so emptying one does not clear
        // a value already on Helper.vk2Form. Only the radio listeners null out those dependent
        // values.
        var riskPole = requireView().findViewById<TextInputEditText>(R.id.vk2RiskPole).text
        if(!riskPole.isNullOrEmpty())
        Helper.vk2Form.riskDefoliantov = riskPole.toString()

        var prichinaRisk = requireView().findViewById<TextInputEditText>(R.id.vk2PrichinaRisk).text
        if(!prichinaRisk.isNullOrEmpty())
        Helper.vk2Form.prichiniRiska = prichinaRisk.toString()

        var uslovXranenPrimechan = requireView().findViewById<TextInputEditText>(R.id.vk2UslovXranenPrimechan).text
        if(!uslovXranenPrimechan.isNullOrEmpty())
        Helper.vk2Form.uslovieKhraneniyaComment = uslovXranenPrimechan.toString()

        var dopInformaciya = requireView().findViewById<TextInputEditText>(R.id.vk2DopInformaciya).text
        if(!dopInformaciya.isNullOrEmpty())
        Helper.vk2Form.additionalInformation = dopInformaciya.toString()

        // The monitoring date is taken from the box text here, not from the picker callback.
        var monitoringDate = requireView().findViewById<TextInputEditText>(R.id.vk2MonitoringDate).text
        if(!monitoringDate.isNullOrEmpty())
        Helper.vk2Form.monitoringDate = monitoringDate.toString()

        var monitoringIzmenenAprobacPrichina = requireView().findViewById<TextInputEditText>(R.id.vk2MonitoringIzmenenAprobacPrichina).text
        if(!monitoringIzmenenAprobacPrichina.isNullOrEmpty())
        Helper.vk2Form.approbationComment = monitoringIzmenenAprobacPrichina.toString()

        var vk2InspectionDate = requireView().findViewById<TextInputEditText>(R.id.vk2InspectionDate).text
        if(!vk2InspectionDate.isNullOrEmpty())
        Helper.vk2Form.date = vk2InspectionDate.toString()

        // Coordinates are written only after a location callback has set them; otherwise the form
        // keeps whatever latitude and longitude it already held.
        if (mLatitude.length > 0) {
            Helper.vk2Form.latitude = mLatitude
        }

        if (mLongitude.length > 0) {
            Helper.vk2Form.longitude = mLongitude
        }

        // createdAt is stamped on every save attempt, including one that then fails validation. It
        // uses the device clock and default locale in the pattern yyyy-MM-dd HH:mm:ss.
        val currentDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        Helper.vk2Form.createdAt = currentDate

        // All cotton cards are stored as one JSON text. For example, a single card where only the
        // area box holds 2.5 and cropStatus is null gives [{"field_number":1,"area":2.5}].
        Helper.vk2Form.cottonFields = mCottonFieldsArray.toString()

        // Hides any error shown by an earlier attempt before validating again; validateForm
        // rewrites the message text itself.
        onFormSuccess()

        // validateForm reads Helper.vk2Form, so it must run after all the copies above.
        if (!validateForm()) {
            onFormError()
            return
        }

        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setMessage(getString(R.string.is_save_data))
        alertDialog.setPositiveButton(
            getString(R.string.yes),
            object: DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // synced is set to 0 on every confirmed save, including for an edited form
                    // that held another value.
                    Helper.vk2Form.synced = 0
                    mVk2FormViewModel.insertForm(Helper.vk2Form)
                    // insertForm has already received the current object when Helper.vk2Form is
                    // replaced by a new Vk2Form. The next form opened in new mode therefore starts
                    // empty instead of inheriting these values.
                    Helper.vk2Form = Vk2Form()
                    dialog!!.dismiss()
                    // return to the registry; the form leaves the back stack, so Back can't
                    // return to it and save it once more
                    (activity as MainActivity?)?.showFabButton()
                    // Popping with null and POP_BACK_STACK_INCLUSIVE removes every entry, so the
                    // RegistryFragment added next is the only back stack entry.
                    requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.content_frame_layout, RegistryFragment())
                        .addToBackStack(null)
                        .commit()
                }
            }
        )

        alertDialog.setNegativeButton(
            getString(R.string.no),
            Vk2FragmentSaveFormClickListener
        )
        val alertDialog2 = alertDialog.create()
        alertDialog2.show()
    }

    /**
     * Pushes a loaded form into the views. It runs from the LiveData observer, after the listeners
     * in onActivityCreated exist. So checking a radio button here also fires that group's
     * listener, which writes the same code back to Helper.vk2Form and shows or clears the
     * dependent views. The farmer, place and inspector lookups are asynchronous and fill their
     * boxes whenever their data arrives.
     */
    private fun fillInfoInEditMode() {
        if (mVk2Form != null) {
            val vk2Form = mVk2Form!!

            // From here on every listener edits the loaded object itself, and that same object is
            // what saveForm stores.
            Helper.vk2Form = vk2Form
            // farmerInfo only feeds the birth year, code number and group labels. The farmer name
            // comes from setFioFarmerAutocomplete, which reads mVk2Form.farmerId.
            if (vk2Form.farmerId != null) {
                mUserViewModel.getFarmerInfo(vk2Form.farmerId!!)
                mUserViewModel.farmerInfo.observe(viewLifecycleOwner, Observer {
                        userGruppa ->
                    if (userGruppa != null) {
                        if (userGruppa.user != null) {
                            setFioFarmerAutocomplete()
                        }
                        mVk2ViewModel.setFarmerBirthdayNumber(userGruppa)
                    }
                })
            }
            // The place chain is rebuilt from the top down, and each setter prefills its box from
            // mVk2Form. Selo needs a jamoatId to load its list, so it is skipped when either id is
            // missing.
            if (vk2Form.countryId != null) {
                setCountriesAutoComplete()
                setRayonsAutoComplete(vk2Form.countryId!!)
            }
            if (vk2Form.rayonId != null) {
                setJamoatsAutoComplete(vk2Form.rayonId!!)
            }
            if (vk2Form.seloId != null && vk2Form.jamoatId != null) {
                setSeloAutoComplete(vk2Form.jamoatId!!)
            }
            // This reverses the status listener: 1, 2 and 3 check vk2StatusC0, vk2StatusC1 and
            // vk2StatusBio. Any other value leaves all three unchecked.
            if (vk2Form.statusId != null){
                when (vk2Form.statusId) {
                    1 -> requireView().findViewById<RadioButton>(R.id.vk2StatusC0).isChecked = true
                    2 -> requireView().findViewById<RadioButton>(R.id.vk2StatusC1).isChecked = true
                    3 -> requireView().findViewById<RadioButton>(R.id.vk2StatusBio).isChecked = true
                }
            }

            // The JSONArray constructor throws JSONException if the stored text is not a JSON
            // array. When cottonFields is null or empty, no card is built at all, because edit
            // mode skips the default card.
            if (!vk2Form.cottonFields.isNullOrEmpty()) {
                val cottonFieldJsonArray = JSONArray(vk2Form.cottonFields)
                for (i in 0 until cottonFieldJsonArray.length()) {
                    val jsonObject = cottonFieldJsonArray.getJSONObject(i)
                    // optString gives an empty string for a missing status, and generateFields
                    // puts that into the box unchanged.
                    val status = jsonObject.optString("status")
                    // optDouble returns NaN for a missing or non-numeric key, and NaN > 0 is
                    // false, so such values become null. A stored 0.0 or a negative number also
                    // becomes null and shows as an empty box.
                    val kolvoRasteniy = jsonObject.optDouble("kolvo_rasteniy").takeIf { jsonObject.optDouble("kolvo_rasteniy") > 0 }
                    val avgNumKorobochek = jsonObject.optDouble("avg_num_korobochek").takeIf { jsonObject.optDouble("avg_num_korobochek") > 0 }
                    val avgWeightKorobochki = jsonObject.optDouble("avg_weight_korobochki").takeIf { jsonObject.optDouble("avg_weight_korobochki") > 0 }
                    val urojaynostHa = jsonObject.optDouble("urojaynost_ha").takeIf { jsonObject.optDouble("urojaynost_ha") > 0 }
                    val area = jsonObject.optDouble("area").takeIf { jsonObject.optDouble("area") > 0 }
                    val urojaynostArea = jsonObject.optDouble("urojaynost_area").takeIf { jsonObject.optDouble("urojaynost_area") > 0 }

                    // Cards are numbered 1, 2 and so on by array position. generateFields sets the
                    // restored text before it adds its watchers, so no derived box is recomputed
                    // while the cards are built.
                    generateFields(i + 1, status, kolvoRasteniy, avgNumKorobochek, avgWeightKorobochki, urojaynostHa, area, urojaynostArea)

                    // After the loop mPoleCount equals the array length. With an empty array it
                    // stays at its initial 1 even though no card exists.
                    mPoleCount = i + 1
                }
                // Totals are computed once here, because the restored text fired no watcher.
                addTotalSumOfRows()
            }

            // A null hasRisk, or any value other than 0 and 1, leaves both risk buttons unchecked
            // and the block in its layout default.
            when (vk2Form.hasRisk) {
                1 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2RiskEst).isChecked = true
                    requireView().findViewById<LinearLayout>(R.id.riskPoleBlock).visibility = LinearLayout.VISIBLE
                    if (vk2Form.riskDefoliantov != null) {
                        requireView().findViewById<TextInputEditText>(R.id.vk2RiskPole).setText(vk2Form.riskDefoliantov)
                    }

                    if (vk2Form.prichiniRiska != null) {
                        requireView().findViewById<TextInputEditText>(R.id.vk2PrichinaRisk).setText(vk2Form.prichiniRiska)
                    }
                }
                0 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2RiskNet).isChecked = true
                }
            }

            when (vk2Form.dlinaBorozdi) {
                1 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2metodPolivaKorotkaya).isChecked = true
                }
                0 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2metodPolivaDlinnaya).isChecked = true
                }
            }

            // The stored comment is shown only when uslovieKhraneniya is 1. With 0, the No
            // listener fired by the check nulls the comment on the loaded form.
            when (vk2Form.uslovieKhraneniya) {
                1 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2UslovieXranenXlopkaYes).isChecked = true
                    requireView().findViewById<TextInputLayout>(R.id.vk2UslovXranenPrimechanLayout).visibility = LinearLayout.VISIBLE
                    if (vk2Form.uslovieKhraneniyaComment != null) {
                        requireView().findViewById<TextInputEditText>(R.id.vk2UslovXranenPrimechan).setText(vk2Form.uslovieKhraneniyaComment)
                    }
                }
                0 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2UslovieXranenXlopkaNo).isChecked = true
                }
            }

            if (vk2Form.additionalInformation != null) {
                requireView().findViewById<TextInputEditText>(R.id.vk2DopInformaciya).setText(vk2Form.additionalInformation)
            }

            // Checking No fires the monitoring listener, which also nulls monitoringInspectorId,
            // monitoringDate and changesInApprobation on the loaded form before they are read
            // below.
            when (vk2Form.monitoringDone) {
                1 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2MonitoringProvodilsyaYes).isChecked = true
                    requireView().findViewById<LinearLayout>(R.id.vk2monitoringBlock).visibility = LinearLayout.VISIBLE
                }
                0 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2MonitoringProvodilsyaNo).isChecked = true
                }
            }

            // Attaches the inspector list again; its observer fills in the name from
            // mVk2Form.monitoringInspectorId.
            if (vk2Form.monitoringInspectorId != null) {
                setFioInspectorAutocomplete()
            }

            if (vk2Form.monitoringDate != null) {
                requireView().findViewById<TextInputEditText>(R.id.vk2MonitoringDate).setText(vk2Form.monitoringDate)
            }

            when (vk2Form.changesInApprobation) {
                1 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2IzmeneniyaVaprobaciiYes).isChecked = true
                    if (vk2Form.approbationComment != null) {
                        requireView().findViewById<TextInputEditText>(R.id.vk2MonitoringIzmenenAprobacPrichina).setText(vk2Form.approbationComment)
                    }
                    requireView().findViewById<TextInputLayout>(R.id.vk2MonitoringIzmenenAprobacPrichinaLayout).visibility = LinearLayout.VISIBLE
                }
                0 -> {
                    requireView().findViewById<RadioButton>(R.id.vk2IzmeneniyaVaprobaciiNo).isChecked = true
                }
            }

            if (vk2Form.date != null) {
                requireView().findViewById<TextInputEditText>(R.id.vk2InspectionDate).setText(vk2Form.date)
            }
        }
    }

    /**
     * Builds one cotton field card in code and appends it to vk2FieldGroup. Each editable box gets
     * a tag made of its name plus the card number, for example vk2PloshadXlopka3 for card 3.
     * saveForm, addTotalSumOfRows and reIndexMap all depend on these tags and on the child order
     * built here. The optional values prefill the boxes in edit mode; a number that is null or not
     * above 0 leaves its box empty.
     */
    private fun generateFields(
        polePosition: Int,
        statusCrop: String = "",
        kolvoRasteniy: Double? = null,
        sredneeKolvoKorobochek: Double? = null,
        sredniyVesKorobki: Double? = null,
        ozhidaemayaUrozhaynost: Double? = null,
        ploshadXlopka: Double? = null,
        ozhidaemiyUrozhay: Double? = null
    ) {
        // Overwrites any entry already stored under this number with an empty Vk2CottonField. The
        // values are read from the boxes only at save time.
        mVk2CottonFieldList[polePosition] = Vk2CottonField()
        val rootLinearLayout = LinearLayout(requireActivity())
        rootLinearLayout.orientation = LinearLayout.VERTICAL
        // The root tag carries the card number; the delete button reads it and reIndexMap rewrites
        // it.
        rootLinearLayout.tag = "vk2Pole$polePosition"
        // setPaddingRelative needs API 17, so older versions fall back to plain left and right
        // padding. The values are raw pixels, not dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rootLinearLayout.setPaddingRelative(10, 20, 10, 20)
        } else {
            rootLinearLayout.setPadding(10, 20, 10, 20)
        }
        val rootLinearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rootLinearLayoutParams.setMargins(0, 10, 0, 0)
        rootLinearLayout.layoutParams = rootLinearLayoutParams
        // Sets the same drawable in three ways, each chosen by what that API level supports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootLinearLayout.background = resources.getDrawable(R.drawable.corner_layout, requireContext().theme)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootLinearLayout.background = resources.getDrawable(R.drawable.corner_layout)
        } else {
            rootLinearLayout.setBackgroundResource(R.drawable.corner_layout)
        }

        val rootLinearLayoutSub1 = LinearLayout(requireActivity())
        rootLinearLayoutSub1.orientation = LinearLayout.HORIZONTAL
        rootLinearLayoutSub1.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val poleTitle = TextView(requireActivity(), null, 0, R.style.Widget_MaterialComponents_TextView)
        val poleTitleParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        poleTitleParams.setMargins(0, 10, 0, 0)
        poleTitleParams.weight = 0.9F
        poleTitle.layoutParams = poleTitleParams
        // The title ends in the card number, and reIndexMap rebuilds it the same way after a
        // delete.
        poleTitle.text = getString(R.string.field) + " \u2116 " + polePosition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            poleTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
        } else {
            poleTitle.gravity = Gravity.CENTER_HORIZONTAL
        }
        poleTitle.textSize = 20F

        val imageButton = ImageButton(requireActivity(), null, R.style.Widget_MaterialComponents_Button)
        val imageButtonParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        imageButtonParams.weight = 0.1F
        imageButtonParams.setMargins(0, 10, 5, 0)
        imageButton.layoutParams = imageButtonParams
        imageButton.tag = "vk2RemovePole$polePosition"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageButton.setImageDrawable(resources.getDrawable(R.drawable.ic_delete_red_40dp, requireActivity().theme))
        } else {
            imageButton.setImageDrawable(resources.getDrawable(R.drawable.ic_delete_red_40dp))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageButton.setBackgroundColor(resources.getColor(R.color.colorWhite, requireContext().theme))
        } else {
            imageButton.setBackgroundColor(resources.getColor(R.color.colorWhite))
        }

        // On click the card number is read from the root layout's tag at that moment, not captured
        // when the card was built. A card renumbered by reIndexMap therefore deletes under its new
        // number. parent.parent is the root because the button sits in rootLinearLayoutSub1.
        imageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val root = imageButton.parent.parent
                if (root is LinearLayout) {
                    val currentPosition = (root.tag as String).removePrefix("vk2Pole").toInt()
                    deleteField(currentPosition)
                }
            }
        })
        rootLinearLayoutSub1.addView(poleTitle)
        // A card built as number 1 gets no delete button.
        if (polePosition != 1) {
            rootLinearLayoutSub1.addView(imageButton)
        }

        // The card's children are added in a fixed order: title row, status box, then three rows
        // of two number boxes each. reIndexMap reaches every box by these positions.
        val statusCropTxt = TextInputLayout(requireActivity(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox)
        statusCropTxt.isFocusableInTouchMode = true
        statusCropTxt.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val statusCropEdit = TextInputEditText(statusCropTxt.context)
        statusCropEdit.tag = "vk2StatusCrop$polePosition"
        statusCropEdit.hint = getString(R.string.crop_status)
        statusCropEdit.setText(statusCrop)
        statusCropTxt.addView(statusCropEdit)

        val rootLinearLayoutSub2 = LinearLayout(requireActivity())
        rootLinearLayoutSub2.orientation = LinearLayout.HORIZONTAL
        rootLinearLayoutSub2.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val kolvoRastenTxt = TextInputLayout(requireActivity(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox)
        kolvoRastenTxt.isFocusableInTouchMode = true
        val kolvoRastenTxtParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        kolvoRastenTxtParams.weight = 0.5F
        kolvoRastenTxt.layoutParams = kolvoRastenTxtParams
        val kolvoRastenEdit = TextInputEditText(kolvoRastenTxt.context)
        kolvoRastenEdit.tag = "vk2KolvoRasten$polePosition"
        kolvoRastenEdit.hint = getString(R.string.kolvo_rasteniy_tisyacha)
        // Only positive numbers are restored. Double.toString writes them with a point, e.g. 1.5
        // or 100.0, which the parsing elsewhere reads back unchanged.
        if (kolvoRasteniy != null && kolvoRasteniy > 0) {
            kolvoRastenEdit.setText(kolvoRasteniy.toString())
        }
        // The number keyboard allows a decimal point, but the parsing elsewhere also accepts a
        // comma.
        kolvoRastenEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        kolvoRastenTxt.addView(kolvoRastenEdit)

        val sredneeKolvoKorobTxt = TextInputLayout(requireActivity(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox)
        sredneeKolvoKorobTxt.isFocusableInTouchMode = true
        val sredneeKolvoKorobTxtParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        sredneeKolvoKorobTxtParams.weight = 0.5F
        sredneeKolvoKorobTxt.layoutParams = sredneeKolvoKorobTxtParams
        val sredneeKolvoKorobEdit = TextInputEditText(sredneeKolvoKorobTxt.context)
        sredneeKolvoKorobEdit.tag = "vk2SredneeKolvoKorob$polePosition"
        sredneeKolvoKorobEdit.hint = getString(R.string.srednee_kolvo_korob_na_rasten)
        if (sredneeKolvoKorobochek != null && sredneeKolvoKorobochek > 0) {
            sredneeKolvoKorobEdit.setText(sredneeKolvoKorobochek.toString())
        }
        sredneeKolvoKorobEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        sredneeKolvoKorobTxt.addView(sredneeKolvoKorobEdit)

        rootLinearLayoutSub2.addView(kolvoRastenTxt)
        rootLinearLayoutSub2.addView(sredneeKolvoKorobTxt)

        val rootLinearLayoutSub3 = LinearLayout(requireActivity())
        rootLinearLayoutSub3.orientation = LinearLayout.HORIZONTAL
        rootLinearLayoutSub3.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val sredniyVesKorobkiTxt = TextInputLayout(requireActivity(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox)
        sredniyVesKorobkiTxt.isFocusableInTouchMode = true
        val sredniyVesKorobkiTxtParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        sredniyVesKorobkiTxtParams.weight = 0.5F
        sredniyVesKorobkiTxt.layoutParams = sredniyVesKorobkiTxtParams
        val sredniyVesKorobkiEdit = TextInputEditText(sredniyVesKorobkiTxt.context)
        sredniyVesKorobkiEdit.tag = "vk2SredniyVesKorobki$polePosition"
        sredniyVesKorobkiEdit.hint = getString(R.string.sredniy_ves_korobochki)
        if (sredniyVesKorobki != null && sredniyVesKorobki > 0) {
            sredniyVesKorobkiEdit.setText(sredniyVesKorobki.toString())
        }
        sredniyVesKorobkiEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        sredniyVesKorobkiTxt.addView(sredniyVesKorobkiEdit)

        val ozhidaemayaUrozhaynostTxt = TextInputLayout(requireActivity(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox)
        ozhidaemayaUrozhaynostTxt.isFocusableInTouchMode = true
        val ozhidaemayaUrozhaynostTxtParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        ozhidaemayaUrozhaynostTxtParams.weight = 0.5F
        ozhidaemayaUrozhaynostTxt.layoutParams = ozhidaemayaUrozhaynostTxtParams
        val ozhidaemayaUrozhaynostEdit = TextInputEditText(ozhidaemayaUrozhaynostTxt.context)
        ozhidaemayaUrozhaynostEdit.tag = "vk2OzhidaemayaUrozhaynost$polePosition"
        ozhidaemayaUrozhaynostEdit.hint = getString(R.string.ozhidaemaya_urozhaynost_1_ha)
        if (ozhidaemayaUrozhaynost != null && ozhidaemayaUrozhaynost > 0) {
            ozhidaemayaUrozhaynostEdit.setText(ozhidaemayaUrozhaynost.toString())
        }
        ozhidaemayaUrozhaynostEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The box is disabled, so only calculateOzhidaemayaUroj writes it.
        ozhidaemayaUrozhaynostEdit.isEnabled = false
        ozhidaemayaUrozhaynostTxt.addView(ozhidaemayaUrozhaynostEdit)

        rootLinearLayoutSub3.addView(sredniyVesKorobkiTxt)
        rootLinearLayoutSub3.addView(ozhidaemayaUrozhaynostTxt)

        val rootLinearLayoutSub4 = LinearLayout(requireActivity())
        rootLinearLayoutSub4.orientation = LinearLayout.HORIZONTAL
        rootLinearLayoutSub4.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val ploshadXlopkaTxt = TextInputLayout(requireActivity(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox)
        ploshadXlopkaTxt.isFocusableInTouchMode = true
        val ploshadXlopkaTxtParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        ploshadXlopkaTxtParams.weight = 0.5F
        ploshadXlopkaTxt.layoutParams = ploshadXlopkaTxtParams
        val ploshadXlopkaEdit = TextInputEditText(ploshadXlopkaTxt.context)
        ploshadXlopkaEdit.tag = "vk2PloshadXlopka$polePosition"
        ploshadXlopkaEdit.hint = getString(R.string.ploshad_xlopka)
        if (ploshadXlopka != null && ploshadXlopka > 0) {
            ploshadXlopkaEdit.setText(ploshadXlopka.toString())
        }
        ploshadXlopkaEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        ploshadXlopkaTxt.addView(ploshadXlopkaEdit)

        val ozhidaemiyUrozhaiTxt = TextInputLayout(requireActivity(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox)
        ozhidaemiyUrozhaiTxt.isFocusableInTouchMode = true
        val ozhidaemiyUrozhaiTxtParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        ozhidaemiyUrozhaiTxtParams.weight = 0.5F
        ozhidaemiyUrozhaiTxt.layoutParams = ozhidaemiyUrozhaiTxtParams
        val ozhidaemiyUrozhaiEdit = TextInputEditText(ozhidaemiyUrozhaiTxt.context)
        ozhidaemiyUrozhaiEdit.tag = "vk2OzhidaemiyUrozhayPloshad$polePosition"
        ozhidaemiyUrozhaiEdit.hint = getString(R.string.ozhidaemiy_urozhay_c_ploshadi)
        if (ozhidaemiyUrozhay != null && ozhidaemiyUrozhay > 0) {
            ozhidaemiyUrozhaiEdit.setText(ozhidaemiyUrozhay.toString())
        }
        ozhidaemiyUrozhaiEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The box is disabled, so only the shared watcher below writes it.
        ozhidaemiyUrozhaiEdit.isEnabled = false
        ozhidaemiyUrozhaiTxt.addView(ozhidaemiyUrozhaiEdit)

        rootLinearLayoutSub4.addView(ploshadXlopkaTxt)
        rootLinearLayoutSub4.addView(ozhidaemiyUrozhaiTxt)


        // A change to any of the three inputs recomputes the ozhidaemayaUrozhaynost box. That
        // write fires the shared watcher below, which recomputes ozhidaemiyUrozhai, and that box's
        // own watcher then refreshes the totals.
        kolvoRastenEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                calculateOzhidaemayaUroj(kolvoRastenEdit, sredneeKolvoKorobEdit, sredniyVesKorobkiEdit, ozhidaemayaUrozhaynostEdit)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        sredneeKolvoKorobEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                calculateOzhidaemayaUroj(kolvoRastenEdit, sredneeKolvoKorobEdit, sredniyVesKorobkiEdit, ozhidaemayaUrozhaynostEdit)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        sredniyVesKorobkiEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                calculateOzhidaemayaUroj(kolvoRastenEdit, sredneeKolvoKorobEdit, sredniyVesKorobkiEdit, ozhidaemayaUrozhaynostEdit)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Writes ozhidaemayaUrozhaynost * ploshadXlopka, e.g. 4000.0 * 2.5 = 10000.0. Edits to the
        // ploshadXlopka box and new ozhidaemayaUrozhaynost values refresh this product; the totals
        // are refreshed either way.
        val ploshadXlopkaWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val ozhidaemayaUrozhaynost = ozhidaemayaUrozhaynostEdit.text.toString().replace(",", ".").toDoubleOrNull()
                val ploshadXlopka = ploshadXlopkaEdit.text.toString().replace(",", ".").toDoubleOrNull()
                if (ozhidaemayaUrozhaynost != null && ploshadXlopka != null) {
                    val result = ozhidaemayaUrozhaynost * ploshadXlopka
                    ozhidaemiyUrozhaiEdit.setText(result.toString())
                }
                addTotalSumOfRows()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // One watcher serves both boxes, so a change to either factor recomputes the product.
        ploshadXlopkaEdit.addTextChangedListener(ploshadXlopkaWatcher)
        ozhidaemayaUrozhaynostEdit.addTextChangedListener(ploshadXlopkaWatcher)

        // Refreshes the totals whenever the derived product changes, including after a chain that
        // starts in one of the three inputs.
        ozhidaemiyUrozhaiEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                addTotalSumOfRows()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        rootLinearLayout.addView(rootLinearLayoutSub1)
        rootLinearLayout.addView(statusCropTxt)
        rootLinearLayout.addView(rootLinearLayoutSub2)
        rootLinearLayout.addView(rootLinearLayoutSub3)
        rootLinearLayout.addView(rootLinearLayoutSub4)
        // The card is appended last, so its child index in vk2FieldGroup is its card number minus
        // 1, as long as the group holds only cards. deleteField and reIndexMap rely on that.
        requireView().findViewById<LinearLayout>(R.id.vk2FieldGroup).addView(rootLinearLayout)
    }

    /**
     * Asks for confirmation with a framework AlertDialog. On yes it removes the card's map entry
     * and view, decrements mPoleCount and renumbers the rest. Example with cards 1, 2 and 3 when
     * card 2 is deleted: the map keeps keys 1 and 3, reIndexMap turns them into 1 and 2, the third
     * view is retagged and retitled as 2, and mPoleCount goes from 3 to 2.
     */
    private fun deleteField(polePosition: Int) {
        val deleteFieldAlertDialog = android.app.AlertDialog.Builder(activity)
        deleteFieldAlertDialog.setMessage(getString(R.string.do_you_want_delete))
        deleteFieldAlertDialog.setPositiveButton(
            getString(R.string.yes),
            object: DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    if (mVk2CottonFieldList.containsKey(polePosition)) {
                        mVk2CottonFieldList.remove(polePosition)
                        // toSortedMap gives ascending key order, which reIndexMap needs because it
                        // numbers entries in iteration order.
                        mVk2CottonFieldList = mVk2CottonFieldList.toSortedMap()
                        val linearLayout = requireView().findViewById<LinearLayout>(R.id.vk2FieldGroup)
                        // The view is removed only if the child at position polePosition - 1
                        // carries this card's tag. The map entry and the count still change in any
                        // case.
                        val view = linearLayout.getChildAt(polePosition - 1)
                        if ((view is LinearLayout) && view.tag == "vk2Pole$polePosition") {
                            linearLayout.removeViewAt(polePosition - 1)
                        }
                        mPoleCount -= 1
                        reIndexMap()
                    }
                    // The totals run even when the number was not in the map, so the display is
                    // always refreshed after a yes.
                    addTotalSumOfRows()
                    dialog!!.dismiss()
                }
            }
        )

        deleteFieldAlertDialog.setNegativeButton(
            getString(R.string.no),
            Vk2FragmentDeleteFieldClickListener
        )
        val alertDialog: android.app.AlertDialog = deleteFieldAlertDialog.create()
        alertDialog.show()
    }

    /**
     * Renumbers the map entries and card views to 1..n in iteration order after a delete. For each
     * card it rewrites the root tag, the title, the delete-button tag and the six box tags, so
     * lookups by tag find the right boxes again. It walks the view children by fixed positions, so
     * it must match what generateFields builds; any change there makes these casts throw
     * ClassCastException.
     */
    private fun reIndexMap() {
        if ( mVk2CottonFieldList.size > 0) {
            var index = 1
            val mVk2CottonFieldListTmp = mutableMapOf<Int, Vk2CottonField>()
            for (entry in mVk2CottonFieldList) {
                mVk2CottonFieldListTmp[index] = entry.value
                if (index <= mVk2CottonFieldList.size) {
                    val linearLayout = requireView().findViewById<LinearLayout>(R.id.vk2FieldGroup)
                    val view = linearLayout.getChildAt(index - 1)
                    if ((view is LinearLayout)) {
                        view.tag = "vk2Pole$index"
                        val rootLinearLayoutSub1 = view.getChildAt(0) as LinearLayout
                        val poleTitle = rootLinearLayoutSub1.getChildAt(0) as TextView
                        poleTitle.text = getString(R.string.field) + " \u2116 " + index
                        // Position 1 is skipped here because a card that generateFields built as
                        // number 1 has no button at child 1.
                        if (index != 1) {
                            val imageButton = rootLinearLayoutSub1.getChildAt(1) as ImageButton
                            imageButton.tag = "vk2RemovePole$index"
                        }
                        val statusCropTxt = view.getChildAt(1) as TextInputLayout
                        // Expects the edit text to be the first child of a FrameLayout that is in
                        // turn the TextInputLayout's first child. The same nesting is unwrapped
                        // for every box below.
                        val statusCropEdit = statusCropTxt.getChildAt(0) as FrameLayout
                        val statusCropEditText = statusCropEdit.getChildAt(0) as TextInputEditText
                        statusCropEditText.tag = "vk2StatusCrop$index"


                        val rootLinearLayoutSub2 = view.getChildAt(2) as LinearLayout
                        val kolvoRastenTxt = rootLinearLayoutSub2.getChildAt(0) as TextInputLayout
                        val kolvoRastenEdit = kolvoRastenTxt.getChildAt(0) as FrameLayout
                        val kolvoRastenEditText = kolvoRastenEdit.getChildAt(0) as TextInputEditText
                        kolvoRastenEditText.tag = "vk2KolvoRasten$index"

                        val sredneeKolvoKorobTxt = rootLinearLayoutSub2.getChildAt(1) as TextInputLayout
                        val sredneeKolvoKorobEdit = sredneeKolvoKorobTxt.getChildAt(0) as FrameLayout
                        val sredneeKolvoKorobEditText = sredneeKolvoKorobEdit.getChildAt(0) as TextInputEditText
                        sredneeKolvoKorobEditText.tag = "vk2SredneeKolvoKorob$index"

                        val rootLinearLayoutSub3 = view.getChildAt(3) as LinearLayout
                        val sredniyVesKorobkiTxt = rootLinearLayoutSub3.getChildAt(0) as TextInputLayout
                        val sredniyVesKorobkiEdit = sredniyVesKorobkiTxt.getChildAt(0) as FrameLayout
                        val sredniyVesKorobkiEditText = sredniyVesKorobkiEdit.getChildAt(0) as TextInputEditText
                        sredniyVesKorobkiEditText.tag = "vk2SredniyVesKorobki$index"

                        val ozhidaemayaUrozhaynostTxt = rootLinearLayoutSub3.getChildAt(1) as TextInputLayout
                        val ozhidaemayaUrozhaynostEdit = ozhidaemayaUrozhaynostTxt.getChildAt(0) as FrameLayout
                        val ozhidaemayaUrozhaynostEditText = ozhidaemayaUrozhaynostEdit.getChildAt(0) as TextInputEditText
                        ozhidaemayaUrozhaynostEditText.tag = "vk2OzhidaemayaUrozhaynost$index"

                        val rootLinearLayoutSub4 = view.getChildAt(4) as LinearLayout
                        val ploshadXlopkaTxt = rootLinearLayoutSub4.getChildAt(0) as TextInputLayout
                        val ploshadXlopkaEdit = ploshadXlopkaTxt.getChildAt(0) as FrameLayout
                        val ploshadXlopkaEditText = ploshadXlopkaEdit.getChildAt(0) as TextInputEditText
                        ploshadXlopkaEditText.tag = "vk2PloshadXlopka$index"

                        val ozhidaemiyUrozhaiTxt = rootLinearLayoutSub4.getChildAt(1) as TextInputLayout
                        val ozhidaemiyUrozhaiEdit = ozhidaemiyUrozhaiTxt.getChildAt(0) as FrameLayout
                        val ozhidaemiyUrozhaiEditText = ozhidaemiyUrozhaiEdit.getChildAt(0) as TextInputEditText
                        ozhidaemiyUrozhaiEditText.tag = "vk2OzhidaemiyUrozhayPloshad$index"
                    }
                }
                index += 1
            }
            // The rebuilt map keeps insertion order 1..n, so a later delete can sort it again and
            // get the same order.
            mVk2CottonFieldList = mVk2CottonFieldListTmp
            // If the map holds one more entry than mPoleCount, the entry with the highest number
            // is dropped so that map and count agree.
            if (mVk2CottonFieldList.size == mPoleCount + 1) {
                mVk2CottonFieldList.remove(mVk2CottonFieldList.size)
            }

        }
    }

    /**
     * Loads the farmer list and attaches a new adapter on every emission. In edit mode the name is
     * found by looking up mVk2Form.farmerId in that adapter. setText with false does not start
     * filtering, so the dropdown stays closed. A threshold of 2 opens suggestions after two typed
     * characters.
     */
    private fun setFioFarmerAutocomplete() {
        mUserViewModel.getFarmers()
        mUserViewModel.farmers.observe(viewLifecycleOwner, Observer {
                farmers ->
            val adapter = FarmerAutoCompleteAdapter(
                requireActivity(),
                R.layout.vk2_fragment,
                R.id.autocomplete_label,
                farmers,
                requireView().findViewById(R.id.vk2FIOLayout)
            )
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIO).setAdapter(adapter)
            if (mVk2Form != null && mVk2Form!!.farmerId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIO).setText(adapter.getItemNameById(mVk2Form!!.farmerId!!), false)
                } else {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIO).setText(adapter.getItemNameById(mVk2Form!!.farmerId!!))
                }

            }
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIO).threshold = 2
        })
    }

    /**
     * Works like setFioFarmerAutocomplete, but for inspectors, prefilling from
     * mVk2Form.monitoringInspectorId.
     */
    private fun setFioInspectorAutocomplete() {
        mUserViewModel.getInspectors()
        mUserViewModel.inspectors.observe(viewLifecycleOwner, Observer {
                inspectors ->
            val adapter = FarmerAutoCompleteAdapter(
                requireActivity(),
                R.layout.vk2_fragment,
                R.id.autocomplete_label,
                inspectors,
                requireView().findViewById(R.id.vk2FIOinspectorLayout)
            )
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIOinspector).setAdapter(adapter)
            if (mVk2Form != null && mVk2Form!!.monitoringInspectorId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIOinspector).setText(adapter.getItemNameById(mVk2Form!!.monitoringInspectorId!!), false)
                } else {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIOinspector).setText(adapter.getItemNameById(mVk2Form!!.monitoringInspectorId!!))
                }
            }
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2FIOinspector).threshold = 2
        })
    }

    /**
     * TYPE_NULL gives the country box no typed input, so the only way to set it is the dropdown
     * opened by the touch listener. In the observer the name is set before the adapter is
     * attached, so setting the text has nothing to filter.
     */
    private fun setCountriesAutoComplete() {
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Country).inputType = InputType.TYPE_NULL
        mCountryViewModel.getCountries()
        mCountryViewModel.countriesLiveData.observe(viewLifecycleOwner, Observer {
                countries ->

            val adapter = CountryAutoCompleteAdapter(
                requireActivity(),
                R.layout.vk2_fragment,
                R.id.autocomplete_label,
                countries
            )

            if (mVk2Form != null && mVk2Form!!.countryId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Country).setText(adapter.getItemNameById(mVk2Form!!.countryId!!), false)
                } else {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Country).setText(adapter.getItemNameById(mVk2Form!!.countryId!!))
                }
            }

            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Country).setAdapter(adapter)
        })
    }

    /**
     * Each emission enables the rayon box and attaches a new adapter. The prefill uses mVk2Form,
     * the loaded form, not the current pick on Helper.vk2Form. Each call adds another observer to
     * the rayons LiveData.
     */
    private fun setRayonsAutoComplete(countryId: Int) {
        mRayonViewModel.getRayons(countryId)
        mRayonViewModel.rayons.observe(viewLifecycleOwner, Observer {
                rayons ->
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Rayon).setEnabled(true)
            val adapter =  RayonAutoCompleteAdapter(
                requireActivity(),
                R.layout.vk2_fragment,
                R.id.autocomplete_label,
                rayons,
                requireView().findViewById(R.id.vk2RayonLayout)
            )

            if (mVk2Form != null && mVk2Form!!.rayonId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Rayon).setText(adapter.getItemNameById(mVk2Form!!.rayonId!!), false)
                } else {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Rayon).setText(adapter.getItemNameById(mVk2Form!!.rayonId!!))
                }
            }

            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Rayon).setAdapter(adapter)

        })
    }

    /**
     * Each emission first clears and disables the jamoat box, then enables it and attaches a new
     * adapter only when the list has entries. An empty list nulls jamoatId, so a rayon without
     * jamoats leaves no jamoat on the form.
     */
    private fun setJamoatsAutoComplete(rayonId: Int) {
        mJamoatViewModel.getJamoats(rayonId)
        mJamoatViewModel.jamoats.observe(viewLifecycleOwner, Observer {
                jamoats ->
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setText("")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setEnabled(false)
            if (jamoats.size > 0) {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setEnabled(true)
                val adapter =  JamoatAutoCompleteAdapter(
                    requireActivity(),
                    R.layout.vk2_fragment,
                    R.id.autocomplete_label,
                    jamoats,
                    requireView().findViewById(R.id.vk2SelskayaUpravaLayout)
                )

                if (mVk2Form != null && mVk2Form!!.jamoatId != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setText(adapter.getItemNameById(mVk2Form!!.jamoatId!!), false)
                    } else {
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setText(adapter.getItemNameById(mVk2Form!!.jamoatId!!))
                    }
                }

                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2SelskayaUprava).setAdapter(adapter)
            } else {
                Helper.vk2Form.jamoatId = null
            }
        })
    }

    /**
     * Follows the same pattern for selos. An empty list nulls seloId and shows the
     * no_selo_ask_administrator text as an orange error on the selo layout, with the orange color
     * set through the theme-aware call on API 23 and later.
     */
    private fun setSeloAutoComplete(jamoatId: Int) {
        mSeloViewModel.getSelos(jamoatId)
        mSeloViewModel.selos.observe(viewLifecycleOwner, Observer {
                selos ->
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setText("")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setEnabled(false)
            if (selos.size > 0) {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setEnabled(true)
                val adapter =  SeloAutoCompleteAdapter(
                    requireActivity(),
                    R.layout.vk2_fragment,
                    R.id.autocomplete_label,
                    selos,
                    requireView().findViewById(R.id.vk2SeloLayout)
                )

                if (mVk2Form != null && mVk2Form!!.seloId != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setText(adapter.getItemNameById(mVk2Form!!.seloId!!), false)
                    } else {
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setText(adapter.getItemNameById(mVk2Form!!.seloId!!))
                    }
                }

                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk2Selo).setAdapter(adapter)
            } else {
                Helper.vk2Form.seloId = null
                requireView().findViewById<TextInputLayout>(R.id.vk2SeloLayout).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.vk2SeloLayout).error = getString(R.string.no_selo_ask_administrator)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requireView().findViewById<TextInputLayout>(R.id.vk2SeloLayout).setDefaultHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorOrange, requireContext().theme)))
                    requireView().findViewById<TextInputLayout>(R.id.vk2SeloLayout).setErrorTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorOrange, requireContext().theme)))
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.vk2SeloLayout).setDefaultHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorOrange)))
                    requireView().findViewById<TextInputLayout>(R.id.vk2SeloLayout).setErrorTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorOrange)))
                }
            }
        })
    }

    /**
     * Sums ploshadXlopka and ozhidaemiyUrozhay over cards 1..mPoleCount, skipping numbers that
     * have no card and text that is no number yet, such as a lone ".". Commas count as decimal points, so "2.5" and "1,5" add up to 4.0. The whole
     * totals block is hidden when both sums are 0, and each line shows only when its own sum is
     * above 0.
     */
    private fun addTotalSumOfRows() {
        var totalPloshadXlopka:Double = 0.0
        var totalOzhidaemiyUrozhay:Double = 0.0

        // The loop runs to mPoleCount and reads boxes by tag. A number whose box can't be found
        // gives null and adds nothing.
        for (i in 1..mPoleCount) {
            val ploshadXlopka = view?.findViewWithTag<TextInputEditText>("vk2PloshadXlopka$i")?.text
            if (!ploshadXlopka.isNullOrEmpty()) {
                totalPloshadXlopka += ploshadXlopka.toString().replace(",",".").toDoubleOrNull() ?: 0.0
            }

            val ozhidaemiyUrozhay = view?.findViewWithTag<TextInputEditText>("vk2OzhidaemiyUrozhayPloshad$i")?.text
            if (!ozhidaemiyUrozhay.isNullOrEmpty()) {
                totalOzhidaemiyUrozhay += ozhidaemiyUrozhay.toString().replace(",",".").toDoubleOrNull() ?: 0.0
            }
        }

        // Example: if every area box is empty but one product box holds 10000.0, the block shows
        // with only the product line, which reads 10000.0.
        if (totalPloshadXlopka > 0 || totalOzhidaemiyUrozhay > 0) {
            requireView().findViewById<LinearLayout>(R.id.vk2PoleItogo).visibility = LinearLayout.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.vk2PoleItogo).visibility = LinearLayout.GONE
        }

        if (totalPloshadXlopka > 0) {
            requireView().findViewById<LinearLayout>(R.id.vk2ItogoPloshadXlopkaItogGroup).visibility = LinearLayout.VISIBLE
            requireView().findViewById<TextView>(R.id.vk2ItogoPloshadXlopkaItog).text = totalPloshadXlopka.toString()
        } else {
            requireView().findViewById<LinearLayout>(R.id.vk2ItogoPloshadXlopkaItogGroup).visibility = LinearLayout.GONE
            requireView().findViewById<TextView>(R.id.vk2ItogoPloshadXlopkaItog).text = ""
        }

        if (totalOzhidaemiyUrozhay > 0) {
            requireView().findViewById<LinearLayout>(R.id.vk2ItogoOzhidaemayaUrozhaynostItogGroup).visibility = LinearLayout.VISIBLE
            requireView().findViewById<TextView>(R.id.vk2ItogoOzhidaemayaUrozhaynostItog).text = totalOzhidaemiyUrozhay.toString()
        } else {
            requireView().findViewById<LinearLayout>(R.id.vk2ItogoOzhidaemayaUrozhaynostItogGroup).visibility = LinearLayout.GONE
            requireView().findViewById<TextView>(R.id.vk2ItogoOzhidaemayaUrozhaynostItog).text = ""
        }
    }

    /**
     * Writes kolvoRasten * sredneeKolvoKorob * sredniyVesKorobki into the target box, e.g. 100 * 8
     * * 5 = 4000.0. Commas count as decimal points. If any input is empty or no number yet, such as
     * a lone ".", the target keeps its last value.
     */
    private fun calculateOzhidaemayaUroj(
        kolvoRastenEditText: TextInputEditText,
        sredneeKolvoKorobEditText: TextInputEditText,
        sredniyVesKorobkiEditText: TextInputEditText,
        ozhidaemayaUrozhaynostEditText: TextInputEditText
    ) {
        val kolvoRasten = kolvoRastenEditText.text.toString().replace(",", ".").toDoubleOrNull()
        val sredneeKolvoKorob = sredneeKolvoKorobEditText.text.toString().replace(",", ".").toDoubleOrNull()
        val sredniyVesKorobki = sredniyVesKorobkiEditText.text.toString().replace(",", ".").toDoubleOrNull()
        if (kolvoRasten != null && sredneeKolvoKorob != null && sredniyVesKorobki != null) {
            val result = kolvoRasten * sredneeKolvoKorob * sredniyVesKorobki
            ozhidaemayaUrozhaynostEditText.setText(result.toString())
        }
    }

    /**
     * Checks four required values on Helper.vk2Form and adds one message line for each one that
     * fails; a missing farmer plus a missing date, for example, gives two lines. Zero counts as
     * unset for the ids, and an empty string counts as unset for the date. The message text is
     * written even on success, where it is empty, and saveForm decides whether to show it.
     */
    private fun validateForm(): Boolean {
        var  isSuccess = true
        var  errorMessage = ""

        if (Helper.vk2Form.farmerId == null || Helper.vk2Form.farmerId == 0)  {
            errorMessage += getString(R.string.select_farmer_from_list) + "\n"
            isSuccess = false
        }

        if (Helper.vk2Form.statusId == null || Helper.vk2Form.statusId == 0) {
            errorMessage += getString(R.string.select_farmer_status) + "\n"
            isSuccess = false
        }
        if (Helper.vk2Form.rayonId == null || Helper.vk2Form.rayonId == 0) {
            errorMessage += getString(R.string.select_rayon_from_list) + "\n"
            isSuccess = false
        }
        if (Helper.vk2Form.date == null || Helper.vk2Form.date == "") {
            errorMessage += getString(R.string.fill_inspection_date) + "\n"
            isSuccess = false
        }



        requireView().findViewById<TextView>(R.id.vk2ErrorTxt).text = errorMessage
        return isSuccess
    }

    private fun onFormSuccess() {
        requireView().findViewById<TextView>(R.id.vk2ErrorTxt).visibility = View.GONE
    }

    private fun onFormError() {
        requireView().findViewById<TextView>(R.id.vk2ErrorTxt).visibility = View.VISIBLE
    }

    /**
     * With fine location permission, asks the fused client for the last known location and stores
     * it as text when the task succeeds with a non-null value. A null result or a failed task
     * leaves the previous values. Without permission it only starts the permission request, and
     * coordinates can arrive on a later call once the permission is granted.
     */
    fun getLastKnownLocation() {
        if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.lastLocation
                .addOnSuccessListener(
                    object : OnSuccessListener<Location?> {
                        override fun onSuccess(location: Location?) {
                            if (location != null) {
                                mLatitude = location.latitude.toString()
                                mLongitude = location.longitude.toString()
                            }
                        }
                    }
                )
        } else {
            // The request goes through the host activity, so the result with LOCATION_PERMISSION
            // is delivered to that activity's permission callback.
            ActivityCompat.requestPermissions(requireActivity(), arrayOf<String>(
                android.Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION)
        }
    }
}

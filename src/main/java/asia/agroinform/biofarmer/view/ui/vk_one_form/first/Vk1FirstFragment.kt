/*
 * Runs the first step of a form. It collects a farmer, a place picked through four chained lists
 * (country, rayon, jamoat, selo), a farmer status and a set of areas, and writes them into the
 * shared Helper.vk1Form before opening Vk1SecondFragment. onActivityCreated wires every listener.
 * A pick at country, rayon or jamoat level clears the levels below it and asks the next view model
 * for its list, and that list's observer builds the adapter. On key events the area fields derive
 * one another, and setTradOrgan copies the poliv and bogar parts into the Trad or Organ pair
 * according to status. With a "vk1Id" argument the stored form is loaded, becomes Helper.vk1Form,
 * and fillFormInEditMode refills the fields and normalises its JSON lists.
 */
package asia.agroinform.biofarmer.view.ui.vk_one_form.first

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Country
import asia.agroinform.biofarmer.model.Jamoat
import asia.agroinform.biofarmer.model.Rayon
import asia.agroinform.biofarmer.model.Selo
import asia.agroinform.biofarmer.model.UserGruppa
import asia.agroinform.biofarmer.model.Vk1Crop
import asia.agroinform.biofarmer.model.Vk1Fertilizers
import asia.agroinform.biofarmer.model.Vk1Field
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.utils.AnalyticsApplication
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.adapter.CountryAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.FarmerAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.JamoatAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.RayonAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.SeloAutoCompleteAdapter
import asia.agroinform.biofarmer.view.ui.DrawMapsActivity
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.vk_one_form.second.Vk1SecondFragment
import asia.agroinform.biofarmer.viewmodel.CountryViewModel
import asia.agroinform.biofarmer.viewmodel.JamoatViewModel
import asia.agroinform.biofarmer.viewmodel.RayonViewModel
import asia.agroinform.biofarmer.viewmodel.SeloViewModel
import asia.agroinform.biofarmer.viewmodel.UserViewModel
import asia.agroinform.biofarmer.viewmodel.Vk1FormViewModel

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.DecimalFormat

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds almost no form state of its own. Every answer is written straight into Helper.vk1Form, and
 * this fragment keeps only mVk1Form, the loaded copy that list observers use to preselect stored
 * names.
 */
class Vk1FirstFragment : Fragment() {

    /**
     * All seven view models are set in onActivityCreated through ViewModelProvider(this), so they
     * are scoped to this fragment and cannot be used before that call.
     */
    private lateinit var mFirstViewModel: Vk1FirstViewModel
    private lateinit var mVk1FormViewModel: Vk1FormViewModel
    private lateinit var mUserViewModel: UserViewModel
    private lateinit var mCountryViewModel: CountryViewModel
    private lateinit var mRayonViewModel: RayonViewModel
    private lateinit var mJamoatViewModel: JamoatViewModel
    private lateinit var mSeloViewModel: SeloViewModel

    /**
     * Null while a new form is filled in. In edit mode it holds the loaded form. Each list
     * observer checks it to put the stored farmer, country, rayon, jamoat or selo name back into
     * its field once that list arrives.
     */
    private var mVk1Form: Vk1Form? = null

    /**
     * Set near the end of onActivityCreated and used right away there to send one screen view.
     */
    private var mTracker: Tracker? = null

    /**
     * Rounds derived areas to two decimals, for example 10 − 3.456 gives "6.54". DecimalFormat
     * built from a pattern uses the default locale's symbols, which may produce a comma separator,
     * so every use replaces "," with "." before the text goes back into a field.
     */
    private var decimalFormat = DecimalFormat("0.00")

    /**
     * Only hides the activity's floating button and inflates the layout. Every view lookup and
     * listener waits for onActivityCreated, when requireView() is available.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A nullable cast: with no activity attached the result is null and the safe call below
        // skips hiding the button.
        val mainActivity = activity as MainActivity?
        mainActivity?.hideFabButton()
        return inflater.inflate(R.layout.vk1_first_fragment, container, false)
    }

    /**
     * Wires the whole screen. Listener setup depends on requireView(), so it must run after
     * onCreateView has returned the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mVk1FormViewModel = ViewModelProvider(this).get(Vk1FormViewModel::class.java)
        mFirstViewModel = ViewModelProvider(this).get(Vk1FirstViewModel::class.java)
        mUserViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        mCountryViewModel = ViewModelProvider(this).get(CountryViewModel::class.java)
        mRayonViewModel = ViewModelProvider(this).get(RayonViewModel::class.java)
        mJamoatViewModel = ViewModelProvider(this).get(JamoatViewModel::class.java)
        mSeloViewModel = ViewModelProvider(this).get(SeloViewModel::class.java)

        // Any arguments bundle switches to edit mode. getInt returns 0 when "vk1Id" is absent, so
        // such a bundle requests form 0.
        if (arguments != null) {
            val vk1Id = requireArguments().getInt("vk1Id")
            mVk1FormViewModel.getVk1FormById(vk1Id)
            // Fires once the form loads. A null value is ignored. Each non-null value replaces
            // mVk1Form and refills every field through fillFormInEditMode.
            mVk1FormViewModel.getVk1FormLiveData().observe(viewLifecycleOwner, Observer { vk1Form ->
                if (vk1Form != null) {
                    mVk1Form = vk1Form
                    fillFormInEditMode()
                }
            })
        }

        // Both lists load in create and edit mode alike. In edit mode fillFormInEditMode calls
        // setCountriesAutoComplete again once mVk1Form is known, so the stored country can be
        // preselected.
        setFioFarmerAutocomplete()
        setCountriesAutoComplete()

        // Birthday
        mFirstViewModel.birthday.observe(viewLifecycleOwner, Observer { birthday ->
            val birthYearTxt: TextView = requireView().findViewById(R.id.vk1BirthYear)
            // The label is the resource text, a space, then the value. A birthday of 1975 shows as
            // the birth_year text followed by " 1975".
            birthYearTxt.text = getString(R.string.birth_year) + " " + birthday
        })

        // Number
        mFirstViewModel.codeNumber.observe(viewLifecycleOwner, Observer { codeNumber ->
            val codeNumberTxt: TextView = requireView().findViewById(R.id.vk1CodeNumber)
            codeNumberTxt.text = getString(R.string.code_number) + " " + codeNumber
        })

        // Group
        mFirstViewModel.gruppaName.observe(viewLifecycleOwner, Observer { gruppa ->
            val gruppaNameTxt: TextView = requireView().findViewById(R.id.vk1Gruppa)
            gruppaNameTxt.text = getString(R.string.group) + ": " + gruppa
        })

        val vk1FIOAutocomplete: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1FIO)
        // The picked item is cast to UserGruppa, and its user id becomes farmerId. If the item has
        // no user, farmerId becomes null, and validateForm then reports that no farmer was
        // selected.
        vk1FIOAutocomplete.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, l: Long) {
                val selectedFarmer = adapterView.getItemAtPosition(position) as UserGruppa
                mFirstViewModel.setFarmerBirthdayNumber(selectedFarmer)
                Helper.vk1Form.farmerId = selectedFarmer.user?.id
            }
        }



// COUNTRY SELECTION


        val vk1Country: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1Country)
        // Each touch event hides the keyboard and opens the full list. Returning false lets the
        // field handle the touch as well. setCountriesAutoComplete sets the input type to
        // TYPE_NULL, so this field acts as a pick-only list.
        vk1Country.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                Helper.hideKeyboard(requireActivity())
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Country).showDropDown()
                return false
            }
        })

        val vk1CountryAutocomplete: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1Country)
        vk1CountryAutocomplete.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, p3: Long) {
                val selectedCountry = adapterView.getItemAtPosition(position) as Country
                // A new country invalidates the rayon, jamoat and selo below it. Their ids and
                // text are cleared, and jamoat stays disabled until a rayon is picked and its
                // jamoat list is non-empty. The rayon field is enabled again when this country's
                // rayon list arrives.
                Helper.vk1Form.countryId = selectedCountry.countryId
                Helper.vk1Form.rayonId = null
                Helper.vk1Form.jamoatId = null
                Helper.vk1Form.seloId = null
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).setText("")
                // Clear Rayon and Jamoat, disable Jamoat
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Rayon).setText("")
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).setText("")
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).isEnabled = false

                // RAYON CALL
                setRayonsAutoComplete(selectedCountry.countryId!!)
            }
        }

// RAYON SELECTION


        val vk1Rayon: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1Rayon)
        // Opens the full rayon list on any touch. The keyboard is hidden only when an item is
        // picked, unlike the country field, which hides it on touch.
        vk1Rayon.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Rayon).showDropDown()
                return false
            }
        })

        val vk1RayonAutocomplete: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1Rayon)
        vk1RayonAutocomplete.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, p3: Long) {
                Helper.hideKeyboard(requireActivity())
                val selectedRayon = adapterView.getItemAtPosition(position) as Rayon
                Helper.vk1Form.rayonId = selectedRayon.rayonId
                // The jamoat and selo chosen in another rayon no longer apply.
                Helper.vk1Form.jamoatId = null
                Helper.vk1Form.seloId = null
                // Only the selo text is cleared here. The jamoat text is cleared by the observer
                // in setJamoatsAutoComplete when the new rayon's jamoat list arrives.
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).setText("")
                // JAMOAT CALL
                setJamoatsAutoComplete(selectedRayon.rayonId!!)
            }
        }
// JAMOAT SELECTION


        val vk1Jamoat: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1SelskayaUprava)
        // Opens the full jamoat list on any touch. The field is disabled until a rayon with
        // jamoats has been loaded.
        vk1Jamoat.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).showDropDown()
                return false
            }
        })

        val vk1JamoatAutocomplete: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1SelskayaUprava)
        vk1JamoatAutocomplete.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, p3: Long) {
                // The selo field is not cleared here. setSeloAutoComplete's observer empties and
                // disables it when the new jamoat's list arrives.
                Helper.hideKeyboard(requireActivity())
                val selectedJamoat = adapterView.getItemAtPosition(position) as Jamoat
                Helper.vk1Form.jamoatId = selectedJamoat.jamoatId
                // A selo chosen in another jamoat no longer applies.
                Helper.vk1Form.seloId = null
                // SELO CALL
                setSeloAutoComplete(selectedJamoat.jamoatId!!)
            }
        }
// SELO SELECTION


        val vk1Selo: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1Selo)
        // Opens the full selo list on any touch. The field stays disabled until a jamoat with at
        // least one selo has been loaded.
        vk1Selo.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).showDropDown()
                return false
            }
        })

        val vk1SeloAutocomplete: AppCompatAutoCompleteTextView = requireView().findViewById(R.id.vk1Selo)
        // Selo is the lowest level, so a pick only stores its id and clears nothing.
        vk1SeloAutocomplete.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, p3: Long) {
                Helper.hideKeyboard(requireActivity())
                val selectedSelo = adapterView.getItemAtPosition(position) as Selo
                Helper.vk1Form.seloId = selectedSelo.seloId
            }
        }

// STATUS
        val vk1StatusGroup: RadioGroup = requireView().findViewById(R.id.vk1StatusGroup)

        // Maps the three buttons to statusId 1, 2 and 3, and each case re-runs setTradOrgan so the
        // split fields follow the new status. For example, status 3 with poliv 4 and bogar 6 fills
        // PolivOrg 4 and BogarOrgan 6 and leaves both Trad fields empty.
        vk1StatusGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: RadioGroup?, radioButtonId: Int) {
                Helper.hideKeyboard(requireActivity())
                when (radioButtonId) {
                    R.id.vk1StatusC0 -> {
                        Helper.vk1Form.statusId = 1
                        // Set Bogar & Polyv as Trad
                        setTradOrgan()
                    }
                    R.id.vk1StatusC1 -> {
                        Helper.vk1Form.statusId = 2
                        // Set Bogar & Polyv as Trad
                        setTradOrgan()
                    }
                    R.id.vk1StatusBio -> {
                        Helper.vk1Form.statusId = 3
                        // Set Bogar & Polyv Auto Inserted as Org
                        setTradOrgan()
                    }
                }
            }
        })

        val vk1VsegoPloshad: TextInputEditText = requireView().findViewById(R.id.vk1VsegoPloshad)
        // Runs for every key event, key-down and key-up alike, and before the field itself handles
        // the event. Returning false lets the key still reach the field, so the typed character is
        // kept.
        vk1VsegoPloshad.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Reset everything if altering total area
                requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).setText("")
                requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).setText("")
                requireView().findViewById<TextInputEditText>(R.id.vk1PolivOrg).setText("")
                requireView().findViewById<TextInputEditText>(R.id.vk1PolivTrad).setText("")
                requireView().findViewById<TextInputEditText>(R.id.vk1BogarOrgan).setText("")
                requireView().findViewById<TextInputEditText>(R.id.vk1BogarTrad).setText("")
                // The stored split areas go too, as Next keeps a stored value when its field is empty.
                Helper.vk1Form.polivArea = null
                Helper.vk1Form.bogarArea = null
                Helper.vk1Form.polivOrganicArea = null
                Helper.vk1Form.polivTraditionalArea = null
                Helper.vk1Form.bogarOrganicArea = null
                Helper.vk1Form.bogarTraditionalArea = null
                return false
            }
        })

        val vk1IzNixPoliv: TextInputEditText = requireView().findViewById(R.id.vk1IzNixPoliv)
        vk1IzNixPoliv.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Nothing is derived until the total is a number and this field is above zero. An
                // empty or zero entry, or a lone ".", leaves bogar as it was.
                if (requireView().findViewById<TextInputEditText>(R.id.vk1VsegoPloshad).text.toString().toDoubleOrNull() != null) {
                    if (requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).text.toString().isNotEmpty()) {
                        if ((requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).text.toString().toDoubleOrNull() ?: 0.0) > 0) {
                            // Bogar becomes total minus poliv. For example, total 10 and poliv 3.5
                            // write "6.50" into vk1IzNixBogar, and setTradOrgan then copies both
                            // parts into the pair the status selects.
                            requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).setText(
                                decimalFormat.format(requireView().findViewById<TextInputEditText>(R.id.vk1VsegoPloshad).text.toString().toDouble() - requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).text.toString().toDouble()).replace(",", ".")
                            )
                            // Distribute Bogar & Polyv by farmer status
                            setTradOrgan()
                        }
                    }
                }
                return false
            }
        })

        val vk1PolivOrg: TextInputEditText = requireView().findViewById(R.id.vk1PolivOrg)
        // The organic poliv field gets an error whenever it is keyed while status is 1 or 2. With
        // status 3, or with no status picked, the error is cleared.
        vk1PolivOrg.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (Helper.vk1Form.statusId == null || Helper.vk1Form.statusId != 1 && Helper.vk1Form.statusId != 2) {
                    requireView().findViewById<TextInputLayout>(R.id.vk1PolivOrgLayout).isErrorEnabled = false
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.vk1PolivOrgLayout).isErrorEnabled = true
                    requireView().findViewById<TextInputLayout>(R.id.vk1PolivOrgLayout).error = getString(R.string.check_farmer_status)
                }
                return false
            }
        })

        val vk1IzNixBogar: TextInputEditText = requireView().findViewById(R.id.vk1IzNixBogar)
        vk1IzNixBogar.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Mirrors the poliv listener: once total is a number and bogar is above zero,
                // poliv becomes total minus bogar. For example, total 8 and bogar 2.25 write
                // "5.75" into vk1IzNixPoliv.
                if (requireView().findViewById<TextInputEditText>(R.id.vk1VsegoPloshad).text.toString().toDoubleOrNull() != null) {
                    if (requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).text.toString().isNotEmpty()) {
                        if ((requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).text.toString().toDoubleOrNull() ?: 0.0) > 0) {
                            requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).setText(
                                decimalFormat.format(requireView().findViewById<TextInputEditText>(R.id.vk1VsegoPloshad).text.toString().toDouble() - requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).text.toString().toDouble()).replace(",", ".")
                            )
                            // Distribute Bogar & Polyv by farmer status
                            setTradOrgan()
                        }
                    }
                }
                return false
            }
        })

        val vk1BogarOrgan: TextInputEditText = requireView().findViewById(R.id.vk1BogarOrgan)
        // Same status rule as the organic poliv field: keying this field shows the status error
        // only while status is 1 or 2.
        vk1BogarOrgan.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (Helper.vk1Form.statusId == null || Helper.vk1Form.statusId != 1 && Helper.vk1Form.statusId != 2) {
                    requireView().findViewById<TextInputLayout>(R.id.vk1BogarOrganLayout).isErrorEnabled = false
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.vk1BogarOrganLayout).isErrorEnabled = true
                    requireView().findViewById<TextInputLayout>(R.id.vk1BogarOrganLayout).error = getString(R.string.check_farmer_status)
                }
                return false
            }
        })


//////// OPEN Drawing Maps
        openMap()





////////// GOT TO NEXT PAGE /////////

        val nextBtn: Button = requireView().findViewById(R.id.vk1Step1Next)
        // Order matters here. The field texts are copied into Helper.vk1Form first, because
        // validateForm reads only that object. The old error text is hidden next, and the page
        // then either advances or shows the lines validateForm has just written.
        nextBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Update helper form instance if possible
                if (requireView().findViewById<TextInputEditText>(R.id.vk1VsegoPloshad).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1VsegoPloshad).text!!.isNotEmpty()) {
                    // Each area is copied into Helper.vk1Form only when its field has text, and
                    // text that is no number, such as a lone ".", stores none. Emptying a field
                    // leaves the value already stored there untouched, such as one loaded in edit
                    // mode.
                    Helper.vk1Form.totalArea = requireView().findViewById<TextInputEditText>(R.id.vk1VsegoPloshad).text.toString().toDoubleOrNull()
                }

                if (requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).text!!.isNotEmpty()) {
                    Helper.vk1Form.polivArea = requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).text.toString().toDoubleOrNull()
                }

                if (requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).text!!.isNotEmpty()) {
                    Helper.vk1Form.bogarArea = requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).text.toString().toDoubleOrNull()
                }

                if (requireView().findViewById<TextInputEditText>(R.id.vk1PolivOrg).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1PolivOrg).text!!.isNotEmpty()) {
                    Helper.vk1Form.polivOrganicArea = requireView().findViewById<TextInputEditText>(R.id.vk1PolivOrg).text.toString().toDoubleOrNull()
                }

                if (requireView().findViewById<TextInputEditText>(R.id.vk1PolivTrad).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1PolivTrad).text!!.isNotEmpty()) {
                    Helper.vk1Form.polivTraditionalArea = requireView().findViewById<TextInputEditText>(R.id.vk1PolivTrad).text.toString().toDoubleOrNull()
                }

                if (requireView().findViewById<TextInputEditText>(R.id.vk1BogarOrgan).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1BogarOrgan).text!!.isNotEmpty()) {
                    Helper.vk1Form.bogarOrganicArea = requireView().findViewById<TextInputEditText>(R.id.vk1BogarOrgan).text.toString().toDoubleOrNull()
                }

                if (requireView().findViewById<TextInputEditText>(R.id.vk1BogarTrad).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1BogarTrad).text!!.isNotEmpty()) {
                    Helper.vk1Form.bogarTraditionalArea = requireView().findViewById<TextInputEditText>(R.id.vk1BogarTrad).text.toString().toDoubleOrNull()
                }

                // The garden areas are saved here whatever the status, but fillFormInEditMode puts
                // them back into their fields only when the loaded form has a statusId.
                if (requireView().findViewById<TextInputEditText>(R.id.vk1VsegoSad).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1VsegoSad).text!!.isNotEmpty()) {
                    Helper.vk1Form.totalGardenArea = requireView().findViewById<TextInputEditText>(R.id.vk1VsegoSad).text.toString().toDoubleOrNull()
                }

                if (requireView().findViewById<TextInputEditText>(R.id.vk1IzNixOrganicaSad).text != null && requireView().findViewById<TextInputEditText>(R.id.vk1IzNixOrganicaSad).text!!.isNotEmpty()) {
                    Helper.vk1Form.organicGardenArea = requireView().findViewById<TextInputEditText>(R.id.vk1IzNixOrganicaSad).text.toString().toDoubleOrNull()
                }

                // Hiding the error view before validating means it becomes visible again only if
                // this attempt fails. A retry that passes leaves no stale message on screen.
                onFormSuccess()
                if (validateForm()) {
                    goToNextPage()
                } else {
                    onFormError()
                }
            }
        })

        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        val application = AnalyticsApplication()
        // Fetches the tracker each time this method runs, so a screen view is sent every time the
        // fragment's activity-created step runs.
        mTracker = application.getDefaultTracker()
        // [END shared_tracker]

        // [START screen_view_hit]
        // Set the GoogleAnalytics instance to dispatch analytics data every 24 hours.
        GoogleAnalytics.getInstance(requireActivity()).setLocalDispatchPeriod(86400)
        mTracker!!.setScreenName("Окно: ВК1, шаг 1")
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
        // [END screen_view_hit]
    }

    /**
     * Replaces whatever is in content_frame_layout with a new Vk1SecondFragment and adds the
     * change to the back stack, so Back returns to this step. No arguments are passed; what this
     * step collected stays in Helper.vk1Form.
     */
    private fun goToNextPage() {
        val vk1Step2 = Vk1SecondFragment()
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.replace(R.id.content_frame_layout, vk1Step2).addToBackStack(null).commit()
    }

    /**
     * Set UI Edit Values from the loaded form
     */
    private fun fillFormInEditMode() {
        if (mVk1Form != null) {

            // The loaded object itself replaces the shared form, so from here on every listener
            // and the Next button write into it directly.
            val vk1Form: Vk1Form = mVk1Form!!

            // Update Helper Form
            Helper.vk1Form = vk1Form




            // Set Forma 1 Values
            if (vk1Form.farmerId != null) {
                // Loads the farmer's info so the birthday, number and group labels can be filled.
                // The observer also writes the farmer's name into vk1FIO without filtering the
                // list.
                mUserViewModel.getFarmerInfo(vk1Form.farmerId!!)
                mUserViewModel.farmerInfo.observe(viewLifecycleOwner, Observer { userGruppa ->
                    if (userGruppa != null) {
                        mFirstViewModel.setFarmerBirthdayNumber(userGruppa)
                        // The farmer list may have arrived before the form, so the name is set here too.
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1FIO).setText(userGruppa.user?.name, false)
                    }
                })
            }

            // The country list is requested again so its observer sees a non-null mVk1Form and can
            // show the stored country name. The stored country's rayon list is then loaded.
            if (vk1Form.countryId != null) {
                setCountriesAutoComplete()

                setRayonsAutoComplete(vk1Form.countryId!!)
            }
            // Loads the stored rayon's jamoat list. Its observer clears the jamoat field and then
            // writes the stored jamoat name back when the list is non-empty.
            if (vk1Form.rayonId != null) {
                setJamoatsAutoComplete(vk1Form.rayonId!!)
            }
            // The selo list is keyed by jamoat, so it is loaded only when jamoatId is set too.
            if (vk1Form.seloId != null && vk1Form.jamoatId != null) {
                setSeloAutoComplete(vk1Form.jamoatId!!)
            }
            // Status is restored before any area field on purpose. Checking a radio button fires
            // the group listener above, which runs setTradOrgan and empties the four split fields.
            // The stored split areas are written after that, so they are the values left on
            // screen.
            if (vk1Form.statusId != null) {
                if (vk1Form.statusId == 1) {
                    val vk1StatusC0 = requireView().findViewById<RadioButton>(R.id.vk1StatusC0)
                    vk1StatusC0.isChecked = true
                } else if (vk1Form.statusId == 2) {
                    val vk1StatusC1 = requireView().findViewById<RadioButton>(R.id.vk1StatusC1)
                    vk1StatusC1.isChecked = true
                } else if (vk1Form.statusId == 3) {
                    val vk1StatusBio = requireView().findViewById<RadioButton>(R.id.vk1StatusBio)
                    vk1StatusBio.isChecked = true
                }
            }
            if (vk1Form.totalArea != null) {
                // setText sends no key events, so none of these writes trigger the clearing or
                // deriving key listeners. Double.toString writes values such as 12.0 as "12.0".
                requireView().findViewById<TextInputEditText>(R.id.vk1VsegoPloshad).setText(vk1Form.totalArea.toString())
            }

            // Apart from the total, the area fields are restored only when the loaded form has a
            // status.
            if (vk1Form.statusId != null) {
                if (vk1Form.polivArea != null) {
                    requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).setText(vk1Form.polivArea.toString())
                }
                if (vk1Form.bogarArea != null) {
                    requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).setText(vk1Form.bogarArea.toString())
                }

                ///////////////////////////////////
                if (vk1Form.polivOrganicArea != null) {
                    requireView().findViewById<TextInputEditText>(R.id.vk1PolivOrg).setText(vk1Form.polivOrganicArea.toString())
                }
                if (vk1Form.polivTraditionalArea != null) {
                    requireView().findViewById<TextInputEditText>(R.id.vk1PolivTrad).setText(vk1Form.polivTraditionalArea.toString())
                }
                if (vk1Form.bogarOrganicArea != null) {
                    requireView().findViewById<TextInputEditText>(R.id.vk1BogarOrgan).setText(vk1Form.bogarOrganicArea.toString())
                }
                if (vk1Form.bogarTraditionalArea != null) {
                    requireView().findViewById<TextInputEditText>(R.id.vk1BogarTrad).setText(vk1Form.bogarTraditionalArea.toString())
                }
                /////////////////////

                if (vk1Form.totalGardenArea != null) {
                    requireView().findViewById<TextInputEditText>(R.id.vk1VsegoSad).setText(vk1Form.totalGardenArea.toString())
                }

                if (vk1Form.organicGardenArea != null) {
                    requireView().findViewById<TextInputEditText>(R.id.vk1IzNixOrganicaSad).setText(vk1Form.organicGardenArea.toString())
                }
            }

            // Load Crop List
            if (Helper.vk1Form.vk1Crops != null && Helper.vk1Form.vk1Crops!!.isNotEmpty()) {
                // vk1Crops is read as a JSON array string, and each object becomes one Vk1Crop in
                // order. optString returns "" and optInt returns 0 for a missing key, so a missing
                // key, an empty string or an id of 0 or less leaves that property as Vk1Crop sets
                // it. For example, {"crop_id":0,"area":"2.5"} gives area 2.5 and no cropId.
                val vk1CropsList: MutableList<Vk1Crop> = mutableListOf()

                val mTempObject = JSONArray(Helper.vk1Form.vk1Crops)

                val listLength = mTempObject.length()

                for (i in 0 until listLength) {
                    val vk1Crop = Vk1Crop()
                    val mTempItem: JSONObject = mTempObject.getJSONObject(i)

                    if (mTempItem.optString("area").isNotEmpty()) {
                        // The area comes as text and is parsed here: "2.5" becomes 2.5.
                        vk1Crop.area = mTempItem.optString("area").toDouble()
                    }
                    if (mTempItem.optString("semena_origin").isNotEmpty()) {
                        vk1Crop.semenaOrigin = mTempItem.optString("semena_origin")
                    }
                    if (mTempItem.optString("status").isNotEmpty()) {
                        vk1Crop.status = mTempItem.optString("status")
                    }

                    if (mTempItem.optInt("crop_id") > 0) {
                        vk1Crop.cropId = mTempItem.optInt("crop_id")
                    }

                    if (mTempItem.optInt("predecessor_crop_id") > 0) {
                        vk1Crop.predecessorCultureId = mTempItem.optInt("predecessor_crop_id")
                    }

                    if (mTempItem.optInt("crop_sort_id") > 0) {
                        vk1Crop.cropSortId = mTempItem.optInt("crop_sort_id")
                    }

                    if (mTempItem.optString("nomer_pole").isNotEmpty()) {
                        vk1Crop.nomer_pole = mTempItem.optString("nomer_pole")
                    }

                    vk1CropsList.add(vk1Crop)
                }

                // Finally Update the list
                Helper.vk1Form.vk1CropsList = vk1CropsList
            }

            // Load FIELDS List
            if (Helper.vk1Form.vk1Fields != null && Helper.vk1Form.vk1Fields != "" && Helper.vk1Form.vk1Fields != "null") {
                // Entries stored as the empty string or the text "null" are skipped before
                // parsing. Each object is rebuilt with only polygon, area (as a number) and a
                // non-empty points array. An entry with none of these becomes {} but still keeps
                // its place in the array.
                val mTempObject = JSONArray(Helper.vk1Form.vk1Fields)

                val cleanedArray = JSONArray()

                val listLength2 = mTempObject.length()

                for (i in 0 until listLength2) {
                    val newObject = JSONObject()
                    val mTempItem: JSONObject = mTempObject.getJSONObject(i)

                    if (mTempItem.optString("polygon").isNotEmpty()) {
                        newObject.put("polygon", mTempItem.optString("polygon"))
                    }
                    if (mTempItem.optString("area").isNotEmpty()) {
                        newObject.put("area", mTempItem.optString("area").toDouble())
                    }

                    if (mTempItem.optJSONArray("points") != null && mTempItem.optJSONArray("points").length() > 0) {
                        newObject.put("points", mTempItem.optJSONArray("points"))
                    }

                    cleanedArray.put(newObject)
                }

                // The rebuilt array is wrapped in a single Vk1Field and stored as the form's field
                // list.
                val fields = Vk1Field(null, null, cleanedArray)

                Helper.vk1Form.vk1FieldsList = fields
            }

            // Load Fertilizers List
            if (Helper.vk1Form.vk1Fertilizers != null && Helper.vk1Form.vk1Fertilizers!!.isNotEmpty()) {
                // Same pattern as the crop list: each object in the vk1Fertilizers JSON array
                // becomes one Vk1Fertilizers, copying only non-empty strings and ids above zero,
                // with kolvo parsed from text to a number.
                val vk1FertilizersList: MutableList<Vk1Fertilizers> = mutableListOf()

                val mTempObject = JSONArray(Helper.vk1Form.vk1Fertilizers)

                val listLength = mTempObject.length()

                for (i in 0 until listLength) {
                    val vk1Fertilizer = Vk1Fertilizers()
                    val mTempItem: JSONObject = mTempObject.getJSONObject(i)

                    if (mTempItem.optInt("fertilizer_id") > 0) {
                        vk1Fertilizer.fertilizerId = mTempItem.optInt("fertilizer_id")
                    }
                    if (mTempItem.optString("origin").isNotEmpty()) {
                        vk1Fertilizer.origin = mTempItem.optString("origin")
                    }
                    if (mTempItem.optString("kolvo").isNotEmpty()) {
                        vk1Fertilizer.kolvo = mTempItem.optString("kolvo").toDouble()
                    }
                    if (mTempItem.optString("purpose").isNotEmpty()) {
                        vk1Fertilizer.purpose = mTempItem.optString("purpose")
                    }
                    if (mTempItem.optString("fields").isNotEmpty()) {
                        vk1Fertilizer.fields = mTempItem.optString("fields")
                    }

                    vk1FertilizersList.add(vk1Fertilizer)
                }

                // Finally Update the list
                Helper.vk1Form.vk1FertilizersList = vk1FertilizersList
            }

            // Load Prohibited Usage List

            if (Helper.vk1Form.prohibitedItemsUsage != null && Helper.vk1Form.prohibitedItemsUsage!!.isNotEmpty()) {
                // The stored text must be a JSON object holding a "date" array; getJSONArray
                // throws otherwise. The object is rebuilt with only that array, each entry
                // converted to a string, so {"date":["a","b"],"x":1} becomes {"date":["a","b"]}.
                val prohibitedItemsUsage: JSONArray = JSONArray()


                val mTempArray = JSONObject(Helper.vk1Form.prohibitedItemsUsage).getJSONArray("date")

                val listLength = mTempArray.length()

                for (i in 0 until listLength) {
                    val mTempItem = mTempArray.getString(i)
                    prohibitedItemsUsage.put(mTempItem.toString())
                }

                val newObject = JSONObject()

                // Append Form values
                newObject.put("date", prohibitedItemsUsage)

                // Finally Create JSON String
                Helper.vk1Form.prohibitedItemsUsage = newObject.toString()
            }
        }
    }


    /**
     * The farmer list shows suggestions only after two characters are typed. In edit mode the
     * stored farmer's name is put in once the list, and with it the adapter's id lookup, is
     * available.
     */
    private fun setFioFarmerAutocomplete() {
        mUserViewModel.getFarmers()
        mUserViewModel.farmers.observe(viewLifecycleOwner, Observer { farmers ->
            val farmersAdapter = FarmerAutoCompleteAdapter(requireActivity(), R.layout.vk1_first_fragment, R.id.autocomplete_label, farmers, requireView().findViewById(R.id.vk1FIOLayout))
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1FIO).setAdapter(farmersAdapter)
            // Multi Update On Edit
            if (mVk1Form != null && mVk1Form!!.farmerId != null) {
                // The overload of setText that takes a filter flag exists from API 17
                // (JELLY_BEAN_MR1). Passing false there fills the field without opening a filtered
                // list; older devices fall back to the plain setText.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1FIO).setText(farmersAdapter.getItemNameById(mVk1Form!!.farmerId!!), false)
                } else {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1FIO).setText(farmersAdapter.getItemNameById(mVk1Form!!.farmerId!!))
                }
            }
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1FIO).threshold = 2
        })
    }

    private fun setCountriesAutoComplete() {
        // Set AutoComplete No Type
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Country).inputType = InputType.TYPE_NULL

        mCountryViewModel.getCountries()
        // Builds the country adapter on each delivery. The stored country name is written before
        // the adapter is attached, and the same order is used for rayon, jamoat and selo.
        mCountryViewModel.countriesLiveData.observe(viewLifecycleOwner, Observer { countries ->
            val countryAdapter = CountryAutoCompleteAdapter(requireActivity(), R.layout.vk1_first_fragment, R.id.autocomplete_label, countries)
            // Multi Update On Edit
            if (mVk1Form != null && mVk1Form!!.countryId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Country).setText(countryAdapter.getItemNameById(mVk1Form!!.countryId!!), false)
                } else {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Country).setText(countryAdapter.getItemNameById(mVk1Form!!.countryId!!))
                }
            }
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Country).setAdapter(countryAdapter)
        })
    }

    private fun setRayonsAutoComplete(countryId: Int) {
        mRayonViewModel.getRayons(countryId)
        // The rayon field is enabled on every delivery, even an empty list. Its text is not
        // cleared here, because the country pick clears it.
        mRayonViewModel.rayons.observe(viewLifecycleOwner, Observer { rayons ->
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Rayon).isEnabled = true

            val rayonAdapter = RayonAutoCompleteAdapter(requireActivity(), R.layout.vk1_first_fragment, R.id.autocomplete_label, rayons, requireView().findViewById(R.id.vk1RayonLayout))
            // Multi Update On Edit
            if (mVk1Form != null && mVk1Form!!.rayonId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Rayon).setText(rayonAdapter.getItemNameById(mVk1Form!!.rayonId!!), false)
                } else {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Rayon).setText(rayonAdapter.getItemNameById(mVk1Form!!.rayonId!!))
                }
            }
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Rayon).setAdapter(rayonAdapter)
        })
    }

    private fun setJamoatsAutoComplete(rayonId: Int) {
        mJamoatViewModel.getJamoats(rayonId)
        // Each new jamoat list first clears and disables the field, and only a non-empty list
        // enables it again. In edit mode the stored jamoat name is then written back. An empty
        // list clears jamoatId, so a rayon without jamoats leaves the field disabled and the id
        // null.
        mJamoatViewModel.jamoats.observe(viewLifecycleOwner, Observer { jamoats ->
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).setText("")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).isEnabled = false

            if (jamoats.size > 0) {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).isEnabled = true
                val jamoatAdapter = JamoatAutoCompleteAdapter(requireActivity(), R.layout.vk1_first_fragment, R.id.autocomplete_label, jamoats, requireView().findViewById(R.id.vk1SelskayaUpravaLayout))
                // Multi Update On Edit
                if (mVk1Form != null && mVk1Form!!.jamoatId != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).setText(jamoatAdapter.getItemNameById(mVk1Form!!.jamoatId!!), false)
                    } else {
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).setText(jamoatAdapter.getItemNameById(mVk1Form!!.jamoatId!!))
                    }
                }
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1SelskayaUprava).setAdapter(jamoatAdapter)
            } else {
                Helper.vk1Form.jamoatId = null
            }
        })
    }

    private fun setSeloAutoComplete(jamoatId: Int) {
        mSeloViewModel.getSelos(jamoatId)
        // Same clear, disable and re-enable pattern as jamoat. An empty list also clears seloId
        // and shows the no_selo_ask_administrator message in orange on the selo layout.
        mSeloViewModel.selos.observe(viewLifecycleOwner, Observer { selos ->
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).setText("")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).isEnabled = false

            if (selos.size > 0) {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).isEnabled = true
                val seloAdapter = SeloAutoCompleteAdapter(requireActivity(), R.layout.vk1_first_fragment, R.id.autocomplete_label, selos, requireView().findViewById(R.id.vk1SeloLayout))
                // Multi Update On Edit
                if (mVk1Form != null && mVk1Form!!.seloId != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).setText(seloAdapter.getItemNameById(mVk1Form!!.seloId!!), false)
                    } else {
                        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).setText(seloAdapter.getItemNameById(mVk1Form!!.seloId!!))
                    }
                }
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vk1Selo).setAdapter(seloAdapter)
            } else {
                Helper.vk1Form.seloId = null
                requireView().findViewById<TextInputLayout>(R.id.vk1SeloLayout).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.vk1SeloLayout).error = getString(R.string.no_selo_ask_administrator)
                // getColor with a theme exists from API 23 (M); older devices use the overload
                // without a theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requireView().findViewById<TextInputLayout>(R.id.vk1SeloLayout).defaultHintTextColor = ColorStateList.valueOf(resources.getColor(R.color.colorOrange, requireContext().theme))
                    requireView().findViewById<TextInputLayout>(R.id.vk1SeloLayout).setErrorTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorOrange, requireContext().theme)))
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.vk1SeloLayout).defaultHintTextColor = ColorStateList.valueOf(resources.getColor(R.color.colorOrange))
                    requireView().findViewById<TextInputLayout>(R.id.vk1SeloLayout).setErrorTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorOrange)))
                }
            }
        })
    }

    /**
     * Only wires the map button. DrawMapsActivity is started without extras, and nothing here
     * reads a result from it.
     */
    private fun openMap() {
        val openMapBtn: Button = requireView().findViewById(R.id.openDrawMap)
        openMapBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(Intent(requireActivity(), DrawMapsActivity::class.java))
            }
        })
    }

    /**
     * Empties all four split fields, then copies the poliv and bogar texts into the Trad pair for
     * status 1 or 2, or into the Organ pair for status 3. With no status picked, all four stay
     * empty. For example, status 1 with poliv 3 and bogar 7 gives PolivTrad 3 and BogarTrad 7.
     */
    private fun setTradOrgan() {
        requireView().findViewById<TextInputEditText>(R.id.vk1BogarTrad).setText("")
        requireView().findViewById<TextInputEditText>(R.id.vk1PolivTrad).setText("")
        requireView().findViewById<TextInputEditText>(R.id.vk1BogarOrgan).setText("")
        requireView().findViewById<TextInputEditText>(R.id.vk1PolivOrg).setText("")
        if (Helper.vk1Form.statusId == 1 || Helper.vk1Form.statusId == 2) {
            // setText runs no key listeners, so filling these fields from code never shows the
            // status error that keying the Organ fields can show.
            requireView().findViewById<TextInputEditText>(R.id.vk1BogarTrad).setText(requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).text)
            requireView().findViewById<TextInputEditText>(R.id.vk1PolivTrad).setText(requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).text)
        } else if (Helper.vk1Form.statusId == 3) {
            requireView().findViewById<TextInputEditText>(R.id.vk1BogarOrgan).setText(requireView().findViewById<TextInputEditText>(R.id.vk1IzNixBogar).text)
            requireView().findViewById<TextInputEditText>(R.id.vk1PolivOrg).setText(requireView().findViewById<TextInputEditText>(R.id.vk1IzNixPoliv).text)
        }
    }

//////// TIME TO VALIDATE THIS SHOW /////////

    private fun validateForm(): Boolean {
        var valid = true
        var errorText = ""

        if (Helper.vk1Form.farmerId == null || Helper.vk1Form.farmerId == 0) {
            valid = false
            errorText += getString(R.string.select_farmer_from_list) + "\n"
        }

        if (Helper.vk1Form.rayonId == null || Helper.vk1Form.rayonId == 0) {
            valid = false
            errorText += getString(R.string.select_rayon_from_list) + "\n"
        }

        if (Helper.vk1Form.statusId == null || Helper.vk1Form.statusId == 0) {
            valid = false
            errorText += getString(R.string.select_farmer_status) + "\n"
        }

        if (Helper.vk1Form.totalArea == null || Helper.vk1Form.totalArea == 0.0) {
            valid = false
            errorText += getString(R.string.fill_total_area) + "\n"
        }

        // The text is written even when it is empty, which replaces any earlier message. Whether
        // it is visible is decided by onFormSuccess and onFormError.
        requireView().findViewById<TextView>(R.id.vk1FirstErrorTxt).text = errorText

        return valid
    }

    /**
     * Hides the error view and frees its layout space. Next calls this before validating.
     */
    private fun onFormSuccess() {
        requireView().findViewById<TextView>(R.id.vk1FirstErrorTxt).visibility = View.GONE
    }

    /**
     * Shows whatever text validateForm last wrote.
     */
    private fun onFormError() {
        requireView().findViewById<TextView>(R.id.vk1FirstErrorTxt).visibility = View.VISIBLE
    }

    companion object {
        /**
         * Creates the fragment without arguments, so onActivityCreated finds none and the form
         * opens for a new entry rather than in edit mode.
         */
        fun newInstance(): Vk1FirstFragment {
            return Vk1FirstFragment()
        }
    }
}

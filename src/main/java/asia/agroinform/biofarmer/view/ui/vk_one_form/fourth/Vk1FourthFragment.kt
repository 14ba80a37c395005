/*
 * Runs step four of the Vk1 form: up to five fertilizer rows, a date field per crop and two radio
 * questions, all saved into the shared Helper.vk1Form. onActivityCreated wires the buttons and
 * radio groups, then fillFieldsInEditMode loads saved rows, dates and answers back into the views.
 * Fertilizer choices reach mVk1FertilizerList through the autocomplete item clicks, keyed by row
 * number, while typed values stay in the views until Next. goToNextPage reads the views into that
 * map, writes JSON strings and the list into Helper.vk1Form, then validates and moves on to the
 * fifth step.
 */
package asia.agroinform.biofarmer.view.ui.vk_one_form.fourth

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Fertilizer
import asia.agroinform.biofarmer.model.Vk1Fertilizers
import asia.agroinform.biofarmer.utils.AnalyticsApplication
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.utils.Utils
import asia.agroinform.biofarmer.view.adapter.FertilizerAutoCompleteAdapter
import asia.agroinform.biofarmer.view.ui.vk_one_form.fifth.Vk1FifthFragment
import asia.agroinform.biofarmer.viewmodel.FertilizerViewModel

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import org.json.JSONArray
import org.json.JSONObject

/**
 * Rows are found by tags built from a base name and the row number, such as vk1Skolko3, so the
 * same code serves rows 1 to 5; row 1 has no remove button and no code here ever hides it.
 */
class Vk1FourthFragment : Fragment() {

    private lateinit var mViewModel: Vk1FourthViewModel
    /**
     * Supplies the fertilizer list and must be set before setFertilizerAutocomplete runs, which is
     * why onActivityCreated fetches it before wiring any row.
     */
    private lateinit var mFertilizerViewModel: FertilizerViewModel

    /**
     * Keys are row positions 1..5, matching the numeric suffix of the view tags. The map is sorted
     * by key, so values stay in row order when turned into a list, even for a row added back.
     */
    var mVk1FertilizerList = sortedMapOf<Int,Vk1Fertilizers>()

    /**
     * Set at the end of onActivityCreated and used right away for one screen-view hit.
     */
    private var mTracker: Tracker? = null

    companion object {
        fun newInstance(): Vk1FourthFragment {
            return Vk1FourthFragment()
        }
    }

    /**
     * Only inflates the layout; all wiring waits for onActivityCreated, where requireView() is
     * available.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.vk1_fourth_fragment, container, false)
        return view
    }

    /**
     * Order matters here: the radio listeners are attached before fillFieldsInEditMode, so
     * checking saved buttons there also runs them, for example showing the fertilizer group when
     * Yes is restored.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(Vk1FourthViewModel::class.java)
        mFertilizerViewModel = ViewModelProvider(this).get(FertilizerViewModel::class.java)

        // Autocomplete is wired for all five rows only when no saved rows exist. Otherwise
        // fillFieldsInEditMode wires the saved rows and then the rest.
        Helper.vk1Form?.let {
            if (it.vk1FertilizersList.isNullOrEmpty()) {
                for (i in 1..5) {
                    setFertilizerAutocomplete(i)
                }
            }
        }

        requireView().findViewById<Button>(R.id.vk1UdobrenieAddBtn).setOnClickListener {
            // The first hidden row is shown, so a row removed from the middle can come back.
            val hiddenRow = (2..5).firstOrNull { requireView().findViewWithTag<LinearLayout>("vk1PoleUdobrenie${it}Form").visibility != View.VISIBLE }
            // When rows 2 to 5 are all shown, the button does nothing.
            if (hiddenRow != null) {
                requireView().findViewWithTag<LinearLayout>("vk1PoleUdobrenie${hiddenRow}Form").visibility = View.VISIBLE
            }
        }

        // Row 1 has no remove button. The layout must hold a button tagged for each of rows 2 to 5
        // or the !! throws, and a listener is set only on buttons visible at this moment.
        for (i in 2..5){
            val btn = view?.findViewWithTag<ImageButton>("vk1Udobrenie${i}RemoveBtn")!!
            if (btn.visibility == View.VISIBLE) {
                btn.setOnClickListener {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setMessage(getString(R.string.do_you_want_delete))
                    builder.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                        view?.findViewWithTag<LinearLayout>("vk1PoleUdobrenie${i}Form")?.visibility = View.GONE
                        view?.findViewWithTag<AppCompatAutoCompleteTextView>("vk1Fertilizer${i}")?.setText("")
                        view?.findViewWithTag<TextInputEditText>("vk1Skolko${i}")?.setText("")
                        view?.findViewWithTag<TextInputEditText>("vk1PoleNumber${i}")?.setText("")
                        view?.findViewWithTag<TextInputEditText>("vk1NaznachenieFertilizer${i}")?.setText("")
                        view?.findViewWithTag<TextInputEditText>("vk1ProisxFertilizer${i}")?.setText("")

                        // The entry stays in the map with nulls; the next goToNextPage drops it
                        // because its fertilizerId is null, so the row is not saved.
                        mVk1FertilizerList[i]?.fertilizerId = null
                        mVk1FertilizerList[i]?.kolvo = null
                        mVk1FertilizerList[i]?.fields = null
                        mVk1FertilizerList[i]?.purpose = null
                        mVk1FertilizerList[i]?.origin = null
                        dialog.dismiss()
                    }
                    builder.setNegativeButton(getString(R.string.no)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.create().show()
                }
            }
        }

        requireView().findViewById<Button>(R.id.vk1Step4Next).setOnClickListener {
            goToNextPage()
        }

        requireView().findViewById<Button>(R.id.vk1Step4Back).setOnClickListener {
            val fm = requireActivity().supportFragmentManager
            // With an empty back stack Back does nothing.
            if (fm.backStackEntryCount != 0) {
                fm.popBackStack()
            }
        }

        // генерируем поля для даты прекращения исп
        Helper.vk1Form?.let {
            // One date field per crop, numbered from 1. When saved dates exist,
            // fillFieldsInEditMode builds the fields from them instead, so their count follows the
            // saved array.
            if (it.vk1CropsList != null && it.prohibitedItemsUsage.isNullOrEmpty()){
                for (i in 1..it.vk1CropsList!!.size){
                    generateFieldDate(i)
                }
            }
        }

        // Hiding the group leaves rows and map entries untouched: goToNextPage still saves any
        // chosen fertilizer, and only validateForm looks at this visibility.
        requireView().findViewById<RadioGroup>(R.id.vk1UdobrenieGroupRadio).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                requireView().findViewById<RadioButton>(R.id.vk1UdobrenieNo).id -> {
                    requireView().findViewById<LinearLayout>(R.id.vk1UdobrenieGroup).visibility = View.GONE
                }
                requireView().findViewById<RadioButton>(R.id.vk1UdobrenieYes).id -> {
                    requireView().findViewById<LinearLayout>(R.id.vk1UdobrenieGroup).visibility = View.VISIBLE
                }
            }
        }

        requireView().findViewById<RadioGroup>(R.id.vk1UdobrenieZnanieFermeraGroupRadio).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // The answer is written to Helper.vk1Form as soon as it changes, not on Next;
                // fillFieldsInEditMode maps 1 and 0 back to the same buttons.
                requireView().findViewById<RadioButton>(R.id.vk1UdobrenieZnanieFermeraKhorosho).id -> Helper.vk1Form?.knowledgeOnOrganicAgriculture = 1
                requireView().findViewById<RadioButton>(R.id.vk1UdobrenieZnanieFermeraUdovl).id -> Helper.vk1Form?.knowledgeOnOrganicAgriculture = 0
            }
        }

        requireView().findViewById<RadioGroup>(R.id.vk1UdobrenieNalichieProshlogDocGroupRadio).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Stored at once like the question above, and read back the same way by
                // fillFieldsInEditMode.
                requireView().findViewById<RadioButton>(R.id.vk1UdobrenieNalichieProshlogDocNepolnost).id -> Helper.vk1Form?.lastYearDocuments = 0
                requireView().findViewById<RadioButton>(R.id.vk1UdobrenieNalichieProshlogDocPolnost).id -> Helper.vk1Form?.lastYearDocuments = 1
            }
        }

        fillFieldsInEditMode()

        mTracker = AnalyticsApplication().getDefaultTracker()
        // The local dispatch period is in seconds, so hits can wait up to a day before they are
        // sent.
        GoogleAnalytics.getInstance(requireActivity()).setLocalDispatchPeriod(86400)
        mTracker!!.setScreenName("Окно: ВК1, шаг 4")
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Restores saved answers into the views: saved list item i goes to row i + 1, which is made
     * visible. Nothing happens when Helper.vk1Form is null.
     */
    private fun fillFieldsInEditMode() {
        Helper.vk1Form?.let {
            it.vk1FertilizersList?.let { vk1FertilizersList ->
                if (vk1FertilizersList.size > 0) {
                    requireView().findViewById<RadioButton>(R.id.vk1UdobrenieYes).isChecked = true

                    for (i in vk1FertilizersList.indices) {
                        // This call resets the row's entry to a blank item, so the saved item must
                        // go into the map after it, never before; it also shows the saved
                        // fertilizer's name once the list loads.
                        setFertilizerAutocomplete(i+1, vk1FertilizersList[i].fertilizerId)

                        // A saved item without a positive fertilizerId is not kept, so the row
                        // holds the blank entry and is dropped at Next unless a fertilizer is
                        // picked.
                        if (vk1FertilizersList[i].fertilizerId != null && vk1FertilizersList[i].fertilizerId!! > 0){
                            mVk1FertilizerList[i+1] = vk1FertilizersList[i]
                        }

                        // A quantity of 2.5 shows as "2.5"; a null value leaves the field empty.
                        view?.findViewWithTag<TextInputEditText>("vk1Skolko${i + 1}")?.setText(vk1FertilizersList[i].kolvo?.toString())
                        view?.findViewWithTag<TextInputEditText>("vk1PoleNumber${i + 1}")?.setText(vk1FertilizersList[i].fields)
                        view?.findViewWithTag<TextInputEditText>("vk1NaznachenieFertilizer${i + 1}")?.setText(vk1FertilizersList[i].purpose)
                        view?.findViewWithTag<TextInputEditText>("vk1ProisxFertilizer${i + 1}")?.setText(vk1FertilizersList[i].origin)

                        view?.findViewWithTag<LinearLayout>("vk1PoleUdobrenie${i + 1}Form")?.visibility = View.VISIBLE
                    }
                    // The rows after the saved ones, which Add reveals, get their lists too.
                    for (i in vk1FertilizersList.size + 1..5) {
                        setFertilizerAutocomplete(i)
                    }
                }
            }

            it.prohibitedItemsUsage?.let { prohibitedItemsUsage ->
                if (prohibitedItemsUsage.isNotEmpty()) {
                    // The saved string is the object goToNextPage builds, {"date": [...]}; bad
                    // JSON or a missing "date" key makes these calls throw JSONException.
                    val dates = JSONObject(prohibitedItemsUsage).getJSONArray("date")
                    for (i in 0 until dates.length() ) {
                        // Each element, empty strings included, gives one field, so ["d1", "",
                        // "d3"] builds fields 1 to 3 with the second empty.
                        generateFieldDate(i + 1, dates.getString(i))
                    }
                }
            }
            // Any other value, such as null, leaves both buttons of a question unchecked.
            when (it.knowledgeOnOrganicAgriculture) {
                1 -> requireView().findViewById<RadioButton>(R.id.vk1UdobrenieZnanieFermeraKhorosho).isChecked = true
                0 -> requireView().findViewById<RadioButton>(R.id.vk1UdobrenieZnanieFermeraUdovl).isChecked = true
            }
            when (it.lastYearDocuments) {
                1 -> requireView().findViewById<RadioButton>(R.id.vk1UdobrenieNalichieProshlogDocPolnost).isChecked = true
                0 -> requireView().findViewById<RadioButton>(R.id.vk1UdobrenieNalichieProshlogDocNepolnost).isChecked = true
            }
        }
    }

    /**
     * Saving happens before validation, so Helper.vk1Form holds the entered data even when the
     * page stays open with errors.
     */
    private fun goToNextPage() {
        val vk1FertilizersArr = JSONArray()
        for (i in 1..5) {
            val item = mVk1FertilizerList[i]
            // Rows without a chosen fertilizer are removed from the map in the else branch, which
            // is why the item click uses getOrPut to bring an entry back.
            if (item != null && item.fertilizerId != null && item.fertilizerId!! > 0) {
                // Only non-empty text overwrites the item, so a field emptied by hand keeps the
                // value already stored. A quantity such as "12.5" becomes 12.5, while text that is
                // not a number, such as "2,5", becomes null.
                view?.findViewWithTag<TextInputEditText>("vk1Skolko${i}")?.text.let {
                    if (it?.isNotEmpty()!!) {
                        item.kolvo = it.toString().toDoubleOrNull()
                    }
                }
                view?.findViewWithTag<TextInputEditText>("vk1PoleNumber${i}")?.text.let {
                    if (it?.isNotEmpty()!!) {
                        item.fields = it.toString()
                    }
                }
                view?.findViewWithTag<TextInputEditText>("vk1NaznachenieFertilizer${i}")?.text.let {
                    if (it?.isNotEmpty()!!) {
                        item.purpose = it.toString()
                    }
                }
                view?.findViewWithTag<TextInputEditText>("vk1ProisxFertilizer${i}")?.text.let {
                    if (it?.isNotEmpty()!!) {
                        item.origin = it.toString()
                    }
                }

                // With the platform JSONObject, put with a null value leaves the key out, so an
                // item with no quantity has no "kolvo" key.
                val vk1FertilizerItem = JSONObject()
                vk1FertilizerItem.put("fertilizer_id", item.fertilizerId)
                vk1FertilizerItem.put("kolvo", item.kolvo)
                vk1FertilizerItem.put("fields", item.fields)
                vk1FertilizerItem.put("purpose", item.purpose)
                vk1FertilizerItem.put("origin", item.origin)
                // Array order is row order, since rows are read from 1 to 5.
                vk1FertilizersArr.put(vk1FertilizerItem)
            } else {
                mVk1FertilizerList.remove(i)
            }
        }

        Helper.vk1Form?.vk1Fertilizers = vk1FertilizersArr.toString()
        // The sorted map keeps row order in this list too; a gap such as rows 1 and 3 gives a
        // two-item list, so on reload they come back as rows 1 and 2.
        Helper.vk1Form?.vk1FertilizersList = mVk1FertilizerList.values.toList()

        Helper.vk1Form?.let {
            // Dates are saved only when a crops list exists, one entry per crop index, read from
            // the tagged fields that generateFieldDate built.
            if (it.vk1CropsList != null) {
                val dateArray = JSONArray()
                val obj = JSONObject()
                // An empty date is stored as "", so array index and field number stay the same.
                // Fields 1 and 3 filled of three give ["d1", "", "d3"], which reload as fields 1-3.
                for (i in 1..it.vk1CropsList!!.size){
                    view?.findViewWithTag<TextInputEditText>("vk1FertilizerPoleDate${i}")?.text.let {
                        if (!it.isNullOrEmpty()) {
                            dateArray.put(it)
                        } else {
                            dateArray.put("")
                        }
                    }
                }
                obj.put("date", dateArray)
                it.prohibitedItemsUsage = obj.toString()
            }
        }

        // The error text is hidden first and shown again only if validation fails; validateForm
        // also replaces its text.
        onFormSuccess()
        if (!validateForm()){
            onFormError()
            return
        }

        // Added to the back stack, so popping the stack from the next step returns to this one.
        requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_frame_layout, Vk1FifthFragment())
                .addToBackStack(null)
                .commit()
    }

    /**
     * This resets the row's map entry to a blank item and adds one more observer per call. The
     * observer is tied to this fragment's view and goes with it.
     */
    private fun setFertilizerAutocomplete(fertilizerPosition: Int, selectedFertilizerId: Int? = null){
        mVk1FertilizerList[fertilizerPosition] = Vk1Fertilizers()
        // Each call runs getFertilizers again, five times for a new form.
        mFertilizerViewModel.getFertilizers()

        // Every wired row has its own observer, so each new list value rebuilds the adapter of
        // every wired row.
        mFertilizerViewModel.fertilizersLiveData.observe(viewLifecycleOwner, { fertilizersList ->
            val fertilizersAdapter = FertilizerAutoCompleteAdapter(requireActivity(), R.layout.vk1_fourth_fragment, R.id.autocomplete_label, fertilizersList, view?.findViewWithTag<TextInputLayout>("vk1Fertilizer${fertilizerPosition}Layout"))
            val fertilizerAutocomplete = view?.findViewWithTag<AppCompatAutoCompleteTextView>("vk1Fertilizer${fertilizerPosition}")
            if (fertilizerAutocomplete != null) {
                // TYPE_NULL stops the keyboard from typing into the field, so a value can only
                // come from the dropdown.
                fertilizerAutocomplete.inputType = InputType.TYPE_NULL
                fertilizerAutocomplete.setAdapter(fertilizersAdapter)
                selectedFertilizerId?.let {
                    // On API 17 and later, setText with false fills in the saved name without
                    // filtering, so the dropdown does not open on load.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        fertilizerAutocomplete.setText(fertilizersAdapter.getItemNameById(it), false)
                    } else {
                        fertilizerAutocomplete.setText(fertilizersAdapter.getItemNameById(it))
                    }
                }
                // Returning false lets the view go on handling the touch after the dropdown opens.
                fertilizerAutocomplete.setOnTouchListener { _, _ ->
                    Helper.hideKeyboard(requireActivity())
                    fertilizerAutocomplete.showDropDown()
                    false
                }

                // Only the chosen id goes into the map; the row's text fields are read later in
                // goToNextPage.
                fertilizerAutocomplete.setOnItemClickListener { parent: AdapterView<*>, _: View, position: Int, _: Long ->
                    Helper.hideKeyboard(requireActivity())
                    val fertilizer = parent.getItemAtPosition(position) as Fertilizer
                    // A row that a failed Next removed from the map gets its entry back.
                    mVk1FertilizerList.getOrPut(fertilizerPosition) { Vk1Fertilizers() }.fertilizerId = fertilizer.fertilizerId
                }
            }
        })
    }

    /**
     * Appends one labelled date row to vk1_fourth_date_block. No code here removes these rows, so
     * each call adds a new one.
     */
    private fun generateFieldDate(position: Int, dateStr: String? = null) {
        val parent = LinearLayout(requireActivity())
        parent.orientation = LinearLayout.HORIZONTAL
        parent.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val textView = TextView(requireActivity(), null, 0, R.style.Widget_MaterialComponents_TextView)
        val textViewLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Both widths are 0, so the weights split the row: the label gets 0.3 of it and the input
        // 0.7.
        textViewLayoutParams.weight = 0.3f
        textView.layoutParams = textViewLayoutParams
        textView.text = "${getString(R.string.field)} $position"
        textView.textSize = 18f

        val inputLayout = TextInputLayout(requireActivity(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox)
        val inputLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        inputLayoutParams.weight = 0.7f
        inputLayout.layoutParams = inputLayoutParams

        val inputEditText = TextInputEditText(inputLayout.context)
        // goToNextPage finds the field by this tag, so position must match the crop number it
        // reads.
        inputEditText.tag = "vk1FertilizerPoleDate${position}"
        inputEditText.hint = getString(R.string.date)
        // A null dateStr leaves the field empty.
        inputEditText.setText(dateStr)
        inputLayout.addView(inputEditText)
        Utils().setDatePicker(inputEditText, requireActivity())

        parent.addView(textView)
        parent.addView(inputLayout)

        requireView().findViewById<LinearLayout>(R.id.vk1_fourth_date_block).addView(parent)
    }

    /**
     * Checks run only when the fertilizer group is visible: some fertilizer must be chosen, and
     * the first saved entry is checked.
     * goToNextPage always sets the list before this runs, so the !! holds whenever Helper.vk1Form
     * is set.
     */
    private fun validateForm(): Boolean {
        var result = true
        var errorMessages = ""

        if (requireView().findViewById<LinearLayout>(R.id.vk1UdobrenieGroup).visibility == View.VISIBLE) {
            // проверка удобрений; an empty list is Yes with no fertilizer chosen, as goToNextPage
            // drops every blank row
            if (Helper.vk1Form?.vk1FertilizersList!!.firstOrNull()?.fertilizerId == 0 || Helper.vk1Form?.vk1FertilizersList!!.firstOrNull()?.fertilizerId == null) {
                result = false
                errorMessages += getString(R.string.select_fertilizers_from_list) + "\n"
            }
            if (Helper.vk1Form?.vk1FertilizersList!!.size > 0) {
                // проверка количества
                if (Helper.vk1Form?.vk1FertilizersList?.get(0)?.kolvo == 0.0 || Helper.vk1Form?.vk1FertilizersList?.get(0)?.kolvo == null) {
                    result = false
                    errorMessages += getString(R.string.fill_quantity_fertilizers) + "\n"
                }
            }
        }

        // Messages are joined with line breaks; when all checks pass the text is set to empty.
        requireView().findViewById<TextView>(R.id.vk1FourthErrorTxt).text = errorMessages
        return result
    }

    /**
     * Called before validation so that an earlier error does not stay on screen.
     */
    private fun onFormSuccess() {
        requireView().findViewById<TextView>(R.id.vk1FourthErrorTxt).visibility = View.GONE
    }

    /**
     * Shows the text that validateForm has just written.
     */
    private fun onFormError() {
        requireView().findViewById<TextView>(R.id.vk1FourthErrorTxt).visibility = View.VISIBLE
    }
}

/*
 * Builds the second step of a multi-step form as a list of field cards created in code, one card
 * per row, each with inputs for field number, crop, area, crop status, seed source, sort and
 * predecessor. Rows are restored from the shared Helper.vk1Form state, which may hold saved crops,
 * drawn polygons, both, or neither. Each row has a 1-based position that is both its key in
 * mVk1CropList and the suffix of every tag on its views. Text inputs are read back by tag in
 * goNextPage, while crop, sort and predecessor ids reach the map only through dropdown click
 * listeners. Deleting a row removes its view, map entry and polygon, and reIndexMap then renumbers
 * keys and tags so that positions stay contiguous.
 */
package asia.agroinform.biofarmer.view.ui.vk_one_form.second

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Crop
import asia.agroinform.biofarmer.model.CropSort
import asia.agroinform.biofarmer.model.Vk1Crop
import asia.agroinform.biofarmer.utils.AnalyticsApplication
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.adapter.CropAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.CropSortAutoCompleteAdapter
import asia.agroinform.biofarmer.view.ui.DrawMapsActivity
import asia.agroinform.biofarmer.view.ui.vk_one_form.third.VK1ThirdFragment
import asia.agroinform.biofarmer.viewmodel.CropSortViewModel
import asia.agroinform.biofarmer.viewmodel.CropViewModel

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import org.json.JSONArray
import org.json.JSONObject

/**
 * The fragment's state lives in poleCount and mVk1CropList. The three ViewModels are assigned in
 * onActivityCreated, and the listeners and observers that use them are registered there, so none
 * of them can run before that point.
 */
class Vk1SecondFragment : Fragment() {
    private lateinit var mSecondViewModel: Vk1SecondViewModel
    private lateinit var mCropViewModel: CropViewModel
    private lateinit var mCropSortViewModel: CropSortViewModel
    /**
     * Nullable until the end of onActivityCreated; the two non-null assertions that follow depend
     * on the assignment just before them.
     */
    private var mTracker: Tracker? = null

    /**
     * Number of rows, which is also the highest row position. The add button raises it before
     * building a row, deleteField lowers it, and each restore case sets it to the number of rows
     * built. goNextPage loops over 1..poleCount, so an entry with a higher key is not saved.
     */
    var poleCount = 1
    /**
     * Maps a row position to that row's crop data. generateFields puts a blank Vk1Crop at its
     * position, so every generated row has an entry for the listeners and goNextPage to fill. Keys
     * must match the tag suffixes of the row's views, which reIndexMap restores after a deletion.
     */
    var mVk1CropList: MutableMap<Int, Vk1Crop> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.vk1_second_fragment, container, false)
    }

    /**
     * Wires the buttons, rebuilds the rows from Helper.vk1Form and sends a screen view. It works
     * through requireView(), so it relies on onCreateView having inflated the layout first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // All three ViewModels are scoped to this fragment, so every row's observers share the
        // same instances.
        mSecondViewModel = ViewModelProvider(this).get(Vk1SecondViewModel::class.java)
        mCropViewModel = ViewModelProvider(this).get(CropViewModel::class.java)
        mCropSortViewModel = ViewModelProvider(this).get(CropSortViewModel::class.java)

        // Starts loading crops. Each row picks up the list through the cropsLiveData observer that
        // setCropsAutocomplete registers for it.
        mCropViewModel.getCrops()


        // Appends a row numbered after the last one. For example, with three rows poleCount
        // becomes 4 and the new row's tags end in 4.
        requireView().findViewById<Button>(R.id.vk1PoleAddBtn).setOnClickListener {
            poleCount++
            generateFields(poleCount)
        }

        requireView().findViewById<Button>(R.id.vk1Step2Next).setOnClickListener { goNextPage() }

        // Goes back to the previous step only when the back stack has an entry; with an empty
        // stack the button does nothing.
        requireView().findViewById<Button>(R.id.vk1Step2Back).setOnClickListener {
            if(requireActivity().supportFragmentManager.backStackEntryCount != 0)
                requireActivity().supportFragmentManager.popBackStack()
        }

        // State kept from earlier steps or an earlier visit. polygonList is a JSONArray of drawn
        // fields, each with "points" and "area", and vk1CropsList holds the crops saved by
        // goNextPage.
        var vk1Fields = Helper.vk1Form.vk1FieldsList
        var polygons = vk1Fields?.polygonList
        var vk1Crops = Helper.vk1Form.vk1CropsList

        // Tries four restore cases in order: crops and polygons, crops only, polygons only, and
        // otherwise one empty row.
        when{
            (vk1Crops != null && vk1Crops.size > 0 && polygons != null && polygons.length() > 0) -> {
                // The row count is the longer of the two lists. For example, two crops and three
                // polygons give three rows, and the third row has a polygon but no crop. The two
                // comparisons cover every case, so the else arm yields 0 only in name.
                var loopCount = when{
                    vk1Crops.size >= polygons.length() -> vk1Crops.size
                    vk1Crops.size < polygons.length() -> polygons.length()
                    else -> 0
                }

                for (i in 0 until loopCount){
                    var crop: Vk1Crop? = null
                    var ha: String? = null
                    var pointsJson: JSONArray? = null

                    // A saved crop is used only when its cropId is positive. Otherwise the row
                    // keeps the blank entry that generateFields creates.
                    if(i < vk1Crops.size) {
                        if (vk1Crops[i].cropId != null && vk1Crops[i].cropId!! > 0) {
                            crop = vk1Crops[i]
                            ha = crop.area?.toString()
                        }
                    }

                    // isNull is also true for an index past the array's end, so a row beyond the
                    // last polygon gets no points and no map button.
                    if(!polygons.isNull(i)) {
                        polygons.getJSONObject(i).let {
                            pointsJson = it.getJSONArray("points")

                            // The saved crop's area takes precedence. The polygon's "area" string
                            // is used only when no crop was taken or the crop has no area.
                            if (ha == null)
                                ha = it.getString("area")
                        }
                    }

                    // Stores the chosen area back on the restored crop as a number. A polygon area
                    // string that does not parse as a double throws here.
                    crop?.area = ha?.toDouble()

                    // A null crop passes nulls for every crop field, so such a row starts with
                    // only its area and, when it has points, its map button.
                    generateFields(i + 1, crop?.cropId, ha, crop?.status, crop?.cropSortId, crop?.semenaOrigin, crop?.predecessorCultureId, pointsJson, crop?.nomer_pole)

                    // This must come after generateFields, which would otherwise overwrite the
                    // restored crop with a blank Vk1Crop.
                    if (crop != null)
                        mVk1CropList[i + 1] = crop
                }

                poleCount = loopCount
            }
            (Helper.vk1Form.vk1CropsList != null && Helper.vk1Form.vk1CropsList?.size!! > 0) -> {
                // Crops only: every saved crop becomes a row, whatever its cropId, and replaces
                // the blank entry for its position.
                for((index, el) in Helper.vk1Form.vk1CropsList?.withIndex()!!){
                    generateFields(index + 1, el.cropId, el.area?.toString(), el.status, el.cropSortId, el.semenaOrigin, el.predecessorCultureId, nomerPole = el.nomer_pole)

                    mVk1CropList[index + 1] = el
                }

                poleCount = Helper.vk1Form.vk1CropsList!!.size
            }
            (polygons != null && polygons.length() > 0) -> {
                // Polygons only: each drawn field gives a row with its area and a map button, and
                // the row keeps its blank map entry.
                for (i in 0 until polygons.length()) {
                    polygons.getJSONObject(i).let {
                        val ha = it.getString("area")
                        val pointsJson = it.getJSONArray("points")

                        generateFields(i + 1, ha = ha, pointsJson = pointsJson)
                    }
                }

                poleCount = polygons.length()
            }
            else -> generateFields(1)
        }

        mTracker = AnalyticsApplication().getDefaultTracker()

        // The dispatch period is given in seconds, so 24 * 60 * 60 = 86400 lets hits queue for up
        // to a day before they are sent.
        GoogleAnalytics.getInstance((requireActivity())).setLocalDispatchPeriod(24 * 60 * 60)
        mTracker!!.setScreenName("Окно: ВК1, шаг 2")
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())

    }

    /**
     * Turns each row into a Vk1Crop and a JSON object and stores both in Helper.vk1Form. It then
     * validates the form and, if validation passes, replaces this step with the third one on the
     * back stack.
     */
    private fun goNextPage(){
        val vk1CropsJson = JSONArray()

        //region Get crops sort from EditText to universal map
        for (i in 1..poleCount){
            // Positions without a map entry are skipped, so the JSON array holds one object per
            // entry, in row order.
            if(mVk1CropList.containsKey(i)){
                val vk1Crop = mVk1CropList[i]!!
                //region Put data from EditText to universal map
                val ha = view?.findViewWithTag<TextInputEditText>("vk1Ha$i")?.text
                if(ha != null && ha.isNotEmpty())
                    // Accepts a decimal comma, so "2,5" becomes 2.5; a lone "." stores no area.
                    vk1Crop.area = ha.toString().replace(",",".").toDoubleOrNull()

                val status = view?.findViewWithTag<TextInputEditText>("vk1StatusCrop$i")?.text
                if(status != null && status.isNotEmpty())
                    vk1Crop.status = status.toString()

                val semena = view?.findViewWithTag<TextInputEditText>("vk1SemenaRassad$i")?.text
                if(semena != null && semena.isNotEmpty())
                    vk1Crop.semenaOrigin = semena.toString()

                val nomerPole = view?.findViewWithTag<TextInputEditText>("vk1NomerPole$i")?.text
                if(nomerPole != null && nomerPole.isNotEmpty())
                    vk1Crop.nomer_pole = nomerPole.toString()

                // crop_id, crop_sort_id and predecessor_crop_id are never read from the text
                // fields; they come only from the dropdown click listeners.
                val vk1CropJson = JSONObject()
                vk1CropJson.put("nomer_pole", vk1Crop.nomer_pole)
                vk1CropJson.put("crop_id", vk1Crop.cropId)
                vk1CropJson.put("area", vk1Crop.area)
                vk1CropJson.put("status", vk1Crop.status)
                vk1CropJson.put("crop_sort_id", vk1Crop.cropSortId)
                vk1CropJson.put("semena_origin", vk1Crop.semenaOrigin)
                vk1CropJson.put("predecessor_crop_id", vk1Crop.predecessorCultureId)

                vk1CropsJson.put(vk1CropJson)
                //endregion
            }
        }
        //endregion

        Helper.vk1Form.vk1Crops = vk1CropsJson.toString()
        // The list follows the map's iteration order. After a deletion that order is ascending by
        // row, because both toSortedMap and the map built by reIndexMap keep it.
        Helper.vk1Form.vk1CropsList = mVk1CropList.values.toMutableList()
        // When there is no field list, the safe-call chain yields null, and toString then stores
        // the text "null".
        Helper.vk1Form.vk1Fields = Helper.vk1Form.vk1FieldsList?.polygonList.toString()

        // The data is saved before validation, so entries survive a failed attempt. The error text
        // is hidden first and shown again by onFormError only if validation fails.
        onFormSuccess()

        if(validateForm()) {
            val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content_frame_layout, VK1ThirdFragment())
                .addToBackStack(null).commit()
        }
        else
            onFormError()
    }

    /**
     * Builds one row card, appends it to vk1_second_block and then wires its dropdowns. The card
     * has five horizontal rows, and the first holds the label, field number, an optional map
     * button and an optional remove button. reIndexMap walks this child order by index, so any
     * layout change here needs a matching change there. Views carry tags suffixed with
     * polePosition; for example, row 2's area input is "vk1Ha2".
     */
    @SuppressLint("SetTextI18n")
    private fun generateFields(polePosition: Int, selectedCropId: Int? = null, ha: String? = "", status: String? = "", cropSortId: Int? = null, semena: String? = "", predshestvennikId: Int? = null, pointsJson: JSONArray? = null, nomerPole: String? = "") {
        // Replaces any existing entry at this position with a blank Vk1Crop. Callers that restore
        // a crop put it back afterwards.
        mVk1CropList[polePosition] = Vk1Crop()

        val linearLayoutMain = LinearLayout(requireActivity())
        linearLayoutMain.orientation = LinearLayout.VERTICAL
        // The remove button and deleteField find the row's number through this tag.
        linearLayoutMain.tag = "vk1PoleForm$polePosition"
        // setPaddingRelative exists from API 17; older devices use plain left/right padding with
        // the same values.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            linearLayoutMain.setPaddingRelative(10, 20, 10, 20)
        }
        else {
            linearLayoutMain.setPadding(10, 20, 10, 20)
        }
        val paramsMain = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        paramsMain.setMargins(0, 10, 0, 0)
        linearLayoutMain.layoutParams = paramsMain

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            linearLayoutMain.background = resources.getDrawable(R.drawable.corner_layout, requireContext().theme)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            @Suppress("DEPRECATION")
            linearLayoutMain.background = resources.getDrawable(R.drawable.corner_layout)
        } else {
            linearLayoutMain.setBackgroundResource(R.drawable.corner_layout)
        }

        //region Create first LinearLayout
        val linearLayoutMainFirst = LinearLayout(requireActivity())
        linearLayoutMainFirst.orientation = LinearLayout.HORIZONTAL
        linearLayoutMainFirst.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        //region Create TextView "Поле"
        val poleTxt = TextView(requireActivity(), null, 0, R.style.Widget_MaterialComponents_TextView)
        val poleParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        poleParams.setMargins(10, 10, 0, 0)
        // Every view in the first row has width 0, so the row's space is split by weight: label
        // 0.2, field number 0.5 and 0.1 for each button present.
        poleParams.weight = 0.2f
        poleTxt.layoutParams = poleParams
        poleTxt.text = getString(R.string.field)
        poleTxt.textSize = 18f
        //endregion

        //region Create EditText "Номер поля"
        val nomerPoleLayout = TextInputLayout(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox
        )
        nomerPoleLayout.isFocusableInTouchMode = true
        val nomerPoleLayoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        nomerPoleLayoutParams.weight = 0.5f
        nomerPoleLayout.layoutParams = nomerPoleLayoutParams

        val nomerPoleEdit = TextInputEditText(nomerPoleLayout.context)
        nomerPoleEdit.tag = "vk1NomerPole$polePosition"
        nomerPoleEdit.setText(nomerPole)
        // The field number accepts digits with a decimal point, and goNextPage stores it as text.
        nomerPoleEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        nomerPoleLayout.addView(nomerPoleEdit)
        //endregion

        //region Create ImageButton "Show in map"
        val showInMapBtn = ImageButton(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_Button
        )
        // The map button is always created, but it is styled, given a listener and added to the
        // row only when the row has polygon points.
        if(pointsJson != null) {
            val smBtnParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            smBtnParams.weight = 0.1f
            smBtnParams.setMargins(0, 10, 5, 0)
            showInMapBtn.layoutParams = smBtnParams
            showInMapBtn.tag = "vk1Pole${polePosition}showInMap"

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                showInMapBtn.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.ic_map_40dp,
                        requireActivity().theme
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                showInMapBtn.setImageDrawable(resources.getDrawable(R.drawable.ic_map_40dp))
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showInMapBtn.setBackgroundColor(
                    resources.getColor(
                        R.color.colorWhite,
                        requireContext().theme
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                showInMapBtn.setBackgroundColor(resources.getColor(R.color.colorWhite))
            }
            showInMapBtn.setOnClickListener {
                // Captures this row's points, so the button keeps showing the same polygon after
                // the row is renumbered.
                showPoleInMap(pointsJson)
            }
        }
        //endregion

        //region Create ImageButton "Remove pole"
        val removePoleBtn = ImageButton(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_Button
        )
        val removePoleBtnParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        removePoleBtnParams.weight = 0.1f
        removePoleBtnParams.setMargins(0, 10, 5, 0)
        removePoleBtn.layoutParams = removePoleBtnParams
        removePoleBtn.tag = "vk1Pole${polePosition}RemoveBtn"

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            removePoleBtn.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_delete_red_40dp,
                    requireActivity().theme
                )
            )
        } else {
            @Suppress("DEPRECATION")
            removePoleBtn.setImageDrawable(resources.getDrawable(R.drawable.ic_delete_red_40dp))
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            removePoleBtn.setBackgroundColor(
                resources.getColor(
                    R.color.colorWhite,
                    requireContext().theme
                )
            )
        } else {
            @Suppress("DEPRECATION")
            removePoleBtn.setBackgroundColor(resources.getColor(R.color.colorWhite))
        }
        removePoleBtn.setOnClickListener {
            // The button's parent is the first horizontal row, and that row's parent is the tagged
            // card.
            val layout = removePoleBtn.parent.parent
            if(layout is LinearLayout){
                // The row tag is "vk1PoleForm" followed by the position: "vk1PoleForm3" gives 3.
                // The current tag is read instead of the captured polePosition because reIndexMap
                // renumbers rows after a deletion.
                val layoutPoleIndex = (layout.tag as String).removePrefix("vk1PoleForm").toInt()
                deleteField(layoutPoleIndex)
            }
        }
        //endregion

        linearLayoutMainFirst.addView(poleTxt)
        linearLayoutMainFirst.addView(nomerPoleLayout)
        if(pointsJson != null)
            linearLayoutMainFirst.addView(showInMapBtn)
        // A row generated at position 1 gets no remove button, so the first row can be edited but
        // not deleted.
        if(polePosition != 1)
            linearLayoutMainFirst.addView(removePoleBtn)
        //endregion

        //region Create second LinearLayout
        val linearLayoutMainSecond = LinearLayout(requireActivity())
        linearLayoutMainSecond.orientation = LinearLayout.HORIZONTAL
        linearLayoutMainSecond.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        //region Create culture TextInputLayout and EditText of culture
        val cropLayout = TextInputLayout(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox
        )
        cropLayout.tag = "vk1CropLayout$polePosition"
        cropLayout.isFocusableInTouchMode = true
        val cropLayoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        cropLayoutParams.weight = 0.8f
        cropLayout.layoutParams = cropLayoutParams

        // The crop input is an autocomplete field; its adapter and listeners are attached later by
        // setCropsAutocomplete.
        val crop = AppCompatAutoCompleteTextView(cropLayout.context)
        crop.tag = "vk1Crop$polePosition"
        crop.hint = getString(R.string.crop)
        cropLayout.addView(crop)
        //endregion

        //region Create hectors TextInputLayout and EditText of hectors
        val haLayout = TextInputLayout(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox
        )
        haLayout.isFocusableInTouchMode = true
        val haLayoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        haLayoutParams.weight = 0.2f
        haLayout.layoutParams = haLayoutParams

        val haEdit = TextInputEditText(haLayout.context)
        haEdit.tag = "vk1Ha$polePosition"
        haEdit.hint = getString(R.string.ha)
        haEdit.setText(ha)
        haEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        haLayout.addView(haEdit)
        //endregion

        linearLayoutMainSecond.addView(cropLayout)
        linearLayoutMainSecond.addView(haLayout)
        //endregion

        //region Create three LinearLayout
        val linearLayoutMainThird = LinearLayout(requireActivity())
        linearLayoutMainThird.orientation = LinearLayout.HORIZONTAL
        linearLayoutMainThird.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        //region Create TextInputLayout and EditText of crop status
        val cropStatusCropLayout = TextInputLayout(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox
        )
        cropStatusCropLayout.isFocusableInTouchMode = true
        val cropStatusCropLParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        cropStatusCropLParams.weight = 0.5f
        cropStatusCropLayout.layoutParams = cropStatusCropLParams

        val cropStatusCrop = TextInputEditText(cropStatusCropLayout.context)
        cropStatusCrop.tag = "vk1StatusCrop$polePosition"
        cropStatusCrop.hint = getString(R.string.crop_status)
        if(status != null){
            cropStatusCrop.setText(status)
        }
        cropStatusCropLayout.addView(cropStatusCrop)
        //endregion

        //region Create TextInputLayout and EditText of semena (seeds and seedlings)
        val semenaRassadLayout = TextInputLayout(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox
        )
        semenaRassadLayout.isFocusableInTouchMode = true
        val semenaRassadLayoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        semenaRassadLayoutParams.weight = 0.5f
        semenaRassadLayout.layoutParams = semenaRassadLayoutParams

        val semenaRassad = TextInputEditText(semenaRassadLayout.context)
        semenaRassad.tag = "vk1SemenaRassad$polePosition"
        semenaRassad.hint = getString(R.string.semena_i_rassadi_polucheni_ot)
        if(semena != null){
            semenaRassad.setText(semena)
        }
        semenaRassadLayout.addView(semenaRassad)
        //endregion

        linearLayoutMainThird.addView(cropStatusCropLayout)
        linearLayoutMainThird.addView(semenaRassadLayout)
        //endregion

        //region Create forth LinearLayout
        val linearLayoutMainForth = LinearLayout(requireActivity())
        linearLayoutMainForth.orientation = LinearLayout.HORIZONTAL
        linearLayoutMainForth.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        //region Create sort TextInputLayout and EditText of Sort
        val sortLayout = TextInputLayout(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox
        )
        sortLayout.tag = "vk1SortLayout$polePosition"
        sortLayout.isFocusableInTouchMode = true
        sortLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val sort = AppCompatAutoCompleteTextView(sortLayout.context)
        sort.tag = "vk1Sort$polePosition"
        sort.hint = getString(R.string.sort)
        // TYPE_NULL keeps the soft keyboard closed, so a sort can only be picked from the
        // dropdown.
        sort.inputType = InputType.TYPE_NULL
        sortLayout.addView(sort)
        //endregion

        linearLayoutMainForth.addView(sortLayout)
        //endregion

        //region Create fifth LinearLayout
        val linearLayoutMainFifth = LinearLayout(requireActivity())
        linearLayoutMainFifth.orientation = LinearLayout.HORIZONTAL
        linearLayoutMainFifth.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        //region Create predshestvennik TextInputLayout and EditText of predshestvennik
        val predshestvennikLayout = TextInputLayout(
            requireActivity(),
            null,
            R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox
        )
        predshestvennikLayout.isFocusableInTouchMode = true
        predshestvennikLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val predshestvennik = AppCompatAutoCompleteTextView(predshestvennikLayout.context)
        predshestvennik.tag = "vk1Predshestvennik$polePosition"
        predshestvennik.hint = getString(R.string.predshestvennik)
        predshestvennik.inputType = InputType.TYPE_NULL
        predshestvennikLayout.addView(predshestvennik)
        //endregion

        linearLayoutMainFifth.addView(predshestvennikLayout)
        //endregion

        linearLayoutMain.addView(linearLayoutMainFirst)
        linearLayoutMain.addView(linearLayoutMainSecond)
        linearLayoutMain.addView(linearLayoutMainThird)
        linearLayoutMain.addView(linearLayoutMainForth)
        linearLayoutMain.addView(linearLayoutMainFifth)

        // Rows are appended in order, so row n sits at child index n - 1 of this block.
        // deleteField and reIndexMap rely on that.
        val secondBlock = requireView().findViewById<LinearLayout>(R.id.vk1_second_block)
        secondBlock.addView(linearLayoutMain)

        // Called after the card is attached, because the observer looks up this row's views by tag
        // through the fragment's view.
        setCropsAutocomplete(polePosition, selectedCropId, predshestvennikId, cropSortId)
    }

    /**
     * Asks for confirmation, then removes the row's entry, view and polygon and renumbers the
     * remaining rows. For example, deleting row 2 of rows 1, 2 and 3 leaves keys 1 and 3.
     * reIndexMap turns these into 1 and 2 and retags the former row 3 as row 2.
     */
    private fun deleteField(polePosition: Int) {
        val confirmDialog = AlertDialog.Builder(requireActivity())
        confirmDialog.setMessage(getString(R.string.do_you_want_delete))
        confirmDialog.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
            if(mVk1CropList.containsKey(polePosition)){
                mVk1CropList.remove(polePosition)
                // Sorting by key makes iteration ascending, which reIndexMap needs so that it
                // hands out new numbers in row order.
                mVk1CropList = mVk1CropList.toSortedMap()

                val secondBlock = requireView().findViewById<LinearLayout>(R.id.vk1_second_block)

                // The view at index position - 1 is removed only when its tag confirms it is the
                // row being deleted.
                if(secondBlock.getChildAt(polePosition - 1) is LinearLayout){
                    val view = secondBlock.getChildAt(polePosition - 1) as LinearLayout
                    if(view.tag == "vk1PoleForm$polePosition") {
                        secondBlock.removeViewAt(polePosition - 1)
                    }
                }

                // JSONArray.remove exists from API 19. Removing the same index keeps the stored
                // polygons in step with the rows for a later restore.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    if(Helper.vk1Form.vk1FieldsList?.polygonList != null){
                        val polygonList = Helper.vk1Form.vk1FieldsList!!.polygonList
                        polygonList?.remove(polePosition - 1)
                    }
                }

                poleCount--

                reIndexMap()
            }

            dialog.dismiss()
        }
        confirmDialog.setNegativeButton(getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }

        confirmDialog.create().show()
    }

    @SuppressLint("SetTextI18n")
    private fun reIndexMap(){
        if(mVk1CropList.size > 0) {
            val map =   mutableMapOf<Int, Vk1Crop>()
            var i = 1

            // Only the value is used; the old key is replaced by the running counter i.
            for ((key, value) in mVk1CropList) {
                //region reIndex map
                map[i] = value
                //endregion

                //region reIndex view
                if (i <= mVk1CropList.size) {
                    val secondBlock = requireView().findViewById<LinearLayout>(R.id.vk1_second_block)
                    if (secondBlock.getChildAt(i - 1) is LinearLayout) {
                        val rowLayout = secondBlock.getChildAt(i - 1) as LinearLayout
                        rowLayout.tag = "vk1PoleForm$i"

                        //region Reassign tags in first LinearLayout --> linearLayoutMainFirst
                        val linearLayoutMainFirst = rowLayout.getChildAt(0) as LinearLayout
                        val poleTxt = linearLayoutMainFirst.getChildAt(0) as TextView
                        // Produces labels such as the word for field followed by 2; the label is
                        // numbered only after a renumbering.
                        poleTxt.text = "${getString(R.string.field)} $i"

                        // Four children mean both buttons are present, and three mean only one.
                        // The row built at position 1 stays first and has no remove button. So
                        // when there are three children and i is not 1, the third child is the
                        // remove button.
                        if (linearLayoutMainFirst.childCount == 4) { // childCount == 4 if pointsJson is not null and the remove button is shown
                            val showInMapBtn = linearLayoutMainFirst.getChildAt(2) as ImageButton
                            showInMapBtn.tag = "vk1Pole${i}showInMap"

                            if (i != 1) {
                                val removePoleBtn =
                                    linearLayoutMainFirst.getChildAt(3) as ImageButton
                                removePoleBtn.tag = "vk1Pole${i}RemoveBtn"
                            }
                        } else if (i != 1) {
                            val removePoleBtn = linearLayoutMainFirst.getChildAt(2) as ImageButton
                            removePoleBtn.tag = "vk1Pole${i}RemoveBtn"
                        }

                        // A TextInputLayout holds its EditText inside an inner FrameLayout, which
                        // is why each input is reached through getChildAt(0) twice.
                        val nomerPoleLayout = linearLayoutMainFirst.getChildAt(1) as TextInputLayout
                        val nomerPole =
                            (nomerPoleLayout.getChildAt(0) as FrameLayout).getChildAt(0) as TextInputEditText
                        nomerPole.tag = "vk1NomerPole$i"
                        //endregion

                        //region Reassign tags in second LinearLayout --> linearLayoutMainSecond
                        val linearLayoutMainSecond = rowLayout.getChildAt(1) as LinearLayout

                        val linearLayoutMainSecondCropLayout =
                            linearLayoutMainSecond.getChildAt(0) as TextInputLayout
                        val crop =
                            (linearLayoutMainSecondCropLayout.getChildAt(0) as FrameLayout).getChildAt(
                                0
                            ) as AppCompatAutoCompleteTextView
                        crop.tag = "vk1Crop$i"
                        linearLayoutMainSecondCropLayout.tag = "vk1CropLayout$i"

                        val linearLayoutMainSecondHaLayout =
                            linearLayoutMainSecond.getChildAt(1) as TextInputLayout
                        val ha =
                            (linearLayoutMainSecondHaLayout.getChildAt(0) as FrameLayout).getChildAt(0) as TextInputEditText
                        ha.tag = "vk1Ha$i"
                        //endregion

                        //region Reassign tags in three LinearLayout --> linearLayoutMainThird
                        val linearLayoutMainThird = rowLayout.getChildAt(2) as LinearLayout

                        val cropStatusCropLayout =
                            linearLayoutMainThird.getChildAt(0) as TextInputLayout
                        ((cropStatusCropLayout.getChildAt(0) as FrameLayout).getChildAt(0) as TextInputEditText)
                            .tag = "vk1StatusCrop$i"

                        val semenaRassadLayout =
                            linearLayoutMainThird.getChildAt(1) as TextInputLayout
                        ((semenaRassadLayout.getChildAt(0) as FrameLayout).getChildAt(0) as TextInputEditText)
                            .tag = "vk1SemenaRassad$i"
                        //endregion

                        //region Reassign tags in forth LinearLayout --> linearLayoutMainForth
                        val linearLayoutMainForth = rowLayout.getChildAt(3) as LinearLayout
                        val sortLayout = linearLayoutMainForth.getChildAt(0) as TextInputLayout
                        sortLayout.tag = "vk1SortLayout$i"
                        ((sortLayout.getChildAt(0) as FrameLayout).getChildAt(0) as AppCompatAutoCompleteTextView)
                            .tag = "vk1Sort$i"
                        //endregion

                        //region Reassign tags in fifth LinearLayout --> linearLayoutMainFifth
                        val linearLayoutMainFifth = rowLayout.getChildAt(4) as LinearLayout
                        val predshestvennikLayout =
                            linearLayoutMainFifth.getChildAt(0) as TextInputLayout
                        ((predshestvennikLayout.getChildAt(0) as FrameLayout).getChildAt(0) as AppCompatAutoCompleteTextView)
                            .tag = "vk1Predshestvennik$i"
                        //endregion
                    }
                }
                //endregion

                i++
            }

            // Replaces the map object itself. Listeners that read mVk1CropList at click time
            // therefore see the renumbered keys.
            mVk1CropList = map

            // Drops the highest key when the map has one entry more than poleCount. For example,
            // with poleCount 2 and three entries, key 3 is removed.
            if(map.size == poleCount + 1){
                mVk1CropList.remove(mVk1CropList.size)
            }
        }
    }

    /**
     * Opens DrawMapsActivity with the row's polygon points passed as the JSON string extra
     * "points".
     */
    private fun showPoleInMap(pointsJson: JSONArray){
        val intent = Intent(requireActivity(), DrawMapsActivity::class.java)
        intent.putExtra("points", pointsJson.toString())
        startActivity(intent)
    }

    /**
     * Binds the row's crop and predecessor dropdowns to the loaded crop list and shows any
     * preselected names. Each time the list is delivered, both fields get one shared adapter built
     * from the list and the row's crop layout.
     */
    private fun setCropsAutocomplete(polePosition: Int, selectedCultureId: Int? = null, selectedPredshestvennikId: Int? = null, selectedCropSortId: Int? = null) {
        val cropsLiveData: LiveData<List<Crop>> = mCropViewModel.cropsLiveData
        // The fragment's view is the lifecycle owner, so this observer goes with the view.
        // Each generated row adds another observer. LiveData delivers its current value on
        // registration, so a row added after the crops have loaded is bound at once.
        cropsLiveData.observe(viewLifecycleOwner, Observer<List<Crop>>{
                //Initializing
                val context = requireActivity()
                val layout = view?.findViewWithTag<TextInputLayout>("vk1CropLayout$polePosition")
                val adapter = CropAutoCompleteAdapter(context, R.layout.vk1_second_fragment, R.id.autocomplete_label, it, layout)

                //region Culture autocomplete
                val crop = view?.findViewWithTag<AppCompatAutoCompleteTextView>("vk1Crop$polePosition")
                // TYPE_NULL keeps the keyboard closed, so the crop is chosen from the dropdown
                // only.
                crop?.inputType = InputType.TYPE_NULL
                crop?.setAdapter(adapter)
                if(selectedCultureId != null){
                    // setText with filter false, available from API 17, fills the text without
                    // filtering the list or opening the dropdown; older versions use the
                    // one-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        crop?.setText(adapter.getItemNameById(selectedCultureId),false)
                    }
                    else{
                        crop?. setText(adapter.getItemNameById(selectedCultureId))
                    }
                }

                // Returning false lets the view's normal touch handling run after the dropdown has
                // been opened.
                crop?.setOnTouchListener { _, _ ->
                    Helper.hideKeyboard(requireActivity())
                    crop.showDropDown()

                    return@setOnTouchListener false
                }

                crop?.setOnItemClickListener { parent, _, position, _ ->
                    Helper.hideKeyboard(requireActivity())

                    val cropSelected = parent.getItemAtPosition(position) as Crop
                    // The row's current number is read from its tag, since reIndexMap renumbers
                    // rows after a deletion.
                    val rowPosition = (crop.tag as String).removePrefix("vk1Crop").toInt()
                    // Sorts are requested only when a crop is clicked, so a restored row shows no
                    // sort name until then. The restored cropSortId then preselects its name if it
                    // is in the returned list. Every listed crop needs a non-null id, or the
                    // assertion throws.
                    setCropSortsAutocomplete(cropSelected.cropId!!, rowPosition, selectedCropSortId)

                    // The id is stored only on the map entry. goNextPage does not read it back
                    // from the text, so this listener is the only path that sets cropId. A sort
                    // belongs to its crop, so another crop drops the sort chosen before.
                    val vk1Crop = mVk1CropList[rowPosition]
                    if (vk1Crop?.cropId != cropSelected.cropId) {
                        vk1Crop?.cropSortId = null
                        view?.findViewWithTag<AppCompatAutoCompleteTextView>("vk1Sort$rowPosition")?.setText("")
                    }
                    vk1Crop?.cropId = cropSelected.cropId!!
                }
                //endregion

                //region Predshestvennik autocomplete
                val predshestvennik = view?.findViewWithTag<AppCompatAutoCompleteTextView>("vk1Predshestvennik$polePosition")
                predshestvennik?.inputType = InputType.TYPE_NULL
                predshestvennik?.setAdapter(adapter)
                if(selectedPredshestvennikId != null){
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        predshestvennik?.setText(adapter.getItemNameById(selectedPredshestvennikId),false)
                    }
                    else{
                        predshestvennik?.setText(adapter.getItemNameById(selectedPredshestvennikId))
                    }
                }

                predshestvennik?.setOnTouchListener { _, _ ->
                    Helper.hideKeyboard(requireActivity())
                    predshestvennik?.showDropDown()

                    return@setOnTouchListener false
                }

                predshestvennik?.setOnItemClickListener { parent, _, position, _ ->
                    Helper.hideKeyboard(requireActivity())

                    val cropSelected = parent.getItemAtPosition(position) as Crop
                    // The row number comes from the field's current tag, as in the crop listener,
                    // and only predecessorCultureId is set.
                    val vk1Crop = mVk1CropList[(predshestvennik.tag as String).removePrefix("vk1Predshestvennik").toInt()]
                    vk1Crop?.predecessorCultureId = cropSelected.cropId!!
                }
                //endregion
        })
    }

    /**
     * Requests the sorts for a crop and binds them to the row's sort dropdown. When no sorts
     * arrive, it marks the sort field with an orange error instead.
     */
    fun setCropSortsAutocomplete(cropId: Int, polePosition: Int, selectedCropSortId: Int? = null){
        // Each request answers on a LiveData of its own, so this row's observer gets only this
        // crop's sorts.
        mCropSortViewModel.getCropSorts(cropId)

        val cropSortsLiveData: LiveData<List<CropSort>> = mCropSortViewModel.cropSortsLiveData
        cropSortsLiveData.observe(viewLifecycleOwner, Observer<List<CropSort>> {
            val layout = view?.findViewWithTag<TextInputLayout>("vk1SortLayout$polePosition")

            // A null list and an empty list both take the error branch.
            if (it != null && it.isNotEmpty()){
                // Clears an error left by an earlier crop that had no sorts.
                layout?.isErrorEnabled = false

                //Initializing
                val context = requireActivity()
                val adapter = CropSortAutoCompleteAdapter(context, R.layout.vk1_second_fragment, R.id.autocomplete_label, it, layout)

                val cropSort = view?.findViewWithTag<AppCompatAutoCompleteTextView>("vk1Sort$polePosition")
                cropSort?.inputType = InputType.TYPE_NULL
                cropSort?.setAdapter(adapter)
                if(selectedCropSortId != null){
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        cropSort?.setText(adapter.getItemNameById(selectedCropSortId),false)
                    }
                    else{
                        cropSort?.setText(adapter.getItemNameById(selectedCropSortId))
                    }
                }

                cropSort?.setOnTouchListener { _, _ ->
                    Helper.hideKeyboard(requireActivity())
                    cropSort.showDropDown()

                    return@setOnTouchListener false
                }

                cropSort?.setOnItemClickListener { parent, _, position, _ ->
                    Helper.hideKeyboard(requireActivity())

                    val cropSortSelected = parent.getItemAtPosition(position) as CropSort
                    // The row number is read from the sort field's current tag, so it follows any
                    // renumbering.
                    val vk1Crop = mVk1CropList[(cropSort.tag as String).removePrefix("vk1Sort").toInt()]
                    vk1Crop?.cropSortId = cropSortSelected.cropSortId!!
                }
            }
            else{
                // The message stays until a later non-empty delivery for this row turns the error
                // off.
                layout?.isErrorEnabled = true
                layout?.error = getString(R.string.no_sort_in_culture_ask_administrator)

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    layout?.defaultHintTextColor = ColorStateList.valueOf(resources.getColor(R.color.colorOrange, requireContext().theme))
                    layout?.setErrorTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorOrange, requireContext().theme)))
                }
                else {
                    @Suppress("DEPRECATION")
                    layout?.defaultHintTextColor = ColorStateList.valueOf(resources.getColor(R.color.colorOrange))
                    @Suppress("DEPRECATION")
                    layout?.setErrorTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorOrange)))
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun validateForm(): Boolean {
        var isCultureFieldEmpty = true
        var isAreaFieldEmpty = true
        var errorField = ""

        // A missing list or a missing cropId counts as a failed check, because the safe calls
        // yield null.
        if(Helper.vk1Form.vk1CropsList?.get(0)?.cropId != null && Helper.vk1Form.vk1CropsList!![0].cropId!! != 0){
            isCultureFieldEmpty = true
        }
        else{
            errorField += getString(R.string.select_crop_from_list) + "\n"
            isCultureFieldEmpty = false
        }

        if(Helper.vk1Form.vk1CropsList?.get(0)?.area != null && Helper.vk1Form.vk1CropsList!![0].area != 0.0){
            isAreaFieldEmpty = true
        }
        else {
            errorField += getString(R.string.fill_ha) + "\n"
            isAreaFieldEmpty = false
        }

        // The text is set on every call, so a form that passes leaves an empty string here.
        val vk2SecondErrorTxt = requireView().findViewById<TextView>(R.id.vk2SecondErrorTxt)
        vk2SecondErrorTxt.text = errorField

        return isCultureFieldEmpty && isAreaFieldEmpty
    }

    private fun onFormSuccess() {
        val vk2SecondErrorTxt = requireView().findViewById<TextView>(R.id.vk2SecondErrorTxt)
        // Called before every validation, so an error from an earlier attempt disappears until
        // validation fails again.
        vk2SecondErrorTxt.visibility = View.GONE
    }

    private fun onFormError() {
        val vk2SecondErrorTxt = requireView().findViewById<TextView>(R.id.vk2SecondErrorTxt)
        // Shows the message that validateForm has just written.
        vk2SecondErrorTxt.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Takes no arguments, since the fragment reads all its input from Helper.vk1Form.
         */
        fun newInstance() =
            Vk1SecondFragment()
    }
}

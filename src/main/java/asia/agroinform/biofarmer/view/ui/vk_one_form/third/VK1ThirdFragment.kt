/*
 * Runs the third step of the VK1 form. It builds yes/no questions at runtime from the list that
 * RadioGroupRepository supplies, and the first fifteen are tied to form fields. It also shows a
 * panel of three worker counts only while the fifteenth answer is yes. Answers live in the shared
 * Helper.vk1Form object, not in the fragment. So addQuestions first rebuilds the radio groups and
 * restores earlier answers, and only then does selectRadioButton attach listeners that write each
 * new choice back. On Next, goToNextPage copies the visible counts into the form and validateForm
 * checks them; a passing form moves to Vk1FourthFragment on the back stack. A Google Analytics
 * screen-view hit is sent whenever onActivityCreated runs.
 */
package asia.agroinform.biofarmer.view.ui.vk_one_form.third

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.repository.RadioGroupRepository
import asia.agroinform.biofarmer.utils.AnalyticsApplication
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.vk_one_form.fourth.Vk1FourthFragment

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class VK1ThirdFragment : Fragment() {
    /**
     * Built from the host activity in onActivityCreated; addQuestions takes the question texts and
     * button labels from its vk1QuestionsSeeder list.
     */
    private lateinit var mRadioGroupRepository: RadioGroupRepository
    /**
     * Set in onActivityCreated from AnalyticsApplication().getDefaultTracker() and used right away
     * for the screen-name hit.
     */
    private var mTracker: Tracker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.v_k1_third_fragment, container, false)
    }

    /**
     * Obtained per fragment through ViewModelProvider in onActivityCreated.
     */
    private lateinit var viewModel: VK1ThirdViewModel

    companion object {
        fun newInstance() = VK1ThirdFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(VK1ThirdViewModel::class.java)
        // activity!! throws if the fragment has no host; the repository has to exist before
        // addQuestions runs on the next line.
        mRadioGroupRepository = RadioGroupRepository(activity!!)
        // Must run before selectRadioButton. The radio groups are created here, and
        // selectRadioButton finds them by their q1..q15 tags, so with the order swapped every
        // lookup would return null and no answer would be saved.
        addQuestions()

        requireView().findViewById<Button>(R.id.vk1Step3Next).setOnClickListener {
            goToNextPage()
        }
        requireView().findViewById<Button>(R.id.vk1Step3Back).setOnClickListener {
            // Back returns to the previous back-stack entry and does nothing when the stack is
            // empty.
            if (requireActivity().supportFragmentManager.backStackEntryCount != 0) {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        selectRadioButton()
        mTracker = AnalyticsApplication().getDefaultTracker()
        val analytics: GoogleAnalytics = GoogleAnalytics.getInstance(requireActivity())
        // The dispatch period is given in seconds: 24 * 60 * 60 = 86400, so queued hits are
        // dispatched once a day.
        analytics.setLocalDispatchPeriod(24 * 60 * 60)

        mTracker!!.setScreenName("Окно: ВК1, шаг 3")
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    private fun goToNextPage() {
        // The count fields are read only while their panel is shown, that is while question 15 is
        // answered yes. When the panel is hidden, the counts stored earlier stay in Helper.vk1Form
        // unchanged.
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.vk1Question15_1Layout)

        if (linearLayout.visibility == View.VISIBLE) {
            val question1 = requireView().findViewById<AppCompatEditText>(R.id.vk1Question15_1_1)
            // An empty field, or a number past Int.MAX_VALUE such as "3000000000", stores no
            // count, so clearing a field resets it.
            Helper.vk1Form.numPermanentWorkers = question1.text.toString().toIntOrNull()
            val question2 = requireView().findViewById<AppCompatEditText>(R.id.vk1Question15_1_2)
            Helper.vk1Form.numSeasonWorkers = question2.text.toString().toIntOrNull()
            val question3 = requireView().findViewById<AppCompatEditText>(R.id.vk1Question15_1_3)
            Helper.vk1Form.numTemporaryWorkers = question3.text.toString().toIntOrNull()
        }
        // The error text is hidden first, so a message from an earlier failed attempt does not
        // linger when this attempt passes.
        onFormSuccess()

        if (!validateForm()) {
            onFormError()
            return
        }

        // replace swaps the fourth step into content_frame_layout. addToBackStack lets Back pop to
        // this step, which then rebuilds its view and restores the answers from Helper.vk1Form.
        activity!!
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_frame_layout, Vk1FourthFragment())
                .addToBackStack(null)
                .commit()
    }

    // The checked button tagged q{i}_no stores 0, q{i}_yes stores 1
    private fun selectRadioButton() {
        // The range 1..15 must match the tags addQuestions assigns; a group that is not found
        // yields null and the ?. call skips it.
        for (i in 1..15) {
            val radioGroup = view?.findViewWithTag<RadioGroup>("q$i")

            // Each lambda captures its own i, so the when below picks the one field that belongs
            // to this group. The listener fires on user clicks and on any check made in code after
            // it is attached.
            radioGroup?.setOnCheckedChangeListener { group, _ ->
                when (i) {
                    // A cleared group reports checkedRadioButtonId -1, finds no button and falls
                    // into the else branch, so it stores 1.
                    1 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q1 = 0
                    } else {
                        Helper.vk1Form.q1 = 1
                    }
                    2 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q2 = 0
                    } else {
                        Helper.vk1Form.q2 = 1
                    }
                    3 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q3 = 0
                    } else {
                        Helper.vk1Form.q3 = 1
                    }
                    4 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q4 = 0
                    } else {
                        Helper.vk1Form.q4 = 1
                    }
                    5 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q5 = 0
                    } else {
                        Helper.vk1Form.q5 = 1
                    }
                    6 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q6 = 0
                    } else {
                        Helper.vk1Form.q6 = 1
                    }
                    7 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q7 = 0
                    } else {
                        Helper.vk1Form.q7 = 1
                    }
                    8 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q8 = 0
                    } else {
                        Helper.vk1Form.q8 = 1
                    }
                    9 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q9 = 0
                    } else {
                        Helper.vk1Form.q9 = 1
                    }
                    10 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q10 = 0
                    } else {
                        Helper.vk1Form.q10 = 1
                    }
                    11 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q11 = 0
                    } else {
                        Helper.vk1Form.q11 = 1
                    }
                    12 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q12 = 0
                    } else {
                        Helper.vk1Form.q12 = 1
                    }
                    13 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q13 = 0
                    } else {
                        Helper.vk1Form.q13 = 1
                    }
                    14 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.q14 = 0
                    } else {
                        Helper.vk1Form.q14 = 1
                    }
                    // Question 15 also drives the worker-count panel: yes shows it, no hides it,
                    // and that decides whether goToNextPage reads the counts. For example,
                    // switching from yes to no stores hiredLabor 0 and hides the panel, while
                    // counts typed earlier stay in the form.
                    15 -> if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag == "q${i}_no") {
                        Helper.vk1Form.hiredLabor = 0
                        val linearLayout = requireView().findViewById<LinearLayout>(R.id.vk1Question15_1Layout)
                        linearLayout.visibility = View.GONE
                    } else {
                        Helper.vk1Form.hiredLabor = 1
                        val linearLayout = requireView().findViewById<LinearLayout>(R.id.vk1Question15_1Layout)
                        linearLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Builds one TextView and one two-button RadioGroup per seeded question. It then checks the
     * button that matches any saved answer and refills the worker counts.
     */
    private fun addQuestions() {
        val questions = mRadioGroupRepository.vk1QuestionsSeeder()
        val layout = requireView().findViewById<LinearLayout>(R.id.vk1QuestionsLayout)
        // i numbers the questions from 1 and feeds both the tags and the when below; only values
        // 1..15 map to form fields.
        var i = 1
        for (radioGroup in questions) {
            val question = TextView(activity)
            question.text = radioGroup.name
            TextViewCompat.setTextAppearance(question, R.style.formGeneralStyle)
            val radio = RadioGroup(requireActivity())
            radio.orientation = RadioGroup.HORIZONTAL
            // No ids are set on these buttons, so RadioGroup gives each added button a generated
            // id, which checkedRadioButtonId in selectRadioButton relies on. The tags are how the
            // code tells yes from no.
            radio.tag = "q$i"
            val rb = RadioButton(requireActivity())
            rb.tag = "q${i}_yes"
            rb.text = radioGroup.yesString
            // A right padding of 10 pixels separates the yes button from the no button.
            rb.setPadding(0, 0, 10, 0)
            TextViewCompat.setTextAppearance(rb, R.style.marginRightTextSizeRadio)
            val rb2 = RadioButton(requireActivity())
            rb2.tag = "q${i}_no"
            rb2.text = radioGroup.noString
            TextViewCompat.setTextAppearance(rb2, R.style.marginRightTextSizeRadio)


            // Inserting at childCount - 1 keeps the layout's last child at the end. Example: with
            // one child at the start, the question goes to index 0 and the group to index 1,
            // leaving the original child at index 2.
            layout.addView(question, layout.childCount - 1)
            layout.addView(radio, layout.childCount - 1)
            radio.addView(rb)
            radio.addView(rb2)

            // A saved 1 checks yes and a saved 0 checks no. Any other value, such as a
            // never-answered null, leaves both buttons unchecked.
            when (i) {
                1 -> {
                    if (Helper.vk1Form.q1 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q1 == 0) {
                        rb2.isChecked = true
                    }
                }
                2 -> {
                    if (Helper.vk1Form.q2 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q2 == 0) {
                        rb2.isChecked = true
                    }
                }
                3 -> {
                    if (Helper.vk1Form.q3 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q3 == 0) {
                        rb2.isChecked = true
                    }
                }
                4 -> {
                    if (Helper.vk1Form.q4 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q4 == 0) {
                        rb2.isChecked = true
                    }
                }
                5 -> {
                    if (Helper.vk1Form.q5 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q5 == 0) {
                        rb2.isChecked = true
                    }
                }
                6 -> {
                    if (Helper.vk1Form.q6 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q6 == 0) {
                        rb2.isChecked = true
                    }
                }
                7 -> {
                    if (Helper.vk1Form.q7 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q7 == 0) {
                        rb2.isChecked = true
                    }
                }
                8 -> {
                    if (Helper.vk1Form.q8 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q8 == 0) {
                        rb2.isChecked = true
                    }
                }
                9 -> {
                    if (Helper.vk1Form.q9 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q9 == 0) {
                        rb2.isChecked = true
                    }
                }
                10 -> {
                    if (Helper.vk1Form.q10 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q10 == 0) {
                        rb2.isChecked = true
                    }
                }
                11 -> {
                    if (Helper.vk1Form.q11 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q11 == 0) {
                        rb2.isChecked = true
                    }
                }
                12 -> {
                    if (Helper.vk1Form.q12 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q12 == 0) {
                        rb2.isChecked = true
                    }
                }
                13 -> {
                    if (Helper.vk1Form.q13 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q13 == 0) {
                        rb2.isChecked = true
                    }
                }
                14 -> {
                    if (Helper.vk1Form.q14 == 1) {
                        rb.isChecked = true
                    } else if (Helper.vk1Form.q14 == 0) {
                        rb2.isChecked = true
                    }
                }
                // For question 15, the panel's visibility is restored along with the check. With
                // no saved answer it keeps whatever the layout file sets.
                15 -> {
                    if (Helper.vk1Form.hiredLabor == 1) {
                        rb.isChecked = true
                        val linearLayout = requireView().findViewById<LinearLayout>(R.id.vk1Question15_1Layout)
                        linearLayout.visibility = View.VISIBLE
                    } else if (Helper.vk1Form.hiredLabor == 0) {
                        rb2.isChecked = true
                        val linearLayout = requireView().findViewById<LinearLayout>(R.id.vk1Question15_1Layout)
                        linearLayout.visibility = View.GONE
                    }
                }
            }

            i += 1
        }
        // A null count leaves the field as inflated, so an unanswered count is not shown as the
        // text "null".
        if (Helper.vk1Form.numPermanentWorkers != null) {
            val question15_1_1 = requireView().findViewById<AppCompatEditText>(R.id.vk1Question15_1_1)
            question15_1_1.setText(Helper.vk1Form.numPermanentWorkers.toString())
        }
        if (Helper.vk1Form.numSeasonWorkers != null) {
            val question15_1_2 = requireView().findViewById<AppCompatEditText>(R.id.vk1Question15_1_2)
            question15_1_2.setText(Helper.vk1Form.numSeasonWorkers.toString())
        }
        if (Helper.vk1Form.numTemporaryWorkers != null) {
            val question15_1_3 = requireView().findViewById<AppCompatEditText>(R.id.vk1Question15_1_3)
            question15_1_3.setText(Helper.vk1Form.numTemporaryWorkers.toString())
        }
    }

    // With hired labor, at least one worker count has to be set and non-zero
    private fun validateForm(): Boolean {
        // valid starts true, so an answer of no, or no answer at all, to hired labor always
        // passes.
        var valid = true
        var message = ""

        if (Helper.vk1Form.hiredLabor != null && Helper.vk1Form.hiredLabor == 1) {
            // Example: counts 0, null, 0 fail because none is both set and non-zero, while counts
            // 0, 3, null pass on the seasonal count.
            if (!(Helper.vk1Form.numPermanentWorkers != null && Helper.vk1Form.numPermanentWorkers != 0 ||
                    Helper.vk1Form.numSeasonWorkers != null && Helper.vk1Form.numSeasonWorkers != 0 ||
                    Helper.vk1Form.numTemporaryWorkers != null && Helper.vk1Form.numTemporaryWorkers != 0)) {
                message = "${getString(R.string.fill_at_least_one_field_of_workers)}\n"
                valid = false
            }
        }
        // The text is written on every call, so a passing check clears it to an empty string.
        // Visibility is left to onFormSuccess and onFormError.
        requireView().findViewById<TextView>(R.id.vk1ThirdErrorTxt).text = message
        return valid
    }

    /**
     * Called by goToNextPage before validation, whatever the outcome.
     */
    private fun onFormSuccess() {
        val textView = requireView().findViewById<TextView>(R.id.vk1ThirdErrorTxt)
        textView.visibility = View.GONE
    }

    /**
     * Shows the message validateForm has just written into vk1ThirdErrorTxt; the fragment stays on
     * this step.
     */
    private fun onFormError() {
        requireView().findViewById<TextView>(R.id.vk1ThirdErrorTxt).visibility = View.VISIBLE
    }
}

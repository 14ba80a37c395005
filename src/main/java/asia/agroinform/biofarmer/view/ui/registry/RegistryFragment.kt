/*
 * Shows a registry list of saved forms of two kinds, lets the user narrow it by farmer or by
 * group, and sends unsynced forms to the server or opens them for editing. onCreateView gets the
 * view models, and onActivityCreated uses them to wire the list adapter, the LiveData observers,
 * the filter controls and the analytics screen hit. A row tap comes back through onVkFormClick,
 * which stores the form through VkUnionFormViewModel and tracks upload state in the adapter's
 * synced field. filterForms works on the adapter's original list, so each filter starts from the
 * full set rather than the current view.
 */
package asia.agroinform.biofarmer.view.ui.registry

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Gruppa
import asia.agroinform.biofarmer.model.UserGruppa
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.model.VkFormUnion
import asia.agroinform.biofarmer.network.response.Vk1FormResponse
import asia.agroinform.biofarmer.network.response.Vk2FormResponse
import asia.agroinform.biofarmer.utils.AnalyticsApplication
import asia.agroinform.biofarmer.utils.CheckConnection
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.adapter.FarmerAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.GruppaAutoCompleteAdapter
import asia.agroinform.biofarmer.view.adapter.VkFormsListAdapter
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.vk_one_form.first.Vk1FirstFragment
import asia.agroinform.biofarmer.view.ui.vk_two_form.Vk2Fragment
import asia.agroinform.biofarmer.viewmodel.GruppaViewModel
import asia.agroinform.biofarmer.viewmodel.UserViewModel
import asia.agroinform.biofarmer.viewmodel.VkUnionFormViewModel
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

/**
 * The adapter calls onVkFormClick with the tapped row position because this fragment is passed to
 * it as its listener.
 */
class RegistryFragment : Fragment(), VkFormsListAdapter.OnVkFormListener  {
    private lateinit var mRegistryViewModel: RegistryViewModel
    private lateinit var mUserViewModel: UserViewModel
    private lateinit var mGroupViewModel: GruppaViewModel
    /**
     * Nullable and filled only in onActivityCreated, so every use after that point dereferences it
     * with !!.
     */
    private var mTracker: Tracker? = null
    private lateinit var mVkUnionFormViewModel: VkUnionFormViewModel
    /**
     * Created in onActivityCreated; onVkFormClick and filterForms read it directly, so they rely
     * on that setup having run first.
     */
    private lateinit var mAdapter: VkFormsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The safe cast keeps this from throwing when the fragment has no host activity, in which
        // case the FAB call is skipped.
        val mainActivity = activity as MainActivity?
        mainActivity?.showFabButton()

        // ViewModelProvider(this) scopes each view model to this fragment, so the same instances
        // come back after a configuration change while the fragment lives.
        mRegistryViewModel = ViewModelProvider(this).get(RegistryViewModel::class.java)
        mVkUnionFormViewModel = ViewModelProvider(this).get(VkUnionFormViewModel::class.java)
        mUserViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        mGroupViewModel = ViewModelProvider(this).get(GruppaViewModel::class.java)

        return inflater.inflate(R.layout.fragment_registry_form, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // set vk1 and vk2 forms to default values
        Helper.vk1Form = Vk1Form()
        Helper.vk2Form = Vk2Form()

        // context!! throws if the fragment is detached, and passing this makes the fragment the
        // adapter's click listener.
        mAdapter = VkFormsListAdapter(context!!, this)
        val recyclerView : RecyclerView? = requireView().findViewById(R.id.registryRecyclerView)
        recyclerView?.adapter = mAdapter
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // The load is started before observing and its result arrives through formsLiveData;
        // Helper.userLanguage must already be set or the !! throws here.
        mVkUnionFormViewModel.getForms(Helper.userLanguage!!)
        val formsLiveData = mVkUnionFormViewModel.formsLiveData
        // Bound to this fragment's view, so the observer goes with it.
        formsLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer<List<VkFormUnion>> { vkForms ->
            if (vkForms != null) {
                // setVkForms replaces the adapter's data on each emission, while a null emission
                // leaves the current list shown.
                mAdapter.setVkForms(vkForms)
            }
        })

        // fio farmer autocomplete
        setFioFarmerAutocomplete()

        // group autocomplete on form
        setGroupAutocomplete()

        // on group touch hide keyboard and show the dropdown; on group click filter forms
        val groupView = requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryGroup)

        // Returning false lets the touch continue to the view's normal handling after the keyboard
        // is hidden and the dropdown is forced open.
        groupView.setOnTouchListener { v, event ->
            Helper.hideKeyboard(activity!!)
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryGroup).showDropDown()
            false
        }

        // A group pick filters by gruppaId alone; farmerId stays at its default of null.
        groupView.setOnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as Gruppa
            Log.d("RegistryFragment", "onActivityCreated: $item")
            filterForms(groupId = item.gruppaId)
        }

        val fioView = requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryFIO)
        // A farmer pick filters by the user's farmer_id, and user!! throws if the picked entry
        // carries no user.
        fioView.setOnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as UserGruppa
            val user = item.user
            filterForms(farmerId = user!!.farmer_id)
        }

        // The filter panel and the clear button are shown or hidden together; the first state
        // depends on the layout's initial visibility.
        val filterToggle = requireView().findViewById<ImageButton>(R.id.registry_btn_toggle_filter)
        filterToggle.setOnClickListener {
            val filter = requireView().findViewById<LinearLayout>(R.id.filter_container)
            if(filter.visibility == View.GONE) {
                requireView().findViewById<LinearLayout>(R.id.filter_container).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.registryClearFilter).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.filter_container).visibility = View.GONE
                requireView().findViewById<Button>(R.id.registryClearFilter).visibility = View.GONE
            }
        }

        val clearFilter = requireView().findViewById<Button>(R.id.registryClearFilter)
        // Setting the text to empty does not fire the item click listeners, so resetFilter is what
        // brings the full list back.
        clearFilter.setOnClickListener {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryFIO).setText("")
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryGroup).setText("")
            mAdapter.resetFilter()
        }

        // analytics
        mTracker = AnalyticsApplication().getDefaultTracker()
        // 24 * 60 * 60 is 86400 seconds, so locally stored hits are dispatched at most about once
        // a day.
        GoogleAnalytics.getInstance(activity!!).setLocalDispatchPeriod(24 * 60 * 60)
        // The screen name is set on the tracker before the screen view hit is built and sent, and
        // that hit is reported under this name.
        mTracker!!.setScreenName("Окно: Реестр форм")
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * position indexes mVkForms, which is the list currently shown and may already be filtered.
     */
    override fun onVkFormClick(position: Int) {
        val vkFormUnion = mAdapter.mVkForms.get(position)
        // The condition reduces to synced being null or 0: a form with synced 1 (uploaded) or -1
        // (upload pending) gets no dialog at all.
        if (vkFormUnion.synced != null && vkFormUnion.synced == 0 || vkFormUnion.synced == null) {
            val diBuilder = AlertDialog.Builder(activity!!)
            diBuilder.setMessage(getString(R.string.select_action))
            // Each action is attached to a fixed dialog button slot, so send sits in the negative
            // slot, edit in the neutral slot and cancel in the positive slot.
            diBuilder.setNegativeButton(
                getString(R.string.send_to_server),

                DialogInterface.OnClickListener { di, which ->

                    // check internet availability
                    CheckConnection(CheckConnection.Consumer { value ->
                        val hasInternet = value!!

                        // The connectivity result arrives asynchronously in this callback, and
                        // value!! throws if it is null.
                        if (hasInternet) {
                            // save to server
                            Toast.makeText(activity!!, getString(R.string.wait_sending_data_to_server), Toast.LENGTH_LONG).show()

                            // set synced = -1
                            mAdapter.setSynced(position, -1)

                            // Only type 1 takes the vk1 branch; null or any other value is sent as
                            // a vk2 form, the same rule the edit button applies.
                            if (vkFormUnion.type == null || vkFormUnion.type != 1) {

                                // vk2 form
                                mVkUnionFormViewModel.storeVk2Form(vkFormUnion.id!!)
                                val vk2LiveData = mVkUnionFormViewModel.vk2FormResponeLiveData

                                // The observer is bound to the activity's lifecycle rather than
                                // this fragment's view, and each response closes the dialog
                                // through di.
                                vk2LiveData.observe(activity!!, androidx.lifecycle.Observer<Vk2FormResponse> { vk2Response ->
                                    if (vk2Response?.status == null || vk2Response?.status != 1) {
                                        // set form synced back to 0
                                        mAdapter.setSynced(position, 0)

                                        // A missing status or any value other than 1 counts as
                                        // failure, and synced goes back to 0 so the form can be
                                        // sent again; the server msg is appended to the text and
                                        // appears as "null" when absent.
                                        val snackBar =
                                            Snackbar.make(
                                                view!!, getString(R.string.cant_store_form) + " " + vk2Response?.msg,
                                                Snackbar.LENGTH_INDEFINITE
                                            )
                                        val snackBarText =
                                            snackBar.view.findViewById<TextView>(R.id.snackbar_text)
                                        // Allows up to four lines so longer server messages show
                                        // in full instead of being cut short.
                                        snackBarText?.maxLines = 4
                                        // The empty action gives the indefinite snackbar an OK
                                        // button, and tapping it dismisses the snackbar.
                                        snackBar.setAction(R.string.ok) { /* nothing */ }
                                        snackBar.show()
                                    } else {
                                        // mark the form as synced in adapter
                                        mAdapter.mVkForms[position].synced = 1
                                        // The synced field is written directly, bypassing
                                        // setSynced, so the whole list is refreshed to redraw the
                                        // row.
                                        mAdapter.notifyDataSetChanged()

                                        val snackBar =
                                            Snackbar.make(
                                                view!!, getString(R.string.data_successfully_uploaded),
                                                Snackbar.LENGTH_INDEFINITE
                                            )

                                        snackBar.setAction(R.string.ok) { /* nothing */ }
                                        snackBar.show()
                                    }
                                    // The dialog is closed only after the server response arrives.
                                    di.dismiss()
                                })

                            } else {

                                // vk1 form
                                mVkUnionFormViewModel.storeVk1Form(vkFormUnion.id!!)
                                val vk1LiveData = mVkUnionFormViewModel.vk1FormResponeLiveData

                                // Mirrors the vk2 branch, except that status is read without a
                                // safe call on the response.
                                vk1LiveData.observe(activity!!, androidx.lifecycle.Observer<Vk1FormResponse> { vk1Response ->
                                    if (vk1Response.status == null || vk1Response.status != 1) {
                                        // set form synced back to 0
                                        mAdapter.setSynced(position, 0)
                                        val snackBar =
                                            Snackbar.make(
                                                view!!, getString(R.string.cant_store_form) + " " + vk1Response?.msg,
                                                Snackbar.LENGTH_INDEFINITE
                                            )

                                        val snackBarText =
                                            snackBar.view.findViewById<TextView>(R.id.snackbar_text)
                                        snackBarText?.maxLines = 4
                                        snackBar.setAction(R.string.ok) { /* nothing */ }
                                        snackBar.show()
                                    } else {
                                        // mark the form as synced in adapter
                                        mAdapter.mVkForms[position].synced = 1
                                        mAdapter.notifyDataSetChanged()

                                        val snackBar =
                                            Snackbar.make(
                                                view!!, getString(R.string.data_successfully_uploaded),
                                                Snackbar.LENGTH_INDEFINITE
                                            )
                                        snackBar.setAction(R.string.ok) { /* nothing */ }
                                        snackBar.show()
                                    }
                                    di.dismiss()
                                })
                            }
                        } else {
                            // show noInternetErrorDialog
                            Helper.noInternetErrorDialog(activity!!)
                        }
                    }, activity!!)
                }
            )

            diBuilder.setNeutralButton(getString(R.string.edit_form),
                DialogInterface.OnClickListener { di, which ->
                    val bundle = Bundle()
                    // Both vals are declared without a value and assigned exactly once in
                    // whichever branch runs.
                    val fragment: Fragment
                    val transaction: FragmentTransaction
                    if (vkFormUnion.type == null || vkFormUnion.type != 1) {
                        fragment = Vk2Fragment()
                        // The form id goes under a key that depends on the form type, "vk2Id" here
                        // and "vk1Id" in the other branch.
                        bundle.putInt("vk2Id", vkFormUnion.id!!)
                        transaction = activity!!.supportFragmentManager.beginTransaction()
                    } else {
                        fragment = Vk1FirstFragment()
                        bundle.putInt("vk1Id", vkFormUnion.id!!)
                        transaction = activity!!.supportFragmentManager.beginTransaction()
                    }
                    fragment.arguments = bundle
                    // The edit screen replaces the content frame and the transaction is added to
                    // the back stack, so Back returns to this registry.
                    transaction.replace(R.id.content_frame_layout, fragment)
                        .addToBackStack(null)
                        .commit()

                    di.dismiss()
                })


            // Cancel only closes the dialog and leaves the form's synced state untouched.
            diBuilder.setPositiveButton(getString(R.string.cancel),
                DialogInterface.OnClickListener { di, which ->
                    di.dismiss()
                })


            val diShowAlert = diBuilder.create()
            diShowAlert.show()
        }
    }

    /**
     * Each farmer list emission builds a fresh adapter for the FIO field, and a threshold of 2
     * means suggestions appear only after two typed characters.
     */
    private fun setFioFarmerAutocomplete() {
        mUserViewModel.getFarmers()
        val farmerLiveData = mUserViewModel.farmers
        farmerLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer<List<UserGruppa>> { userGruppaList ->
            val adapter = FarmerAutoCompleteAdapter(
                activity!!,
                R.layout.registry_filter,
                R.id.autocomplete_label,
                userGruppaList,
                requireView().findViewById<TextInputLayout>(R.id.registryFIOLayout)
            )
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryFIO).setAdapter(adapter)
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryFIO).threshold = 2
        })
    }

    /**
     * Each group list emission swaps in a new adapter for the group field, bound to its
     * TextInputLayout.
     */
    private fun setGroupAutocomplete() {
        mGroupViewModel.getGruppa()
        val gruppaLiveData = mGroupViewModel.gruppasLiveData
        gruppaLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer<List<Gruppa>> { groups ->
            val adapter = GruppaAutoCompleteAdapter(
                activity!!,
                R.layout.registry_filter,
                R.id.autocomplete_label,
                groups,
                requireView().findViewById<TextInputLayout>(R.id.registryGroupLayout)
            )
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryGroup).setAdapter(adapter)
            // TYPE_NULL stops the keyboard from editing the group field, so a group can only be
            // picked from the dropdown.
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.registryGroup).inputType = InputType.TYPE_NULL
        })
    }
    /**
     * Rebuilds the displayed list from mOriginalVkForms and keeps a form when either id matches
     * its farmer; with both ids null or not above zero nothing changes. Example:
     * filterForms(groupId = 3) keeps every form whose farmer has gruppaId 3.
     */
    fun filterForms(farmerId: Int? = null, groupId: Int? = null) {
        val filtered = ArrayList<VkFormUnion>()
        // && binds tighter than ||, so this reads as (valid farmerId) or (valid groupId).
        if(farmerId != null && farmerId > 0 || groupId != null && groupId > 0) {
            for(form in mAdapter.mOriginalVkForms) {
                val farmer = form.farmer
                // farmer!! throws if any form in the original list has no farmer.
                if(farmerId == farmer!!.id || groupId == farmer.gruppaId) {
                    filtered.add(form)
                }
            }

            // An empty result goes through emptyVk1FormList instead of passing an empty list to
            // updateVk1FormList.
            if(filtered.size > 0) {
                mAdapter.updateVk1FormList(filtered)
            } else {
                mAdapter.emptyVk1FormList()
            }
        }
    }

}

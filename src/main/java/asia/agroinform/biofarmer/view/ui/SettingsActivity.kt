/*
 * Lets the user pick an interface language from a spinner filled by LanguageViewModel and, on
 * save, stores the choice through Helper and the app preferences before returning to MainActivity.
 * The observer on languagesLiveData builds the adapter with a placeholder at position 0 and
 * restores the saved selection. The spinner listener maps that placeholder to no selection, so
 * saving without a real pick changes nothing. A sync button opens SyncActivity, and arriving with
 * the from_sync extra shows a confirmation message.
 */
package asia.agroinform.biofarmer.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Language
import asia.agroinform.biofarmer.network.ApiService
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.adapter.LanguageSpinnerAdapter
import asia.agroinform.biofarmer.view.ui.sync.SyncActivity
import asia.agroinform.biofarmer.viewmodel.LanguageViewModel

import com.google.android.material.snackbar.Snackbar

class SettingsActivity : AppCompatActivity() {

    private var mSelectedLanguage: Language? = null
    private lateinit var mLanguageViewModel: LanguageViewModel
    private lateinit var mLanguageAdapter: LanguageSpinnerAdapter
    private var mApiService: ApiService? = null
    private var mFromSync: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        mApiService = ApiService(this@SettingsActivity)

        // The extra defaults to false, so a plain launch shows no message; when true the snackbar
        // stays until the user taps OK, whose empty action still dismisses it.
        mFromSync = intent.getBooleanExtra("from_sync", false)

        if (mFromSync) {
            val rootView: View = findViewById(android.R.id.content)
            val snackbar = Snackbar.make(rootView, getString(R.string.synced_successfully), Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(R.string.ok) { }
            snackbar.show()
        }

        mLanguageViewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)
        // Loading is requested before observing; the result arrives through languagesLiveData, and
        // each emission rebuilds the adapter from scratch.
        mLanguageViewModel.getLanguages()
        mLanguageViewModel.languagesLiveData.observe(this, object : Observer<List<Language>> {
            override fun onChanged(list: List<Language>?) {
                val languages = list?.toMutableList()

                // Index 0 is a placeholder with id 0 and the select_language label, so real
                // languages shift by one and position 0 never counts as a choice.
                languages!!.add(0, Language(null, 0, getString(R.string.select_language), null, null))
                mLanguageAdapter = LanguageSpinnerAdapter(this@SettingsActivity, languages)
                val languageSpinner = findViewById<Spinner>(R.id.settingsLanguageSpinner)
                languageSpinner.adapter = mLanguageAdapter

                val userSavedLanguageCode = Helper.getPreference(this@SettingsActivity, "userLanguageCode")

                if (userSavedLanguageCode?.isNotEmpty()!!) {
                    // The saved code is turned into a row index by the adapter's own lookup, which
                    // only works once the adapter above is attached.
                    findViewById<Spinner>(R.id.settingsLanguageSpinner).setSelection(mLanguageAdapter.getItemIndex(userSavedLanguageCode))
                }

            }

        })

        val languageSpinner = findViewById<Spinner>(R.id.settingsLanguageSpinner)
        languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // mLanguageAdapter is lateinit and assigned only in the observer; positions above
                // 0 exist only after that adapter is attached, so this lookup follows it.
                mSelectedLanguage = if (position == 0) null else mLanguageAdapter.getItem(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val syncBtn = findViewById<Button>(R.id.settingsSync)
        syncBtn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@SettingsActivity, SyncActivity::class.java)
                // The from_settings extra tells SyncActivity it was opened from this screen.
                intent.putExtra("from_settings", true)
                startActivity(intent)
            }

        })

        val saveBtn = findViewById<Button>(R.id.settingsSave)
        saveBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Both the in-memory Helper values and the string preferences are written, so the
                // choice applies at once and is found under userLanguageCode by the restore step
                // in the observer on later visits.
                if (mSelectedLanguage != null) {
                    Helper.setUserLanguage(mSelectedLanguage!!.lang_id)
                    Helper.setUserLanguageCode(mSelectedLanguage!!.langCode)
                    Helper.setPreference(
                        this@SettingsActivity,
                        "userLanguage",
                        mSelectedLanguage!!.lang_id.toString()
                    )
                    Helper.setPreference(
                        this@SettingsActivity,
                        "userLanguageCode",
                        mSelectedLanguage!!.langCode.toString()
                    )
                }

                // MainActivity starts and this screen finishes whether or not a language was
                // chosen.
                startActivity(Intent(this@SettingsActivity, MainActivity::class.java))
                finish()
            }

        })
    }
}

/*
 * Downloads the reference tables into local storage, then opens the main or settings screen. Each
 * table's view model loads its data and exposes a Boolean flag. The activity observes every flag,
 * and each true value adds one to the shared SyncViewModel counter. When that counter reaches its
 * fixed total of 13, syncFinished becomes true; its observer stores the isSynced preference and
 * leaves this screen. startSync must run before the observers are registered, because it resets
 * the counter they refill and decides whether the fetches start.
 */
package asia.agroinform.biofarmer.view.ui.sync

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.MainActivity
import asia.agroinform.biofarmer.view.ui.SettingsActivity
import asia.agroinform.biofarmer.viewmodel.CountryViewModel
import asia.agroinform.biofarmer.viewmodel.CropSortViewModel
import asia.agroinform.biofarmer.viewmodel.CropViewModel
import asia.agroinform.biofarmer.viewmodel.FertilizerViewModel
import asia.agroinform.biofarmer.viewmodel.GruppaViewModel
import asia.agroinform.biofarmer.viewmodel.JamoatViewModel
import asia.agroinform.biofarmer.viewmodel.LanguageViewModel
import asia.agroinform.biofarmer.viewmodel.OblastViewModel
import asia.agroinform.biofarmer.viewmodel.RayonViewModel
import asia.agroinform.biofarmer.viewmodel.SeloViewModel
import asia.agroinform.biofarmer.viewmodel.StatusViewModel
import asia.agroinform.biofarmer.viewmodel.TableVersionViewModel
import asia.agroinform.biofarmer.viewmodel.UserViewModel

class SyncActivity : AppCompatActivity() {

    /**
     * Scoped to this activity through ViewModelProvider, so the counter and its started flag
     * outlive a configuration change.
     */
    private lateinit var mSyncViewModel: SyncViewModel

    /**
     * Decides where to go when sync ends, and whether the table-version step runs at all.
     */
    private var mFromSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)

        // A missing extra counts as false, so a plain launch takes the main-screen path.
        if(intent.getBooleanExtra("from_settings", false)) mFromSettings = true

        Helper.setLightStatusBarColor(window, this)
        supportActionBar?.hide()

        // The same SyncViewModel instance receives the increments from every table observer below.
        mSyncViewModel = ViewModelProvider(this@SyncActivity).get(SyncViewModel::class.java)
        // After a configuration change the kept view models go on with their fetches.
        val firstStart = mSyncViewModel.startSync()
        // Registered before the table observers, so it is already listening when the thirteenth
        // increment sets syncFinished to true.
        mSyncViewModel.syncFinished.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                // Only true counts as finished; a false value is ignored. A null value would throw
                // here.
                if (b!!) {
                    Log.d("SyncActivity", "onCreate: Hammash skachat' shud")
                    // Marks the device as synced, so other code that reads this preference can
                    // tell that the tables are in place.
                    Helper.setPreference(this@SyncActivity, "isSynced", "yes")

                    // The from_sync extra tells the settings screen that it was reopened after a
                    // sync. Calling finish takes this activity off the back stack.
                    if(mFromSettings) {
                        val syncIntent = Intent(this@SyncActivity, SettingsActivity::class.java)
                        syncIntent.putExtra("from_sync", true)
                        startActivity(syncIntent)
                        finish()
                    } else {
                        // The first-launch path goes to the main screen and finishes, so Back does
                        // not return to the sync screen.
                        startActivity(Intent(this@SyncActivity, MainActivity::class.java))
                        finish()
                    }
                }
            }
        })

        // Keeps the total at 13 on both paths. On a plain launch, the table-version insert gives
        // the first increment. From settings, that step is skipped and the counter is raised at
        // once. Either way, the 12 table observers below bring the count from 1 to 13.
        if (!mFromSettings) {
            val mTableVersionViewModel =
                ViewModelProvider(this).get(TableVersionViewModel::class.java)
            // Unlike the fetches below, this call is not gated by firstStart.
            mTableVersionViewModel.insertTableVersions()
            mTableVersionViewModel.isTableVersionInserted.observe(
                this, object : Observer<Boolean> {
                    override fun onChanged(b: Boolean?) {
                        // Fires once the table versions are written, giving one of the 13
                        // increments.
                        if (b!!) {
                            mSyncViewModel.increaseCounter()
                            Log.d("SyncActivity", "onCreate: inserted table version")
                        }
                    }
                }
            )
        } else mSyncViewModel.increaseCounter()

        val mLanguageViewModel = ViewModelProvider(this@SyncActivity).get(
            LanguageViewModel::class.java
        )
        // Runs only on the first build of the screen. After a rebuild, the fetch already in
        // progress in the kept view model is left to finish.
        if (firstStart) mLanguageViewModel.fetchLanguages()

        // A rebuilt screen's observer gets the last stored value when the activity starts. So a
        // table that is already inserted is counted again after startSync has reset the counter to
        // zero.
        mLanguageViewModel.isLanguageInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: language inserted")
                }
            }
        })

        val mCountryViewModel = ViewModelProvider(this@SyncActivity).get(
            CountryViewModel::class.java
        )
        // Like every table below, the fetch is gated by firstStart, while the observer is always
        // attached so that the count can be rebuilt.
        if (firstStart) mCountryViewModel.fetchCountries()

        mCountryViewModel.isCountryInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: country inserted")
                }
            }
        })

        val mOblastViewModel = ViewModelProvider(this@SyncActivity).get(
            OblastViewModel::class.java
        )
        // Each table view model sets its own flag, so the tables can finish in any order; only the
        // total matters.
        if (firstStart) mOblastViewModel.fetchOblasts()

        mOblastViewModel.isOblastInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: oblasts inserted")
                }
            }
        })

        val mRayonViewModel = ViewModelProvider(this@SyncActivity).get(
            RayonViewModel::class.java
        )
        if (firstStart) mRayonViewModel.fetchRayons()

        mRayonViewModel.isRayonInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: rayons inserted")
                }
            }
        })

        val mJamoatViewModel = ViewModelProvider(this@SyncActivity).get(
            JamoatViewModel::class.java
        )
        // The tables have no ordering rule, because each observer only adds one to the counter.
        if (firstStart) mJamoatViewModel.fetchJamoats()

        mJamoatViewModel.isJamoatInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: jamoats inserted")
                }
            }
        })

        val mSeloViewModel = ViewModelProvider(this@SyncActivity).get(
            SeloViewModel::class.java
        )
        if (firstStart) mSeloViewModel.fetchSelos()

        mSeloViewModel.isSeloInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: selo inserted")
                }
            }
        })

        val mCropViewModel = ViewModelProvider(this@SyncActivity).get(
            CropViewModel::class.java
        )
        if (firstStart) mCropViewModel.fetchCrops()

        mCropViewModel.isCropInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: crops inserted")
                }
            }
        })

        val mFertilizerViewModel = ViewModelProvider(this@SyncActivity).get(
            FertilizerViewModel::class.java
        )

        // Only the fetch is gated by firstStart; registering the observer is unconditional.
        if (firstStart) mFertilizerViewModel.fetchFertilizers()
        mFertilizerViewModel.isFertilizerInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: fertilizers inserted")
                }
            }
        })

        val mCropSortViewModel = ViewModelProvider(this@SyncActivity).get(
            CropSortViewModel::class.java
        )

        if (firstStart) mCropSortViewModel.fetchCropSorts()
        mCropSortViewModel.isCropSortInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: crop sorts inserted")
                }
            }
        })

        val mGruppaViewModel = ViewModelProvider(this@SyncActivity).get(
            GruppaViewModel::class.java
        )

        if (firstStart) mGruppaViewModel.fetchGruppas()
        mGruppaViewModel.isGruppaInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: gruppa inserted")
                }
            }
        })
        // Among the 12 table observers that follow the table-version step, this status table is
        // the eleventh to be registered.
        val statusViewModel = ViewModelProvider(this@SyncActivity).get(
            StatusViewModel::class.java
        )
        if (firstStart) statusViewModel.fetchStatus()
        statusViewModel.isStatusInserted.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: status inserted")
                }
            }
        })

        val mUsersViewModel = ViewModelProvider(this@SyncActivity).get(
            UserViewModel::class.java
        )
        // The last fetch. With this table's increment the counter reaches 13 on either path,
        // provided every earlier flag reported true.
        if (firstStart) mUsersViewModel.fetchFarmers()
        // This observer is declared with a nullable type argument. The check inside still throws
        // on null, like the other observers do.
        mUsersViewModel.isFarmersInserted.observe(this, object : Observer<Boolean?> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    mSyncViewModel.increaseCounter()
                    Log.d("SyncActivity", "onCreate: farmers inserted")
                }
            }
        })
    }
}

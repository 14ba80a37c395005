/*
 * Acts as the app's main screen once a stored token and sync flag exist; otherwise it opens
 * sign-in or sync and finishes before any layout is inflated. After applying the stored language
 * and locale, it builds the toolbar, the navigation drawer and a floating action button that
 * expands into two form entries, then swaps fragments into one container and pushes each
 * replacement on the back stack. The isFabOpen flag is shared by the FAB click, the background
 * tap, Back handling and the close animation's end callback, so the visible menu and the flag must
 * change together. The drawer header is filled from the user record observed through the view
 * model.
 */
package asia.agroinform.biofarmer.view.ui

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.User
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.view.ui.registry.RegistryFragment
import asia.agroinform.biofarmer.view.ui.sync.SyncActivity
import asia.agroinform.biofarmer.view.ui.vk_one_form.first.Vk1FirstFragment
import asia.agroinform.biofarmer.view.ui.vk_two_form.Vk2Fragment
import asia.agroinform.biofarmer.viewmodel.UserViewModel

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    /**
     * True between showFabMenu and closeFabMenu; Back handling and the close animation's end
     * callback read it to decide what to do.
     */
    private var isFabOpen = false
    private lateinit var appBarConfiguration: AppBarConfiguration
    private var hideFabGroup = false
    private var token: String? = null
    private var isSynced: String? = null
    private lateinit var mUserViewModel: UserViewModel
    private lateinit var navView: NavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mUserViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        token = Helper.getPreference(this, "token")

        // The redirect runs before setContentView, and the return keeps the rest of onCreate from
        // touching views that were never inflated.
        if (token.isNullOrEmpty()) {
            val intent = Intent(this, SignInActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        isSynced = Helper.getPreference(this, "isSynced")

        // The sync check runs only after a token was found, so a signed-out user is sent to
        // sign-in rather than to sync.
        if (isSynced.isNullOrEmpty()) {
            val intent = Intent(this, SyncActivity::class.java)
            startActivity(intent)
            finish()
            return
        }
        val userLanguageId = Helper.getPreference(this, "userLanguage")
        val userLanguageCode = Helper.getPreference(this, "userLanguageCode")
        // The stored id may be empty or the literal text "null"; both fall back to id 1, which is
        // written back for later reads. Example: "3" gives setUserLanguage(3), while "null" gives
        // setUserLanguage(1) and stores "1".
        if (userLanguageId?.isNotEmpty() == true && userLanguageId != "null") {
            Helper.setUserLanguage(userLanguageId.toInt())
        } else {
            Helper.setUserLanguage(1)
            Helper.setPreference(this, "userLanguage", "1")
        }
        // The locale code falls back to "ru" on its own, independent of the id branch above, and
        // is applied before the layout is inflated.
        if (userLanguageCode?.isNotEmpty() == true) {
            Helper.setLocale(this, userLanguageCode)
        } else {
            Helper.setLocale(this, "ru")
        }

        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.setOnClickListener {
            if (!isFabOpen) {
                showFabMenu()
            } else {
                closeFabMenu()
            }
        }

        findViewById<View>(R.id.fabBGLayout).setOnClickListener {
            closeFabMenu()
        }

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)
        // The toggle ties the drawer to the toolbar's navigation icon; syncState aligns the icon
        // with the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        navView.setNavigationItemSelectedListener(this)

        // This registry fragment is the first back stack entry, the one onBackPressed will not
        // pop.
        showFragment(RegistryFragment())
        fillUserDataInMenu()
    }

    /**
     * Replaces the content with the first form and collapses the FAB menu; the View parameter lets
     * it serve as a click handler.
     */
    fun openVKForm1(view: View) {
        showFragment(Vk1FirstFragment())
        closeFabMenu()
        hideFabGroup = true
    }

    fun openVKForm2(view: View) {
        showFragment(Vk2Fragment())
        closeFabMenu()
        hideFabGroup = true
    }

    /**
     * Every item, including unknown ids, shows a new RegistryFragment; returning true marks the
     * item as selected once the drawer closes.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_registry -> {
                showFragment(RegistryFragment())
            }
            else -> {
                showFragment(RegistryFragment())
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Each call both replaces the content and adds a back stack entry, so opening registry and
     * then a form leaves a count of 2.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_frame_layout, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun showFabButton() {
        findViewById<LinearLayout>(R.id.fabGroup).run {
            visibility = View.VISIBLE
        }
    }

    fun hideFabButton() {
        findViewById<LinearLayout>(R.id.fabGroup).run {
            visibility = View.GONE
        }
    }

    /**
     * Shows both entries and the dim background, turns the FAB by half a turn, and slides the
     * entries up by the standard_55 and standard_100 dimensions so the second sits above the
     * first.
     */
    private fun showFabMenu() {
        isFabOpen = true
        findViewById<LinearLayout>(R.id.fabLayout1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.fabLayout2).visibility = View.VISIBLE
        findViewById<View>(R.id.fabBGLayout).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.fab).animate().rotationBy(180f)
        findViewById<LinearLayout>(R.id.fabLayout1).animate().translationY(-resources.getDimension(R.dimen.standard_55))
        findViewById<LinearLayout>(R.id.fabLayout2).animate().translationY(-resources.getDimension(R.dimen.standard_100))
    }

    /**
     * The background hides at once, but the entries stay visible while sliding back to 0 and turn
     * GONE only when the animation ends. rotation(0f) returns to an absolute angle, undoing the
     * rotationBy used when opening.
     */
    private fun closeFabMenu() {
        isFabOpen = false
        findViewById<View>(R.id.fabBGLayout).visibility = View.GONE
        findViewById<FloatingActionButton>(R.id.fab).animate().rotation(0f)
        findViewById<LinearLayout>(R.id.fabLayout1).animate().translationY(0f)
        findViewById<LinearLayout>(R.id.fabLayout2).animate().translationY(0f)
        // The listener stays on fabLayout2's animator and also fires after later opening
        // animations; the isFabOpen check keeps those, and a reopen during closing, from hiding
        // the entries.
        findViewById<LinearLayout>(R.id.fabLayout2).animate().translationY(0f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isFabOpen) {
                    findViewById<LinearLayout>(R.id.fabLayout1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.fabLayout2).visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.content_frame_layout)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Back closes an open FAB menu first and leaves the screen only when the menu is closed.
        // The first fragment is not popped: Back from it closes the screen.
        if (!isFabOpen) {
            // With registry plus one form the count is 2, so Back pops back to registry; with only
            // registry it is 1 and finish() runs.
            if (supportFragmentManager.backStackEntryCount > 1) super.onBackPressed() else finish()
        } else {
            closeFabMenu()
        }
    }

    private fun fillUserDataInMenu() {

        // Header index 0 is the drawer's first header view; the version label joins a string
        // resource with a fixed suffix.
        val headerView: View = navView.getHeaderView(0)
        headerView.findViewById<TextView>(R.id.appVersionName)
            .setText(getString(R.string.version) + " 1.0.77")

        val userId = Helper.getPreference(this, "userId")

        // Requires a stored numeric userId. getUserById starts the lookup, and the observer
        // updates name and email on each non-null user; a null emission leaves the header text
        // unchanged.
        mUserViewModel.getUserById(userId!!.toInt())
        mUserViewModel.user.observe(this, object : Observer<User?> {
            override fun onChanged(user: User?) {
                if (user != null) {
                    headerView.findViewById<TextView>(R.id.userName).text = user.name
                    headerView.findViewById<TextView>(R.id.userEmail).text = user.email
                }
            }
        })
    }

    /**
     * The activity is not finished, so Back from settings returns here.
     */
    fun openSettings(item: MenuItem) {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * "Yes" deletes the local user record when a userId is stored, finishes this screen and opens
     * sign-in; "no" only dismisses the dialog.
     */
    fun logout(item: MenuItem) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.do_you_want_logout))
        builder.setPositiveButton((getString(R.string.yes))) { dialog, which ->
            val userId = Helper.getPreference(this, "userId")
            if (userId != null) {
                mUserViewModel.deleteUser(userId.toInt())
            }
            finish()
            val intent = Intent(this, SignInActivity::class.java)
            startActivity(intent)
            dialog.dismiss()
        }
        builder.setNegativeButton((getString(R.string.no))) { dialog, which ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

}

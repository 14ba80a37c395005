/*
 * Application subclass that gets the GoogleAnalytics instance at startup and lazily builds one
 * shared Tracker from the global_tracker configuration.
 */
package asia.agroinform.biofarmer.utils

import android.app.Application

import asia.agroinform.biofarmer.R

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

class AnalyticsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        sAnalytics = GoogleAnalytics.getInstance(this)
    }

    @Synchronized
    fun getDefaultTracker(): Tracker? {
        // Synchronizing keeps concurrent callers from creating two trackers. The result stays null
        // while sAnalytics is unset.
        if (sTracker == null) {
            sTracker = sAnalytics?.newTracker(R.xml.global_tracker)
        }
        return sTracker
    }

    companion object {
        private var sAnalytics: GoogleAnalytics? = null
        private var sTracker: Tracker? = null
    }
}

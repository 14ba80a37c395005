/*
 * Stand-in for the Google Analytics v4 tracker: logs each hit it is sent instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i("Analytics", "hit screen=" + mScreenName + " " + params);
    }
}

// Stand-in for Google Analytics' Tracker: each hit it is sent is logged under the tag "Tracker"
// with the screen name that was set, instead of being reported.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String name;
    private String screenName;

    Tracker(String name) {
        this.name = name;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", name + " " + hit.get("&t") + ": " + screenName);
    }
}

package com.bririvio.botanapp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application. Every screen sends its screen views through the one tracker it holds.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Made on first use, then shared by all screens.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}

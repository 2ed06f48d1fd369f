// Stand-in for Play services' App Indexing, which no registry here serves: starting and ending a
// view is logged instead of being reported to the index.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    public static final Object API = new Object();

    public static class AppIndexApi {
        public static void start(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "start " + action);
        }

        public static void end(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "end " + action);
        }
    }
}

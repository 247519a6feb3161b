package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics, which is not served here: it writes to the log.
 */
public class Crashlytics {
    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}

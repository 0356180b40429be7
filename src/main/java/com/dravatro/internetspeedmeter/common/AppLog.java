/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.dravatro.internetspeedmeter.common;

import android.util.Log;

public class AppLog {

    private static final String TAG = "InternetSpeedMeter";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}

/*
 * Writes verbose messages to Logcat under one fixed tag.
 */
package cn.broil.library.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "broil";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}

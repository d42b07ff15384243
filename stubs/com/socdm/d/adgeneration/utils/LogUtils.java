/* Stand-in for the Ad Generation SDK's log helper. */
package com.socdm.d.adgeneration.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ADG";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}

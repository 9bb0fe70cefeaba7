/*
 * Wraps android.util.Log: info always uses the fixed rummy tag at info level, and log takes the
 * caller's tag at debug level.
 */
package com.lorsalin.rummy;

import android.util.Log;

public class Logger {
    private static final String TAG = "rummy";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}

package com.cml.cmlib.util;

import android.util.Log;

/**
 * Replacement for the cmlib logger: writes to android.util.Log.
 */
public class LogUtil {

    public static void d(String msg) {
        Log.d("LogUtil", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

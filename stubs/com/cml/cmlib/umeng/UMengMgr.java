package com.cml.cmlib.umeng;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: reports nothing.
 */
public class UMengMgr {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

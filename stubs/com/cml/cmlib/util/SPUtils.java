package com.cml.cmlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Replacement for the cmlib SharedPreferences helper. Long values are stored as longs, anything else as a string;
 * get returns the given default object itself when the key is absent.
 */
public class SPUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultObject;
        }
        if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, null);
    }
}

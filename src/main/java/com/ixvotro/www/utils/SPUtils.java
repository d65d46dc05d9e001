/*
 * Reads and writes strings in the private preferences file "config"; apply saves in the
 * background, but a read right after a write in the same process already sees the new value.
 */
package com.ixvotro.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, such as the login token.
 */
public class SPUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void setPrefString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}

/*
 * Writes info-level log lines under the single tag "ixvotro".
 */
package com.ixvotro.www.utils;

import android.util.Log;

public class L {
    public static void i(String msg) {
        Log.i("ixvotro", msg);
    }
}

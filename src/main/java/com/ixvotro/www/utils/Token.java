package com.ixvotro.www.utils;

import android.content.Context;

import com.ixvotro.www.App;

/**
 * The login token that LoginActivity stores; "" when logged out.
 */
public class Token {
    public static String getToken(Context context) {
        return SPUtils.getPrefString(context, "token", "");
    }

    public static boolean isLogin() {
        return !getNewToken().equals("");
    }

    public static String getNewToken() {
        return getToken(App.context);
    }
}

/*
 * Both entry points end in one intent to WebYHQActivity carrying the url extra;
 * toGoodsFnuoUrlDetail does not use its id and delegates.
 */
package com.ixvotro.www.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixvotro.www.ui.WebYHQActivity;

/**
 * Both goods pages open in the app's own web screen.
 */
public class ActivityJump {
    public static void toGoodsFnuoUrlDetail(Activity activity, String id, String url) {
        toAliBaichuan(activity, url);
    }

    public static void toAliBaichuan(Activity activity, String url) {
        Intent intent = new Intent(activity, WebYHQActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}

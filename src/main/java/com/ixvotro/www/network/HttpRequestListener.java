/*
 * Three callbacks deliver a JSONObject result, a failure message, or a Context.
 */
package com.ixvotro.www.network;

import android.content.Context;

import org.json.JSONObject;

public interface HttpRequestListener {
    void onSuccess(JSONObject jo);

    void onFail(String msg);

    void onUnauthorized(Context context);

}

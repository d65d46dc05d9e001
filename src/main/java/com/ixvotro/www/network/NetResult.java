package com.ixvotro.www.network;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

public class NetResult {
    /**
     * True only when the request went through and the reply's success is "1". Otherwise the
     * reply's msg, or a network error, shows as a toast.
     */
    public static boolean isSuccess(Context context, boolean success, String object, VolleyError error) {
        if (!success) {
            Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            return false;
        }
        JSONObject json = JSONObject.parseObject(object);
        if ("1".equals(json.getString("success"))) {
            return true;
        }
        Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
        return false;
    }
}

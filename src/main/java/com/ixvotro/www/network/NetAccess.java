/*
 * Builds and sends one form POST. The constructor fixes the method, setParams and setFlag fill the
 * form fields and the tag echoed back, and showDialog picks the loading dialog; byPost comes last
 * and later calls the listener once, with true and the body or false and the error. All instances
 * share one static queue, made on the first send.
 */
package com.ixvotro.www.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * One form POST, built by MQuery.request(). byPost sends it on the app's one Volley queue and
 * hands the reply to the listener on the main thread, under the flag it was given.
 */
public class NetAccess {
    /**
     * Shared by every instance and built from the application context, so it holds no activity.
     */
    private static RequestQueue queue;
    private final Context context;
    private final RqData data = new RqData();
    /**
     * Echoed back unchanged to the listener so one listener can tell its requests apart; defaults
     * to "".
     */
    private String flag = "";
    private boolean showDialog = true;

    public interface NetAccessListener {
        void onAccessComplete(boolean success, String object, VolleyError error, String flag);
    }

    NetAccess(Context context) {
        this.context = context;
        data.method = Request.Method.POST;
    }

    public NetAccess setParams(Map<String, String> params) {
        data.postdata = params;
        return this;
    }

    public NetAccess setParams3(Map<String, String> params) {
        return setParams(params);
    }

    public NetAccess setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    /**
     * A loading dialog shows while the request runs unless false is given.
     */
    public NetAccess showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public void byPost(String url, final NetAccessListener listener) {
        data.url = url;
        // Shown before the request is queued and dismissed in whichever callback runs; with
        // showDialog(false) it stays null and both callbacks skip the dismiss.
        final ProgressDialog dialog = showDialog ? ProgressDialog.show(context, null, "加载中…") : null;
        StringRequest request = new StringRequest(data.method, data.url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onAccessComplete(true, response, null, flag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onAccessComplete(false, null, error, flag);
            }
        }) {
            // Volley calls getParams when it encodes the body, so the form fields are read at send
            // time, not inside byPost.
            @Override
            @SuppressWarnings("unchecked")
            protected Map<String, String> getParams() {
                return data.postdata;
            }
        };
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(request);
    }
}

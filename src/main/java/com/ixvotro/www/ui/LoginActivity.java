/*
 * Login screen: initData wires the back and login buttons, a login tap posts the typed account and
 * password under the flag "login", and onAccessComplete, run on the main thread, stores the token
 * and closes the screen only when the reply is accepted.
 */
package com.ixvotro.www.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.ixvotro.www.R;
import com.ixvotro.www.dao.BaseActivity;
import com.ixvotro.www.network.MQuery;
import com.ixvotro.www.network.NetAccess;
import com.ixvotro.www.network.NetResult;
import com.ixvotro.www.network.Urls;
import com.ixvotro.www.utils.SPUtils;

import java.util.HashMap;

/**
 * Logs in with account and password and keeps the returned token; a refused login keeps the
 * screen open.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    /**
     * Set in initData, which BaseActivity runs inside onCreate, so it exists before any click
     * arrives.
     */
    private MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.title).text("登录");
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.login).clicked(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                HashMap<String, String> map = new HashMap<>();
                // No check on the client: empty fields go out as empty strings.
                map.put("username", ((EditText) findViewById(R.id.account)).getText().toString());
                map.put("pwd", ((EditText) findViewById(R.id.password)).getText().toString());
                mq.request().setParams(map).setFlag("login").byPost(Urls.login, this);
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        // For a failed or refused login isSuccess has already shown the toast, so the screen just
        // stays open.
        if (NetResult.isSuccess(this, success, object, error)) {
            // Expects the reply shape {"data":{"token":...}}; Token.isLogin reads this stored
            // value afterwards.
            SPUtils.setPrefString(this, "token", JSONObject.parseObject(object).getJSONObject("data").getString("token"));
            finish();
        }
    }
}

/*
 * Web screen: initData sets the title and back button, initView loads the url extra into the
 * WebView, and any click this screen handles closes it.
 */
package com.ixvotro.www.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvotro.www.R;
import com.ixvotro.www.dao.BaseActivity;
import com.ixvotro.www.network.MQuery;

/**
 * Shows the page of its url extra, such as a goods coupon.
 */
public class WebYHQActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initData() {
        MQuery mq = new MQuery(this);
        mq.id(R.id.title).text("领券");
        mq.id(R.id.back).clicked(this);
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

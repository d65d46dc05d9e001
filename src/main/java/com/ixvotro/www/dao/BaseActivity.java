/*
 * Base for the plain screens: onCreate lets the platform restore state first, then calls the three
 * hooks in order, so a subclass sets its layout before initData looks up views.
 */
package com.ixvotro.www.dao;

import android.app.Activity;
import android.os.Bundle;

/**
 * onCreate runs createActivity, initData and initView in that order.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActivity(savedInstanceState);
        initData();
        initView();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initView();
}

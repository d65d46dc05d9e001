package com.ixvotro.www;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none at hand, such as Token.getNewToken.
 */
public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}

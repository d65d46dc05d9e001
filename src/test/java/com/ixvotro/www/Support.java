package com.ixvotro.www;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvotro.www.ui.LoginActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import shopbackend.ShopBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend replacement on this machine, waiting for its replies, logging in. */
public final class Support {
    public static final String USER = "demo";

    public static void startBackend() throws Exception {
        ShopBackend.clock = 0;
        ShopBackend.start();
    }

    /** Runs the main looper until done holds, as replies arrive on it. */
    public static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Logs in through the login screen, as "马上登录" leads the user to. */
    public static LoginActivity login(String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void login() throws Exception {
        LoginActivity login = login("123456");
        until(login::isFinishing);
    }
}

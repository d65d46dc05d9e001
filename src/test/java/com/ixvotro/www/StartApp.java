/*
 * Manual runner: picks an intent from system properties, starts that activity through Robolectric,
 * lets the main looper handle replies for about five seconds, then prints the visible, non-empty
 * texts of the window as an indented tree.
 */
package com.ixvotro.www;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvotro.www.ui.newbrand.BrandNewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app in its host here, Robolectric, against the running backend
 * replacement and prints the texts on screen. The launcher activity by default; with
 * -Dscreen=brand, BrandNewDetailActivity with the extras -Ddp_id and -Dtype. Surefire runs it only
 * when named (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        Intent intent;
        if ("brand".equals(System.getProperty("screen"))) {
            intent = new Intent(RuntimeEnvironment.getApplication(), BrandNewDetailActivity.class)
                    .putExtra("dp_id", System.getProperty("dp_id", "1")).putExtra("type", System.getProperty("type", "1"));
        } else {
            // The launch intent names the activity the manifest marks as the launcher.
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixvotro.www");
        }
        // Robolectric needs the activity class, so it is loaded by name from the intent's
        // component.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // 50 rounds of idling with a 100 ms sleep give network replies about five seconds to
        // arrive and be handled.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("== " + screen.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // getGlobalVisibleRect returns false when the view is off screen or clipped away, so the
        // view and its children are skipped.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

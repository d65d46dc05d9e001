/*
 * Checks the manifest as Robolectric reads it: the share activity WBShareActivity is declared, the
 * app both defines and requests its push message permission, and it requests INTERNET. At the end
 * it takes the share activity through its lifecycle, so the test also fails if that screen cannot
 * start.
 */
package com.ixvotro.www;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void declaresTheShareScreenAndThePushPermission() throws Exception {
        // The GET_ACTIVITIES and GET_PERMISSIONS flags make activities and permissions filled;
        // without them those arrays stay null.
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.ixvotro.www",
                PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        List<String> activities = new ArrayList<>();
        for (ActivityInfo activity : app.activities) {
            activities.add(activity.name);
        }
        assertTrue(activities.contains(WBShareActivity.class.getName()));
        List<String> declared = new ArrayList<>();
        for (PermissionInfo permission : app.permissions) {
            declared.add(permission.name);
        }
        // permissions lists the permissions the app defines and requestedPermissions those it
        // uses, so both lists are checked.
        assertTrue(declared.contains(Manifest.permission.JPUSH_MESSAGE));
        assertTrue(Arrays.asList(app.requestedPermissions).contains(Manifest.permission.JPUSH_MESSAGE));
        assertTrue(Arrays.asList(app.requestedPermissions).contains(android.Manifest.permission.INTERNET));
        Robolectric.buildActivity(WBShareActivity.class).setup();
    }
}

/*
 * Robolectric tests against the local backend replacement, each starting it and opening
 * LimitTimeActivity as the host screen. They drive RequestUtils.showDetail logged out and logged
 * in, read the outcome from the popup, the next started intent and the backend's stored records,
 * and check LoginActivity and WebYHQActivity directly. Replies arrive on the main looper, so the
 * waits go through Support.until.
 */
package com.ixvotro.www;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ixvotro.www.ui.LoginActivity;
import com.ixvotro.www.ui.WebYHQActivity;
import com.ixvotro.www.ui.limit.LimitTimeActivity;
import com.ixvotro.www.utils.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopbackend.ShopBackend;

import static com.ixvotro.www.Support.USER;
import static com.ixvotro.www.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail routing, the login prompt and screen, the trade callback and the coupon page. */
@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {
    private LimitTimeActivity screen;

    @Before
    public void setUp() throws Exception {
        // Resets the backend clock and starts the backend before any screen sends a request.
        Support.startBackend();
        screen = Robolectric.buildActivity(LimitTimeActivity.class).setup().get();
    }

    /**
     * A fresh test has no login, so showDetail should show the login prompt; the assertion fails
     * otherwise.
     */
    private PopupWindow showDetailLoggedOut() {
        new RequestUtils(screen).setId("7").setUrl("http://www.shop.example/item/7").showDetail();
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    private String nextStarted() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Returns "class url", or null when nothing started; the url part reads "null" for an
        // intent with no url extra, such as the login screen.
        return intent == null ? null : intent.getComponent().getClassName() + " " + intent.getStringExtra("url");
    }

    @Test
    public void loggedOutThePromptLogsInRoutesOrCloses() {
        PopupWindow prompt = showDetailLoggedOut();
        prompt.getContentView().findViewById(R.id.ok).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(LoginActivity.class.getName() + " null", nextStarted());

        showDetailLoggedOut().getContentView().findViewById(R.id.cancel).performClick();
        // cancel skips login and opens the goods url in the web screen.
        assertEquals(WebYHQActivity.class.getName() + " http://www.shop.example/item/7", nextStarted());

        prompt = showDetailLoggedOut();
        prompt.getContentView().findViewById(R.id.close).performClick();
        assertFalse(prompt.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void loggedInEachRuleRoutesAndTheFootprintIsPosted() throws Exception {
        Support.login();
        // The counts are taken after login, so only records this test causes are compared.
        List<String> footprints = new ArrayList<>(ShopBackend.records(USER, "footprint"));
        int orders = ShopBackend.records(USER, "order").size();

        // A coupon price of 5.00 with an empty url still opens the web screen, with an empty url
        // extra.
        new RequestUtils(screen).setId("1").setYhqPrice("5.00").setUrl("").showDetail();
        assertEquals(WebYHQActivity.class.getName() + " ", nextStarted());
        new RequestUtils(screen).setId("2").setYhqPrice("0.00").setUrl("http://www.shop.example/item/2").showDetail();
        assertEquals(WebYHQActivity.class.getName() + " http://www.shop.example/item/2", nextStarted());
        // The Baichuan page: its trade service answers with a failure, which reports the order.
        new RequestUtils(screen).setId("3").setFnuoId("5003").showDetail();
        assertNull(nextStarted());

        // showDetail posts one footprint per goods id, so ids 1, 2 and 3 are expected on top of
        // the earlier ones.
        footprints.addAll(Arrays.asList("1", "2", "3"));
        // The posts are asynchronous, so the test waits for both counts before checking the
        // contents.
        until(() -> ShopBackend.records(USER, "footprint").size() == footprints.size()
                && ShopBackend.records(USER, "order").size() == orders + 1);
        assertTrue(ShopBackend.records(USER, "footprint").containsAll(footprints));
    }

    @Test
    public void loginKeepsTheTokenOnlyWhenAccepted() throws Exception {
        LoginActivity refused = Support.login("wrong");
        // The toast text is the backend's msg, shown by NetResult; the screen stays open and no
        // token is stored.
        until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertFalse(Token.isLogin());

        Support.login();
        assertTrue(Token.isLogin());
        // getNewToken reads through App.context the same preferences that getToken reads through
        // the screen.
        assertEquals(Token.getNewToken(), Token.getToken(screen));
    }

    @Test
    public void theCouponPageShowsItsUrl() {
        Intent intent = new Intent(screen, WebYHQActivity.class).putExtra("url", "https://shop.example/coupon/1");
        WebYHQActivity page = Robolectric.buildActivity(WebYHQActivity.class, intent).setup().get();
        assertEquals("https://shop.example/coupon/1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

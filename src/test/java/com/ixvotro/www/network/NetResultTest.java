/*
 * Checks NetResult.isSuccess on three kinds of reply: success "1" gives true with no toast,
 * success "0" gives false and toasts the reply's msg, and a failed request with no body and a
 * VolleyError gives false and toasts a fixed network-error text.
 */
package com.ixvotro.www.network;

import android.content.Context;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetResultTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyAnAcceptedReplyIsASuccess() {
        assertTrue(NetResult.isSuccess(context, true, "{\"success\":\"1\",\"msg\":\"\",\"data\":[]}", null));
        // Robolectric counts toasts across the whole test, so this zero only holds before the
        // failing cases below.
        assertEquals(0, ShadowToast.shownToastCount());

        assertFalse(NetResult.isSuccess(context, true, "{\"success\":\"0\",\"msg\":\"请先登录\"}", null));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        assertFalse(NetResult.isSuccess(context, false, null, new VolleyError("refused")));
        assertEquals("网络错误，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}

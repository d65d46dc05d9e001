/*
 * Robolectric tests of the timed-sale screen of LimitTimeActivity against ShopBackend. open(hour)
 * fixes the backend clock at half past that hour before the activity is built, so the slot
 * statuses, and with them the slot the pager starts on, follow that hour. page(slot) turns the
 * ViewPager, picks the ListView of the fragment whose user-visible hint is set, and returns once
 * that list has an adapter. The tests cover the tab strip (a RecyclerView whose highlight is kept
 * in PagerTitleAdapter.isCheckMap), paging 20 rows at a time on scroll, the sold-out toast, row
 * texts for coupon and rebate goods, and where a row tap leads.
 */
package com.ixvotro.www.ui.limit;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvotro.www.R;
import com.ixvotro.www.Support;
import com.ixvotro.www.ui.WebYHQActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import shopbackend.ShopBackend;

import static com.ixvotro.www.Support.text;
import static com.ixvotro.www.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LimitTimeTest {
    // The slots of stubs/backend/shop.json, in order: 08:00 has 24 goods, 13:00 none, 15:00 eight.
    private LimitTimeActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        Support.startBackend();
    }

    /** Starts the launcher screen with the backend's clock at half past the hour, today. */
    private void open(int hour) throws Exception {
        // Only the hour and minute are set; the date, seconds and milliseconds come from the real
        // clock, so the backend sees today at hour:30:ss.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, 30);
        // The backend uses this value whenever it is non-zero, and it marks a slot 疯抢中 while that
        // slot's start ≤ now < the next slot's start.
        ShopBackend.clock = now.getTimeInMillis();
        activity = Robolectric.buildActivity(LimitTimeActivity.class).setup().get();
        pager = activity.findViewById(R.id.vPager);
        until(() -> pager.getAdapter() != null);
    }

    /**
     * Collects the keys of isCheckMap whose value is true; each test expects exactly one, so the
     * map's iteration order doesn't matter here.
     */
    private List<Integer> highlightedTabs() {
        List<Integer> tabs = new ArrayList<>();
        Map<Integer, Boolean> checked = ((PagerTitleAdapter) strip().getAdapter()).isCheckMap;
        for (Map.Entry<Integer, Boolean> tab : checked.entrySet()) {
            if (tab.getValue()) {
                tabs.add(tab.getKey());
            }
        }
        return tabs;
    }

    private RecyclerView strip() {
        return activity.findViewById(R.id.hos);
    }

    /** Turns the pager to the slot and waits for its first reply. */
    private ListView page(int slot) throws Exception {
        pager.setCurrentItem(slot);
        // A one-element array lets the lambda below store the list, because captured locals must
        // be effectively final.
        ListView[] list = new ListView[1];
        until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The fragments are scanned again on each poll, and the last fragment with its
                // user-visible hint set supplies the list.
                if (fragment.getUserVisibleHint()) {
                    list[0] = fragment.getView().findViewById(R.id.listview);
                }
            }
            return list[0].getAdapter() != null;
        });
        return list[0];
    }

    @Test
    public void opensTheRunningSlotAndTabsTurnThePager() throws Exception {
        open(21);
        // At 21:30 there are six slots. Index 4 (20:00) is the running one, so index 5 must start
        // after 21:30, and the pager opens on 4.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, strip().getAdapter().getItemCount());
        assertEquals(4, pager.getCurrentItem());
        assertEquals(Arrays.asList(4), highlightedTabs());
        View tab = strip().findViewHolderForAdapterPosition(4).itemView;
        assertEquals("20:00", ((TextView) tab.findViewById(R.id.time)).getText().toString());
        // 疯抢中 is the backend's str for start ≤ now < end, the same test that picked this slot.
        assertEquals("疯抢中", ((TextView) tab.findViewById(R.id.str)).getText().toString());

        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so the
        // strip is scrolled first and the wait covers the layout.
        strip().scrollToPosition(1);
        until(() -> strip().findViewHolderForAdapterPosition(1) != null);
        strip().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager.getCurrentItem());
        // The tap moves the highlight: tab 4 drops out and only tab 1 remains.
        assertEquals(Arrays.asList(1), highlightedTabs());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoSlotRunningTheFirstOpens() throws Exception {
        // At 07:30 no slot has started yet, so with none running the pager falls back to index 0.
        open(7);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList(0), highlightedTabs());
    }

    @Test
    public void theEndOfAFullPageLoadsTheNext() throws Exception {
        open(9);
        ListView list = page(0);
        // getCount includes footers, so 21 items are 20 rows from page 1 (the backend's page size)
        // plus one footer.
        assertEquals(20, list.getCount() - list.getFooterViewsCount());
        assertEquals(1, list.getFooterViewsCount());
        // The listener is read from AbsListView's private field and driven by hand, because
        // nothing scrolls in this test.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // A first visible position of count−3, with 3 visible and a total of count, puts the last
        // item on screen; together with the idle state below, this stands for a scroll that stops
        // at the end.
        scroll.onScroll(list, list.getCount() - 3, 3, list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> list.getFooterViewsCount() == 0);
        // Page 2 gives slot 0's rows 20 to 23, which is min(2·20, 24) − 20 = 4 rows. The footer is
        // gone, so the count of 24 is rows only.
        assertEquals(24, list.getCount());
    }

    @Test
    public void aShortPageEndsPagingAndAnEmptySlotIsSoldOut() throws Exception {
        open(9);
        ListView list = page(3);
        // Eight goods fit on one page of 20, so no footer is added and the count is rows only.
        assertEquals(8, list.getCount());
        assertEquals(0, list.getFooterViewsCount());
        // Slot 2's first reply holds no goods, and the screen answers with the sold-out toast.
        page(2);
        assertEquals("亲，商品太火爆已经卖完了!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsShowTheCouponPriceOrTheRebatePrice() throws Exception {
        open(9);
        ListView list = page(0);
        // Row 0 of slot 0 has a coupon and row 2 has none, as the check below pins, so both
        // layouts get tested.
        for (int position : new int[]{0, 2}) {
            LimitTime goods = (LimitTime) list.getItemAtPosition(position);
            // getView with a null convertView builds a fresh row detached from the list, so its
            // texts come from this item alone.
            View row = list.getAdapter().getView(position, null, list);
            boolean coupon = !goods.getYhq().equals("0");
            assertEquals(position == 0, coupon);
            assertEquals(goods.getGoods_title(), text(row, R.id.title));
            assertEquals(goods.getYhq_span(), text(row, R.id.lq_fan_price));
            // This price uses the yen sign U+00A5, while the type-price detail below uses the
            // full-width U+FFE5.
            assertEquals("¥" + goods.getGoods_cost_price(), text(row, R.id.goods_price));
            assertEquals(goods.getFcommission() + "元", text(row, R.id.goods_fan_price));
            // A coupon row labels its price 券后价 and shows qh_money; a row without a coupon shows
            // 到手价 with ds_price.
            assertEquals(coupon ? "券后价" : "到手价", text(row, R.id.type_price));
            assertEquals("￥" + (coupon ? goods.getQh_money() : goods.getDs_price()), text(row, R.id.type_price_detail));
            // The coupon panel ll_lq and the rebate panel ll_fan_price show in opposite cases.
            assertEquals(coupon, row.findViewById(R.id.ll_lq).getVisibility() == View.VISIBLE);
            assertEquals(coupon, row.findViewById(R.id.ll_fan_price).getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void aCouponRowOpensTheCouponPageAndOtherRowsTheDetailRouting() throws Exception {
        open(9);
        ListView list = page(0);
        LimitTime goods = (LimitTime) list.getItemAtPosition(0);
        // Row 0 is the coupon row, and its ly view starts WebYHQActivity; note that the extra
        // lq_price carries yhq_price and qh_price carries qh_money.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ly).performClick();
        Intent coupon = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebYHQActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(goods.getYhq_url(), coupon.getStringExtra("url"));
        assertEquals(goods.getYhq_price(), coupon.getStringExtra("lq_price"));
        assertEquals(goods.getQh_money(), coupon.getStringExtra("qh_price"));
        assertEquals(goods.getGoods_price(), coupon.getStringExtra("price"));

        // Row 2 has no coupon, and while logged out its go button ends at the rebate login popup.
        list.getAdapter().getView(2, null, list).findViewById(R.id.go).performClick();
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertEquals("登录后才能获得返利，是否立即登录？", text(prompt.getContentView(), R.id.pop_title));
    }
}

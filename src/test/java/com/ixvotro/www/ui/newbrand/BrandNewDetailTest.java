/*
 * Robolectric tests of BrandNewDetailActivity against ShopBackend. Each opens a brand by dp_id
 * with type "1" and waits until the RecyclerView has an adapter. They check the header (the rebate
 * or coupon panel, up to two coupon slots, and the countdown built from the backend's end_time),
 * the adapter's footer and item count over 20-goods pages, the insert and remove notifications a
 * second page sends, pull-to-refresh and the back button. Each open() builds a new activity and
 * rebinds the fields, so one test can visit several brands.
 */
package com.ixvotro.www.ui.newbrand;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvotro.www.R;
import com.ixvotro.www.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static com.ixvotro.www.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrandNewDetailTest {
    // The brands of stubs/backend/shop.json: 1 gives rebates on 24 goods and ends in 48 hours;
    // 2 has two coupons, 3 one coupon and has ended, 4 no coupon.
    private BrandNewDetailActivity activity;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception {
        Support.startBackend();
    }

    private void open(String dpId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandNewDetailActivity.class)
                .putExtra("dp_id", dpId).putExtra("type", "1");
        activity = Robolectric.buildActivity(BrandNewDetailActivity.class, intent).setup().get();
        recycler = activity.findViewById(R.id.recycler);
        until(() -> recycler.getAdapter() != null);
    }

    private BrandNewDetailAdapter adapter() {
        return (BrandNewDetailAdapter) recycler.getAdapter();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aRebateBrandShowsItsPanelAndCountsDown() throws Exception {
        open("1");
        assertTrue(shown(R.id.ll_fan));
        assertFalse(shown(R.id.ll_quan));
        assertEquals("优品家居", text(R.id.title1));
        assertEquals("最高", text(R.id.fan_price));
        assertEquals("返利25%", text(R.id.fan_price2));
        String left = text(R.id.time);
        // The backend sets end_time to its current time in whole seconds plus 48·3600, so the
        // screen starts at 48:00:00 or a few seconds under; the "47:59:5" prefix covers 47:59:50
        // to 47:59:59.
        assertTrue(left, left.equals("48:00:00") || left.startsWith("47:59:5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Idling the main looper for two seconds lets the countdown tick; fixed-width HH:MM:SS
        // strings compare in the same order as the times they show, e.g. "47:59:57" < "47:59:59".
        assertTrue(text(R.id.time).compareTo(left) < 0);
        // A row opens the goods through RequestUtils: logged out, its login prompt.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aCouponBrandShowsUpToTwoCouponsAndAnEndedSaleShowsZero() throws Exception {
        open("2");
        assertTrue(shown(R.id.ll_quan));
        assertFalse(shown(R.id.ll_fan));
        assertEquals("全场满减", text(R.id.quan_price));
        assertTrue(shown(R.id.yhq_one) && shown(R.id.yhq_two));
        // Both coupons are read as one string, with the amount and then the minimum spend for
        // each.
        assertEquals("10元 满99可用 30元 满299可用", text(R.id.quan_price1) + " " + text(R.id.man_price1) + " "
                + text(R.id.quan_price2) + " " + text(R.id.man_price2));
        // Six goods: the only page, so no footer.
        assertFalse(adapter().isShowFooter());
        // Six goods plus one row that is neither goods nor footer make 7; by the same count, brand
        // 1's first page makes 20 + 1 + footer = 22.
        assertEquals(7, adapter().getItemCount());

        open("3");
        assertTrue(shown(R.id.yhq_one) && !shown(R.id.yhq_two));
        assertEquals("5元 满49可用", text(R.id.quan_price1) + " " + text(R.id.man_price1));
        // Brand 3's sale has ended, and its countdown shows zeros rather than a negative time.
        assertEquals("00:00:00", text(R.id.time));

        open("4");
        assertFalse(shown(R.id.yhq_one) || shown(R.id.yhq_two));
    }

    @Test
    public void theEndOfAFullPageLoadsTheNextAndItsRowsShow() throws Exception {
        open("1");
        assertTrue(adapter().isShowFooter());
        assertEquals(22, adapter().getItemCount());
        // What the list is told of the rows it holds: each row added, the footer removed.
        int[] told = {22};
        // The counter follows range notifications only; a plain notifyDataSetChanged reaches
        // onChanged instead and would leave the counter at 22.
        adapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        // Position 21 is the footer, the last of 22 items; idling lays it out before the listener
        // is driven.
        recycler.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll listener is a field of the activity, read by reflection and driven by hand; a
        // scroll followed by the idle state stands for a stop at the end.
        RecyclerView.OnScrollListener scroll = ReflectionHelpers.getField(activity, "mOnScrollListener");
        scroll.onScrolled(recycler, 0, 0);
        scroll.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
        until(() -> !adapter().isShowFooter());
        // Page 2 of brand 1 holds goods 21 to 24, so 22 + 4 inserted − 1 footer removed = 25,
        // which the counter must match.
        assertEquals(25, adapter().getItemCount());
        assertEquals(25, told[0]);
        recycler.scrollToPosition(24);
        until(() -> recycler.findViewHolderForAdapterPosition(24) != null);
        View last = recycler.findViewHolderForAdapterPosition(24).itemView;
        // Position 24 is now the last item, the 24th goods row, and it has a holder only after the
        // list scrolls to it.
        assertEquals("床上四件套", ((TextView) last.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pullToRefreshPostsAgainAndBackCloses() throws Exception {
        open("2");
        // The first adapter is kept so the wait below can tell when the refresh is done: the
        // activity is expected to set a new adapter.
        RecyclerView.Adapter first = recycler.getAdapter();
        PtrFrameLayout frame = activity.findViewById(R.id.rotate_header_grid_view_frame);
        // The frame's PtrHandler is called directly instead of a drag gesture, which starts the
        // refresh the same way the frame would.
        ReflectionHelpers.<PtrHandler>getField(frame, "mPtrHandler").onRefreshBegin(frame);
        until(() -> recycler.getAdapter() != first);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}

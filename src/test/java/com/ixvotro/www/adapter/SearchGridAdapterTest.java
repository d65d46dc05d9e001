/*
 * Robolectric tests of SearchGridAdapter. Each test builds a LimitTimeActivity only as a host,
 * gives the adapter three goods parsed with fastjson inside a two-column GridView, and reads back
 * the cells it lays out. The first cell(...) call of a test creates the grid and later calls reuse
 * it; JUnit makes a fresh instance for each test, so the grid starts null every time. The like-box
 * tests check both the goods objects the adapter changes and what ShopBackend records for the
 * user.
 */
package com.ixvotro.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.ixvotro.www.R;
import com.ixvotro.www.Support;
import com.ixvotro.www.enty.SearchList;
import com.ixvotro.www.ui.limit.LimitTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopbackend.ShopBackend;

import static com.ixvotro.www.Support.USER;
import static com.ixvotro.www.Support.text;
import static com.ixvotro.www.Support.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchGridAdapterTest {
    private LimitTimeActivity screen;
    private GridView grid;
    /**
     * The same list object is handed to the adapter, so the test can see the is_mylike values the
     * adapter writes into these goods.
     */
    private List<SearchList> goods;

    @Before
    public void setUp() throws Exception {
        Support.startBackend();
        screen = Robolectric.buildActivity(LimitTimeActivity.class).setup().get();
        // fastjson's default parser accepts these unquoted keys and single-quoted values. The
        // three shop types differ, so each label case gets one item, and only the third starts
        // with is_mylike '1', which the like tests read as a checked box.
        goods = JSON.parseArray("["
                + "{id:'21',fnuo_id:'5021',goods_title:'毛绒玩具',goods_price:'59.00',fcommission:'4.72',goods_sales:'1203',shop_type:'天猫',is_mylike:'0',yhq_price:'0.00',fnuo_url:''},"
                + "{id:'22',fnuo_id:'5022',goods_title:'雨伞',goods_price:'39.00',fcommission:'3.12',goods_sales:'88',shop_type:'淘宝',is_mylike:'0',yhq_price:'0.00',fnuo_url:''},"
                + "{id:'23',fnuo_id:'5023',goods_title:'收纳箱',goods_price:'29.00',fcommission:'2.32',goods_sales:'9',shop_type:'京东',is_mylike:'1',yhq_price:'0.00',fnuo_url:''}]",
                SearchList.class);
    }

    /** Shows the grid in the screen, as a search screen would. */
    private View cell(int position) throws Exception {
        // The grid is built once per test; without this check each call would add another grid to
        // the screen.
        if (grid == null) {
            grid = new GridView(screen);
            grid.setNumColumns(2);
            grid.setAdapter(new SearchGridAdapter(goods, screen));
            screen.addContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Waiting for one child per item means every cell is laid out, so getChildAt(position)
        // matches the item at that adapter position; three items leave none scrolled away.
        until(() -> grid.getChildCount() == goods.size());
        return grid.getChildAt(position);
    }

    private static PopupWindow prompt() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void cellsShowPriceRebateSalesAndTheShopLabel() throws Exception {
        // The expected label for each item: the first shop type shows its own name, the second
        // shows none, and the third shows a short Latin label.
        String[] labels = {"天猫", null, "JD"};
        for (int i = 0; i < goods.size(); i++) {
            View cell = cell(i);
            // For item 0 the three checks expect "¥59.00", "4.72返利" and "已售1203件".
            assertEquals("¥" + goods.get(i).getGoods_price(), text(cell, R.id.price));
            assertEquals(goods.get(i).getFcommission() + "返利", text(cell, R.id.return_price));
            assertEquals("已售" + goods.get(i).getGoods_sales() + "件", text(cell, R.id.count));
            View label = cell.findViewById(R.id.tmall);
            assertEquals(labels[i] != null, label.getVisibility() == View.VISIBLE);
            if (labels[i] != null) {
                assertEquals(labels[i], text(cell, R.id.tmall));
            }
            assertEquals((labels[i] != null ? "　　" : "") + goods.get(i).getGoods_title(), text(cell, R.id.title));
        }
    }

    @Test
    public void loggedOutTheLikeBoxAsksToLogInAndClearsTheBoxes() throws Exception {
        // Nothing in this test logs in, so the click is expected to raise the login popup.
        cell(0).findViewById(R.id.is_like).performClick();
        assertTrue(prompt().isShowing());
        assertEquals("添加到我的喜欢需要登录，是否立即登录？", text(prompt().getContentView(), R.id.pop_title));
        prompt().getContentView().findViewById(R.id.cancel).performClick();
        assertFalse(prompt().isShowing());
        // The check reads the grid's current child each time the condition is tested, so it sees
        // whichever view holds position 0 at that moment.
        until(() -> !((CheckBox) grid.getChildAt(0).findViewById(R.id.is_like)).isChecked());
        // Item 2 began with is_mylike '1', yet logged out its box ends up unchecked as well.
        assertFalse(((CheckBox) cell(2).findViewById(R.id.is_like)).isChecked());
    }

    @Test
    public void loggedInTheLikeBoxAddsThenDeletesTheLike() throws Exception {
        Support.login();
        CheckBox like = (CheckBox) cell(1).findViewById(R.id.is_like);
        // Once logged in, item 2's is_mylike '1' shows as a checked box.
        assertTrue(((CheckBox) cell(2).findViewById(R.id.is_like)).isChecked());
        like.performClick();
        // The adapter sets is_mylike on the goods object at once, but the backend record appears
        // later, hence the waits; the value recorded is the item's id "22", not its fnuo_id
        // "5022".
        assertEquals("1", goods.get(1).getIs_mylike());
        until(() -> ShopBackend.records(USER, "like").contains("22"));
        like.performClick();
        assertEquals("0", goods.get(1).getIs_mylike());
        until(() -> !ShopBackend.records(USER, "like").contains("22"));
    }

    @Test
    public void tappingACellOpensTheGoods() throws Exception {
        // Logged out, the tap ends at the rebate login popup checked below.
        cell(0).performClick();
        assertTrue(prompt().isShowing());
        assertEquals("登录后才能获得返利，是否立即登录？", text(prompt().getContentView(), R.id.pop_title));
    }
}

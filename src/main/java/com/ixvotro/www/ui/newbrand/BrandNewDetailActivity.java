/*
 * Shows one brand sale page: a list of goods under a header with the shop's banner, coupons and a
 * countdown, filled from POST requests to one goods endpoint. initView sends the first "get"
 * request for the dp_id from the intent, and pull-to-refresh sends it again. onAccessComplete
 * handles both "get" and "add" replies by their flag. On "get" it rebuilds the adapter and header.
 * Scrolling to the end while the footer is shown sends an "add" request for the next page, which
 * is appended to the shared list.
 */
package com.ixvotro.www.ui.newbrand;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.ixvotro.www.R;
import com.ixvotro.www.dao.BaseActivity;
import com.ixvotro.www.enty.HomeGoods;
import com.ixvotro.www.network.MQuery;
import com.ixvotro.www.network.NetAccess;
import com.ixvotro.www.network.NetResult;
import com.ixvotro.www.utils.SystemTime;
import com.ixvotro.www.widget.RushBuyCountDownTimerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as both the click listener for the views wired in initData and the network callback for
 * every request it sends.
 */
public class BrandNewDetailActivity extends BaseActivity implements View.OnClickListener,NetAccess.NetAccessListener {

    private BrandNewDetailAdapter adapter;
    private RecyclerView recyclerView;
    PtrClassicFrameLayout mPtrFrame;
    private LinearLayoutManager linearLayoutManager;
    private View head_view;
    /**
     * Read from the intent extra "type" and sent as dp_type on "get" requests only.
     */
    public static String type;
    /**
     * mq looks up views in the activity layout; aq looks them up in the header view, which is not
     * part of that layout.
     */
    private MQuery mq,aq;
    private List<HomeGoods> list;
    /**
     * Starts false and becomes true once a pull-to-refresh starts; getData uses it to choose
     * whether to call showDialog(false).
     */
    private boolean is_refresh = false;
    private RushBuyCountDownTimerView downTimerView;
    public int time;
    /**
     * page is the last page requested; lastVisibleItem is updated on every scroll and read when
     * scrolling stops.
     */
    private int page,lastVisibleItem;
    private String dp_id;
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_brand_new_detail);
        // The header is inflated without a parent here and given to each new adapter as its header
        // view.
        head_view = LayoutInflater.from(BrandNewDetailActivity.this).inflate(R.layout.header_brand_new_detail, null);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        aq = new MQuery(head_view);
        mq.id(R.id.title).text("品牌特卖");
        mq.id(R.id.back).clicked(this);
        aq.id(R.id.yhq_one).clicked(this);
        aq.id(R.id.yhq_two).clicked(this);
        downTimerView = head_view.findViewById(R.id.time);
        // dp_id comes from the intent and is sent with every request for the whole life of the
        // activity.
        dp_id = getIntent().getStringExtra("dp_id");
        type = getIntent().getStringExtra("type");

        recyclerView = findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mPtrFrame = findViewById(R.id.rotate_header_grid_view_frame);
        // Needs mPtrFrame, which is found on the line above.
        initPullToRefresh();

    }

    @Override
    public void initView() {
        getData(dp_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Resets page to 1 so that the next AddData asks for page 2.
     */
    private void getData(String dp_id){
        page = 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dp_id",dp_id);
        map.put("dp_type",type);
        if (is_refresh == true) {
            mq.request().setParams3(map).setFlag("get").byPost("http://www.rebate-shop.example/?act=api&ctrl=getgoods", this);
        } else {
            mq.request().setParams3(map).setFlag("get").showDialog(false).byPost("http://www.rebate-shop.example/?act=api&ctrl=getgoods", this);
        }

    }

    /**
     * Sends the incremented page as "p" with the "add" flag; the reply is appended to list rather
     * than replacing it.
     */
    private void AddData(){
        page++;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dp_id",dp_id);
        map.put("p",""+page);
        mq.request().setParams3(map).setFlag("add").byPost("http://www.rebate-shop.example/?act=api&ctrl=getgoods", this);
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        try {
            if (flag.equals("get")) {
                // Runs before the success check, so the refresh indicator stops even when the
                // request fails.
                mPtrFrame.refreshComplete();
                if (NetResult.isSuccess(this, success, object, error) == true) {
                    JSONObject json = JSONObject.parseObject(object);
                    JSONArray jsarr = json.getJSONArray("data");
                    // Replaces list, so pages loaded before a refresh are discarded along with the
                    // old adapter.
                    list = JSON.parseArray(jsarr.toJSONString(),HomeGoods.class);
                    adapter = new BrandNewDetailAdapter(this,list);
                    // A reply with fewer than 20 items is treated as the last page; hiding the
                    // footer stops the scroll listener from calling AddData.
                    if(jsarr.size() <20){
                        adapter.isShowFooter(false);
                    }
                    adapter.setHeaderView(head_view);
                    recyclerView.setAdapter(adapter);
                    // avoid registering the listener again on every refresh
                    recyclerView.removeOnScrollListener(mOnScrollListener);
                    recyclerView.addOnScrollListener(mOnScrollListener);
                    // A reply without "shop" throws here and goes to the outer catch, after the
                    // goods list has already been shown.
                    JSONObject shop = json.getJSONObject("shop");
                    JSONArray yhq = shop.getJSONArray("shop_yhq");
                    try {
                        // Remaining time is end_time minus the value from SystemTime, both parsed
                        // as integers; for example 1000 minus 400 gives 600, which is passed to
                        // the timer before it is started.
                        time = Integer.parseInt(shop.getString("end_time")) -Integer.parseInt(SystemTime.getTime());
                        // If the end time has passed, the timer is set to zero and not started.
                        if (time <= 0) {
                            downTimerView.addTime(0);
                        } else {
                            downTimerView.addTime(time);
                            downTimerView.start();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    try {
                        // "0" for is_yhq shows the rebate block with the return rate; any other
                        // value shows the coupon block.
                        if(shop.getString("is_yhq").equals("0")){
                            aq.id(R.id.ll_quan).visibility(View.GONE);
                            aq.id(R.id.ll_fan).visibility(View.VISIBLE);
                            aq.id(R.id.img).image(shop.getString("banner"));
                            aq.id(R.id.img_logo).image(shop.getString("logo"));
                            aq.id(R.id.title1).text(shop.getString("name"));
                            aq.id(R.id.title_details).text(shop.getString("info"));
                            aq.id(R.id.fan_price).text("最高");
                            aq.id(R.id.fan_price2).text("返利"+shop.getString("returnbili")+"%");
                        }else{
                            aq.id(R.id.ll_quan).visibility(View.VISIBLE);
                            aq.id(R.id.ll_fan).visibility(View.GONE);
                            aq.id(R.id.img).image(shop.getString("banner"));
                            aq.id(R.id.img_logo_quan).image(shop.getString("logo"));
                            aq.id(R.id.title1_quan).text(shop.getString("name"));
                            aq.id(R.id.title_details_quan).text(shop.getString("info"));
                            aq.id(R.id.quan_price).text("全场满减");
                            // The header has two coupon slots; one or two coupons fill them in
                            // order, and more than two leaves both slots as they were.
                            if(yhq.size() == 0){
                                aq.id(R.id.yhq_one).visibility(View.GONE);
                                aq.id(R.id.yhq_two).visibility(View.GONE);
                            }else if(yhq.size() == 1){
                                JSONObject one = yhq.getJSONObject(0);
                                aq.id(R.id.yhq_one).visibility(View.VISIBLE);
                                aq.id(R.id.yhq_two).visibility(View.GONE);
                                aq.id(R.id.quan_price1).text(one.getString("yhq_price"));
                                aq.id(R.id.man_price1).text(one.getString("yhq_span"));
                            }else if(yhq.size() == 2){
                                aq.id(R.id.yhq_one).visibility(View.VISIBLE);
                                aq.id(R.id.yhq_two).visibility(View.VISIBLE);
                                JSONObject one = yhq.getJSONObject(0);
                                aq.id(R.id.quan_price1).text(one.getString("yhq_price"));
                                aq.id(R.id.man_price1).text(one.getString("yhq_span"));

                                JSONObject two = yhq.getJSONObject(1);
                                aq.id(R.id.quan_price2).text(two.getString("yhq_price"));
                                aq.id(R.id.man_price2).text(two.getString("yhq_span"));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }
            // The "add" branch relies on list and adapter from an earlier "get" reply.
            if (flag.equals("add")) {
                if (NetResult.isSuccess(this, success, object, error) == true) {
                    JSONObject json = JSONObject.parseObject(object);
                    JSONArray jsarr = json.getJSONArray("data");
                    list.addAll(JSON.parseArray(jsarr.toJSONString(),HomeGoods.class));
                    if(jsarr.size() <20){
                        adapter.isShowFooter(false);
                        adapter.notifyItemRemoved(list.size() - jsarr.size() + 1);
                    }
                    // The offset of one counts the header: with 20 goods already loaded and 5 new,
                    // list.size() is 25, so insertion starts at 25 - 5 + 1 = 21, just after the
                    // header and the old 20 rows.
                    adapter.notifyItemRangeInserted(list.size() - jsarr.size() + 1, jsarr.size());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initPullToRefresh() {
        // Lets the pull header show the last update time tied to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting the flag before getData makes this reload send its request without
                // calling showDialog(false).
                is_refresh = true;
                getData(dp_id);

            }
        });
    }
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only stored here; the decision is made when scrolling stops.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // For example, with a header, 20 goods and a footer, getItemCount is 22, so the last
            // item must be at position 21 when scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                // Once the footer is hidden after a short page, reaching the end no longer loads
                // more.
                if (adapter.isShowFooter()){
                    AddData();
            }
            }
        }
    };

}

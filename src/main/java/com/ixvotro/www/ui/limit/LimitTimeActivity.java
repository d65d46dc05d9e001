/*
 * Shows a pager of time slots with a horizontal tab strip above it. initData binds the title, the
 * back button, the pager and the RecyclerView, and it must run before initView, whose getData
 * posts the slot request through the MQuery built there. onAccessComplete turns the response into
 * one list of LimitTime that backs both MyAdapter, which makes one LimitTimeFragment per slot, and
 * PagerTitleAdapter. MyOnPageChangeListener keeps the strip's checked entry in step with the
 * pager.
 */
package com.ixvotro.www.ui.limit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.ixvotro.www.R;
import com.ixvotro.www.dao.BaseFramActivity;
import com.ixvotro.www.network.MQuery;
import com.ixvotro.www.network.NetAccess;
import com.ixvotro.www.network.NetResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LimitTimeActivity extends BaseFramActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;
    Bundle bundle;
    FragmentManager fragmentManager;
    Fragment fragment = null;
    public ViewPager viewPager;
    private MyAdapter adapter;
    private PagerTitleAdapter titleAdapter;
    private List<LimitTime> list;
    private RecyclerView recyclerView;
    private String miaosha_title;
    /**
     * Index of the slot to open on; it stays 0 when no slot matches the status text.
     */
    private int lastPositon = 0;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_limit_time);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.title).text("今日必抢");
        mq.id(R.id.back).clicked(this);
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.vPager);
        recyclerView = findViewById(R.id.hos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The reply arrives in onAccessComplete, since this activity is the listener. No flag is
        // set, so that method does not branch on flag.
        map.put("t", "0");
        mq.request().setParams3(map).showDialog(false).byPost("http://www.shop.example/?mod=appapi&act=dgmiaosha&ctrl=index", this);
    }

    @Override
    public void initView() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, object, error)) {
            JSONObject data = JSONObject.parseObject(object).getJSONObject("data");
            miaosha_title = data.getString("app_miaosha_title2");
            JSONArray jsarr = data.getJSONArray("app_miaosha_time");
            // This one list backs both the pager and the tab strip.
            list = JSON.parseArray(jsarr.toJSONString(), LimitTime.class);
            // An empty slot array leaves both adapters unset, so the pager and the strip stay
            // empty and the page listener is never attached.
            if (jsarr.size() != 0) {
                adapter = new MyAdapter(getSupportFragmentManager(), list);
                viewPager.setAdapter(adapter);
                // Up to five pages on each side of the current one are kept, so their fragments
                // are built early. LimitTimeFragment waits for its inherited isVisible flag before
                // loading goods.
                viewPager.setOffscreenPageLimit(5);
                viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
                titleAdapter = new PagerTitleAdapter(list, this);
                recyclerView.setAdapter(titleAdapter);
                try {
                    // The loop keeps overwriting lastPositon, so the last match wins: statuses A,
                    // 疯抢中, 疯抢中, B give index 2.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStr().equals("疯抢中")) {
                            lastPositon = i;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                viewPager.setCurrentItem(lastPositon);
            }
        }
    }

    public class MyAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;
        List<LimitTime> list;

        public MyAdapter(FragmentManager fm, List<LimitTime> list) {
            super(fm);
            this.fm = fm;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Writes the activity's shared bundle and fragment fields on every call, so they only
            // hold the page most recently built. miaosha_title is read here, after
            // onAccessComplete has set it.
            LimitTimeActivity.this.bundle = new Bundle();
            LimitTimeActivity.this.fragment = new LimitTimeFragment();
            LimitTimeActivity.this.bundle.putString("time", list.get(position).getTime());
            LimitTimeActivity.this.bundle.putString("end_time", list.get(position).getEnd_time());
            LimitTimeActivity.this.bundle.putString("str", list.get(position).getStr());
            LimitTimeActivity.this.bundle.putString("miaosha", miaosha_title);
            LimitTimeActivity.this.fragment.setArguments(bundle);
            return LimitTimeActivity.this.fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTime();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only keys already present in isCheckMap are cleared, and then the selected position
            // is put as true, so exactly one position is marked after each selection.
            for (Map.Entry<Integer, Boolean> entry : titleAdapter.isCheckMap.entrySet()) {
                entry.setValue(false);
            }
            titleAdapter.isCheckMap.put(position, true);
            titleAdapter.notifyDataSetChanged();
            // Scrolls the strip so the tab for the chosen page is on screen; for example, swiping
            // to page 7 brings tab 7 into view.
            recyclerView.scrollToPosition(position);
        }
    }


}

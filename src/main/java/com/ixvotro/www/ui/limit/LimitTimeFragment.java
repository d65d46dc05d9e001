/*
 * Lists the goods of one time slot, whose "time" argument comes from LimitTimeActivity's pager
 * adapter. onCreateView builds the list and its scroll listener, marks the view prepared and tries
 * lazyLoad. lazyLoad only fetches once the fragment is both prepared and visible and no adapter
 * exists yet. getData fetches page 1 under flag "get", and reaching the footer while idle calls
 * addData for the next page under flag "add". onAccessComplete either replaces the shared list or
 * appends to it.
 */
package com.ixvotro.www.ui.limit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.ixvotro.www.R;
import com.ixvotro.www.network.MQuery;
import com.ixvotro.www.network.NetAccess;
import com.ixvotro.www.network.NetResult;
import com.ixvotro.www.widget.LazyFragment;

import java.util.HashMap;
import java.util.List;

public class LimitTimeFragment extends LazyFragment implements NetAccess.NetAccessListener {
    private ListView sec_list;
    private View foot_view;
    private LimitTimeAdapter adapter;
    private List<LimitTime> list;
    private MQuery mq;
    private View view;
    private int visibleLastIndex = 0;
    private String time;
    /**
     * The page last requested; getData resets it to 1 and addData increments it before sending.
     */
    private int page;
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_listview, container, false);
        mq = new MQuery(view);
        initView();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Returns unless onCreateView has run and the inherited isVisible flag is set. The adapter
        // check below stops a second fetch when the page becomes visible again.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (adapter == null) {
            initData();
        }
    }

    public void initView() {
        time = getArguments().getString("time");
        sec_list = view.findViewById(R.id.listview);
        foot_view = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_test, null);
        sec_list.addFooterView(foot_view);
        sec_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = adapter.getCount() + 1; // 数据集加一个 footer，footer 可见时 visibleLastIndex 等于它
                // For example, a first visible row of 14 and 7 visible rows give 21, which equals
                // 20 items plus the footer, so an idle stop then loads more. Once the footer is
                // removed, the last index never reaches count + 1 and loading stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
                    addData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 计算最后可见条目的索引
                visibleLastIndex = firstVisibleItem + visibleItemCount;
            }
        });
    }

    public void initData() {
        getData();

    }

    private void getData() {
        page = 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time_", time);
        mq.request().setParams3(map).setFlag("get").showDialog(false).byPost("http://www.shop.example/?mod=appapi&act=dgmiaosha&ctrl=getgoods", this);
    }

    private void addData() {
        page++;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("p", page + "");
        map.put("time_", time);
        mq.request().setParams3(map).setFlag("add").byPost("http://www.shop.example/?mod=appapi&act=dgmiaosha&ctrl=getgoods", this);
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        try {
            if (flag.equals("get")) {
                if (NetResult.isSuccess(getActivity(), success, object, error)) {
                    JSONArray jsarr = JSONObject.parseObject(object).getJSONArray("data");
                    list = JSON.parseArray(jsarr.toJSONString(), LimitTime.class);
                    adapter = new LimitTimeAdapter(list, getActivity());
                    // Fewer than 20 entries is taken as the last page: the footer is removed,
                    // which also stops the scroll listener from reaching its trigger index.
                    if (jsarr.size() < 20) {
                        sec_list.removeFooterView(foot_view);
                    }
                    if (jsarr.size() == 0) {
                        Toast.makeText(getActivity(), "亲，商品太火爆已经卖完了!", Toast.LENGTH_SHORT).show();
                    }
                    sec_list.setAdapter(adapter);
                }
            }
            if (flag.equals("add")) {
                if (NetResult.isSuccess(getActivity(), success, object, error)) {
                    JSONArray jsarr = JSONObject.parseObject(object).getJSONArray("data");
                    // Appends to the same List object the adapter holds, so notifyDataSetChanged
                    // shows the new rows without a new adapter.
                    list.addAll(JSON.parseArray(jsarr.toJSONString(), LimitTime.class));
                    if (jsarr.size() < 20) {
                        sec_list.removeFooterView(foot_view);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or UI calls in either branch are printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }

}

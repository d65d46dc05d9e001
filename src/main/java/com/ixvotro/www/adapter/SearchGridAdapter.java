/*
 * Binds a list of SearchList goods to square grid cells and lets the user toggle each item's
 * "like" state. getView fills a ViewHolder per cell and copies each item's is_mylike flag into
 * isCheckMap while a token exists; the checkbox then shows that map value. Tapping a cell opens
 * the goods detail through RequestUtils. Tapping the checkbox when logged out opens a login popup;
 * otherwise it flips the map entry, posts an add or delete request through mq and updates the
 * item. Replies come back to onAccessComplete, keyed by the flag string given to setFlag.
 */
package com.ixvotro.www.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.ixvotro.www.R;
import com.ixvotro.www.RequestUtils;
import com.ixvotro.www.enty.SearchList;
import com.ixvotro.www.network.MQuery;
import com.ixvotro.www.network.NetAccess;
import com.ixvotro.www.network.NetResult;
import com.ixvotro.www.ui.LoginActivity;
import com.ixvotro.www.utils.AppNameUtis;
import com.ixvotro.www.utils.L;
import com.ixvotro.www.utils.SPUtils;
import com.ixvotro.www.utils.ScreenUtil;
import com.ixvotro.www.utils.Sign;
import com.ixvotro.www.utils.Token;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果适配器
 */
public class SearchGridAdapter extends BaseAdapter implements NetAccess.NetAccessListener {
    List<SearchList> list;
    Activity activity;
    ViewHolder holder;
    MQuery mq;
    private PopupWindow popWindow;
    private TextView pop_title;
    private ImageView close;
    private Button ok;
    private Button cancel;
    /**
     * Checked state per list position. The constructor fills it for every position, and getView
     * overwrites an entry from the item's data while a token exists.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    public SearchGridAdapter(List<SearchList> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        configCheckMap(false);
    }

    /**
     * Writes bool for each position from 0 to list.size()-1 at call time, so later positions get
     * no entry until getView puts one.
     */
    public void configCheckMap(boolean bool) {  //设置列表的check值
        for (int i = 0; i < list.size(); i++) {
            isCheckMap.put(i, bool);
        }
    }

    public static String return_price;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call, but for a recycled view it is replaced by the one
        // stored in the view's tag.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_grid, null);
            // mq is only assigned here, when a new cell is inflated, so deleteLike and addLike
            // rely on getView having inflated at least one cell before they run.
            mq = new MQuery(activity);
            holder.img = convertView.findViewById(R.id.img);
            holder.ly = convertView.findViewById(R.id.ly);
            holder.ling_price = convertView.findViewById(R.id.ling_price);
            holder.ling = convertView.findViewById(R.id.ling);

            // Makes the image frame a square of half the screen width minus 20 px; for example, a
            // 1080 px screen gives 1080/2 - 20 = 520 px.
            ViewGroup.LayoutParams para = holder.ly.getLayoutParams();
            para.height = ScreenUtil.getScreenWidth(activity) / 2 - 20;
            para.width = ScreenUtil.getScreenWidth(activity) / 2 - 20;
            holder.ly.setLayoutParams(para);

            holder.title = convertView.findViewById(R.id.title);
            holder.city = convertView.findViewById(R.id.city);
            holder.seller_name = convertView.findViewById(R.id.seller_name);
            holder.price = convertView.findViewById(R.id.price);
            holder.return_price = convertView.findViewById(R.id.return_price);
            holder.count = convertView.findViewById(R.id.count);
            holder.tmall = convertView.findViewById(R.id.tmall);
            holder.is_like = convertView.findViewById(R.id.is_like);

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind so a recycled cell keeps no styling from its last item.
        holder.tmall.setTypeface(null, Typeface.NORMAL);

        Glide.with(activity).load(list.get(position).getGoods_img())
                .placeholder(R.drawable.bg_loading_image).dontAnimate().into(holder.img);
        holder.price.setText("¥" + list.get(position).getGoods_price());


        // Commission amount followed by the app-specific label that AppNameUtis returns.
        holder.return_price.setText(list.get(position).getFcommission() + AppNameUtis.getFanliName(activity));
        holder.count.setText("已售" + list.get(position).getGoods_sales() + "件");

        // The badge is shown, and the title gets two full-width spaces of indent, for every shop
        // type except the second literal, where the badge is hidden and the title is plain.
        if (list.get(position).getShop_type().equals("天猫")) {
            holder.tmall.setVisibility(View.VISIBLE);
            holder.tmall.setText("天猫");
            holder.title.setText("　　" + list.get(position).getGoods_title());
        } else if (list.get(position).getShop_type().equals("淘宝")) {
            holder.tmall.setVisibility(View.GONE);
            holder.title.setText(list.get(position).getGoods_title());
        } else {
            holder.tmall.setVisibility(View.VISIBLE);
            holder.tmall.setText("JD");
            holder.title.setText("　　" + list.get(position).getGoods_title());
        }

        // While logged out this block is skipped, so entries keep the false from configCheckMap. A
        // null is_mylike throws, the catch swallows it, and the entry stays unchanged.
        try {
            if (!Token.getToken(activity).equals("")) {
                if (list.get(position).getIs_mylike().equals("1")) {
                    isCheckMap.put(position, true);
                } else {
                    isCheckMap.put(position, false);
                }
            }
        } catch (Exception e) {
        }

        try {
            // A missing map entry unboxes to a null and throws here, and the catch leaves the
            // checkbox as it was.
            holder.is_like.setChecked(isCheckMap.get(position));
        } catch (Exception e) {
        }


        // Listeners are set again on every bind and capture the final position, so a recycled view
        // acts on the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fnuo id is saved to preferences before the detail is opened.
                SPUtils.setPrefString(activity, "fnuo_id", list.get(position).getFnuo_id());
                RequestUtils requestUtils = new RequestUtils(activity);
                requestUtils.setId(list.get(position).getId())
                        .setFnuoId(list.get(position).getFnuo_id())
                        .setUrl(list.get(position).getFnuo_url())
                        .setYhqPrice(list.get(position).getYhq_price())
                        .setReturn_price(list.get(position).getFcommission())
                        .showDetail();
            }
        });
        holder.is_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Token.getToken(activity).equals("")) {//用于判断是否登录
                    showPop();
                    // The CheckBox already toggled itself on click, so rebinding puts it back to
                    // the map value, which is false while logged out.
                    notifyDataSetChanged();
                } else {
                    // The local is_mylike changes whatever the server replies, so the next bind at
                    // the is_mylike check keeps the new state. A request is only sent when the
                    // item has a non-null id.
                    if (isCheckMap.get(position)) {
                        isCheckMap.put(position, false);
                        L.i("取消选中");
                        if (list.get(position).getId() != null) {
                            deleteLike(list.get(position).getId());
                        }
                        list.get(position).setIs_mylike("0");
                    } else {
                        isCheckMap.put(position, true);
                        L.i("选中");
                        if (list.get(position).getId() != null) {
                            addLike(list.get(position).getId());
                        }
                        list.get(position).setIs_mylike("1");
                    }

                }
            }
        });
        return convertView;
    }

    /**
     * Builds a new login prompt popup on each call. Each of its buttons and its dismiss handler
     * reset all checked states to false and rebind the grid.
     */
    private void showPop() {
        final View view = LayoutInflater.from(activity).inflate(R.layout.pop_clear, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop_title = view.findViewById(R.id.pop_title);
        ok = view.findViewById(R.id.ok);
        close = view.findViewById(R.id.close);
        cancel = view.findViewById(R.id.cancel);
        pop_title.setText("添加到我的喜欢需要登录，是否立即登录？");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                configCheckMap(false);
                notifyDataSetChanged();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                configCheckMap(false);
                notifyDataSetChanged();

                // The login screen is started after the popup is dismissed, so the window dim is
                // already lifted.
                activity.startActivity(new Intent(activity, LoginActivity.class));

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses here; the dismiss listener still restores alpha and resets the
                // map.
                popWindow.dismiss();
            }
        });
        popWindow.setFocusable(true);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the host window to 0.7 while the popup shows; onDismiss sets it back to 1.0.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch be handled in the normal way.
                return false;
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
                configCheckMap(false);
                notifyDataSetChanged();
            }
        });
        // A background drawable is set, which older PopupWindow versions need before an outside
        // touch will dismiss the popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the activity's pop_like view, so the host layout must contain that id.
        popWindow.showAtLocation((View) activity.findViewById(R.id.pop_like), Gravity.CENTER, 0, 0);
    }

    private void deleteLike(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Token.getToken(activity));
        map.put("goodsid", id);
        // The sign is built from name+value strings in the same order as the parameters, e.g.
        // "token" + token and then "goodsid" + id.
        map.put("sign", Sign.getSign("token" + Token.getToken(activity), "goodsid" + id));
        mq.request().setParams(map).setFlag("delete").showDialog(false)
                .byPost("https://www.shop-api.example/?act=api&ctrl=deletemylike", this);

    }

    /**
     * Posts an order id and goods id under the "send" flag, signed in the same name+value order as
     * the parameters.
     */
    private void sendOrder(String order_id, String goods_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Token.getToken(activity));
        map.put("order_id", order_id);
        map.put("goods_id", goods_id);
        map.put("sign", Sign.getSign("token" + Token.getToken(activity), "order_id" + order_id, "goods_id" + goods_id));
        mq.request().setParams(map).setFlag("send").byPost("http://www.shop-api.example/?act=api&ctrl=updateOrder", this);
    }

    /**
     * 加喜欢
     *
     * @param goodsid
     */
    private void addLike(String goodsid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Token.getToken(activity));
        map.put("goodsid", goodsid);
        map.put("sign", Sign.getSign("token" + Token.getToken(activity), "goodsid" + goodsid));
        mq.request().setParams(map).setFlag("like").byPost("https://www.shop-api.example/?act=api&ctrl=addmylike", this);
    }

    /**
     * Posts a goods id under the "addfoot" flag, built and signed the same way as addLike.
     */
    private void addfoot(String goodsid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Token.getToken(activity));
        map.put("goodsid", goodsid);
        map.put("sign", Sign.getSign("token" + Token.getToken(activity), "goodsid" + goodsid));
        mq.request().setParams(map).setFlag("addfoot")
                .byPost("http://www.shop-api.example/?act=api&ctrl=addfootmark", this);
    }


    @Override
    public void onAccessComplete(boolean result, String object, VolleyError error, String flag) {
        try {
            JSONObject json = JSONObject.parseObject(object);
            if (flag.equals("send")) {
                if (NetResult.isSuccess(activity, result, object, error)) {
                    L.i(json.getString("msg"));
                }
            }

            if (flag.equals("like")) {
                if (NetResult.isSuccess(activity, result, object, error)) {
                    L.i(json.getString("msg"));
                }
            }
            if (flag.equals("addfoot")) {
                if (NetResult.isSuccess(activity, result, object, error)) {
                    L.i(json.getString("msg"));
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Holds the views found once per inflated cell, so a recycled cell skips the findViewById
     * calls.
     */
    class ViewHolder {
        ImageView img;
        FrameLayout ly;
        TextView title;
        TextView city;
        TextView seller_name;
        TextView price;
        TextView return_price;
        TextView count;
        TextView tmall;
        TextView ling_price;
        CheckBox is_like;
        LinearLayout ling;

    }
}

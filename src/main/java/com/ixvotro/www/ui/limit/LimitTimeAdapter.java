/*
 * Binds goods rows for one time slot's ListView and routes taps on a row to either a coupon web
 * page or a detail screen. getView inflates item_seckill_new once per recycled view and caches its
 * widgets in a ViewHolder through the view tag. It then rebinds the text, the image and the two
 * price layouts from the LimitTime at that position. The list is held by reference, so
 * LimitTimeFragment can append to it and call notifyDataSetChanged. Both tap targets run the same
 * branch, which decides on yhq_url and yhq_price.
 */
package com.ixvotro.www.ui.limit;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.ixvotro.www.R;
import com.ixvotro.www.RequestUtils;
import com.ixvotro.www.network.MQuery;
import com.ixvotro.www.network.NetAccess;
import com.ixvotro.www.ui.WebYHQActivity;
import com.ixvotro.www.utils.SPUtils;

import java.util.List;

public class LimitTimeAdapter extends BaseAdapter implements NetAccess.NetAccessListener {
    List<LimitTime> list;
    MQuery mq;
    Activity activity;
    /**
     * Shared across getView calls; each call reassigns it before use, so it only refers to the
     * holder of the row being bound.
     */
    ViewHolder holder;

    public LimitTimeAdapter(List<LimitTime> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }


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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row, so widgets are looked up once and stored in the tag.
        // A recycled view reuses them, so every widget below must be set again on each call or the
        // old row's values stay visible.
        if (convertView == null) {
            mq = new MQuery(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_seckill_new, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.goods_img);
            holder.title = convertView.findViewById(R.id.title);
            holder.price = convertView.findViewById(R.id.goods_price);
            holder.lq_fan_price = convertView.findViewById(R.id.lq_fan_price);
            holder.goods_fan_price = convertView.findViewById(R.id.goods_fan_price);
            holder.go = convertView.findViewById(R.id.go);
            holder.type_price = convertView.findViewById(R.id.type_price);
            holder.type_price_detail = convertView.findViewById(R.id.type_price_detail);
            holder.ll_lq = convertView.findViewById(R.id.ll_lq);
            holder.ll_fan_price = convertView.findViewById(R.id.ll_fan_price);
            holder.ly = convertView.findViewById(R.id.ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the image into the reused ImageView; dontAnimate skips the fade as rows
        // recycle.
        Glide.with(activity).load(list.get(position).getGoods_img()).dontAnimate().into(holder.img);
        holder.title.setText(list.get(position).getGoods_title());
        holder.lq_fan_price.setText(list.get(position).getYhq_span());
        holder.price.setText("¥" + list.get(position).getGoods_cost_price());
        holder.goods_fan_price.setText(list.get(position).getFcommission() + "元");
        // A yhq equal to "0" shows the ll_fan_price layout and the ds_price line; any other value
        // shows ll_lq and qh_money. Both branches set both visibilities, which a recycled row
        // needs.
        if (list.get(position).getYhq().equals("0")) {
            holder.ll_fan_price.setVisibility(View.VISIBLE);
            holder.ll_lq.setVisibility(View.GONE);
            holder.type_price.setText("到手价");
            holder.type_price_detail.setText("￥" + list.get(position).getDs_price());

        } else {
            holder.ll_fan_price.setVisibility(View.GONE);
            holder.ll_lq.setVisibility(View.VISIBLE);
            holder.type_price.setText("券后价");
            holder.type_price_detail.setText("￥" + list.get(position).getQh_money());
        }


        // A new listener is set on each bind, so a recycled view's button captures the current
        // position rather than the one it was inflated for.
        holder.go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves fnuo_id to preferences before either branch, so it is written whichever
                // screen opens.
                SPUtils.setPrefString(activity, "fnuo_id", list.get(position).getFnuo_id());
                // Takes the coupon path only when yhq_url is non-empty and yhq_price is neither
                // null nor the text "0.00". For example, "12.00" opens WebYHQActivity with the
                // price fields as extras, while "0.00" falls through to RequestUtils.showDetail
                // with id, fnuo_url and fnuo_id.
                if (!list.get(position).getYhq_url().equals("") && list.get(position).getYhq_price() != null && !list.get(position).getYhq_price().equals("0.00")) {
                    Intent intent = new Intent(activity, WebYHQActivity.class);
                    intent.putExtra("url", list.get(position).getYhq_url());
                    intent.putExtra("shop_id", list.get(position).getShop_id());
                    intent.putExtra("price", list.get(position).getGoods_price());
                    intent.putExtra("lq_price", list.get(position).getYhq_price());
                    intent.putExtra("qh_price", list.get(position).getQh_money());
                    intent.putExtra("fnuo_url", list.get(position).getFnuo_url());
                    intent.putExtra("pop_type", "1");
                    activity.startActivity(intent);
                } else {
                    RequestUtils requestUtils = new RequestUtils(activity);
                    requestUtils.setId(list.get(position).getId()).setUrl(list.get(position).getFnuo_url()).setFnuoId(list.get(position).getFnuo_id()).showDetail();
                }

            }
        });
        // Tapping the row body runs the same branch as the button above, so a change to one
        // handler must be copied to the other.
        holder.ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SPUtils.setPrefString(activity, "fnuo_id", list.get(position).getFnuo_id());
                if (!list.get(position).getYhq_url().equals("") && list.get(position).getYhq_price() != null && !list.get(position).getYhq_price().equals("0.00")) {
                    Intent intent = new Intent(activity, WebYHQActivity.class);
                    intent.putExtra("url", list.get(position).getYhq_url());
                    intent.putExtra("shop_id", list.get(position).getShop_id());
                    intent.putExtra("price", list.get(position).getGoods_price());
                    intent.putExtra("lq_price", list.get(position).getYhq_price());
                    intent.putExtra("qh_price", list.get(position).getQh_money());
                    intent.putExtra("fnuo_url", list.get(position).getFnuo_url());
                    intent.putExtra("pop_type", "1");
                    activity.startActivity(intent);
                } else {
                    RequestUtils requestUtils = new RequestUtils(activity);
                    requestUtils.setId(list.get(position).getId()).setUrl(list.get(position).getFnuo_url()).setFnuoId(list.get(position).getFnuo_id()).showDetail();
                }

            }
        });
        return convertView;
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (flag.equals("add")) {
        }
    }

    /**
     * Caches the row's widgets, found by id in getView, so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView img;
        TextView title;
        TextView lq_fan_price;
        ImageView go;
        TextView goods_fan_price;
        TextView price;
        LinearLayout ll_lq;
        TextView type_price;
        LinearLayout ll_fan_price;
        TextView type_price_detail;
        LinearLayout ly;
    }

}

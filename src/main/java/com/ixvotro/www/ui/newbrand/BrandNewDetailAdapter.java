/*
 * Adapter for the brand sale list. Position 0 is the header, positions 1 to list.size() are goods
 * at list index position - 1, and list.size() + 1 is the footer while it is shown. getItemViewType
 * and getItemCount encode this layout, onCreateViewHolder picks the view by type, and only goods
 * rows are bound; a tap on a row hands the goods ids, url and coupon price to
 * RequestUtils.showDetail.
 */
package com.ixvotro.www.ui.newbrand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvotro.www.R;
import com.ixvotro.www.RequestUtils;
import com.ixvotro.www.enty.HomeGoods;

import java.util.List;

/**
 * The brand sale list: the header view first, then one row a goods, then a load-more footer
 * while isShowFooter() is true.
 */
public class BrandNewDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private Activity activity;
    private List<HomeGoods> list;
    private View headerView;
    /**
     * Starts true, so a fresh list shows the footer until isShowFooter(false); the caller must
     * notify the adapter for a change to show.
     */
    private boolean showFooter = true;

    public BrandNewDetailAdapter(Activity activity, List<HomeGoods> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Needs to be set before the first layout: onCreateViewHolder uses headerView for the header
     * row and calls setLayoutParams on it.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void isShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Example with 3 goods: positions 1 to 3 are items and position 4 is the footer.
        return position > list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header and one for the footer: 3 goods give 5 rows, or 4 with the
        // footer hidden.
        return list.size() + (showFooter ? 2 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_brand_goods, parent, false));
        }
        View view = headerView;
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(activity).inflate(R.layout.load_more_test, parent, false);
        } else {
            // The header view comes in from outside, so it gets RecyclerView layout params here to
            // fill the width.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer have nothing to bind.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        // position - 1 skips the header row: position 1 is list index 0.
        final HomeGoods goods = list.get(position - 1);
        ItemHolder item = (ItemHolder) holder;
        Glide.with(activity).load(goods.goods_img).placeholder(R.drawable.bg_loading_image).dontAnimate().into(item.img);
        item.title.setText(goods.goods_title);
        item.price.setText("¥" + goods.goods_price);
        // As in the slot lists: yhq "0" shows the commission, any other value the coupon.
        item.fan.setText("0".equals(goods.yhq) ? "返" + goods.fcommission + "元" : goods.yhq_span);
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RequestUtils(activity).setId(goods.id).setFnuoId(goods.fnuo_id).setUrl(goods.fnuo_url)
                        .setYhqPrice(goods.yhq_price).showDetail();
            }
        });
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView price;
        TextView fan;

        ItemHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.goods_img);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.goods_price);
            fan = itemView.findViewById(R.id.goods_fan_price);
        }
    }
}

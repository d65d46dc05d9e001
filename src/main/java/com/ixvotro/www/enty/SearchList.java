/*
 * Data holder for one search result cell: fastjson fills the public fields and the getters return
 * them unchanged. setIs_mylike is the only setter, so a like toggled in the grid can update the
 * cell without a new reply.
 */
package com.ixvotro.www.enty;

/**
 * One cell of the search results grid, filled by fastjson. is_mylike is "1" when the goods is
 * in the user's likes.
 */
public class SearchList {
    public String id;
    public String fnuo_id;
    public String fnuo_url;
    public String goods_img;
    public String goods_title;
    public String goods_price;
    public String goods_sales;
    public String fcommission;
    public String shop_type;
    public String yhq_price;
    /**
     * Stays null when the reply has no is_mylike key, so compare it as "1".equals(is_mylike).
     */
    public String is_mylike;

    public String getId() {
        return id;
    }

    public String getFnuo_id() {
        return fnuo_id;
    }

    public String getFnuo_url() {
        return fnuo_url;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public String getFcommission() {
        return fcommission;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getYhq_price() {
        return yhq_price;
    }

    public String getIs_mylike() {
        return is_mylike;
    }

    public void setIs_mylike(String is_mylike) {
        this.is_mylike = is_mylike;
    }
}

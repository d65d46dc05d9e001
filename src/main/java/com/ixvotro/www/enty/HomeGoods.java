package com.ixvotro.www.enty;

/**
 * One goods row of the brand sale list, filled by fastjson from the backend's reply. yhq "0"
 * means the goods has no coupon and shows its commission.
 */
public class HomeGoods {
    public String id;
    public String fnuo_id;
    public String fnuo_url;
    public String goods_img;
    public String goods_title;
    public String goods_price;
    public String fcommission;
    public String yhq;
    public String yhq_span;
    public String yhq_price;
}

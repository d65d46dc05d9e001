/*
 * Holds one record parsed by fastjson from the dgmiaosha responses, with one public String field
 * and a getter/setter pair per JSON key. The same type serves two shapes. LimitTimeActivity parses
 * the app_miaosha_time array into it to build one pager page and one tab per time slot.
 * LimitTimeFragment parses each page of goods into it, and LimitTimeAdapter binds rows from those
 * records. Every value stays a String, including prices and counts, so callers compare text rather
 * than numbers, and a key absent from the JSON leaves its field null.
 */
package com.ixvotro.www.ui.limit;

public class LimitTime {
	/**
	 * Slot fields: LimitTimeActivity passes time, end_time and str of each slot into that page's
	 * fragment arguments and uses time as the page title. It opens on the last slot whose str
	 * equals "疯抢中".
	 */
	public String start_time;
	public String end_time;
	public String id;
	public String str;
	public String date;
	public String app_miaosha_title2;
	public String time;

	/**
	 * Goods fields, filled from each entry of a goods page. LimitTimeAdapter reads the image,
	 * title, yhq_span, goods_cost_price and fcommission for every row, and stores fnuo_id in
	 * shared preferences on each tap.
	 */
	public String fnuo_id;
	public String fnuo_url;
	public String shop_id;
	public String commission;
	public String goods_sales;
	public String goods_img;
	public String goods_title;
	public String goods_price;
	public String goods_cost_price;
	public String goods_type;
	public String gid;
	public String fcommission;
	public String jidu;
	/**
	 * LimitTimeAdapter calls equals on yhq and yhq_url without a null check, so each goods entry
	 * is expected to carry both keys. A yhq equal to "0" selects the ds_price line; any other
	 * value selects the qh_money line.
	 */
	public String yhq;
	public String yhq_url;
	public String yhq_span;
	/**
	 * Compared as text with "0.00" when a row is tapped. "0.00" or null sends the tap to the
	 * detail screen, while "5.00" with a non-empty yhq_url opens WebYHQActivity; a value written
	 * "0" does not match and counts as non-zero.
	 */
	public String yhq_price;
	public String jindu;
	public String str2;
	public String str3;
	public String str4;
	public String str5;
	/**
	 * Shown after the "券后价" label and passed to WebYHQActivity as the "qh_price" extra.
	 */
	public String qh_money;
	public String is_qiangguang;
	public String stock;
	public String idapp_miaosha_title;
	public String yuq_n;
	public String yuq_sum;
	public String ds_price;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getYhq_url() {
		return yhq_url;
	}

	public void setYhq_url(String yhq_url) {
		this.yhq_url = yhq_url;
	}

	public String getQh_money() {
		return qh_money;
	}

	public void setQh_money(String qh_money) {
		this.qh_money = qh_money;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFnuo_url() {
		return fnuo_url;
	}

	public void setFnuo_url(String fnuo_url) {
		this.fnuo_url = fnuo_url;
	}

	public String getFcommission() {
		return fcommission;
	}

	public void setFcommission(String fcommission) {
		this.fcommission = fcommission;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_title() {
		return goods_title;
	}

	public void setGoods_title(String goods_title) {
		this.goods_title = goods_title;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_cost_price() {
		return goods_cost_price;
	}

	public void setGoods_cost_price(String goods_cost_price) {
		this.goods_cost_price = goods_cost_price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGoods_sales() {
		return goods_sales;
	}

	public void setGoods_sales(String goods_sales) {
		this.goods_sales = goods_sales;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getJindu() {
		return jindu;
	}

	public void setJindu(String jindu) {
		this.jindu = jindu;
	}

	public String getStr2() {
		return str2;
	}

	public void setStr2(String str2) {
		this.str2 = str2;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFnuo_id() {
		return fnuo_id;
	}

	public void setFnuo_id(String fnuo_id) {
		this.fnuo_id = fnuo_id;
	}

	public String getIdapp_miaosha_title() {
		return idapp_miaosha_title;
	}

	public void setIdapp_miaosha_title(String idapp_miaosha_title) {
		this.idapp_miaosha_title = idapp_miaosha_title;
	}

	public String getApp_miaosha_title2() {
		return app_miaosha_title2;
	}

	public void setApp_miaosha_title2(String app_miaosha_title2) {
		this.app_miaosha_title2 = app_miaosha_title2;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getYhq_span() {
		return yhq_span;
	}

	public void setYhq_span(String yhq_span) {
		this.yhq_span = yhq_span;
	}

	public String getYhq() {
		return yhq;
	}

	public void setYhq(String yhq) {
		this.yhq = yhq;
	}

	public String getYhq_price() {
		return yhq_price;
	}

	public void setYhq_price(String yhq_price) {
		this.yhq_price = yhq_price;
	}

	public String getYuq_n() {
		return yuq_n;
	}

	public void setYuq_n(String yuq_n) {
		this.yuq_n = yuq_n;
	}

	public String getYuq_sum() {
		return yuq_sum;
	}

	public void setYuq_sum(String yuq_sum) {
		this.yuq_sum = yuq_sum;
	}

	public String getJidu() {
		return jidu;
	}

	public void setJidu(String jidu) {
		this.jidu = jidu;
	}

	public String getStr3() {
		return str3;
	}

	public void setStr3(String str3) {
		this.str3 = str3;
	}

	public String getStr4() {
		return str4;
	}

	public void setStr4(String str4) {
		this.str4 = str4;
	}

	public String getStr5() {
		return str5;
	}

	public void setStr5(String str5) {
		this.str5 = str5;
	}

	public String getIs_qiangguang() {
		return is_qiangguang;
	}

	public void setIs_qiangguang(String is_qiangguang) {
		this.is_qiangguang = is_qiangguang;
	}

	public String getDs_price() {
		return ds_price;
	}

	public void setDs_price(String ds_price) {
		this.ds_price = ds_price;
	}

}

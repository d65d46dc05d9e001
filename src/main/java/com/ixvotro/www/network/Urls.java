/*
 * Holds the server endpoint addresses as static string constants, so request code can name an
 * endpoint instead of spelling out its query string. Most API endpoints are built by appending a
 * ctrl value to ROOT, a small group is built on ImageROOT, and the rest are written out in full
 * with their own mod, act and ctrl parameters. Every field is static final except ImageROOT, which
 * is public and can be reassigned. Final fields whose initializers use only literals and other
 * constants are compile-time constants, and their values are inlined into any class that reads
 * them. Some names map to the same string, as HOMEPIC and invitate both do with ROOT + "getpic".
 */
package com.ixvotro.www.network;

public class Urls {
    /**
     * Bare site root with no query string; none of the other constants here are built from it.
     */
    public static final String DIS = "http://www.coupon-mall.example/";
    /**
     * Ends in an open ctrl parameter, so ROOT + "login" yields a query of act=api&ctrl=login; the
     * suffix is appended raw with no URL encoding, so it has to be query-safe already.
     */
    public static final String ROOT = "http://www.coupon-mall.example/?act=api&ctrl=";
    /**
     * Written out in full under mod=appapi rather than built from ROOT, so changing ROOT leaves
     * this and the other full literals untouched.
     */
    public static final String USERICO = "http://www.coupon-mall.example/?mod=appapi&act=dg_userico";
    public static final String GOODSLIST = "http://www.coupon-mall.example/?mod=appapi&act=yhq_goods&ctrl=yhq_goodslist";
    //领券
    public static final String GOODSDETAIL = "http://www.coupon-mall.example/?mod=appapi&act=yhq_goods&ctrl=goodsdetail";
    //返利
    public static final String GOODSDETIALSSS = "http://www.coupon-mall.example/?mod=mlt&act=xrfl&ctrl=tburl";
    /**
     * Shares mod=wap with TBFLSTUDY, SCFLSTUDY and SETAGREEMENT, though the act value differs
     * among them.
     */
    public static final String RULE = "http://www.coupon-mall.example/?mod=wap&act=help&ctrl=fenxiao";
    //淘宝返利图文枚举
    public static final String TBFLSTUDY = "http://www.coupon-mall.example/?mod=wap&act=help&ctrl=course";
    //首图返利图文枚举
    public static final String SCFLSTUDY = "http://www.coupon-mall.example/?mod=wap&act=shouTu&ctrl=scjc";
    //用户协议
    public static final String SETAGREEMENT = "http://www.coupon-mall.example/?mod=wap&act=shouTu&name=%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE";
    /**
     * These three each carry a distinct mod and act pair, so none of them can be derived from
     * ROOT.
     */
    public static final String BUYVIP = "http://www.coupon-mall.example/?mod=appapi&act=payment&ctrl=vipRecharge";
    public static final String VIP = "http://www.coupon-mall.example/?mod=appapi&act=dg_vip&ctrl=upgrade";
    public static final String BILLS = "http://www.coupon-mall.example/?mod=gh&act=ghdy&ctrl=szDetail";
    //发单
    public static final String SENDORDER = "http://www.coupon-mall.example/?mod=appapi&act=tborder&ctrl=recordA";
    //PC已买到宝贝链接
    public static final String PCNETURL = "https://buyertrade.taobao.com/trade/itemlist/list_bought_items.htm?spm=875.7931836/B.a2226mz.8.TwK3Pc&t=20110530";
    //PC发单链接
    public static final String PCORODER = "http://www.coupon-mall.example/?mod=appapi&act=jsorder&ctrl=html";
    //首页轮播图
    public static final String HOMEPIC = ROOT + "getpic";
    /**
     * Like the other ROOT + suffix fields, this is a compile-time constant, so after a change to
     * ROOT every class that reads it must be recompiled to pick up the new value.
     */
    public static final String HOMEGETTUWEN = ROOT + "gettuwen";
    //手动返现大弹框
    public static final String POPHOMEGOODS = ROOT + "getkuang";
    //限时抢好券标题
    public static final String LIMITTITLE = "http://www.coupon-mall.example/?mod=appapi&act=dgmiaosha&ctrl=index";
    //限时抢好券商品列表
    public static final String LIMITGOODS = "http://www.coupon-mall.example/?mod=appapi&act=dgmiaosha&ctrl=getgoods";
    //红包提现
    public static final String TSREDSET = "http://www.coupon-mall.example/?mod=mlt&act=qhb&ctrl=hbtx";
    //邀请好友
    public static final String INVITEFRENDS = "http://www.coupon-mall.example/?mod=mlt&act=xrfl&ctrl=yqFriend";
    //被邀好友昵称时间
    public static final String INVITENAMETIME = "http://www.coupon-mall.example/?mod=mlt&act=xrfl&ctrl=yqdt";

    /**
     * Each value here is ROOT followed by the ctrl name; for example, get_order is ROOT with
     * getOrder appended.
     */
    public static final String app_url = ROOT + "is_app";
    public static final String get_order = ROOT + "getOrder";
    public static final String check_code = ROOT + "checkcode";
    public static final String bind_order = ROOT + "bindfourOrder";
    public static final String invited_count = ROOT + "InvitationAward";
    public static final String top3 = ROOT + "getExtendtopthree";
    //微信登录
    public static final String three_login = ROOT + "threelogin";
    /**
     * Full literal under mod=wap with act=help, the same act that webfanli and TBFLSTUDY end up
     * with.
     */
    public static final String USEHELP = "http://www.coupon-mall.example/?mod=wap&act=help&ctrl=usehelp";
    /**
     * Not final, so it is not a constant and can be reassigned at run time; shake_url, share_url
     * and webfanli copy its value once during class initialization and keep that value after any
     * later reassignment.
     */
    public static String ImageROOT = "http://www.coupon-mall.example/?mod=wap&act=";
    //扫描二维码
    public static final String shake_url = ImageROOT + "other&ctrl=invfriends1&name=";
    //邀请好友
    public static final String share_url = ImageROOT + "other&ctrl=invfriends1&name=";
    /**
     * ImageROOT + "help&ctrl=course" gives the same string as TBFLSTUDY, but because ImageROOT is
     * not final, this value is computed at class initialization and not inlined.
     */
    public static final String webfanli = ImageROOT + "help&ctrl=course";
    /**
     * Back to ROOT-based endpoints; from here the ctrl suffix alone selects each one, getstartpic
     * in this case.
     */
    public static final String advertise = ROOT + "getstartpic";
    //商品列表
    public static final String goods = ROOT + "getgoods";
    /**
     * Carries ctrl=getgoods like goods but act=atbapi instead of ROOT's act=api, so the two
     * strings differ only in the act value.
     */
    public static final String search_goods = "http://www.coupon-mall.example/?act=atbapi&ctrl=getgoods";
    //首页商城联盟
    public static final String mall = ROOT + "getmallalliance";
    //商城联盟分类
    public static final String mallclassify = ROOT + "getmallalliancecates";
    //分类
    public static final String classify = ROOT + "getCates";
    //二级分类
    public static final String second_classsify = ROOT + "getCatesChild";
    //栏目
    public static final String home_grid = ROOT + "getIcon";
    //     版本更行
    public static final String version = ROOT + "checkversion";
    //    邀请图片
    public static final String invitate = ROOT + "getpic";
    //    认证手机
    public static final String get_code = ROOT + "getcode";
    //    注册
    public static final String register = ROOT + "register";
    //    忘记密码
    public static final String reset_pass = ROOT + "forgetPwd";
    //    登录
    public static final String login = ROOT + "login";
    //    地区
    public static final String area = ROOT + "getDistrict";
    //    省份
    public static final String province = ROOT + "getProvince";
    //    城市
    public static final String city = ROOT + "getCity";
    //    获取用户信息
    public static final String info = ROOT + "getUserInfo";
    //    会员等级
    public static final String vip_level = ROOT + "getUserLevel";
    //    更改用户信息
    public static final String updateuser = ROOT + "updateUser";
    //    好友邀请订单
    public static final String my_invaite = ROOT + "getFirendOrder";
    // 积分
    public static final String integration = ROOT + "getIntegral";
    //    轮播图
    public static final String banner = ROOT + "getSlides";
    //    分店
    public static final String brand = ROOT + "getDp";
    //    分店分类
    public static final String BRANDCLASSIFY = ROOT + "getShopCates";
    //    分享信息
    public static final String share_title = ROOT + "getShareInfo";
    //    我的喜爱
    public static final String my_favorite = ROOT + "getmylike";
    //    添加喜爱
    public static final String add_like = ROOT + "addmylike";
    //    删除喜爱
    public static final String delete_like = ROOT + "deletemylike";
    /**
     * Points to updateOrder under ROOT, unlike SENDORDER above, which is a separate full literal
     * under mod=appapi.
     */
    public static final String send_order = ROOT + "updateOrder";
    /**
     * Literal with mod=appapi and act=appset, outside the ROOT scheme, so editing ROOT does not
     * move it.
     */
    public static final String basesetting = "http://www.coupon-mall.example/?mod=appapi&act=appset&ctrl=getset";
    /**
     * his_baby and add_foot use the same ROOT base with the suffixes getfootmark and addfootmark.
     */
    public static final String his_baby = ROOT + "getfootmark";
    public static final String add_foot = ROOT + "addfootmark";
    public static final String feedback = ROOT + "setideasBox";

    //    资讯
    public static final String helper = ROOT + "gethelper";
    //     淘宝授权返回
    public static final String taobao_return = ROOT + "gettaobaoUrl";
    //    消息
    public static final String message = ROOT + "getMsg";
    public static final String message_detail = ROOT + "getMsgDetail";
    //    热词
    public static final String hot_search = ROOT + "getkeyword";
    //     分销中心
    public static final String dis_center = "http://www.coupon-mall.example/?act=fxapi&ctrl=fxzx";
    //    佣金来源
    public static final String dis_commission = "http://www.coupon-mall.example/?act=fxapi&ctrl=yjly";
    /**
     * dis_team, dis_money and dis_income share the act=fxapi prefix with the other dis_ constants;
     * each is a full literal, so a change to that prefix has to be made in every one of them.
     */
    public static final String dis_team = "http://www.coupon-mall.example/?act=fxapi&ctrl=qdcy";
    public static final String dis_money = "http://www.coupon-mall.example/?act=fxapi&ctrl=wdyj";
    public static final String dis_income = "http://www.coupon-mall.example/?act=fxapi&ctrl=sytj";
    //    分销订单
    public static final String dis_order = "http://www.coupon-mall.example/?act=fxapi&ctrl=order";
    //    sjhb
    public static final String shake = ROOT + "shake";
    //    shake_msg
    public static final String shakemessage = ROOT + "shakemessage";
    //     shake_history
    public static final String shakehis = ROOT + "shakerecord";
    //     扫码购好的返回
    public static final String web_view_url = "http://www.coupon-mall.example/?mod=base&act=ordermessage&ctrl=getOrderMsg";
    //    分销二维码
    public static final String dis_qr = "http://www.coupon-mall.example/?act=fxapi&ctrl=qrcode";
}

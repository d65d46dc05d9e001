/*
 * Opens a product for the user once the caller has filled in its fields through chained setters on
 * the shared instance. showDetail checks login, records a footprint by POST, then picks one of
 * three routes: a coupon price other than "0.00" opens the goods detail screen, a non-empty url
 * opens that web page, and otherwise the Alibc trade SDK shows the detail page for fnuoId. When
 * the user is not logged in, a popup offers login, or the same three routes without it. Server
 * replies return through onAccessComplete, matched by request flag, and trade SDK results post an
 * order record.
 */
package com.ixvotro.www;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.ResultType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.android.volley.VolleyError;
import com.ixvotro.www.network.MQuery;
import com.ixvotro.www.network.NetAccess;
import com.ixvotro.www.network.NetResult;
import com.ixvotro.www.ui.LoginActivity;
import com.ixvotro.www.utils.ActivityJump;
import com.ixvotro.www.utils.L;
import com.ixvotro.www.utils.Token;

import java.util.HashMap;

public class RequestUtils implements NetAccess.NetAccessListener {
    /**
     * Built once by getInstance, so it keeps the Activity and MQuery of the first caller for every
     * later use.
     */
    private static RequestUtils requestUtils;
    private MQuery mq;
    private Activity activity;
    private AlibcShowParams alibcShowParams;
    private String id;
    private String fnuoId;
    private String url;
    private String yhq_price;//优惠券价格
    /**
     * Static, so the instance setter writes one value shared by all RequestUtils objects.
     */
    public static String return_price;
    private Button cancel;
    private Button ok;
    private ImageView close;
    private TextView pop_title;
    private PopupWindow popWindow;

    /**
     * Creates the instance only on the first call; after that the activity argument is ignored.
     */
    public static RequestUtils getInstance(Activity activity) {
        if (requestUtils == null) {
            requestUtils = new RequestUtils(activity);
        }
        return requestUtils;
    }

    public RequestUtils(Activity activity) {
        this.activity = activity;
        mq = new MQuery(activity);
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
    }


    /**
     * Setters return this for chaining, and values stay on the shared instance until overwritten,
     * so a field not set for the next product keeps the previous product's value.
     */
    public RequestUtils setId(String id) {
        this.id = id;
        return this;
    }

    public RequestUtils setFnuoId(String fnuoId) {
        this.fnuoId = fnuoId;
        return this;
    }

    public RequestUtils setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestUtils setReturn_price(String return_price) {
        this.return_price = return_price;
        return this;
    }

    public RequestUtils setYhqPrice(String yhqPrice) {
        this.yhq_price = yhqPrice;
        return this;
    }

    /**
     * Needs a logged-in user to record the footprint; otherwise only the popup is shown and the
     * choice of route moves to its buttons.
     */
    public void showDetail() {
        if (!Token.isLogin()) {
            showPop();
        } else {
            if (id != null) {
                addfoot(id);
            }
            // The check is an exact string compare, so "0.00" or null means no coupon, while "0",
            // "0.0" or "5.00" all open the coupon detail screen.
            if ((this.yhq_price != null) && (!this.yhq_price.equals("0.00"))) {
                ActivityJump.toGoodsFnuoUrlDetail(activity, id, url);
            } else if ((this.url!=null)&&(!url.equals(""))){
                showUrl();
            }else  {
                openBaichuan();
            }

        }
    }

    public void openBaichuan() {
        AlibcTrade.show(activity, new AlibcDetailPage(fnuoId), alibcShowParams, null, null, new DemoTradeCallback());
    }

    public void showCart() {
        AlibcTrade.show(activity, new AlibcMyCartsPage(), alibcShowParams, null, null, new DemoTradeCallback());
    }

    public void showUrl() {
        ActivityJump.toAliBaichuan(activity, url);
    }

    /**
     * Posts the token and goods id; the reply comes back to onAccessComplete with flag "addfoot".
     */
    public void addfoot(String goodsid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Token.getToken(activity));
        map.put("goodsid", goodsid);
        mq.request().setParams3(map).setFlag("addfoot")
                .byPost("https://shop.example/?act=api&ctrl=addfootmark", this);
    }

    /**
     * Builds a fresh popup on each call, repeating showDetail's routing on the cancel button but
     * without recording a footprint.
     */
    private void showPop() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_clear, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop_title = view.findViewById(R.id.pop_title);
        ok = view.findViewById(R.id.ok);
        close = view.findViewById(R.id.close);
        cancel = view.findViewById(R.id.cancel);
        ok.setText("马上登录");
        cancel.setText("不登录前往");
        pop_title.setText("登录后才能获得返利，是否立即登录？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if ((yhq_price != null) && (!yhq_price.equals("0.00"))) {
                    ActivityJump.toGoodsFnuoUrlDetail(activity, id, url);
                } else if ((url != null) && (!url.equals(""))) {
                    showUrl();
                    L.i("url==");
                } else {
                    openBaichuan();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.setFocusable(true);
        // With bgAlpha fixed at 0.7 the dim flag is added and the window stays at 0.7 alpha until
        // onDismiss restores it to 1.0.
        final float bgAlpha = 0.7f;
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        // Returning false leaves every touch to the popup's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // The calling activity's layout must contain a view with id pop_like to anchor the popup.
        popWindow.showAtLocation((View) activity.findViewById(R.id.pop_like), Gravity.CENTER, 0, 0);
    }

    /**
     * Only "addfoot" has a branch, and its success result is not acted on; the "buy" reply from
     * sendOrder matches nothing.
     */
    @Override
    public void onAccessComplete(boolean success, String obj, VolleyError error, String flag) {
        if (flag.equals("addfoot")) {
            if (NetResult.isSuccess(activity, success, obj, error)) {

            }
        }
    }

    /**
     * Records the purchase using the new-style token and the openId from the current Alibc login
     * session as buyer_id.
     */
    private void sendOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Token.getNewToken());
        map.put("buyer_id", AlibcLogin.getInstance().getSession().openId);
        mq.request().setFlag("buy").setParams3(map)
                .byPost("https://shop.example/?mod=appapi&act=tborder&ctrl=recordA", this);
    }

    /**
     * A cart result does nothing; a pay result logs the paid and failed orders, then records the
     * order.
     */
    class DemoTradeCallback implements AlibcTradeCallback {
        @Override
        public void onTradeSuccess(TradeResult tradeResult) {
            //交易成功回调
            if (tradeResult.resultType.equals(ResultType.TYPECART)) {
            } else if (tradeResult.resultType.equals(ResultType.TYPEPAY)) {
                L.i(tradeResult.payResult.paySuccessOrders + "" + tradeResult.payResult.payFailedOrders);
                sendOrder();
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            //交易失败回调
            L.i("电商SDK出错,错误码=" + code + " / 错误消息=" + msg);
            // A failed trade still posts an order record, the same as a paid one.
            sendOrder();
        }
    }
}

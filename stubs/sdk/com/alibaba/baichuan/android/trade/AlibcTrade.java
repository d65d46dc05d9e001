// Stand-in for the Alibaba Baichuan trade SDK, which no registry serves. It cannot open the
// store, so every page it is asked to show ends as a failed, unpaid trade.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    public static final int ERROR_STORE_UNAVAILABLE = -1;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, Object taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        callback.onFailure(ERROR_STORE_UNAVAILABLE, "the store cannot be opened here: " + page);
    }
}

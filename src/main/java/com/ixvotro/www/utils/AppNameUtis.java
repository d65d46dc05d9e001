package com.ixvotro.www.utils;

import android.content.Context;

import com.ixvotro.www.R;

public class AppNameUtis {
    /**
     * The word for rebate shown after a commission.
     */
    public static String getFanliName(Context context) {
        return context.getString(R.string.fanli_name);
    }
}

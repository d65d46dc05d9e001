// Stand-in for the Baichuan SDK's kinds of trade result, which no registry serves.
package com.alibaba.baichuan.android.trade.model;

public enum ResultType {
    TYPECART, TYPEPAY
}

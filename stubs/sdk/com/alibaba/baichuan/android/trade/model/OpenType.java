// Stand-in for the Baichuan SDK's ways of opening a page, which no registry serves.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5
}

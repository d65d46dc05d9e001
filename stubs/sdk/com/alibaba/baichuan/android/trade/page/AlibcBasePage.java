// Stand-in for the Baichuan SDK's store page, which no registry serves.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}

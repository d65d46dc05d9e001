// Stand-in for the Baichuan SDK's shopping cart page, which no registry serves.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
    @Override
    public String toString() {
        return "cart page";
    }
}

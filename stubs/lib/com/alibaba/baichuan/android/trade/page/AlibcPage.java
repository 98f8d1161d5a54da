// Plain stand-in for a Baichuan page given by an item id or url.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
    private final String target;

    public AlibcPage(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return target;
    }
}

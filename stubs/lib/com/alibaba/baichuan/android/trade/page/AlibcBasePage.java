// Plain stand-in for a Baichuan trade page.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}

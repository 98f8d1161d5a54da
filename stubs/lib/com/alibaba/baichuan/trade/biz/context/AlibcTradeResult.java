// Plain stand-in for a Baichuan trade result: never produced here, since no trade is made.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}

// Plain stand-in for Baichuan's affiliate (taoke) parameters: a holder the caller fills.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String adzoneid;
    public String pid;
    public Map<String, String> extraParams;
}

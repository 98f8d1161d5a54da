// Plain stand-in for Baichuan's page open modes.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5
}

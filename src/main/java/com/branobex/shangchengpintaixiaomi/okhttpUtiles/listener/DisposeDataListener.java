/*
 * Callback contract for request results: a success payload, a failure reason, and a no-argument
 * reload signal.
 */
package com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener;

/**
 * 处理数据事件的接口
 */
public interface DisposeDataListener {
    /**
     * 请求成功时回调
     */
    void onSuccess(Object responseObj);

    /**
     * 请求失败时回调
     */
    void onFailure(Object reasonObj);

    void onReLoad();
}

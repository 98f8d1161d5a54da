package com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求参数: the form fields of one request, read by the signer and by CommonRequest.
 */
public class RequestParams {

    public ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /** Numbers such as the time stamp go as their decimal text. */
    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }
}

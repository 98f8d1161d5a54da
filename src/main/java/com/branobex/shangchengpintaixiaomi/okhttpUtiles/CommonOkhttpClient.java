/*
 * Builds one shared OkHttp client when the class loads. The client uses 30-second connect, read
 * and write timeouts, follows redirects and takes its socket factory from HttpsUtils. sendRequest
 * queues a request on this client asynchronously and returns the Call.
 */
package com.branobex.shangchengpintaixiaomi.okhttpUtiles;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Response.CommonjsonCallback;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.https.HttpsUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CommonOkhttpClient {
    //连接超时时间
    private static final int TIME_OUT = 30;
    /**
     * Public and static, so every caller shares this one client and its connection pool.
     */
    public static OkHttpClient okHttpClient;


    static {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        //自动重定向
        okHttpBuilder.followRedirects(true);

        //主机名使用默认校验
        okHttpBuilder.sslSocketFactory(HttpsUtils.getSslSocketFactory());
        okHttpClient = okHttpBuilder.build();

    }

    /**
     * 发送请求
     */
    public static Call sendRequest(Request request, CommonjsonCallback commonCallback) {
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; the callback runs later on an OkHttp worker thread, and the
        // returned Call lets the caller cancel the request.
        call.enqueue(commonCallback);
        return call;
    }
}

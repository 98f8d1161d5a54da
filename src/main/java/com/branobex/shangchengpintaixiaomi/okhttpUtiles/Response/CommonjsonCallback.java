/*
 * Adapts an OkHttp callback, which runs on a background thread, to a DisposeDataListener. The body
 * is read on that thread and the outcome is posted through a main-looper Handler, so the listener
 * always runs on the UI thread.
 */
package com.branobex.shangchengpintaixiaomi.okhttpUtiles.Response;

import android.os.Handler;
import android.os.Looper;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataHandle;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 处理响应: hands the reply body, as a string, to the listener once, on the main thread.
 */
public class CommonjsonCallback implements Callback {

    private final Handler mDeliveryHandler = new Handler(Looper.getMainLooper());
    private final DisposeDataListener mListener;

    public CommonjsonCallback(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final boolean ok = response.isSuccessful();
        final String result;
        // The body can be read only once and reading blocks, so it is read here off the main
        // thread; a read error goes to onFailure and returns, so the listener hears of the call
        // only once.
        try {
            result = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        final int code = response.code();
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    mListener.onSuccess(result);
                } else {
                    mListener.onFailure("HTTP " + code);
                }
            }
        });
    }
}

package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;

/**
 * 关注的商品
 */
public class FragmentFocusGood extends FragmentFocusList {

    public static FragmentFocusGood getFrgment() {
        return new FragmentFocusGood();
    }

    @Override
    protected void requestList(Context context, RequestParams params, DisposeDataListener listener) {
        HttpUtiles.request_focus_good(context, params, listener, null);
    }

    @Override
    protected void requestCancel(Context context, RequestParams params, DisposeDataListener listener, String id) {
        params.put("goods_id", id);
        HttpUtiles.request_cancel_focus_good(context, params, listener, null);
    }
}

/*
 * Fills in the two request hooks of FragmentFocusList for followed shops. The list is fetched
 * through request_focus_shop, and a follow is cancelled through request_cancel_focus_shop after
 * the shop id is added to the given params under shopuid.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;

/**
 * 关注的店铺
 */
public class FragmentFocusShop extends FragmentFocusList {

    public static FragmentFocusShop getFrgment() {
        return new FragmentFocusShop();
    }

    @Override
    protected void requestList(Context context, RequestParams params, DisposeDataListener listener) {
        HttpUtiles.request_focus_shop(context, params, listener, null);
    }

    @Override
    protected void requestCancel(Context context, RequestParams params, DisposeDataListener listener, String id) {
        // The id is written into the caller's params object, so the caller's params change as
        // well.
        params.put("shopuid", id);
        HttpUtiles.request_cancel_focus_shop(context, params, listener, null);
    }
}

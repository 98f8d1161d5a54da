/*
 * Fills in the two request hooks of FragmentFocusList for followed topics. The list is fetched
 * through request_project_focus, and a follow is cancelled through request_project_zan after the
 * item id is added to the given params under market_id.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;

/**
 * 关注的专题
 */
public class FragmentFocusProject extends FragmentFocusList {

    public static FragmentFocusProject getFrgment() {
        return new FragmentFocusProject();
    }

    @Override
    protected void requestList(Context context, RequestParams params, DisposeDataListener listener) {
        HttpUtiles.request_project_focus(context, params, listener, null);
    }

    @Override
    protected void requestCancel(Context context, RequestParams params, DisposeDataListener listener, String id) {
        // The id is written into the caller's params object, so the caller's params change as
        // well.
        params.put("market_id", id);
        HttpUtiles.request_project_zan(context, params, listener, null);
    }
}

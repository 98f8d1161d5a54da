/*
 * Followed-goods page: supplies FragmentFocusList's two requests, loading the list through
 * HttpUtiles and cancelling a follow through GetCommonRequest.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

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
    protected void requestCancel(Context context, RequestParams params, final DisposeDataListener listener, String id) {
        // The given params are not used; the cancel request is built from the stored user id and
        // the item id instead. Whatever JSON arrives, of any type, goes to listener.onSuccess,
        // where FragmentFocusList parses it as CommonData.
        new GetCommonRequest(context, new GetCommonDataJsonListenner() {
            @Override
            public void getCommonRequestData(String json, int type) {
                listener.onSuccess(json);
            }
        }).cancelFavorites(SettingUtiles.getUserId(context), id);
    }
}

/*
 * Fetches share data for a given number from the server and passes the first returned record's
 * image, URL, title and content to a registered ShareArgumentInterface. Callers set the listener
 * with setGetShareArgumentListenner before calling getShareArgument, because the result arrives
 * later in onSuccess and is dropped if no listener is set then.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.branobex.shangchengpintaixiaomi.model.ShareDatum;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Get分享参数
 */

public class GetShareArgumentUtile {

    public interface ShareArgumentInterface {
        void getShareArgument(String shareImage, String shareUrl, String shareTitle, String shareContent);
    }

    /**
     * Read only when the response arrives, so replacing it between the request and the reply
     * changes who receives the result.
     */
    private ShareArgumentInterface mListenner;

    public void setGetShareArgumentListenner(ShareArgumentInterface listenner) {
        this.mListenner = listenner;
    }

    public void getShareArgument(final Context mContext, String number) {
        //去服务器获取分享信息
        final int userId = SettingUtiles.getUserId(mContext);
        //设置参数
        RequestParams parmas = new RequestParams();
        // The stored user id is sent as a decimal string, e.g. 42 becomes "42".
        parmas.put("user_id", userId + "");
        parmas.put("number", number);
        HttpUtiles.request_get_share_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                //列表loadData
                Type type = new TypeToken<ArrayList<ShareDatum>>() {
                }.getType();
                // The response body is parsed as a JSON array of ShareDatum; an empty array
                // produces no callback at all.
                ArrayList<ShareDatum> list_share_data = (ArrayList<ShareDatum>) GsonUtils.parseJSONArray(json, type);
                // Only element 0 is used; with three records returned, the other two are ignored.
                if (list_share_data.size() >= 1) {
                    // 取第一个数据
                    ShareDatum shareDatum = list_share_data.get(0);
                    if (mListenner != null) {
                        mListenner.getShareArgument(shareDatum.getImage(), shareDatum.getUrl(), shareDatum.getTitle(), shareDatum.getContent());
                    }
                }


            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }
}

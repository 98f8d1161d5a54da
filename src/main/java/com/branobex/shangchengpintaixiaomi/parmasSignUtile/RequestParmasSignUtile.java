/*
 * Builds an MD5 request signature in three steps. getSignFromParmas drops parameters whose value
 * is null or empty. getInnerSign sorts the remaining keys and joins them as key=value pairs
 * separated by "&". getParmasSign appends "&key=" plus signKey and upper-cases the hex digest. For
 * example, {b="2", a="1", c=""} gives the signed text "a=1&b=2&key=" followed by signKey.
 * getMapParmasFromJson turns a flat JSON object into RequestParams.
 */
package com.branobex.shangchengpintaixiaomi.parmasSignUtile;

import android.text.TextUtils;
import android.util.Log;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.utiles.MD5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParmasSignUtile {

    /**
     * 生成请求参数的签名
     */
    public static String getParmasSign(RequestParams requestParmas, String signKey) {
        String stringA = getSignFromParmas(requestParmas);
        String stringSignTemp = stringA + "&key=" + signKey;
        String signValue = MD5.digest(stringSignTemp).toUpperCase();
        // Logs only the sorted parameter string, never the text that includes signKey.
        Log.e("my_log", "排序完的参数：" + stringA);
        return signValue;
    }


    private static String getSignFromParmas(RequestParams requestParams) {
        Collection<String> keysList = requestParams.urlParams.keySet();
        // Copying the keys into a new list lets entries be removed without touching urlParams
        // itself.
        ArrayList<String> list_key = new ArrayList<String>(keysList);
        //去掉value为空的字段，然后生成A
        for (int i = 0; i < list_key.size(); i++) {
            String keyValue = requestParams.urlParams.get(list_key.get(i));
            if (TextUtils.isEmpty(keyValue)) {
                list_key.remove(i);
                // Stepping back after a removal keeps the element that shifted into index i from
                // being skipped.
                i--;
            }
        }
        //提取出来的元素按照首字母排序
        return getInnerSign(list_key, requestParams);
    }


    private static String getInnerSign(ArrayList<String> list_key, RequestParams keyValueMap) {
        //先排序
        Collections.sort(list_key);
        StringBuffer singA = new StringBuffer();
        for (int i = 0; i < list_key.size(); i++) {
            String value = keyValueMap.urlParams.get(list_key.get(i));
            singA.append(list_key.get(i)).append("=").append(value);
            if (i < list_key.size() - 1) {
                singA.append("&");
            }
        }
        return singA.toString();
    }


    // 将json字符串里的json数据取出来转成map集合
    public static RequestParams getMapParmasFromJson(String json) {
        RequestParams requestParams = new RequestParams();
        Iterator iterator;
        try {
            JSONObject object = new JSONObject(json);
            for (iterator = object.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                String value = object.getString(key);
                requestParams.put(key, value);
            }
        } catch (JSONException e) {
            // On a JSONException the parameters read so far are returned; this is an empty set
            // when the text is not a JSON object at all.
            e.printStackTrace();
        }
        return requestParams;
    }

}

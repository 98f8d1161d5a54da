/*
 * Builds OkHttp POST requests from a RequestParams, sending its string pairs either as form fields
 * or as one JSON object.
 */
package com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 生成请求对象: a form POST, or the same fields as one JSON object.
 */
public class CommonRequest {

    public static Request createPostRequest(String url, RequestParams params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null params send an empty form; the fields go in the map's order, which is not fixed.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    public static Request createPostJsonRequest(String url, RequestParams params) {
        // Unlike the form variant, params must not be null here; values stay strings, so
        // put("page", 2) sends "page":"2".
        JSONObject json = new JSONObject(params.urlParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return new Request.Builder().url(url).post(body).build();
    }
}

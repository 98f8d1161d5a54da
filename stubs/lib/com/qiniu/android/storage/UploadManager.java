// Stand-in for the qiniu SDK's uploader: qiniu cannot be reached here, so the bytes are posted to the
// upload address carried in the token's put policy (the backend stand-in), which keeps the file.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class UploadManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Uploads off the main thread; the handler is called on the main thread. */
    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler completionHandler, final UploadOptions options) {
        // Each call runs once on a new thread with no retry, unlike the SDK, which retries failed
        // requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String error = null;
                JSONObject response = null;
                try {
                    // A token is "accessKey:sign:policy", the policy being URL-safe Base64 JSON.
                    String policy = new String(Base64.decode(token.split(":")[2], Base64.URL_SAFE), "UTF-8");
                    URL url = new URL(new JSONObject(policy).getString("uploadUrl"));
                    StringBuilder form = new StringBuilder();
                    form.append("token=").append(URLEncoder.encode(token, "UTF-8"));
                    if (key != null) {
                        form.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
                    }
                    if (options != null && options.params != null) {
                        for (Map.Entry<String, String> e : options.params.entrySet()) {
                            form.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                        }
                    }
                    // The file goes Base64-encoded in a URL-encoded form, unlike the SDK's
                    // multipart upload, and the options' mime type is never sent.
                    form.append("&file=").append(URLEncoder.encode(Base64.encodeToString(data, Base64.NO_WRAP), "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while (in != null && (n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                    response = new JSONObject(body.toString("UTF-8"));
                    // A reply without a key counts as refused here, so isOK() is false even with
                    // status 200.
                    if (!response.has("key")) {
                        error = response.optString("message", "upload refused");
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final ResponseInfo info = new ResponseInfo(status, error);
                final JSONObject answer = response;
                final String answerKey = answer != null && answer.has("key") ? answer.optString("key") : key;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(answerKey, info, answer);
                    }
                });
            }
        }).start();
    }
}

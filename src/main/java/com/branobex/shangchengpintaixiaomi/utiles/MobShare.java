/*
 * Shares a web page through ShareSDK: both public methods build the same page parameters, attach
 * the image either by url or by local path, then hand them to one named platform. The platform's
 * listener reports success, failure or cancel as a centred short toast, posted to the main thread.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 调用ShareSDK分享网页: title, text, link and an image (a url or a local file).
 */
public class MobShare {

    public static void shareWithUrlImage(Context mContext, String platformName, String imageUrl, String url, String title, String content) {
        Platform.ShareParams sp = shareParams(url, title, content);
        sp.setImageUrl(imageUrl);
        share(mContext, platformName, sp);
    }

    public static void shareWithLocalImage(Context mContext, String platformName, String imagePath, String url, String title, String content) {
        Platform.ShareParams sp = shareParams(url, title, content);
        sp.setImagePath(imagePath);
        share(mContext, platformName, sp);
    }

    /**
     * The link is set as the title link, the page url and the site url, and the title doubles as
     * the site name, so each platform finds the fields it reads.
     */
    private static Platform.ShareParams shareParams(String url, String title, String content) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(content);
        sp.setUrl(url);
        sp.setSite(title);
        sp.setSiteUrl(url);
        return sp;
    }

    private static void share(final Context mContext, String platformName, Platform.ShareParams sp) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before sharing, so the result of this share reaches it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                toast(mContext, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                toast(mContext, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast(mContext, "取消分享");
            }
        });
        platform.share(sp);
    }

    // ShareSDK answers on its own thread
    private static void toast(final Context mContext, final String text) {
        // A Handler on the main looper runs the toast on the UI thread whatever thread the
        // callback came from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, text, Toast.LENGTH_SHORT);
            }
        });
    }
}

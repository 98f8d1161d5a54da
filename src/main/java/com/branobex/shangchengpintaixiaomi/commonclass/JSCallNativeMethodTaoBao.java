/*
 * Extends the JavaScript bridge of JsCallNativedMethod with calls that open a product through the
 * Alibaba Baichuan trade SDK and that hand a product id to a share listener. goTaoBaoCoupon shows
 * a loading dialog, picks a native or H5 opening mode depending on whether an app package is
 * installed, opens the item page, then notifies the app listener. Listeners are registered through
 * the two setters and each call does nothing for a listener left unset. The Context passed to the
 * constructor must be an Activity, because it is cast for AlibcTrade.show.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import java.util.HashMap;
import java.util.Map;

/**
 * 暴露给Javscript调用的方法
 * 淘宝淘客用
 */

public class JSCallNativeMethodTaoBao extends JsCallNativedMethod {

    /**
     * Kept here as well because the superclass fields of the same names are private.
     */
    private Context mContext;
    private Fragment mFragment;

    public JSCallNativeMethodTaoBao(Context mContext, Fragment fragment, View view, int fromType) {
        super(mContext, fragment, view, fromType);
        this.mContext = mContext;
        this.mFragment = fragment;
    }

    public interface CallTaoBaoShareInterface {
        void callTaoBaoShare(String itemId);
    }

    private CallTaoBaoShareInterface mCallShareListenner;

    public void setmCallShareListenner(CallTaoBaoShareInterface listenner) {
        this.mCallShareListenner = listenner;
    }

    public interface CallTaoBaoAppInterface {
        void callTaoBaoApp();
    }

    private CallTaoBaoAppInterface mCalltbkAppListenner;

    public void setmCallAppListenner(CallTaoBaoAppInterface listenner) {
        this.mCalltbkAppListenner = listenner;
    }

    @JavascriptInterface
    public void goTaoBaoCoupon(String itemId) {
        // 打开商品详情
        LoadDialog.show(mContext);

        AlibcShowParams showParams;
        // OpenType.Native is chosen only when SettingUtiles reports the given package as
        // installed; otherwise the item opens as an H5 page.
        if (SettingUtiles.isWeixinAvilible(mContext, "com.taobao.taobao")) {
            showParams = new AlibcShowParams(OpenType.Native,false);
        } else {
            showParams = new AlibcShowParams(OpenType.H5,false);
        }

        // The item id received from JavaScript is used unchanged as the page id.
        AlibcBasePage detailPage = new AlibcPage(itemId);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.adzoneid = "";
        alibcTaokeParams.pid = "";
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "");
        Map<String, String> exParams = new HashMap();
        exParams.put("isv_code", "appisvcode");
        // On failure the SDK's message is shown as a short centered toast; success needs no
        // handling here.
        AlibcTrade.show((Activity) mContext, detailPage, showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, s, Toast.LENGTH_SHORT);
            }
        });

        //进入淘宝
        if (mCalltbkAppListenner != null) {
            // Runs right after AlibcTrade.show returns rather than waiting for the trade callback,
            // so the listener fires whether or not the page later reports a failure.
            mCalltbkAppListenner.callTaoBaoApp();
        }
    }


    @JavascriptInterface
    public void goTaoKeShare(String itemId) {
    }


    /**
     * Only forwards the item id to the share listener; nothing happens when none is set.
     */
    @JavascriptInterface
    public void goTaoKeShareTwo(String itemId) {
        if (mCallShareListenner != null) {
            mCallShareListenner.callTaoBaoShare(itemId);
        }
    }

}

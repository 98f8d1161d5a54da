/*
 * Shares content through a popup of platform choices. openShare stores the image, link, text and
 * title, then shows the popup, building it through PublicClass only on the first call and reusing
 * it after that. The popup reports choices back through clickPlatForm and clickOther. A "copy"
 * choice copies the link. Any other platform is shared with the stored image URL, or, when there
 * is no image URL, after a local image is fetched and returned through getLocalImageUrl. The popup
 * receives the flag from setIsShowShareGoodDetailBg only when it is built, so that setter must run
 * before the first openShare.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.view_interface.SetShareListenner;

/**
 * 分享工具类
 */

public class ShareUtile implements
        DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner, SetShareListenner, PublicClass.OtherClickListenner {
    private Context mContext;
    private PopupWindow commonPopupWindow;
    private String shareImageUrl;
    private String shareContentUrl;
    private String shareContent;
    private String shareTitle;
    private DownLoadLocalImageAndUrlImageUtile downLoadImageUtile;
    /**
     * Set by clickPlatForm and read later in getLocalImageUrl, so the asynchronous image callback
     * shares to the platform that was chosen.
     */
    private String platFormName;
    ClickPlatListenner mClickPlatListenner;
    private View mView;


    /**
     * isShow, otherUrl and rightUrl are filled by setIsShowShareGoodDetailBg. isShow is handed to
     * PublicClass when the popup is built, and the two URLs are the targets of clickOther.
     */
    private boolean isShow=false;
    private String otherUrl;
    private String rightUrl;

    public ShareUtile(Context context, View view) {
        mContext = context;
        mView = view;
    }

    //设置点击平台回调
    public void setClcikPlatListenner(ClickPlatListenner clickPlatListenner) {
        mClickPlatListenner = clickPlatListenner;
    }


    public void setIsShowShareGoodDetailBg(boolean isShow,String otherUrl,String rightUrl){
        this.isShow=isShow;
        this.otherUrl=otherUrl;
        this.rightUrl=rightUrl;
    }

    //分享
    public void openShare(String imageUrl, String url, String con, String title) {
        shareImageUrl = imageUrl;
        shareContentUrl = url;
        shareContent = con;
        shareTitle = title;
        // Later calls skip PublicClass entirely, so changing isShow after the first openShare has
        // no effect on the popup. The isShowing check stops the same window from being shown
        // twice.
        if (commonPopupWindow != null) {
            if(!commonPopupWindow.isShowing()){
                commonPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
            }
        } else {
            PublicClass publicClass = new PublicClass(mContext);
            publicClass.setShareListenner(this);
            publicClass.setIsShowShareGoodDetailBg(isShow,this);
            commonPopupWindow = publicClass.initCommonPopupWindow();
            if(!commonPopupWindow.isShowing()){
                commonPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }


    @Override
    public void getLocalImageUrl(String url) {
        // Runs after the image download finishes and shares with the returned local path in place
        // of a remote image URL.
        MobShare.shareWithLocalImage(mContext, platFormName, url, shareContentUrl, shareTitle, shareContent);
    }


    @Override
    public void clickPlatForm(String platformName) {
        //没有分享图片地址时，先下载本地图片再分享

        platFormName = platformName;
        if ("copy".equals(platformName)) {
            SettingUtiles.copyUrl(shareContentUrl, mContext);
        } else {
            // The external listener is told about every non-copy platform choice before sharing
            // starts.
            if (mClickPlatListenner != null) {
                mClickPlatListenner.clickPlat();
            }
            // The download helper is created once and reused. The listener is set again on each
            // call, and the share continues in getLocalImageUrl.
            if (TextUtils.isEmpty(shareImageUrl)) {
                if (downLoadImageUtile == null) {
                    downLoadImageUtile = new DownLoadLocalImageAndUrlImageUtile();
                }
                downLoadImageUtile.setListenner(this);
                downLoadImageUtile.downLoadImage(mContext, "");
            } else {
                MobShare.shareWithUrlImage(mContext, platFormName, shareImageUrl, shareContentUrl, shareTitle, shareContent);
            }
        }


    }

    @Override
    public void clickOther(int type) {
        // Type 0 opens otherUrl and any other type opens rightUrl.
        WebViewH5Activity.openWebViewH5Activity(mContext,type==0?otherUrl:rightUrl,7);

    }

    /**
     * Implemented by callers that need to react when a share platform is picked.
     */
    public interface ClickPlatListenner {
        void clickPlat();
    }
}

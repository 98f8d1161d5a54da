// Pending placeholder (web area) for the first-commit ShareUtile: opens the common share panel.
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.view_interface.SetShareListenner;

public class ShareUtile implements SetShareListenner {
    private final Context mContext;
    private final View mView;
    private PopupWindow commonPopupWindow;
    private String shareContentUrl;

    public ShareUtile(Context context, View view) {
        mContext = context;
        mView = view;
    }

    public void openShare(String imageUrl, String url, String con, String title) {
        shareContentUrl = url;
        if (commonPopupWindow == null) {
            PublicClass publicClass = new PublicClass(mContext);
            publicClass.setShareListenner(this);
            commonPopupWindow = publicClass.initCommonPopupWindow();
        }
        if (!commonPopupWindow.isShowing()) {
            commonPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void clickPlatForm(String platformName) {
        if ("copy".equals(platformName)) {
            SettingUtiles.copyUrl(shareContentUrl, mContext);
        }
    }
}

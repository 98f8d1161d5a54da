/*
 * Shows a full-screen popup with a promotional image. The constructor stores the context and the
 * target URL. initActivityPopupWindow inflates the layout, loads the image, wires both images to
 * onClick and returns the popup without showing it, so the caller must display it. A tap on the
 * close icon dismisses the popup. A tap on the image opens WebViewH5Activity with the stored URL
 * and then dismisses the popup.
 */
package com.branobex.shangchengpintaixiaomi.popup_window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;

public class HomeActivityPopupWindow implements View.OnClickListener {
    private PopupWindow popupWindow;

    private Context mContext;
    private View layoutView;
    private ImageView image_popupwindow, image_close;

    private String isType;
    private String popupWindowUrl;

    public HomeActivityPopupWindow(Context mContext, String popupWindowUrl) {
        this.mContext = mContext;
        this.popupWindowUrl = popupWindowUrl;
    }

    public PopupWindow initActivityPopupWindow(String activityImage, String isType) {
        // isType is kept for onClick, which turns it into the type number passed to the web page
        // activity.
        this.isType = isType;
        //载入图片
        layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_activity, null);
        image_popupwindow = (ImageView) layoutView.findViewById(R.id.image_popupwindow);
        image_close = (ImageView) layoutView.findViewById(R.id.image_close);

        ImageLoaderManager manager = ImageLoaderManager.getInstance(mContext);
        manager.displayImage(image_popupwindow, activityImage);

        image_close.setOnClickListener(this);
        image_popupwindow.setOnClickListener(this);


        popupWindow = new PopupWindow(layoutView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    /**
     * popupWindow is assigned only in initActivityPopupWindow, so that method must run before any
     * click can be handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                popupWindow.dismiss();
                break;
            case R.id.image_popupwindow:
                // A null or empty isType gives fromType 0 and "2" gives 2, while non-numeric text
                // makes Integer.valueOf throw NumberFormatException.
                int fromType = 0;
                if (!TextUtils.isEmpty(isType)) {
                    fromType = Integer.valueOf(isType);
                }
                WebViewH5Activity.openWebViewH5Activity(mContext, popupWindowUrl, fromType);
                popupWindow.dismiss();
                break;
        }
    }
}

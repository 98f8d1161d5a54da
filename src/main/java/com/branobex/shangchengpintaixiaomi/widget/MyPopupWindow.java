/*
 * Adds nothing to PopupWindow; it only passes content view, size and focusability to it.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉弹窗.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}

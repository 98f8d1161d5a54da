/*
 * Both public methods set the same four margins on a view through one shared helper.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.view.View;
import android.view.ViewGroup;

/**
 * 设置控件的外边距.
 */
public class ViewUtile {

    public static void setViewLocationRelativeLayout(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void setViewLocationFragment(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    private static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose layout params carry no margins are left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            // Setting the params again makes the view request a new layout, so the margins show.
            view.setLayoutParams(params);
        }
    }
}

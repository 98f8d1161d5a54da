package com.branobex.shangchengpintaixiaomi.immersion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Immersive status bar: the page draws under a coloured status bar, and a placeholder view takes
 * the status bar's height.
 */
public class ImmersionUtiles {

    /**
     * Colours the status bar with color (e.g. "#00000000"), sizes statusView to the status bar and
     * picks light (white) or dark status bar text.
     */
    public static void useImmersionStart(Activity activity, View statusView, String color, boolean isWhiteText) {
        // From Android 6 on, as setStatusTextColor lays the page under the bar and callers size their headers.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
        if (statusView != null) {
            ViewGroup.LayoutParams params = statusView.getLayoutParams();
            params.height = getStatusBarHeight(activity);
            statusView.setLayoutParams(params);
        }
        setStatusTextColor(activity, isWhiteText);
    }

    /**
     * White status bar text on a dark page, dark text on a light one (Android 6 and later).
     */
    public static void setStatusTextColor(Activity activity, boolean isWhiteText) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(isWhiteText ? flags : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

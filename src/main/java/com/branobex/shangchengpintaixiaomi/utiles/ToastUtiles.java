/*
 * Shows toasts that use the custom item_toast layout, with its tv_show text view holding the
 * message. makeToast posts the work through a Handler and builds a new Toast every time. showToast
 * keeps one static Toast: it creates it on the first call, then reshows it on later calls and
 * swaps in a newly inflated view when the message changes. Both use the application context, and
 * both write the shared static layout_toast field.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;

public class ToastUtiles {
    /**
     * Overwritten by every call to either method and holds only the most recently inflated view.
     */
    static View layout_toast = null;
    private static Toast toast = null;

    public static void makeToast(final Context context, final int gravity, final String title,
                                 final int duration) {
        if (context != null) {
            // new Handler() binds to the looper of the calling thread, so the calling thread must
            // have a Looper or the constructor throws. The Runnable then runs on that same thread.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Context mContext=context.getApplicationContext();
                    layout_toast = LayoutInflater.from(mContext).inflate(R.layout.item_toast, null);
                    TextView tv_show = (TextView) layout_toast.findViewById(R.id.tv_show);
                    // This local Toast is separate from the static field, so makeToast never
                    // affects the Toast that showToast reuses.
                    Toast toast = new Toast(mContext);
                    toast.setView(layout_toast);
                    toast.setDuration(duration);
                    toast.setGravity(gravity, 0, 0);
                    tv_show.setText(title);
                    toast.show();
                }
            });
        }
    }

    /**
     * oldMsg, oneTime and twoTime carry state between showToast calls to decide whether to reshow
     * the same text or switch the view.
     */
    private static String oldMsg;

    private static long oneTime = 0;
    private static long twoTime = 0;


    public static void showToast(Context context, String msg, int gravity) {
       final Context mContext=context.getApplicationContext();
        layout_toast = LayoutInflater.from(mContext).inflate(R.layout.item_toast, null);
        TextView tv_show = (TextView) layout_toast.findViewById(R.id.tv_show);
        // The first call creates the shared Toast with the given gravity. Later calls keep that
        // gravity, whatever value they pass.
        if (toast == null) {
            tv_show.setText(msg);
            toast = new Toast(mContext);
            toast.setView(layout_toast);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // For a repeated message, the existing Toast is shown again only when the clock has
            // advanced since oneTime. For example, with oneTime at 1000 and a call at 1500, the
            // difference is 500 and the Toast is shown.
            if (msg.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                // For a new message, the freshly inflated view carrying the new text replaces the
                // Toast's view before it is shown again.
                oldMsg = msg;
                tv_show.setText(msg);
                toast.setView(layout_toast);
                toast.show();
            }
        }
        oneTime = twoTime;

    }
}

/*
 * Static holder for a single non-cancellable progress dialog; show closes any earlier one before
 * opening the next.
 */
package com.branobex.shangchengpintaixiaomi.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载框: one modal progress dialog at a time.
 */
public class LoadDialog {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        dismiss(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back cannot close it, so every show needs a matching dismiss.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

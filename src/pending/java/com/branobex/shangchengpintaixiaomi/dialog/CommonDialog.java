// Pending placeholder (order area): the two-button confirm dialog.
package com.branobex.shangchengpintaixiaomi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonDialog {
    private final AlertDialog dialog;

    public interface ClickButtonListenner {
        void sure();

        void cancel();
    }

    public CommonDialog(Context context, final ClickButtonListenner listenner, String message, String leftColor,
                        String rightColor, String leftText, String rightText) {
        dialog = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listenner.cancel();
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listenner.sure();
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}

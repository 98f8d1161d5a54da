/*
 * Dialog fragment built as an AlertDialog list of two items; a tap passes the item's index to the
 * listener set through setOperateListenner, and the host decides what each index does.
 */
package com.branobex.shangchengpintaixiaomi.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * 操作对话框: a long press on a list row offers delete (item 0) or cancel (item 1).
 */
public class OperateDialog extends DialogFragment {
    private dialogItemClickOnListenner mListenner;

    public interface dialogItemClickOnListenner {
        void clickItem(int position);
    }

    public void setOperateListenner(dialogItemClickOnListenner listenner) {
        mListenner = listenner;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"删除", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListenner != null) {
                            // The list closes on any item tap; with no listener set the tap only
                            // closes it.
                            mListenner.clickItem(which);
                        }
                    }
                }).create();
    }
}

package com.branobex.shangchengpintaixiaomi.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 选择提示框: the base of the one-button prompts; sure() is called when the user accepts.
 */
public class ChoiceDialog extends Dialog {

    public interface ClickButtonListenner {
        void sure();
    }

    public ChoiceDialog(Context context) {
        super(context);
    }
}

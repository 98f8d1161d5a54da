/*
 * Dialog fragment with a password field and confirm and cancel buttons. setListenner must be
 * called before the user taps, since it supplies both the callbacks and the context used for the
 * empty-input toast. Confirm checks the trimmed input, clears the field, closes and hands the text
 * over; cancel closes and reports cancel().
 */
package com.branobex.shangchengpintaixiaomi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

/**
 * Asks for the pay password before money leaves the account; sure() gets what was typed.
 */
public class InPutPayPasswordDialog extends DialogFragment implements View.OnClickListener {

    public interface DialogClickOnListenner {
        void sure(String password);

        void cancel();
    }

    private Context mContext;
    private DialogClickOnListenner mListenner;
    private EditText edit_pay_password;

    public void setListenner(Context context, DialogClickOnListenner listenner) {
        mContext = context;
        mListenner = listenner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_input_pay_password, container, false);
        edit_pay_password = (EditText) layout.findViewById(R.id.edit_pay_password);
        layout.findViewById(R.id.tv_pay_sure).setOnClickListener(this);
        layout.findViewById(R.id.tv_pay_cancel).setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_sure:
                // Trimming means " 123456 " is passed on as "123456" and input of only spaces
                // counts as empty.
                String password = edit_pay_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入支付密码", 0);
                    // The dialog stays open so the user can type again; no callback fires.
                    return;
                }
                // Cleared before closing so the typed text is not shown again if the same dialog
                // instance is reused.
                edit_pay_password.setText("");
                dismiss();
                if (mListenner != null) {
                    mListenner.sure(password);
                }
                break;
            case R.id.tv_pay_cancel:
                dismiss();
                if (mListenner != null) {
                    mListenner.cancel();
                }
                break;
        }
    }
}

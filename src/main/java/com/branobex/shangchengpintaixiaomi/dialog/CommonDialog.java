/*
 * Two-button confirmation dialog: the constructor only stores the texts, colours and listener,
 * onCreate applies them to the dialog_common layout when the dialog is first shown, and a tap on
 * either button closes it and reports sure or cancel.
 */
package com.branobex.shangchengpintaixiaomi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 通用提示框: a message with a left (cancel) and a right (sure) button in the given colours.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface ClickButtonListenner {
        void sure();

        void cancel();
    }

    private ClickButtonListenner listenner;
    private String message, leftColor, rightColor, leftText, rightText;

    public CommonDialog(Context context, ClickButtonListenner listenner, String message, String leftColor, String rightColor, String leftText, String rightText) {
        super(context);
        this.listenner = listenner;
        this.message = message;
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel.setText(leftText);
        tv_sure.setText(rightText);
        // Colours go through Color.parseColor, so they must be strings like "#333333" or
        // "#FF333333"; anything it cannot parse throws IllegalArgumentException when the dialog is
        // created.
        tv_cancel.setTextColor(Color.parseColor(leftColor));
        tv_sure.setTextColor(Color.parseColor(rightColor));
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener the tap still closes the dialog.
        if (listenner == null) {
            return;
        }
        if (v.getId() == R.id.tv_sure) {
            listenner.sure();
        } else {
            listenner.cancel();
        }
    }
}

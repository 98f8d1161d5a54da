/*
 * Message dialog reusing the dialog_common layout with fixed button texts: both buttons close it,
 * and only the "查看订单" button, shown when type is 0, calls the listener's sure().
 */
package com.branobex.shangchengpintaixiaomi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 淘客提示框: a message; type 0 offers "查看订单" (calls sure), type 1 only "知道了".
 */
public class TBKGoodDetailDialog extends ChoiceDialog implements View.OnClickListener {

    private ClickButtonListenner listenner;
    private String message;
    private int type;

    public TBKGoodDetailDialog(Context context, ClickButtonListenner listenner, String message, int type) {
        super(context);
        this.listenner = listenner;
        this.message = message;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel.setText("知道了");
        tv_sure.setText("查看订单");
        // Any type other than 0, not just 1, removes the button with GONE, so it takes no space.
        tv_sure.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Tapping "知道了" only closes; a null listener is ignored.
        if (v.getId() == R.id.tv_sure && listenner != null) {
            listenner.sure();
        }
    }
}

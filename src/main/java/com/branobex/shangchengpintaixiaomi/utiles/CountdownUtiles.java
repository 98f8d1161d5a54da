package com.branobex.shangchengpintaixiaomi.utiles;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 短信验证码倒计时: the button shows the seconds left and is disabled until the time runs out.
 */
public class CountdownUtiles extends CountDownTimer {
    private final Button mButton;

    public CountdownUtiles(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText(millisUntilFinished / 1000 + "s后重新发送");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新发送");
    }
}

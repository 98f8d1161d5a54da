package com.branobex.shangchengpintaixiaomi.utiles;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Flash-sale countdown: every tick gives the time left as {hours, minutes, seconds}, each two
 * digits ("01", "05", "09"); hours are not capped at 24.
 */
public class SecondKillHome extends CountDownTimer {

    public interface SecondKillListenner {
        void onTicking(String[] time);

        void onFinish();
    }

    private SecondKillListenner mListenner;
    private TextView mTvTime;

    /**
     * @param tvTime if not null, shows the time left as hh:mm:ss
     */
    public SecondKillHome(long millisInFuture, long countDownInterval, TextView tvTime) {
        super(millisInFuture, countDownInterval);
        this.mTvTime = tvTime;
    }

    public void setSecondKillListenner(SecondKillListenner listenner) {
        this.mListenner = listenner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        String[] time = {two(seconds / 3600), two(seconds % 3600 / 60), two(seconds % 60)};
        if (mTvTime != null) {
            mTvTime.setText(time[0] + ":" + time[1] + ":" + time[2]);
        }
        if (mListenner != null) {
            mListenner.onTicking(time);
        }
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public void onFinish() {
        if (mListenner != null) {
            mListenner.onFinish();
        }
    }
}

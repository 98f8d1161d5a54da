package com.branobex.shangchengpintaixiaomi.model;

/**
 * 一次抽奖的结果 (tbk/activity/lotteryEvent): the prize won, or the reason there is none.
 */
public class DrawEventBean {
    private boolean result;
    private String message;
    private String image;
    private String prize_name;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getPrize_name() {
        return prize_name;
    }
}

package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;

/**
 * The goods detail page under the name its callers use: SecondKillGoodDetailActivity with
 * PresenterGoodDetailActivity is that screen, so the opener hands the goods id on to it.
 */
public class GoodDetailActivity extends SecondKillGoodDetailActivity {

    public static void openGoodDetailActivity(Context mContext, String goodsId, boolean isMobileShop, String isGoods, boolean isFromSpecialChina, String commission) {
        openSecondKillGoodDetailActivity(mContext, null, goodsId);
    }
}

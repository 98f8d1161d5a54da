package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 选择银行卡: the bank cards of the user to pick one from, shown by the money area's card list.
 */
public class ChoiceBankCardActivity extends MobileShopBindBankActivity {

    public static void openChoiceBankActivity(Context mContext, Fragment mFragment, int selectPosition) {
        Intent intent = new Intent(mContext, ChoiceBankCardActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("selectPosition", selectPosition);
        mFragment.startActivityForResult(intent, 2);
    }
}

/*
 * Hosts the phone-change screen. The static opener puts the current number in the intent, and
 * onCreate reads it and places a FragmentModifyTelephone built with that number into
 * R.id.relative_fragment. openOnlineService exposes the online service to outside callers.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentModifyTelephone;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

/**
 * 修改手机号码
 */
public class ModifyTelephoneActivity extends BaseActivityPermisionActivity {
    private String mTelephone;

    /**
     * 修改手机号码
     *
     * @param mContext
     * @param mFragment
     */
    public static void openModifyTelephoneActivity(Context mContext, Fragment mFragment,String telephone) {
        Intent intent = new Intent(mContext, ModifyTelephoneActivity.class);
        intent.putExtra("telephone",telephone);
        // With a fragment the result goes back to it. Otherwise mContext must be an Activity or
        // the cast throws. Both paths use request code 1.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent,1);
        } else {
            ((Activity) mContext).startActivityForResult(intent,1);
        }
    }

    //打开在线客服
    public void openOnlineService() {
        SettingUtiles.openMallOnlineService(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_telephone);
        mTelephone = getIntent().getStringExtra("telephone");
        initFragment();
    }

    /**
     * 初始化 Fragment
     */
    private void initFragment() {
        FragmentModifyTelephone fragment = FragmentModifyTelephone.getFragment(0, R.id.relative_fragment,false,mTelephone);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.relative_fragment, fragment);
        // replace removes whatever already sits in the container. commitAllowingStateLoss still
        // commits after state has been saved, at the risk of the transaction being lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}

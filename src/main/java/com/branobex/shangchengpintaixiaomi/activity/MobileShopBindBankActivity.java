/*
 * Shows one bank-card screen inside relative_fragment below a title bar, choosing the fragment
 * from the "type" extra. setUI maps the type to a fragment and title and commits through the
 * transaction field. onCreate and showBankReview each begin a fresh transaction before calling it,
 * because a transaction commits only once. replaceFragment and showBankReview are public ways to
 * switch screens after startup.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentMobileShopBankIng;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentMobileShopBindBank;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentMyBank;

/**
 * 移动商城绑定银行卡
 */
public class MobileShopBindBankActivity extends BaseActivityPermisionActivity {

    private RelativeLayout relative_fragment;
    /**
     * Shared between onCreate, showBankReview and setUI. After setUI commits it, the field must be
     * replaced before the next setUI call.
     */
    private FragmentTransaction transaction;
    /**
     * 0：绑定银行卡界面
     * 1、2：认证银行卡
     * 3：我的银行卡
     */
    private int type = 0;
    /**
     * Read only in replaceFragment, where a true value makes a successful bind close the activity.
     */
    private boolean isFromModifyPhone = false;
    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_bind_bank);
        // When the extra is absent the type is 0, which opens the bind form.
        type = getIntent().getIntExtra("type", 0);
        isFromModifyPhone = getIntent().getBooleanExtra("isFromModifyPhone", false);
        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // initUI must come first because setUI writes to tv_title.
        initUI();
        setUI();
    }

    /**
     * 重新替换Fragment UI
     *
     * @param isFail
     */
    public void replaceFragment(boolean isFail) {
        Fragment mFragment = null;
        // true returns to the bind form, and false moves on to the card list.
        if (isFail) {
            tv_title.setText("绑定银行卡");
            mFragment = new FragmentMobileShopBindBank();
        } else {
            tv_title.setText("我的银行卡");
            mFragment = new FragmentMyBank();
            if (isFromModifyPhone) {
                // finish() does not return early, so the replacement below is still committed.
                finish();
            }
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction mTransaction = manager.beginTransaction();
        mTransaction.replace(R.id.relative_fragment, mFragment);
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示银行卡认证状态（1：审核中，2：认证失败）
     */
    public void showBankReview(int type) {
        this.type = type;
        // The previous transaction was already committed in setUI, so a new one is required here.
        transaction = getSupportFragmentManager().beginTransaction();
        setUI();
    }

    /**
     * 根据情况设置不同界面
     */
    private void setUI() {

        Fragment mFragment = null;
        switch (type) {
            case 0:
                tv_title.setText("绑定银行卡");
                mFragment = new FragmentMobileShopBindBank();
                break;
            case 1:
            case 2:
                tv_title.setText("认证银行卡");
                mFragment = new FragmentMobileShopBankIng();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // The type goes in as an argument so FragmentMobileShopBankIng can tell status 1
                // from status 2.
                mFragment.setArguments(bundle);
                break;
            case 3:
                tv_title.setText("我的银行卡");
                mFragment = new FragmentMyBank();
                break;
            default:
                break;

        }
        // replace removes whichever fragment the container held before.
        transaction.replace(R.id.relative_fragment, mFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initUI() {
        ImageView image_back = findViewById(R.id.image_back);
        tv_title = findViewById(R.id.tv_title);
        relative_fragment = findViewById(R.id.relative_fragment);
        // Back closes the activity directly, without stepping through earlier fragments.
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


}

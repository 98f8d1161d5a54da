/*
 * Shows the order list under five tabs built at runtime from TABS. Each tab puts a
 * FragmentGoodsOrder for the state at the same index in STATES into frame_order. The tab comes
 * from the intent at creation and again in onNewIntent, and clicks pass the index stored in each
 * tab's tag. showTab ignores out-of-range and already-shown tabs, so a repeated tap does not
 * reload the list.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentGoodsOrder;

/**
 * 我的订单: tabs 全部, 待付款, 待发货, 待收货, 待评价, each an order list of that state.
 */
public class ShoppingMallGoodsOrderActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * Extra key shared by the opener, onCreate and onNewIntent.
     */
    private static final String TAB_KEY = "tab";
    /**
     * TABS and STATES are read by the same index, so both must keep the same length and order; for
     * example, tab 2 (待发货) shows state 5.
     */
    private static final String[] TABS = {"全部", "待付款", "待发货", "待收货", "待评价"};
    /** Order state shown under each tab; 0 is every state. */
    private static final int[] STATES = {0, 1, 5, 2, 6};
    private LinearLayout linear_tabs;
    /**
     * Starts at -1 so the first showTab call always goes through.
     */
    private int currentTab = -1;

    /**
     * tab: 0 all, 1 unpaid, 2 to ship, 3 to receive, 4 to review. With a fragment the list is
     * opened for a result, so that page refreshes on return.
     */
    public static void openGoodsOrderActivity(Context mContext, int tab, Fragment fragment) {
        Intent intent = new Intent(mContext, ShoppingMallGoodsOrderActivity.class);
        intent.putExtra(TAB_KEY, tab);
        if (fragment != null) {
            // Request code 12 comes back to that fragment's onActivityResult.
            fragment.startActivityForResult(intent, 12);
        } else {
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall_goods_order);
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.image_back).setOnClickListener(this);
        linear_tabs = (LinearLayout) findViewById(R.id.linear_tabs);
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_order_tab, linear_tabs, false);
            tab.setText(TABS[i]);
            // The tag holds the tab index that onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            linear_tabs.addView(tab);
        }
        showTab(getIntent().getIntExtra(TAB_KEY, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to a live instance switches tabs; asking for the tab already shown does
        // nothing.
        showTab(intent.getIntExtra(TAB_KEY, 0));
    }

    private void showTab(int tab) {
        // Example: tab 5 or -1 is ignored, as is a tap on the tab already shown.
        if (tab < 0 || tab >= TABS.length || tab == currentTab) {
            return;
        }
        currentTab = tab;
        for (int i = 0; i < linear_tabs.getChildCount(); i++) {
            linear_tabs.getChildAt(i).setSelected(i == tab);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_order, FragmentGoodsOrder.newInstance(STATES[tab])).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        } else if (v.getTag() instanceof Integer) {
            showTab((Integer) v.getTag());
        }
    }
}

/*
 * Builds a coupon screen from a row of tab views, inflated from TAB_NAMES, above one shared coupon
 * fragment. Picking a tab marks only that tab as selected and hands the matching TAB_TYPES entry
 * to the fragment, which does the listing. The fragment is put in place before choiceTab(0) runs,
 * so the screen opens on the first tab with its type already set. A title passed in the intent
 * replaces the default title.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentAlreadyUseCouponse;

/**
 * 我的优惠券: three tabs (未使用 2, 已使用 3, 未生效 1) over one FragmentAlreadyUseCouponse.
 */
public class MyCouponsActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    /**
     * TAB_NAMES and TAB_TYPES are read by the same index, so both arrays must keep the same length
     * and order.
     */
    private static final String[] TAB_NAMES = {"未使用", "已使用", "未生效"};
    private static final int[] TAB_TYPES = {2, 3, 1};
    private TextView[] tabs = new TextView[TAB_NAMES.length];
    private FragmentAlreadyUseCouponse fragmentCouponse;

    public static void openMyCouponseActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyCouponsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_fragment);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title") == null ? "我的优惠券" : getIntent().getStringExtra("title"));
        findViewById(R.id.image_back).setOnClickListener(this);
        LinearLayout linear_tab = (LinearLayout) findViewById(R.id.linear_tab);
        linear_tab.setVisibility(View.VISIBLE);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            tabs[i] = (TextView) getLayoutInflater().inflate(R.layout.item_account_tab, linear_tab, false);
            tabs[i].setText(TAB_NAMES[i]);
            // The tag holds the tab's index, and onClick reads it back to choose the tab.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
            linear_tab.addView(tabs[i]);
        }
        fragmentCouponse = FragmentAlreadyUseCouponse.getFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.relative_fragment, fragmentCouponse).commit();
        choiceTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        } else {
            // Any clicked view other than the back button is treated as a tab, so every other view
            // given this listener must carry an Integer tag or the cast fails.
            choiceTab((Integer) v.getTag());
        }
    }

    private void choiceTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Selects the clicked tab and clears the rest. For example, position 1 selects the
            // second tab and sends type 3 to the fragment.
            tabs[i].setSelected(i == position);
        }
        fragmentCouponse.setType(TAB_TYPES[position]);
    }
}

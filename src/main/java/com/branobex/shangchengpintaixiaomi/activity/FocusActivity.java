/*
 * Shows three tabs titled for goods, topics and shops, each backed by a fragment placed into a
 * single container. onCreate sets up the title bar, makes each tab a third of the screen width,
 * fills the tab titles and hands them to PublicTabTitleClass, which calls clickCurrentTab when a
 * tab is chosen. Each choice stores the tab index and replaces the fragment on screen.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicTabTitleClass;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentFocusGood;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentFocusProject;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentFocusShop;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;

import java.util.ArrayList;

public class FocusActivity extends BaseActivityPermisionActivity implements View.OnClickListener, PublicTabTitleClass.SelectTabListenner {

    private ImageView image_back;
    private TextView tv_title;
    private LinearLayout linear_choice;
    private PublicTabTitleClass publicTabTitleClass;

    private ArrayList<String> list_title = new ArrayList<>();
    /**
     * Index 0, 1 or 2, in the order initTitle adds the titles; setFragment maps it to a fragment.
     */
    private int currentSelectTab = 0;   //当前选择的TAB
    /**
     * Screen width divided by 3 with integer division. Example: 1080 px gives 360 px per tab.
     */
    private int everyTabWidth;          //每个tab的宽度

    public static void openFocusActivity(Context mContext) {
        Intent intent = new Intent(mContext, FocusActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * title数据
     */
    public void initTitle(int focusGoodNum, int focusProject, int focusShopNum) {
        // Appends the three fixed titles in tab order; each call adds three more to list_title.
        list_title.add("商品");
        list_title.add("专题");
        list_title.add("店铺");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);

        initUI();

        setUI();

        // Must be computed before PublicTabTitleClass is built, since its constructor receives the
        // width.
        everyTabWidth = ScreenUtils.getScreenWidth(FocusActivity.this) / 3;

        // The titles must already be in list_title when PublicTabTitleClass is built from it
        // below.
        initTitle(2, 2, 2);

        publicTabTitleClass = new PublicTabTitleClass(this, linear_choice, list_title, this, everyTabWidth);
        publicTabTitleClass.setLayoutId(R.layout.item_tab_focus_linear_layout);

        // Shows the fragment for tab 0 at start, since currentSelectTab begins at 0.
        setFragment();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linear_choice = (LinearLayout) findViewById(R.id.linear_choice);
    }

    private void setUI() {
        tv_title.setText("关注");
        image_back.setOnClickListener(this);
    }

    private void setFragment() {
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        Fragment fragment = null;
        // Each tab index selects its fragment through that fragment class's getFrgment factory.
        switch (currentSelectTab) {
            case 0:
                fragment = FragmentFocusGood.getFrgment();
                break;
            case 1:
                fragment = FragmentFocusProject.getFrgment();
                break;
            case 2:
                fragment = FragmentFocusShop.getFrgment();
                break;
        }

        // replace removes whatever fragment is in relative_fragment, so only the chosen tab's
        // fragment stays attached.
        transaction.replace(R.id.relative_fragment, fragment);
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved, but then the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void clickCurrentTab(int tabPosition) {
        // PublicTabTitleClass calls this with the chosen index; the fragment is replaced each
        // time, even when the same tab is chosen again.
        currentSelectTab = tabPosition;
        setFragment();
    }

}

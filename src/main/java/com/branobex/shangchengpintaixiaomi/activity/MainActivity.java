/*
 * Runs the app's main screen: a bottom bar of three tabs and one fragment container whose content
 * follows the selected position. setCurrentTab is the single switch point. It stores the position,
 * rebuilds the tab bar so the matching icon is highlighted, and in one transaction hides the other
 * fragments before adding a page on its first visit or showing it again later. Positions 3 and 4
 * show pages that have no tab, and both onCreate and onNewIntent take the position from the
 * "tabPosition" extra that openMainActivity writes. While resumed it listens on EventBus to hide
 * or show the tab bar, and on start it requests permissions and checks for updates once they pass.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentAllSort;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentSearchVouchersArtifact;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentTaobaoGuest;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentShoppingMall;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentUser;
import com.branobex.shangchengpintaixiaomi.model.DataSynEvent;
import com.branobex.shangchengpintaixiaomi.permission.PermissionsUtils;
import com.branobex.shangchengpintaixiaomi.utiles.ActivityManagerUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.UpdateUtile;
import com.branobex.shangchengpintaixiaomi.widget.LoadingFramelayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivityPermisionActivity {

    /**
     * Holds the tab views; setTabUIContent empties and refills it on every tab change.
     */
    private LinearLayout mLinear_tab;


    /**
     * tab内容
     */
    private ArrayList<String> list_tv = new ArrayList<>();
    /**
     * Unselected icons, indexed by tab position in parallel with list_tv and list_image_selected;
     * each list needs at least tabSize entries or setTabUIContent fails on get(position).
     */
    private ArrayList<Integer> list_image = new ArrayList<>();

    /**
     * 选择状态的图片
     */
    private ArrayList<Integer> list_image_selected = new ArrayList<>();

    /**
     * tab数量
     */
    private int tabSize = 3;
    /**
     * 当前点击的tab
     */
    private int tabPosition;

    /**
     * 每个tab的宽度
     */
    private int everyTabWidth;


    /**
     * 购物商城
     */
    private FragmentShoppingMall mFragmentHome;

    /**
     * 用户
     */
    private FragmentUser fragmentUser;

    /**
     * 分类
     */
    private FragmentAllSort mFramentAllSort;

    /**
     * 券搜索 (3) and 淘客首页 (4): pages without a tab, opened through openMainActivity
     */
    private FragmentSearchVouchersArtifact mFragmentSearchVouchers;
    /**
     * Each fragment is created on its first selection and afterwards only hidden and shown, so its
     * view state stays in memory.
     */
    private FragmentTaobaoGuest mFragmentTaobaoGuest;

    /**
     * 空布局
     */
    public LoadingFramelayout mLoadingFramelayout;


    /**
     * Becomes true on the first back press and is cleared 2000 ms later; a second press inside
     * that window exits.
     */
    private boolean isExit = false;

    /**
     * 打开主页面
     *
     * @param mContext
     * @param tabPosition 选中位置
     * @param closeSelf   是否关闭自己
     */
    public static void openMainActivity(Context mContext, int tabPosition, boolean closeSelf) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // onCreate and onNewIntent read these extras back under the same key strings. The "isExit"
        // extra is unrelated to the isExit field.
        intent.putExtra("tabPosition", tabPosition);
        intent.putExtra("isExit", closeSelf);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration only spans onResume to onPause, so tab bar events posted while the activity
        // is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SettingUtiles.setStatusBarColor(this, getResources().getColor(R.color.ysf_black));
        dealScreen();
        // The icon and label lists must be filled before initUI, because initUI builds the tab bar
        // from them.
        initTabImage();
        initTabTv();
        initUI();
        parseIntent();
        String[] permitions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS};
        // The outcome arrives through permissionsResult, and only a pass leads to the update
        // check.
        PermissionsUtils.getInstance().chekPermissions(this, permitions, permissionsResult);

    }

    /**
     * 权限请求结果回调
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            new UpdateUtile().checkUpdate(MainActivity.this);
        }

        @Override
        public void forbitPermissons() {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionsUtils so it can call back into permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityManagerUtiles.getInstance().finishAllActivity();
        // Makes the new intent current so the reads below and parseIntent see its extras.
        setIntent(intent);
        int tabPosition = getIntent().getIntExtra("tabPosition", 0);
        boolean isExit = getIntent().getBooleanExtra("isExit", false);
        // A true "isExit" extra (closeSelf in openMainActivity) finishes the activity, but the tab
        // switch below still runs.
        if (isExit) {
            finish();
        }
        setCurrentTab(tabPosition);
        parseIntent();
    }

    /**
     * 解析跳转在线客服的参数
     */
    private void parseIntent() {
        // Only an intent that carries this extra opens the Unicorn customer service screen.
        if (getIntent().hasExtra("com.qiyukf.EXTRA.MSG_CONTENT")) {
            ConsultSource source = new ConsultSource("在线客服", "", "");
            Unicorn.openServiceActivity(this, "", source);
            // Swapping in an empty intent drops the extra, so a later parseIntent call on the same
            // intent does not open the chat a second time.
            setIntent(new Intent());
        }
    }

    private void initUI() {
        // Integer division splits the screen evenly. For example, 1080 px / 3 gives 360 px per
        // tab.
        everyTabWidth = ScreenUtils.getScreenWidth(this) / tabSize;
        FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
        // Stacked inside the frame and kept public so other code can reach it.
        mLoadingFramelayout = new LoadingFramelayout(this, 0);
        frame.addView(mLoadingFramelayout);

        mLinear_tab = (LinearLayout) findViewById(R.id.linear_tab);
        setTabUIContent();
        // onCreate starts on the tab given by the "tabPosition" extra, or tab 0 if it is absent.
        setCurrentTab(getIntent().getIntExtra("tabPosition", 0));


    }

    /**
     * 设置每个底部tab的UI
     */
    private void setTabUIContent() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        mLinear_tab.removeAllViews();
        for (int position = 0; position < tabSize; position++) {
            View tab_layout = getLayoutInflater().inflate(R.layout.item_tab_main, null);
            LinearLayout linear_tab_item = (LinearLayout) tab_layout.findViewById(R.id.linear_tab_item);
            ViewGroup.LayoutParams params = linear_tab_item.getLayoutParams();
            params.width = everyTabWidth;
            linear_tab_item.setLayoutParams(params);

            ImageView image_tab = (ImageView) tab_layout.findViewById(R.id.image_tab);
            TextView tv_tab = (TextView) tab_layout.findViewById(R.id.tv_tab);
            image_tab.setImageResource(list_image.get(position));
            tv_tab.setText(list_tv.get(position));
            // Every tab starts unselected and only the one matching tabPosition is switched over.
            // For positions 3 and 4 no tab matches, so all three stay unselected.
            tv_tab.setSelected(false);

            if (position == tabPosition) {
                tv_tab.setSelected(true);
                image_tab.setImageResource(list_image_selected.get(position));
            }

            mLinear_tab.addView(tab_layout);
            // The listener needs a final copy of the loop index.
            final int finalPosition = position;
            tab_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(finalPosition);
                }
            });
        }

    }

    /**
     * 切换Fragmeng容器
     *
     * @param tabPosition
     */
    private void setCurrentTab(int tabPosition) {
        // Positions 2 and 3 post here: count 10 for position 2 and 0 for 3. Neither value is 3 or 4,
        // so onDataSynEvent in this activity leaves the tab bar as it is; only other subscribers react.
        if (tabPosition == 2 || tabPosition == 3) {
            DataSynEvent dataSynEvent = new DataSynEvent();
            dataSynEvent.setCount(tabPosition == 2 ? 10 : 0);
            EventBus.getDefault().post(dataSynEvent);
        }
        // Stored before setTabUIContent, which reads the field to pick the highlighted tab.
        this.tabPosition = tabPosition;
        setTabUIContent();

        //开启Fragment事物
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        // The two tabless pages are hidden on every switch, whatever the target.
        hidFragment(mFragmentSearchVouchers, mTransaction);
        hidFragment(mFragmentTaobaoGuest, mTransaction);

        // A position outside 0–4 matches no case, so only the tabless pages are hidden and the
        // other fragments stay as they were.
        switch (tabPosition) {
            case 0:
                hidFragment(mFramentAllSort, mTransaction);
                hidFragment(fragmentUser, mTransaction);
                if (mFragmentHome == null) {
                    mFragmentHome = new FragmentShoppingMall();
                    mTransaction.add(R.id.reltive_fragment, mFragmentHome);
                } else {
                    mTransaction.show(mFragmentHome);
                }
                break;
            case 1:

                hidFragment(mFragmentHome, mTransaction);
                hidFragment(fragmentUser, mTransaction);

                if (mFramentAllSort == null) {
                    mFramentAllSort = new FragmentAllSort();
                    mTransaction.add(R.id.reltive_fragment, mFramentAllSort);
                } else {
                    mTransaction.show(mFramentAllSort);
                }

                break;

            case 2:
                hidFragment(mFragmentHome, mTransaction);
                hidFragment(mFramentAllSort, mTransaction);

                if (fragmentUser == null) {
                    fragmentUser = new FragmentUser();
                    mTransaction.add(R.id.reltive_fragment, fragmentUser);
                } else {
                    mTransaction.show(fragmentUser);
                }

                break;
            case 3:
            case 4:
                hidFragment(mFragmentHome, mTransaction);
                hidFragment(mFramentAllSort, mTransaction);
                hidFragment(fragmentUser, mTransaction);
                // Worked cases: 3 with no voucher page adds it; 4 with no guest page adds it; 3
                // after the voucher page exists fails both tests and falls to show.
                if (tabPosition == 3 && mFragmentSearchVouchers == null) {
                    mFragmentSearchVouchers = new FragmentSearchVouchersArtifact();
                    mTransaction.add(R.id.reltive_fragment, mFragmentSearchVouchers);
                } else if (tabPosition == 4 && mFragmentTaobaoGuest == null) {
                    mFragmentTaobaoGuest = new FragmentTaobaoGuest();
                    mTransaction.add(R.id.reltive_fragment, mFragmentTaobaoGuest);
                } else {
                    mTransaction.show(tabPosition == 3 ? mFragmentSearchVouchers : mFragmentTaobaoGuest);
                }
                break;
        }
        // This commits even after the activity's state has been saved, at the cost of losing the
        // change if that state is later restored.
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     * @param mFragment
     * @param mTransaction
     */
    private void hidFragment(Fragment mFragment, FragmentTransaction mTransaction) {
        // A null fragment has never been created, so there is nothing to hide.
        if (mFragment != null) {
            mTransaction.hide(mFragment);
        }
    }


    /**
     * 初始化每个Tab的文字描述
     */
    private void initTabTv() {
        // The order must match the icon lists: 0 home, 1 category, 2 user.
        list_tv.add("首页");
        list_tv.add("分类");
        list_tv.add("我的");
    }

    /**
     * 初始化TAb选择前的图标
     */
    private void initTabImage() {
        list_image.add(R.mipmap.shaoppingmall_no_select);
        list_image.add(R.mipmap.tab_voucher_default);
        list_image.add(R.mipmap.user_no_select);

        list_image_selected.add(R.mipmap.shoppingmall_selected);
        list_image_selected.add(R.mipmap.tab_voucher_selected);
        list_image_selected.add(R.mipmap.user_selected);
    }

    /**
     * 设置系统UI的显示方式
     */
    private void dealScreen() {
        View decorView = getWindow().getDecorView();
        // LAYOUT_STABLE keeps the layout insets fixed when the system bars are shown or hidden.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        SettingUtiles.getResources(this);
    }


    /**
     * 根据eventbus事件显示或隐藏底部tab
     *
     * @param dataSynEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        // Count 3 hides the bar and 4 shows it, and any other count is ignored.
        int count = dataSynEvent.getCount();
        if (count == 3) {
            mLinear_tab.setVisibility(View.GONE);
        } else if (count == 4) {
            mLinear_tab.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isExit) {
                finish();
                // finish() alone would leave the process running, so System.exit(0) ends it.
                System.exit(0);
            } else {
                ToastUtiles.makeToast(this, Gravity.CENTER, "确定退出?", Toast.LENGTH_SHORT);
                isExit = true;
            }
            // Every back press schedules this reset on mLinear_tab's handler 2000 ms later.
            mLinear_tab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
            // Consuming the back key keeps the default handling from closing the activity on the
            // first press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

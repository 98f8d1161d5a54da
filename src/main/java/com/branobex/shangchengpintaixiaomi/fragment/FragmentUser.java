/*
 * Inflates the user tab, points every view id in MENU at one click listener, and hands each tap to
 * PresenterFragmentUser by module and code; module 5 rows are handled here by openAccountScreen
 * after a login check. The presenter is asked to refresh login state each time the tab becomes
 * visible: on resume while not hidden, on being unhidden, and after a started activity returns.
 * The view-interface methods then redraw from the presenter's data: login or logged-out layout,
 * badge, user info and shop entries. onCreateView must run before any of them, since it binds the
 * views and creates the presenter.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.AdressManageActivity;
import com.branobex.shangchengpintaixiaomi.activity.AllUtilesActivity;
import com.branobex.shangchengpintaixiaomi.activity.UserLevelActivity;
import com.branobex.shangchengpintaixiaomi.model.UserInfo;
import com.branobex.shangchengpintaixiaomi.presenter.PresenterFragmentUser;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.FragmentUserViewInterface;

/**
 * 我的: MainActivity's third tab. Shows the user's head, name, level and invite code when logged in,
 * and a menu whose taps PresenterFragmentUser routes by module and code.
 */
public class FragmentUser extends Fragment implements FragmentUserViewInterface, View.OnClickListener {
    /**
     * Kept after onCreateView so isHiddenMobileShop can look up the shop entries later.
     */
    private View mLayout;
    private PresenterFragmentUser mPresenter;
    private TextView tv_message_num, tv_login, tv_user_name, tv_user_level, tv_invite_code;
    private ImageView image_head;
    private View linear_user_message;

    /** Each clickable id: module (0 login state, 1 order, 2 utiles, 3 my love, 4 mobile shop) and code. */
    private static final int[][] MENU = {
            {R.id.image_head, 0, 0}, {R.id.tv_user_name, 0, 0}, {R.id.tv_invite_code, 0, 1}, {R.id.image_setting, 0, 2},
            {R.id.image_message, 0, 3}, {R.id.tv_login, 0, 4}, {R.id.tv_my_account, 0, 5},
            {R.id.tv_wait_pay, 1, 0}, {R.id.tv_wait_receive, 1, 1}, {R.id.tv_wait_comment, 1, 2}, {R.id.tv_after_sale, 1, 3},
            {R.id.tv_all_order, 1, 4}, {R.id.tv_my_purse, 1, 5}, {R.id.tv_taoke_income, 1, 6}, {R.id.tv_card_center, 1, 8},
            {R.id.tv_shopping_points, 1, 9}, {R.id.tv_order_entry, 1, 10}, {R.id.tv_cash_union, 1, 11},
            {R.id.tv_invite_friend, 2, 0}, {R.id.tv_qiang_order, 2, 1}, {R.id.tv_ding_order, 2, 2}, {R.id.tv_pai_order, 2, 3},
            {R.id.tv_focus, 2, 4}, {R.id.tv_my_inviter, 2, 5}, {R.id.tv_pintuan, 2, 6}, {R.id.tv_custom_service, 2, 7},
            {R.id.tv_my_coupons, 2, 8}, {R.id.tv_letters, 3, 2},
            {R.id.tv_shop_manage, 4, 0}, {R.id.tv_apply_shop, 4, 1}, {R.id.tv_goods_manage, 4, 2}, {R.id.tv_shop_order, 4, 3},
            {R.id.tv_adress_manage, 5, 0}, {R.id.tv_all_utiles, 5, 1}, {R.id.tv_user_level, 5, 2}};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_user, container, false);
        tv_message_num = (TextView) mLayout.findViewById(R.id.tv_message_num);
        tv_login = (TextView) mLayout.findViewById(R.id.tv_login);
        tv_user_name = (TextView) mLayout.findViewById(R.id.tv_user_name);
        tv_user_level = (TextView) mLayout.findViewById(R.id.tv_user_level);
        tv_invite_code = (TextView) mLayout.findViewById(R.id.tv_invite_code);
        image_head = (ImageView) mLayout.findViewById(R.id.image_head);
        linear_user_message = mLayout.findViewById(R.id.linear_user_message);
        // Each row is {view id, module, code}; an id missing from fragment_user makes findViewById
        // return null, and this loop then throws.
        for (int[] item : MENU) {
            mLayout.findViewById(item[0]).setOnClickListener(this);
        }
        // Created only after every view field is bound, so a callback made from here on finds them
        // set.
        mPresenter = new PresenterFragmentUser(this, getActivity(), this);
        return mLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while this tab sits hidden behind another one; the check skips that
        // case, and onHiddenChanged covers switching back.
        if (!isHidden()) {
            mPresenter.setLoginState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.setLoginState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whatever the requestCode or resultCode, so any screen started from here that
        // changes login or user data is reflected on return.
        mPresenter.setLoginState();
    }

    @Override
    public void onClick(View v) {
        // Linear scan; the first row whose id matches wins and the return stops the scan, so an id
        // not in MENU does nothing. Example: tv_wait_comment matches {1, 2} and calls
        // clickOrderModule(2).
        for (int[] item : MENU) {
            if (item[0] == v.getId()) {
                switch (item[1]) {
                    case 0:
                        mPresenter.clickLoginStateModule(item[2]);
                        break;
                    case 1:
                        mPresenter.clickOrderModule(item[2]);
                        break;
                    case 2:
                        mPresenter.clickUtilesModule(item[2]);
                        break;
                    case 3:
                        mPresenter.clickMyLoveModule(item[2]);
                        break;
                    case 4:
                        mPresenter.clickMobileShopModule(item[2]);
                        break;
                    // Catches the module 5 rows (addresses, all tools, level) and any other module
                    // number.
                    default:
                        openAccountScreen(item[2]);
                        break;
                }
                return;
            }
        }
    }

    /**
     * Account screens the presenter has no code for: addresses, all tools, member level.
     */
    private void openAccountScreen(int type) {
        // Logged out, every account entry acts like tapping tv_login, whose row is {0, 4}; for
        // example, tapping tv_user_level runs clickLoginStateModule(4).
        if (!SettingUtiles.getIsAlreadyLogin(getActivity())) {
            mPresenter.clickLoginStateModule(4);
        } else if (type == 0) {
            AdressManageActivity.openAdressManageActivity(getActivity(), true);
        } else if (type == 1) {
            AllUtilesActivity.startFragmentAllUtilesActivity(getActivity(), this);
        } else {
            startActivity(new Intent(getActivity(), UserLevelActivity.class));
        }
    }

    @Override
    public void alreadyLoginView() {
        tv_login.setVisibility(View.GONE);
        linear_user_message.setVisibility(View.VISIBLE);
    }

    @Override
    public void noLogindView() {
        tv_login.setVisibility(View.VISIBLE);
        linear_user_message.setVisibility(View.GONE);
        // Resets the head to the default image and, through isHiddenMobileShop(false), shows only
        // the apply-shop entry.
        image_head.setImageResource(R.mipmap.gxw);
        isHiddenMobileShop(false);
    }

    @Override
    public void hiddenCircleTv() {
        // Hides the unread-message badge.
        tv_message_num.setVisibility(View.GONE);
    }

    @Override
    public TextView getMessageNumTv() {
        return tv_message_num;
    }

    @Override
    public void updataUI() {
        // Dereferenced without a null check, so user info must be loaded before updataUI is
        // called.
        UserInfo userInfo = mPresenter.getmUserInfo();
        // TextUtils.isEmpty treats null and "" alike, so a user with no name shows the telephone
        // number instead.
        tv_user_name.setText(TextUtils.isEmpty(userInfo.getUserName()) ? userInfo.getTelephone() : userInfo.getUserName());
        // Only 0 reads as ordinary member; every other value, including 2 or -1, shows VIP.
        tv_user_level.setText(userInfo.getIsVip() == 0 ? "普通会员" : "VIP会员");
        tv_invite_code.setText("邀请码：" + userInfo.getCode());
        GlideUtile.disCircleImage(getActivity(), userInfo.getAvatar(), image_head);
    }

    /**
     * An approved shop shows its management entries; otherwise only the apply entry shows.
     */
    @Override
    public void isHiddenMobileShop(boolean isHidden) {
        // Passing true makes the three management entries VISIBLE and hides apply; false does the
        // reverse.
        int manage = isHidden ? View.VISIBLE : View.GONE;
        mLayout.findViewById(R.id.tv_shop_manage).setVisibility(manage);
        mLayout.findViewById(R.id.tv_goods_manage).setVisibility(manage);
        mLayout.findViewById(R.id.tv_shop_order).setVisibility(manage);
        mLayout.findViewById(R.id.tv_apply_shop).setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }
}

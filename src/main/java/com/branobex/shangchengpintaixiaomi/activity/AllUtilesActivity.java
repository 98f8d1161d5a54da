/*
 * Shows a list of shortcut rows, such as coupons, invites and O2O orders, and sends taps on them
 * to other screens. onCreate looks up every view through the section init methods. Then, only when
 * SettingUtiles reports a login, it asks PublicClass for the user's info, with this activity as
 * the callback. Click listeners for the shortcut rows are attached only inside getUserInfoSuccess,
 * so until that callback arrives only the back arrow responds. The same callback fills the four
 * O2O order counters and stores the cash coupon value that the coupon row later passes on.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.model.UserInfo;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.branobex.shangchengpintaixiaomi.view_interface.UserInfoInterface;

/**
 * 全部工具
 */
public class AllUtilesActivity extends BaseActivityPermisionActivity implements View.OnClickListener,UserInfoInterface{

    private ImageView image_back;
    private RelativeLayout relative_my_coupse;//优惠券
    private RelativeLayout relative_send_envelope;//发红包
    private RelativeLayout relative_rush_envelope;//抢红包
    private RelativeLayout relative_credit_card;//免息卡
    private RelativeLayout relative_my_focus;//我的关注
    private RelativeLayout relative_invite_people;//邀请好友
    private RelativeLayout relative_inviteed_people;//我的邀请人
    private TextView tv_title;
    private RelativeLayout relative_o2o_order;//o2o-全部订单
    private RelativeLayout relative_o2o_wait_pay;//o2o-待付款
    private TextView tv_o2o_wait_pay_num;//o2o-待付款数据显示
    private RelativeLayout relative_o2o_rush_coupse;//o2o-抢购订单
    private TextView tv_o2o_rush_coupse_num;//o2o-抢购订单数据显示
    private RelativeLayout relative_o2o_reservation;//o2o-预定订单
    private TextView tv_o2o_reservation;//o2o-预定数据显示
    private RelativeLayout relative_o2o_car_issue;//o2o-代驾违章
    private TextView tv_o2o_car_issue_num;//o2o-代驾违章数据显示
    private RelativeLayout relative_contact;//通讯录
    private RelativeLayout relative_my_circle;//我的圈子
    private RelativeLayout relative_question;//我的问答
    private RelativeLayout relative_select_knownlage;//我的指导
    private RelativeLayout relative_my_box;//智能名片
    private RelativeLayout relative_entertrain;//娱乐场
    private RelativeLayout relative_convert_coupons;//充值代充
    private RelativeLayout relative_ar_packet;//AR红包
    private RelativeLayout relative_play_game;//现金小游戏
    private RelativeLayout relative_sale;//积分出售
    private RelativeLayout relative_buy;//积分购买
    private RelativeLayout relative_convert_intergral;//积分兑换
    private RelativeLayout relative_intergral_detail;//积分明细

    /**
     * Created in onCreate. It fetches user info and formats the O2O counters, and it reports back
     * through the UserInfoInterface callback that getUserInfo registers.
     */
    private PublicClass publicClass;
    /**
     * Read once in getUserInfo. When it is false no user request is made, so the shortcut rows
     * never get click listeners.
     */
    private boolean mIsAlreadyLogin;
    /**
     * Set by the last getUserInfoSuccess. It stays null until then and is passed as it is to the
     * coupon screen.
     */
    private String cash_coupon;
    /**
     * Built lazily on the first successful invite-URL response and reused for later shares.
     */
    private ShareUtile shareUtile;
    private Context mContext;

    /**
     * Starts this screen from a fragment with request code 100, so the result goes to that
     * fragment's onActivityResult. The context is used only to build the Intent.
     */
    public static void startFragmentAllUtilesActivity(Context mContext,Fragment mFragment) {
        Intent intent = new Intent(mContext,AllUtilesActivity.class);
        mFragment.startActivityForResult(intent,100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_utiles);
        mContext = this;
        // PublicClass must exist before getUserInfo runs, because that method registers the
        // callback on it.
        publicClass = new PublicClass(this);
        // initUI must run before getUserInfo, because getUserInfoSuccess attaches listeners to the
        // views that initUI looks up and writes into them.
        initUI();
        getUserInfo();
    }

    private void getUserInfo() {
        mIsAlreadyLogin = SettingUtiles.getIsAlreadyLogin(this);
        // The callback is registered before the request is sent, so the response has a receiver. A
        // logged-out user triggers no request at all.
        if(mIsAlreadyLogin) {
            int userId = SettingUtiles.getUserId(this);
            publicClass.setUserInfoSuccess(this);
            publicClass.getUserInfo(userId,true);
        }
    }

    /**
     * Looks up the views of all five sections, but only the back arrow gets its listener here. The
     * other rows wait for setUIListenner.
     */
    private void initUI() {
        image_back =  (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("全部工具");
        initAlwaysUseUtileUI();
        initO2OOrderUI();
        initSocialContactsUI();
        initEntertainmentUI();
        initIntergralUI();
    }

    /**
     * Points every shortcut row at this activity's onClick. It is called from getUserInfoSuccess,
     * so each user-info callback runs it again and sets the same listener once more.
     */
    private void setUIListenner() {
        setAlwaysUseUtileUIListenner();
        setO2OOrderUIListenner();
        setSocialContactsUIListenner();
        setEntertainmentUIListenner();
        sertIntergralUIListenner();
    }

    private void initAlwaysUseUtileUI() {
        relative_my_coupse = (RelativeLayout) findViewById(R.id.relative_my_coupse);
        relative_send_envelope = (RelativeLayout) findViewById(R.id.relative_send_envelope);
        relative_rush_envelope = (RelativeLayout) findViewById(R.id.relative_rush_envelope);
        relative_credit_card = (RelativeLayout) findViewById(R.id.relative_credit_card);
        relative_my_focus = (RelativeLayout) findViewById(R.id.relative_my_focus);
        relative_invite_people = (RelativeLayout) findViewById(R.id.relative_invite_people);
        relative_inviteed_people = (RelativeLayout) findViewById(R.id.relative_inviteed_people);
    }

    private void setAlwaysUseUtileUIListenner() {
        relative_my_coupse.setOnClickListener(this);
        relative_send_envelope.setOnClickListener(this);
        relative_rush_envelope.setOnClickListener(this);
        relative_credit_card.setOnClickListener(this);
        relative_my_focus.setOnClickListener(this);
        relative_invite_people.setOnClickListener(this);
        relative_inviteed_people.setOnClickListener(this);
    }

    /**
     * Each O2O row has a matching count TextView. The reservation count view is looked up by
     * tv_o2o_reservation_num but kept in the field tv_o2o_reservation.
     */
    private void initO2OOrderUI() {
        relative_o2o_order = (RelativeLayout) findViewById(R.id.relative_o2o_order);
        relative_o2o_wait_pay = (RelativeLayout) findViewById(R.id.relative_o2o_wait_pay);
        tv_o2o_wait_pay_num = (TextView) findViewById(R.id.tv_o2o_wait_pay_num);
        relative_o2o_rush_coupse = (RelativeLayout) findViewById(R.id.relative_o2o_rush_coupse);
        tv_o2o_rush_coupse_num = (TextView) findViewById(R.id.tv_o2o_rush_coupse_num);
        relative_o2o_reservation = (RelativeLayout) findViewById(R.id.relative_o2o_reservation);
        tv_o2o_reservation = (TextView) findViewById(R.id.tv_o2o_reservation_num);
        relative_o2o_car_issue = (RelativeLayout) findViewById(R.id.relative_o2o_car_issue);
        tv_o2o_car_issue_num = (TextView) findViewById(R.id.tv_o2o_car_issue_num);
    }

    private void setO2OOrderUIListenner() {
        relative_o2o_order.setOnClickListener(this);
        relative_o2o_wait_pay.setOnClickListener(this);
        relative_o2o_rush_coupse.setOnClickListener(this);
        relative_o2o_reservation.setOnClickListener(this);
        relative_o2o_car_issue.setOnClickListener(this);
    }

    private void initSocialContactsUI() {
        relative_contact = (RelativeLayout) findViewById(R.id.relative_contact);
        relative_my_circle = (RelativeLayout) findViewById(R.id.relative_my_circle);
        relative_question = (RelativeLayout) findViewById(R.id.relative_question);
        relative_select_knownlage = (RelativeLayout) findViewById(R.id.relative_select_knownlage);
        relative_my_box = (RelativeLayout) findViewById(R.id.relative_my_box);
    }

    private void setSocialContactsUIListenner() {
        relative_contact.setOnClickListener(this);
        relative_my_circle.setOnClickListener(this);
        relative_question.setOnClickListener(this);
        relative_select_knownlage.setOnClickListener(this);
        relative_my_box.setOnClickListener(this);
    }

    private void initEntertainmentUI() {
        relative_entertrain = (RelativeLayout) findViewById(R.id.relative_entertrain);
        relative_convert_coupons = (RelativeLayout) findViewById(R.id.relative_convert_coupons);
        relative_ar_packet = (RelativeLayout) findViewById(R.id.relative_ar_packet);
        relative_play_game = (RelativeLayout) findViewById(R.id.relative_play_game);
    }

    private void setEntertainmentUIListenner() {
        relative_entertrain.setOnClickListener(this);
        relative_convert_coupons.setOnClickListener(this);
        relative_ar_packet.setOnClickListener(this);
        relative_play_game.setOnClickListener(this);
    }

    private void initIntergralUI() {
        relative_sale = (RelativeLayout) findViewById(R.id.relative_sale);
        relative_buy = (RelativeLayout) findViewById(R.id.relative_buy);
        relative_convert_intergral = (RelativeLayout) findViewById(R.id.relative_convert_intergral);
        relative_intergral_detail = (RelativeLayout) findViewById(R.id.relative_intergral_detail);
    }

    private void sertIntergralUIListenner() {
        relative_sale.setOnClickListener(this);
        relative_buy.setOnClickListener(this);
        relative_convert_intergral.setOnClickListener(this);
        relative_intergral_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                    finish();
                break;
            case R.id.relative_my_coupse://我的优惠券
                CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(this,false,null,cash_coupon);//优惠券
                break;
            case R.id.relative_my_focus://我的关注
                FocusActivity.openFocusActivity(this);
                break;
            case R.id.relative_invite_people://邀请好友
                clickInviteFriend();
                break;
            case R.id.relative_inviteed_people://我的邀请人
                MyInvitePeopleActivity.openInvitePeopleActivity(this);
                break;
            // All five O2O rows open the same O2OAllOrderActivity and differ only in the URL they
            // read from SettingUtiles. The null and 0 arguments are the same for each row.
            case R.id.relative_o2o_order://全部订单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext,null, SettingUtiles.getO2OAllOrderUrl(mContext),0);
                break;
            case R.id.relative_o2o_wait_pay://O2O待付款订单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext,null, SettingUtiles.getO2OWaitPayOrderUrl(mContext),0);
                break;
            case R.id.relative_o2o_rush_coupse://O2O抢购
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext,null, SettingUtiles.getO2OQiangOrderUrl(mContext),0);
                break;
            case R.id.relative_o2o_reservation://O2O预定
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext,null,SettingUtiles.getO2ODingOrderUrl(mContext),0);
                break;
            case R.id.relative_o2o_car_issue://O2O代驾违章订单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext,null,SettingUtiles.getO2OCarOrderUrl(mContext),0);
                break;
        }
    }

    //点击邀请好友
    private void clickInviteFriend() {
        // Asks for the invite link for the stored user id. The failure and reload callbacks are
        // empty, so a failed request shows nothing.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + SettingUtiles.getUserId(this));
        HttpUtiles.request_get_invite_url(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // Parses the response body as a UserInfo, and only its invite URL and avatar are
                // used.
                UserInfo userInfo = GsonUtils.parseJSON(json, UserInfo.class);
                String inviteUrl = userInfo.getYqm_url();
                // The share helper is anchored to image_back and created once for each activity
                // instance.
                if(shareUtile == null) {
                    shareUtile = new ShareUtile(AllUtilesActivity.this,image_back);
                }
                // Passes the user's avatar and the invite URL to the share helper along with two
                // fixed promotional strings.
                shareUtile.openShare(userInfo.getAvatar(),inviteUrl,"在共享网边省边赚，注册会员，即享终身超值权益！","共享网用户注册");
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }}, null);
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // PublicClass calls this once user info arrives. It turns on the shortcut rows, then fills
        // the counters in order: wait-pay from o2o_num1, rush from o2o_num2, reservation from
        // o2o_num3 and car issue from o2o_num4.
        setUIListenner();
        publicClass.setO2OOrderNum(userInfo.getO2o_num1(),tv_o2o_wait_pay_num);
        publicClass.setO2OOrderNum(userInfo.getO2o_num2(),tv_o2o_rush_coupse_num);
        publicClass.setO2OOrderNum(userInfo.getO2o_num3(),tv_o2o_reservation);
        publicClass.setO2OOrderNum(userInfo.getO2o_num4(),tv_o2o_car_issue_num);
        // Kept for the coupon row, which passes it to CashCouponsAndVouchersActivity on a later
        // tap.
        cash_coupon = userInfo.getCash_coupon();//获取优惠券
    }
}

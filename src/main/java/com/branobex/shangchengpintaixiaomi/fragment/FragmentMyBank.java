/*
 * Shows the logged-in user's bound bank card inside MobileShopBindBankActivity and lets the user
 * either pick that card or start binding one. When the view is created it sends a single status
 * request, and the reply picks one of three screens: the card layout with its submit button, the
 * empty layout with the bind button, or the host activity's review screen. Tapping the card
 * returns the cached card details to the caller and finishes the activity. The bind button first
 * queries the user's real-name state. The card fields stay null until a status "2" reply fills
 * them.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopBindBankActivity;
import com.branobex.shangchengpintaixiaomi.activity.RealNameAuthenticationActivity;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.ListBankcard;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.MyBankData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import java.util.List;

public class FragmentMyBank extends BasePermisionFragment implements View.OnClickListener{


    private View layout;
    /**
     * Read once in onCreateView and sent with the status request; initHaveBank reads the user id
     * again instead of using this field.
     */
    private int currentLoginUserId;

    /**
     * 显示已绑定的银行卡
     */
    private RelativeLayout realtive_have_bank;
    private Button btn_submit;
    private TextView tv_bankCode;
    private TextView tv_bankName;
    private RelativeLayout relative_empty_bank;
    private Button btn_bind_bank;


    //点击相应的布局传值到提现界面
    private String bankCard;
    private String bankName;
    private String userName;
    /**
     * Null until a status "2" reply arrives; it is then copied from the first card's id.
     */
    private Integer bankId;
    private String bankTailCode;


    /**
     * banner名称（银行名称+后四位）
     */
    private String bankUseName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached to the container, because the fragment manager adds the
        // returned view itself.
        layout = inflater.inflate(R.layout.fragment_fragment_my_bank, container, false);
        // The id must be read before initMyBankData runs, since that request sends it as user_id.
        currentLoginUserId = SettingUtiles.getUserId(getActivity());
        // initUI has to run before the request is sent, because the success callback toggles the
        // views that initUI looks up.
        initUI();
        initMyBankData();
        return layout;
    }

    private void initUI() {
        realtive_have_bank = (RelativeLayout) layout.findViewById(R.id.realtive_bank);
        btn_submit = (Button) layout.findViewById(R.id.btn_submit);
        tv_bankCode = (TextView) layout.findViewById(R.id.tv_bankCode);
        tv_bankName = (TextView) layout.findViewById(R.id.tv_bankName);
        relative_empty_bank = (RelativeLayout) layout.findViewById(R.id.relative_empty_bank);
        btn_bind_bank = (Button) layout.findViewById(R.id.btn_bind_bank);


        btn_bind_bank.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        realtive_have_bank.setOnClickListener(this);
    }


    /**
     * 1.初始化我的银行卡数据（是否绑定）
     */
    private void initMyBankData() {

        RequestParams params = new RequestParams();
        // The same timestamp is sent as "timestamp" and hashed into "access_token", so both values
        // come from this one read.
        long timeTamp = SettingUtiles.getTimeTamp();

        params.put("user_id", "" + currentLoginUserId);
        params.put("session_id", "" + SettingUtiles.getSessionId(getActivity()));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);

        // The failure and reload callbacks are empty, so a failed request leaves the layout
        // exactly as it was inflated.
        HttpUtiles.request_my_bank(getActivity(), params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                MyBankData myBankData = GsonUtils.parseJSON(json, MyBankData.class);
                String status = myBankData.getStatus();

                // Only status "2" counts as having a card; "3" and "4" (a card under review or
                // refused) open the review screen. Any other value, including null, shows the
                // empty layout with the bind button instead. Only the first card in the list is
                // displayed and cached for the click result.
                if ("2".equals(status)) {//有银行卡的情况
                    realtive_have_bank.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.VISIBLE);
                    relative_empty_bank.setVisibility(View.GONE);
                    btn_bind_bank.setVisibility(View.GONE);

                    List<ListBankcard> listBankcard = myBankData.getListBankcard();
                    ListBankcard bankList = listBankcard.get(0);
                    tv_bankCode.setText(bankList.getBankTailCode());
                    tv_bankName.setText(bankList.getBankName());
                    bankUseName = bankList.getBankName() + "(" + bankList.getBankTailCode() + ")";
                    bankCard = bankList.getBankCard();
                    bankName = bankList.getBankName();
                    userName = bankList.getName();
                    bankId = bankList.getId();
                    bankTailCode = bankList.getBankTailCode();
                } else if ("3".equals(status) || "4".equals(status)) {//认证审核中 / 认证失败
                    // This cast assumes the host is MobileShopBindBankActivity. The null check
                    // covers a fragment that has already detached before the reply arrives. Status
                    // "3" is passed on as 1 and status "4" as 2.
                    MobileShopBindBankActivity mobileShopBindBankActivity = (MobileShopBindBankActivity) getActivity();
                    if (mobileShopBindBankActivity != null) {
                        mobileShopBindBankActivity.showBankReview("3".equals(status) ? 1 : 2);
                    }
                } else {
                    realtive_have_bank.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    relative_empty_bank.setVisibility(View.VISIBLE);
                    btn_bind_bank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }


    /**
     * Runs when the bind button is tapped. It calls the income endpoint only to read userStyle.
     * With 0 the user sees a toast and the real-name screen opens; with 1 the real-name screen
     * opens without a toast; any other value asks the host to replace its fragment with true, the
     * same call that the submit button makes.
     */
    private void initHaveBank() {
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();

        params.put("user_id", "" + SettingUtiles.getUserId(getActivity()));
        params.put("session_id", "" + SettingUtiles.getSessionId(getActivity()));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        // The false argument here differs from initMyBankData, which passes no such flag; what it
        // controls is decided inside HttpUtiles.
        HttpUtiles.request_Eshop_my_income(getActivity(), params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData sendSmscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                int userStyle = sendSmscodeReturn.getUserStyle();
                // Both 0 and 1 lead to the real-name screen, and only 0 adds the "please verify
                // your real name first" toast.
                if (userStyle == 0 || userStyle == 1) {
                    if (userStyle == 0) {
                        ToastUtiles.makeToast(getActivity(), Gravity.CENTER,"请先进行实名认证",0);
                    }
                    RealNameAuthenticationActivity.openRealNameAuthenActivity(getActivity());
                } else {
                    MobileShopBindBankActivity mobileShopBindBankActivity = (MobileShopBindBankActivity) getActivity();
                    if (mobileShopBindBankActivity != null) {
                        mobileShopBindBankActivity.replaceFragment(true);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, false, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://提交绑定银行卡
                MobileShopBindBankActivity mobileShopBindBankActivity = (MobileShopBindBankActivity) getActivity();
                if (mobileShopBindBankActivity != null) {
                    mobileShopBindBankActivity.replaceFragment(true);
                }
                break;
            case R.id.realtive_bank://点击已绑定的银行卡
                // Returns the values cached by the last status "2" reply. If the card is tapped
                // before that reply, these extras are null.
                Intent intent = new Intent();
                // The key "bankCode" carries the full card number from bankCard; the tail code
                // travels separately under "bankTailCode".
                intent.putExtra("bankCode", bankCard);
                intent.putExtra("bankName", bankName);
                intent.putExtra("userName", userName);

                intent.putExtra("bankUseName", bankUseName);
                // bankId is an Integer, so this call resolves to the Serializable overload of
                // putExtra; a null bankId is stored as null and is never unboxed.
                intent.putExtra("bankId", bankId);
                intent.putExtra("bankTailCode", bankTailCode);

                // The caller receives result code 0, the same value as Activity.RESULT_CANCELED,
                // so it has to recognise this selection by its extras rather than by RESULT_OK.
                getActivity().setResult(0, intent);
                getActivity().finish();
                break;
            case R.id.btn_bind_bank://我要绑定银行卡
                initHaveBank();
                break;
            default:break;
        }
    }
}

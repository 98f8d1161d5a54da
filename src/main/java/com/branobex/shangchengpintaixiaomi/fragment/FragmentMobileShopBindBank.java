/*
 * Bank-card binding form. On creation it fetches the user's verification record to prefill the
 * ID-card field. On submit it checks that name, card number and bank name are not blank, then
 * posts them with the session id and a timestamp-based token. On server success it calls
 * replaceFragment(false) on the host MobileShopBindBankActivity; otherwise it shows the server's
 * message as a toast.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopBindBankActivity;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.RenzhengInfo;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

public class FragmentMobileShopBindBank extends Fragment implements View.OnClickListener {
    private View layout;
    private EditText edit_name;
    private EditText edit_type;
    private EditText edit_code;
    private EditText edit_bank_code;
    private EditText edit_bank_adress;
    private Button btn_submit;
    /**
     * Read once in onCreateView and sent with both the prefill request and the submit.
     */
    private int currentLoginUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_mobile_shop_bind_bank, container, false);
        currentLoginUserId = SettingUtiles.getUserId(getActivity());
        initUI();
        setUI();
        // Issued after initUI, so edit_code exists by the time the response writes to it.
        getUserStytleInfo();
        return layout;
    }

    private void getUserStytleInfo() {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", currentLoginUserId + "");
        HttpUtiles.request_get_authentication_info(getActivity(), parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                RenzhengInfo userstytleinfo = GsonUtils.parseJSON(json, RenzhengInfo.class);
                // Walks data, then the user info bean, to reach the stored ID-card number.
                RenzhengInfo.DataBean.GxwUserIforBean gxwUserIfor = userstytleinfo.getData().getGxwUserIfor();
                String cardId = gxwUserIfor.getCard();
                // The submit handler never reads edit_code, so this value is only displayed.
                edit_code.setText(cardId);
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }

    private void initUI() {
        edit_name = (EditText) layout.findViewById(R.id.edit_name);
        edit_type = (EditText) layout.findViewById(R.id.edit_type);
        edit_code = (EditText) layout.findViewById(R.id.edit_code);
        edit_bank_code = (EditText) layout.findViewById(R.id.edit_bank_code);
        edit_bank_adress = (EditText) layout.findViewById(R.id.edit_bank_adress);
        btn_submit = (Button) layout.findViewById(R.id.btn_submit);
    }

    private void setUI() {
        edit_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For an Enter key event, returning true marks the action as handled, so the
                // default editor action does not run. IME actions that come without a key event
                // return false and proceed normally.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        edit_bank_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        edit_bank_adress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Each value is trimmed and then has every CR and LF removed, so "1234\r\n5678"
                // becomes "12345678". Spaces inside the value are kept.
                String userName = edit_name.getText().toString().trim().replaceAll("[\\n\\r]*", "");
                String bankCode = edit_bank_code.getText().toString().trim().replaceAll("[\\n\\r]*", "");
                String bankAdress = edit_bank_adress.getText().toString().trim().replaceAll("[\\n\\r]*", "");

                // Fields are checked in order and only the first empty one is reported; edit_type
                // is not checked or sent.
                if ("".equals(userName)) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入真实名字", Toast.LENGTH_SHORT);
                } else if ("".equals(bankCode)) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入银行卡号码", Toast.LENGTH_SHORT);
                } else if ("".equals(bankAdress)) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入开户银行", Toast.LENGTH_SHORT);
                } else {
                    subMitBindBank(userName, bankCode, bankAdress);
                }
                break;
        }
    }

    private void subMitBindBank(String userName, String bankCode, String bankAdress) {

        RequestParams params = new RequestParams();
        // One timestamp feeds both the access_token and the timestamp field, so the two always
        // match.
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("user_id", currentLoginUserId + "");
        params.put("zname", userName);
        params.put("bank_card", bankCode);
        params.put("bank_name", bankAdress);
        params.put("session_id", "" + SettingUtiles.getSessionId(getActivity()));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        // Field names here (user_id, zname, bank_card, bank_name) differ from the "userid" used by
        // the prefill request.
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_bind_bank_card(getActivity(), params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData sendSmscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                Boolean result = sendSmscodeReturn.getResult();
                String msgInfo = sendSmscodeReturn.getMessage();
                // On failure the form and its input stay in place, so the user can correct them
                // and submit again.
                if (result) {
                    MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                    if (activity != null) {
                        // Passes false, while the status screen's failure button passes true.
                        activity.replaceFragment(false);
                    }
                } else {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }
}

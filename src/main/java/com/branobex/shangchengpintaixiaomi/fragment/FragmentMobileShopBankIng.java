/*
 * Shows the result of a bank-card verification. The "type" argument 1 shows a pending-review
 * state, and any other value a failed state. The one button closes the host activity when pending.
 * On failure it calls replaceFragment(true) on MobileShopBindBankActivity, the same call the
 * binding form makes with false after a successful submit.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopBindBankActivity;

public class FragmentMobileShopBankIng extends Fragment implements View.OnClickListener {
    private View layout;
    private ImageView image_type;
    private TextView tv_type;
    private TextView tv_tishi;
    private TextView tv_name_value;
    private TextView tv_type_value;
    private TextView tv_type_code_value;
    private TextView tv_bank_code_value;
    private Button btn_submit;
    private int type;
    /**
     * Set by setUI from type; onClick reads it to choose the button's action.
     */
    private boolean isFaild;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_mobile_shop_bank_ing, container, false);
        // getArguments() must be non-null here. A missing "type" defaults to 0, which shows the
        // failure state.
        type = getArguments().getInt("type", 0);
        initUI();
        setUI();
        return layout;
    }

    private void initUI() {
        image_type = (ImageView) layout.findViewById(R.id.image_type);
        tv_type = (TextView) layout.findViewById(R.id.tv_type);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);
        tv_name_value = (TextView) layout.findViewById(R.id.tv_name_value);
        tv_type_value = (TextView) layout.findViewById(R.id.tv_type_value);
        tv_type_code_value = (TextView) layout.findViewById(R.id.tv_type_code_value);
        tv_bank_code_value = (TextView) layout.findViewById(R.id.tv_bank_code_value);
        btn_submit = (Button) layout.findViewById(R.id.btn_submit);
    }

    private void setUI() {
        if (type == 1) {
            image_type.setImageResource(R.mipmap.reviewing);
            tv_type.setText("认证审核中...");
            // The selected state is true only for pending; the failure branch clears it.
            tv_type.setSelected(true);
            tv_tishi.setText("资料已提交认证，预计2小时内认证完毕");
            isFaild = false;
            btn_submit.setText("确定");
        } else {
            image_type.setImageResource(R.mipmap.review_faild);
            tv_type.setText("认证失败!");
            tv_type.setSelected(false);
            tv_tishi.setText("银行卡开户人与身份证不一致");
            isFaild = true;
            btn_submit.setText("重新认证");
        }
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (isFaild) {
                    // The host must be MobileShopBindBankActivity for this cast. The null check
                    // covers a fragment that is no longer attached.
                    MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                    if (activity != null) {
                        activity.replaceFragment(true);
                    }
                } else {
                    getActivity().finish();
                }
                break;
        }
    }
}

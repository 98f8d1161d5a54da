/*
 * Asks the E-shop income endpoint about the user and turns the reply into listener calls and
 * screen changes. The request is signed with the user id, the session id, an MD5 token of a
 * timestamp, and that same timestamp. On success the reply is parsed as CommonData and branches
 * first on the bank flag, then on userStyle. On failure or reload the listener gets no call. The
 * listener is used without a null check, so it must be set before the reply arrives.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.branobex.shangchengpintaixiaomi.activity.MobileShopBindBankActivity;
import com.branobex.shangchengpintaixiaomi.activity.RealNameAuthenticationActivity;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

/**
 * Before a withdrawal: asks the server whether a bank card is bound. A bound card answers
 * isBind(true). Without one, a user not yet verified goes to real-name authentication
 * (isAuth(false)), a verified one to the bind form (isAuth(true), isBind(false)).
 */
public class CheckIsBindBankAndAuth {

    public interface AuthAndBindInterface {
        void isAuth(boolean isAuth);

        void isBind(boolean isBind);
    }

    private Context mContext;
    private AuthAndBindInterface mListenner;

    public CheckIsBindBankAndAuth(Context context) {
        mContext = context;
    }

    public void setAuthAndBindListenner(AuthAndBindInterface listenner) {
        mListenner = listenner;
    }

    public void checkIsBindBank() {
        RequestParams params = new RequestParams();
        // A single timestamp is read so that access_token and timestamp are built from the same
        // value.
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("user_id", "" + SettingUtiles.getUserId(mContext));
        params.put("session_id", "" + SettingUtiles.getSessionId(mContext));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_Eshop_my_income(mContext, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                CommonData data = GsonUtils.parseJSON(o.toString(), CommonData.class);
                // Any bank value other than 1, for example 0 or 2, reports isBind(true) and ends
                // the check.
                if (data.getBank() != 1) {
                    mListenner.isBind(true);
                    return;
                }
                int userStyle = data.getUserStyle();
                // userStyle 0 or 1 opens real-name authentication, and only 0 also shows the
                // toast; any other value, for example 2, goes on to the bind form.
                if (userStyle == 0 || userStyle == 1) {
                    if (userStyle == 0) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先进行实名认证", 0);
                    }
                    RealNameAuthenticationActivity.openRealNameAuthenActivity(mContext);
                    mListenner.isAuth(false);
                    return;
                }
                mListenner.isAuth(true);
                Intent intent_bank = new Intent(mContext, MobileShopBindBankActivity.class);
                // The bind form is opened with type 0.
                intent_bank.putExtra("type", 0);
                mContext.startActivity(intent_bank);
                mListenner.isBind(false);
            }

            // Failures are ignored, so callers get no callback in this case.
            @Override
            public void onFailure(Object o) {

            }

            @Override
            public void onReLoad() {

            }
        }, false, null);
    }
}

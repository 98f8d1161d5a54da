/*
 * Runs a login screen on behalf of a view interface. It checks a phone number plus either a
 * password or an SMS code, sends a signed login request, and on a successful reply stores the
 * session fields in settings, closes the hosting Activity and posts a sync event. A second path
 * authorizes through a ShareSDK platform, asks the server whether the returned open id is bound to
 * a phone, and either logs in at once or opens a message screen from which requestOtherLogin can
 * be called with phone, code and invite code. The platform id, nickname and avatar are kept in
 * fields between these steps, and saveState casts the context to Activity, so the context must be
 * one.
 */
package com.branobex.shangchengpintaixiaomi.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.branobex.shangchengpintaixiaomi.activity.ModifyMessageActivity;
import com.branobex.shangchengpintaixiaomi.activity.RegisterActivity;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.DataSynEvent;
import com.branobex.shangchengpintaixiaomi.model.LoginRequestData;
import com.branobex.shangchengpintaixiaomi.model.LoginResultData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.parmasSignUtile.RequestParmasSignUtile;
import com.branobex.shangchengpintaixiaomi.utiles.CountdownUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.RegexValidateUtil;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.LoginViewInterface;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PresenterLoginInterface implements PublicClass.SendSMSSuccessListenner {

    /**
     * True means password mode, false means SMS-code mode; loginRequest reads it to pick the
     * request, and only changeLoginMethod flips it.
     */
    public boolean isUserPswLogin = true;
    /**
     * Starts true and is handed to the view after each flip, so the first changePswShowType call
     * passes false.
     */
    private boolean isHidden = true;

    private LoginViewInterface mLoginViewInterface;

    private Context mContext;

    //构造方法
    public PresenterLoginInterface(Context context, LoginViewInterface loginViewInterface) {
        this.mContext = context;
        this.mLoginViewInterface = loginViewInterface;
    }

    //切换登录方式(账号密码/验证码)
    public void changeLoginMethod() {
        // The flag is flipped before the view is told, so starting from true the first call
        // switches the view to SMS-code mode.
        isUserPswLogin=!isUserPswLogin;
        mLoginViewInterface.changeLoginMethod(isUserPswLogin);
    }

    //改变Psw的显示隐藏
    public void changePswShowType() {
        isHidden = !isHidden;
        mLoginViewInterface.chngePswShowType(isHidden);
    }

    //跳转到忘记密码界面
    public void forgetPsw() {
        //跳转到忘记密码的界面
        ModifyMessageActivity.openModifyMessageActivity(mContext,6);
    }

    public void registerOperate(String telephoneId) {
        RegisterActivity.openRegisterActivity(mContext,telephoneId);
    }

    //点击登录
    public void loginRequest(String telephone, String psw, String smsConde,String telephoneId){
        // Checks run in order and stop at the first failure, so one call shows at most one toast;
        // an empty phone with an empty password only reports the empty phone.
        if(TextUtils.isEmpty(telephone)){
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码不能为空", 0);
        }else if(!RegexValidateUtil.checkMobileNumber(telephone)){
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码格式有误", 0);
        }else if(isUserPswLogin){
            if(TextUtils.isEmpty(psw)){
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "密码不能为空", 0);
            }else{
                userNameLogin(telephone,psw,telephoneId);
            }
        }else{
            if(TextUtils.isEmpty(smsConde)){
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "验证码不能为空", 0);
            }else{
                telephoneSMSLogin(telephone,smsConde,telephoneId);
            }
        }
    }
    //账号密码登录
    public void userNameLogin(String telephone, String psw,final String telephoneId){
        LoginRequestData loginRequestData=new LoginRequestData();
        loginRequestData.setUsername(telephone);
        loginRequestData.setPw(psw);
        // The two modes differ only in logintype ("1" here, "2" for SMS) and in which identity
        // fields are set; login_type and client_id are the same in both.
        loginRequestData.setLogintype("1");
        loginRequestData.setLogin_type("4");
        loginRequestData.setClient_id(SettingUtiles.getClientId(mContext));
        // The request bean goes to JSON with Gson and then through the signing helper, so the
        // names Gson writes for its fields are the parameter names that reach the server.
        String info= new Gson().toJson(loginRequestData);
        RequestParams parmas= RequestParmasSignUtile.getMapParmasFromJson(info);
        HttpUtiles.request_common_login(mContext, parmas, new DisposeDataListener(){
            @Override
            public void onSuccess(Object reasonObj) {
                String result=reasonObj.toString();
                LoginResultData loginResultData= GsonUtils.parseJSON(result,LoginResultData.class);
                boolean isLoginResult=loginResultData.isResult();
                String message=loginResultData.getMessage();
                // The server message is shown whatever the outcome, but settings are written only
                // when the result flag is true.
                ToastUtiles.makeToast(mContext,Gravity.CENTER,message,0);
                if(isLoginResult){
                    saveState(loginResultData.getData(),false);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {
            }
        },null);
    }

    //手机验证码登录
    public void telephoneSMSLogin(String telephone, String smsConde, String telephoneId) {
        LoginRequestData loginRequestData=new LoginRequestData();
        loginRequestData.setTel(telephone);
        loginRequestData.setSmscode(smsConde);
        loginRequestData.setLogintype("2");
        loginRequestData.setLogin_type("4");
        loginRequestData.setClient_id(SettingUtiles.getClientId(mContext));
        String info= new Gson().toJson(loginRequestData);
        RequestParams parmas= RequestParmasSignUtile.getMapParmasFromJson(info);
        HttpUtiles.request_common_login(mContext, parmas, new DisposeDataListener(){
            @Override
            public void onSuccess(Object reasonObj) {
                String result=reasonObj.toString();
                LoginResultData loginResultData= GsonUtils.parseJSON(result,LoginResultData.class);
                boolean isLoginResult=loginResultData.isResult();
                String message=loginResultData.getMessage();
                ToastUtiles.makeToast(mContext,Gravity.CENTER,message,0);
                if(isLoginResult){
                    saveState(loginResultData.getData(),false);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {
            }
        },null);
    }

    //保存登录状态
    public void saveState(LoginResultData.DataBean bean,boolean isFromWX){
        // Every field comes from the reply's data bean, and the token is read through getAuth(),
        // so both the bean and its auth object must be non-null here.
        SettingUtiles.setIsFromWXLogin(mContext,isFromWX);
        SettingUtiles.setIsAlreadyLogin(mContext,true);
        SettingUtiles.setSessionId(mContext,bean.getSessionId());
        SettingUtiles.setUserId(mContext,bean.getUserId());
        SettingUtiles.setToken(mContext,bean.getAuth().getToken());
        SettingUtiles.setIsVip(mContext,bean.getIsVip());
        SettingUtiles.setTelephone(mContext,bean.getTelephone());
        SettingUtiles.setInviteCode(mContext,bean.getCode());
        // The Activity is closed with RESULT_CANCELED and an empty Intent even after a successful
        // login; the EventBus post below is what tells other components that login happened.
        Intent intent=new Intent();
        ((Activity)mContext).setResult(Activity.RESULT_CANCELED,intent);
        ((Activity)mContext).finish();
        //发送同步事件
        DataSynEvent dataSynEvent=new DataSynEvent();
        dataSynEvent.setCount(5);
        EventBus.getDefault().post(dataSynEvent);
    }

    /**
     * Built once and then reused, so the countdown stays tied to the button passed on the first
     * successful send, even if later calls pass another button.
     */
    public CountdownUtiles countdownUtiles;
    private Button btnSend;
    /**
     * Each call makes a new PublicClass with this presenter as its listener and asks for a "login"
     * purpose SMS; the countdown starts only when success() is called back.
     */
    public void sendSMS(String phone, Button btnSend) {
        this.btnSend = btnSend;
        PublicClass publicClass=new PublicClass(mContext);
        publicClass.setSendSmsListenner(this);
        publicClass.sendSMSRequest(phone,"login",0);
    }

    @Override
    public void success() {
        if (countdownUtiles == null) {
            // A 60 000 ms total with a 1000 ms step gives 60 ticks on the button.
            countdownUtiles = new CountdownUtiles(60 * 1000, 1000, btnSend);
        }
        countdownUtiles.start();
    }

    /**
     * Filled by the authorization callback in otherLogin and read later by requestIsHavePhone and
     * requestOtherLogin, so those two depend on a finished authorization.
     */
    private String unionid,nickName,headImageUrl;
    private IWXAPI wxapi;
    private String weixinCode;
    public void otherLogin(String plat_id) {
        // The loading dialog is dismissed here only on error or cancel; on completion it is left
        // for the requests that follow.
        LoadDialog.show(mContext);
        final Platform weixinPlatForm = ShareSDK.getPlatform(plat_id);
        weixinPlatForm.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb platDB = platform.getDb();
                Log.e("授权成功回调","授权成功回调");
                // Wechat supplies its unionid, while any other platform supplies its userID;
                // either value is later sent to the server as open_id.
                if (platDB.getPlatformNname().equals(Wechat.NAME)) {
                    unionid = platDB.get("unionid");
                } else {
                    unionid = platDB.get("userID");
                }
                nickName = platDB.get("nickname");
                headImageUrl = platDB.getUserIcon();
                requestIsHavePhone();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Removing the stored account means the next attempt asks for authorization again
                // instead of reusing a failed or cancelled one.
                platform.removeAccount(true);
                Log.e("授权回调失败","授权回调失败");
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                platform.removeAccount(true);
                Log.e("授权回调取消","授权回调取消");
                LoadDialog.dismiss(mContext);
            }
        });
        // The listener has to be set before showUser, which starts the authorization whose
        // callbacks are handled above; SSOSetting(false) is applied before that call.
        weixinPlatForm.SSOSetting(false);
        weixinPlatForm.showUser(null);
    }

    /**
     * Asks whether the stored open id already has a phone bound to it. A true result logs in at
     * once with empty phone, SMS code and invite code; otherwise the message screen is opened with
     * mode 7 so the user can supply them.
     */
    private void requestIsHavePhone() {
        RequestParams parmas=new RequestParams();
        parmas.put("open_id",unionid);
        HttpUtiles.request_wx_isbind_phone(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String result=reasonObj.toString();
                CommonData commonData=GsonUtils.parseJSON(result,CommonData.class);
                boolean isSuccess=commonData.getResult();
                if(isSuccess){
                    requestOtherLogin("","","");
                }else{
                    ModifyMessageActivity.openModifyMessageActivity(mContext,7);
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
    }

    /**
     * Sends the stored open id, nickname and avatar together with the given phone, SMS code and
     * invite code, with type "3". On success saveState is called with true, so the settings record
     * that this login came through the platform.
     */
    public void requestOtherLogin(String phone, String smsCode, String inviteCode) {
        RequestParams parmas=new RequestParams();
        parmas.put("open_id",unionid);
        parmas.put("telephone",phone);
        parmas.put("client_id", SettingUtiles.getClientId(mContext));
        parmas.put("nickname",nickName);
        parmas.put("avatar",headImageUrl);
        parmas.put("code",inviteCode);
        parmas.put("sms_code",smsCode);
        parmas.put("type","3");
        HttpUtiles.request_wx_login(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String result=reasonObj.toString();
                LoginResultData loginResultData= GsonUtils.parseJSON(result,LoginResultData.class);
                boolean isLoginResult=loginResultData.isResult();
                String message=loginResultData.getMessage();
                ToastUtiles.makeToast(mContext,Gravity.CENTER,message,0);
                if(isLoginResult){
                    saveState(loginResultData.getData(),true);
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
    }

}

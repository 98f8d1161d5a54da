package com.branobex.shangchengpintaixiaomi;

import android.content.Context;
import android.content.Intent;

import com.branobex.backend.MoneyApi;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopBindBankActivity;
import com.branobex.shangchengpintaixiaomi.activity.RealNameAuthenticationActivity;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.WithdrawlRuleData.RuleBean;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The money rules: amount format, the withdrawal fee, and the stand-in's card, ID and balance checks. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<RuleBean> rules = Arrays.asList(new RuleBean(50, 200, 2, 0), new RuleBean(200.01, 800, 0, 0.01));

    @Test
    public void feeFollowsTheRuleWhoseRangeHoldsTheAmount() {
        assertEquals("2.00", SettingUtiles.calculatePoundage("100", rules));
        assertEquals("2.00", SettingUtiles.calculatePoundage("200", rules));
        assertEquals("3.00", SettingUtiles.calculatePoundage("300", rules));
        assertEquals("8.00", SettingUtiles.calculatePoundage("800.0", rules));
        assertEquals("0.00", SettingUtiles.calculatePoundage("10", rules));
        assertEquals("0.00", SettingUtiles.calculatePoundage("", rules));
    }

    @Test
    public void moneyFormat() {
        assertTrue(SettingUtiles.checkMoney("12.34"));
        assertTrue(SettingUtiles.checkMoney("12."));
        assertTrue(SettingUtiles.checkMoney("0.5"));
        assertFalse(SettingUtiles.checkMoney("012"));
        assertFalse(SettingUtiles.checkMoney("1.234"));
        assertFalse(SettingUtiles.checkMoney(""));
        assertEquals("1000.5", SettingUtiles.stringFilterPhone(" 1,000.5元"));
    }

    @Test
    public void badCardNumberAndIdNumberAreRefused() {
        SettingUtiles.setUserId(context, 880001);
        app.start(new Intent(context, MobileShopBindBankActivity.class).putExtra("type", 0));
        app.type("edit_name", "王五");
        app.type("edit_bank_code", "6222 02");
        app.type("edit_bank_adress", "建设银行");
        app.tap("btn_submit");
        assertEquals("银行卡号格式有误", AppDriver.toastText(ShadowToast.getLatestToast()));
        app.start(RealNameAuthenticationActivity.class);
        app.type("edit_real_name", "王五");
        app.type("edit_id_card", "110105194912310021");
        app.tap("btn_auth_submit");
        assertEquals("身份证号格式出错", AppDriver.toastText(ShadowToast.getLatestToast()));
    }

    @Test
    public void withdrawalOverTheBalanceIsRefusedAndWithinLowersIt() {
        SettingUtiles.setUserId(context, 880002);
        MoneyApi.instance.setPayPassword("880002", "13579");
        app.start(new Intent(context, MobileShopBindBankActivity.class).putExtra("type", 0));
        app.type("edit_name", "赵六");
        app.type("edit_bank_code", "6217000010001234567");
        app.type("edit_bank_adress", "建设银行");
        app.tap("btn_submit");
        assertEquals("提现金额不足", cash("1000.00"));
        assertEquals("提现金额不足", cash("600"));
        assertEquals("每次提现金额需在10.0到5000.0之间", cash("5"));
        assertEquals("提现申请已提交", cash("500"));
        assertEquals("提现金额不足", cash("10"));
    }

    /** A points withdrawal through the app's network layer; the stand-in's message. */
    private String cash(String money) {
        final String[] message = new String[1];
        RequestParams params = new RequestParams();
        params.put("userId", "" + SettingUtiles.getUserId(context));
        params.put("money", money);
        params.put("payPw", "13579");
        HttpUtiles.request_user_cash(context, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                message[0] = GsonUtils.parseJSON(responseObj.toString(), CommonData.class).getMessage();
            }

            @Override
            public void onFailure(Object reasonObj) {
                message[0] = "failure";
            }

            @Override
            public void onReLoad() {
            }
        }, null);
        app.waitFor(() -> message[0] != null);
        return message[0];
    }
}

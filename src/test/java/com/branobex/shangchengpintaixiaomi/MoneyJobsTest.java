package com.branobex.shangchengpintaixiaomi;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.backend.AccountApi;
import com.branobex.backend.MoneyApi;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopBindBankActivity;
import com.branobex.shangchengpintaixiaomi.activity.IntegralCashWithdrawalActivity;
import com.branobex.shangchengpintaixiaomi.activity.MyRecommendIntegralActivity;
import com.branobex.shangchengpintaixiaomi.activity.RealNameAuthenticationActivity;
import com.branobex.shangchengpintaixiaomi.activity.RegisterActivity;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The E-shop and money jobs J39-J47, each from its opener on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    private final AccountApi account = AccountApi.of(AppDriver.backend());
    private String user, phone;

    @Before
    public void registerAndLogIn() {
        phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        app.start(new Intent(context, RegisterActivity.class).putExtra("phone_id", "x"));
        app.type("edit_telephone", phone);
        app.tap("btn_send_sms");
        app.type("edit_sms", account.smsCodes.get(phone));
        app.type("edit_psw", "abc123");
        app.tap("btn_register");
        assertTrue(app.waitFor(() -> SettingUtiles.getIsAlreadyLogin(context)));
        user = "" + account.byPhone(phone).id;
        MoneyApi.instance.setPayPassword(user, "246810");
    }

    /** The mine tab, where the money screens open from. */
    private void mine() {
        app.start(com.branobex.shangchengpintaixiaomi.activity.MainActivity.class);
        app.tap("我的");
    }

    private void bindCard() {
        app.start(new Intent(context, MobileShopBindBankActivity.class).putExtra("type", 0));
        app.type("edit_name", "李四");
        app.type("edit_bank_code", "6222020200112233445");
        app.type("edit_bank_adress", "工商银行");
        app.tap("btn_submit");
        app.back();
    }

    private static String toast() {
        return AppDriver.toastText(ShadowToast.getLatestToast());
    }

    @Test
    public void j40BindCardAfterRealNameThenPickIt() {
        mine();
        app.tap("tv_my_account");
        app.tap("我的银行卡");
        app.tap("我要绑定银行卡");
        assertTrue(app.current() instanceof RealNameAuthenticationActivity);
        app.type("edit_real_name", "张三");
        app.type("edit_id_card", "11010519491231002X");
        app.tap("btn_auth_submit");
        app.tap("我要绑定银行卡");
        app.type("edit_name", "李四");
        app.type("edit_bank_code", "6222020200112233445");
        app.type("edit_bank_adress", "工商银行");
        app.tap("btn_submit");
        assertEquals("银行卡开户人与身份证不一致", toast());
        app.type("edit_name", "张三");
        app.tap("btn_submit");
        assertTrue(app.waitFor(() -> app.find("3445") != null));
        assertTrue(app.shownText().contains("工商银行"));
    }

    @Test
    public void j42ShopWithdrawalWithPayPassword() {
        bindCard();
        mine();
        app.tap("tv_my_account");
        app.tap("我的收入");
        app.tap("image_go_withdrawal");
        assertEquals("800.0", ((EditText) app.find("edit_money")).getHint().toString());
        app.type("edit_money", "100");
        assertEquals("2.00", ((TextView) app.find("tv_poundage")).getText().toString());
        app.tap("tv_submit");
        app.type("edit_pay_password", "111111");
        app.tap("tv_pay_sure");
        assertEquals("支付密码错误", toast());
        app.tap("tv_submit");
        app.type("edit_pay_password", "246810");
        app.tap("tv_pay_sure");
        assertTrue(app.screen(), app.waitFor(() -> app.find("900.00") != null));
        app.tap("relative_already_withdrawal");
        assertTrue(app.shownText().contains("提现中"));
        assertTrue(app.shownText().contains("手续费2.00"));
    }

    @Test
    public void j43IncomeAndIncomeDetail() {
        mine();
        app.tap("tv_my_account");
        app.tap("我的收入");
        assertTrue(app.waitFor(() -> app.find("1000.00") != null));
        assertTrue(app.shownText().contains("200.00"));
        assertTrue(app.shownText().contains("未绑定"));
        app.tap("image_go_withdrawal");
        assertTrue(app.current() instanceof RealNameAuthenticationActivity);
        app.back();
        app.tap("relative_income_detail");
        assertTrue(app.shownText().contains("收入明细"));
    }

    @Test
    public void j41TradingRecords() {
        mine();
        app.tap("tv_my_account");
        app.tap("我的收入");
        app.tap("relative_Trading");
        assertTrue(app.screen(), app.waitFor(() -> app.find("E2026111500012") != null));
        assertTrue(app.shownText().contains("共2件商品"));
        assertTrue(app.shownText().contains("已发货"));
        app.tap("富硒大米 5kg");
        assertTrue(app.current().getClass().getSimpleName().endsWith("GoodDetailActivity"));
    }

    @Test
    public void j45PointsWithdrawalLowersPoints() {
        bindCard();
        mine();
        app.tap("tv_shopping_points");
        assertTrue(app.waitFor(() -> app.find("500.00") != null));
        app.tap("tv_point_withdraw");
        app.tap("relative_choice_bank");
        app.tap("realtive_bank");
        assertTrue(app.shownText().contains("工商银行(尾号3445)"));
        app.type("edit_money", "120");
        assertEquals("1.00", ((TextView) app.find("tv_poundage")).getText().toString());
        app.tap("btn_withdrawl");
        app.type("edit_pay_password", "246810");
        app.tap("tv_pay_sure");
        assertTrue(app.screen(), app.waitFor(() -> app.find("380.00") != null));
        app.tap("tv_point_detail");
        assertTrue(app.shownText().contains("-120.00"));
    }

    @Test
    public void j44CashCreditToCardWithSmsCode() {
        bindCard();
        mine();
        app.tap("tv_my_purse");
        assertTrue(app.waitFor(() -> app.find("150.00") != null));
        app.tap("微店兑现");
        app.tap("tv_sure");
        assertEquals("请输入银行卡", toast());
        app.tap("relative_choice_bank");
        app.tap("realtive_bank");
        app.type("edit_code", "111111");
        app.tap("tv_sure");
        assertEquals("验证码错误", toast());
        app.tap("btn_send_sms");
        app.type("edit_code", account.smsCodes.get(phone));
        app.tap("tv_sure");
        assertTrue(app.screen(), app.waitFor(() -> app.find("0.00") != null));
        app.tap("账户明细");
        assertTrue(app.shownText().contains("-150.00"));
    }

    @Test
    public void j46VoucherStatement() {
        mine();
        app.tap("tv_my_purse");
        app.tap("代金券明细");
        assertTrue(app.shownText().contains("注册赠送代金券"));
        assertTrue(app.shownText().contains("代金券明细"));
    }

    @Test
    public void j47RecommendPointsConvert() {
        mine();
        app.tap("tv_my_account");
        app.tap("我的推荐积分");
        assertTrue(app.current() instanceof MyRecommendIntegralActivity);
        app.tap("btn_convert");
        assertTrue(app.current() instanceof IntegralCashWithdrawalActivity);
        assertTrue(app.shownText().contains("提交"));
    }
}

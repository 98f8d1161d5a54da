/*
 * Robolectric tests of the shop and money journeys J39 to J47. These cover the shop application
 * and settings review, card binding after real-name checks, shop income, trades and withdrawals,
 * points withdrawal, purse cash-out, the voucher statement, and recommend-points conversion.
 * Before each test, registerAndLogIn registers a fresh phone through RegisterActivity, waits until
 * SettingUtiles reports login, and sets a pay password in MoneyApi. The user and phone fields it
 * fills are shared by the helpers. Most tests then bind a card with bindCard and open screens from
 * the mine tab. Between UI steps, backend calls such as review, reviewCard, giveVoucher and direct
 * answer calls move server state, and each test checks that the screens reflect it.
 */
package com.branobex.shangchengpintaixiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.backend.AccountApi;
import com.branobex.backend.MoneyApi;
import com.branobex.backend.OrderApi;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopBindBankActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopCreateActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopManagementActivity;
import com.branobex.shangchengpintaixiaomi.activity.UserLevelActivity;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The E-shop and money jobs J39-J47, each from its opener on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Used to read the sms codes the backend records and to look accounts up by phone.
     */
    private final AccountApi account = AccountApi.of(AppDriver.backend());
    /**
     * Both are set afresh by registerAndLogIn before each test. user is the account id as a
     * string, the form the backend calls take.
     */
    private String user, phone;

    @Before
    public void registerAndLogIn() {
        // "137" plus the last eight digits of nanoTime, zero-padded, so each test registers a new
        // number.
        phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        app.start(new Intent(context, RegisterActivity.class).putExtra("phone_id", "x"));
        app.type("edit_telephone", phone);
        app.tap("btn_send_sms");
        // The code is read from the backend's record after btn_send_sms has sent it.
        app.type("edit_sms", account.smsCodes.get(phone));
        app.type("edit_psw", "abc123");
        app.tap("btn_register");
        assertTrue(app.waitFor(() -> SettingUtiles.getIsAlreadyLogin(context)));
        user = "" + account.byPhone(phone).id;
        // The pay password the withdrawal screens accept. The tests use 111111 as a wrong one.
        MoneyApi.instance.setPayPassword(user, "246810");
    }

    /** The mine tab, where the money screens open from. */
    private void mine() {
        // The full class name is used here because MainActivity is not imported.
        app.start(com.branobex.shangchengpintaixiaomi.activity.MainActivity.class);
        app.tap("我的");
    }

    private void bindCard() {
        app.start(new Intent(context, MobileShopBindBankActivity.class).putExtra("type", 0));
        app.type("edit_name", "李四");
        app.type("edit_bank_code", "6222020200112233445");
        app.type("edit_bank_adress", "工商银行");
        app.tap("btn_submit");
        // The backend settles the pending card. Back then leaves the bind screen so later screens
        // open from the previous one.
        MoneyApi.instance.reviewCard(user);
        app.back();
    }

    /** The user's shop, open and holding 纯棉T恤 (59.00), of which another user buys two and pays: returns that order. */
    private OrderApi.Order shopWithTrade() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("user_id", user);
        form.put("shop_name", "张三的小店");
        AppDriver.backend().answer("Store/Index/add_shop", form);
        MoneyApi.instance.review(user, true, "");
        // The my_store reply is read as a map, and its shopId is added to the same form before
        // goods 101 is added to the shop.
        form.put("shop_id", "" + ((Map<?, ?>) AppDriver.backend().answer("Store/Index/my_store", form)).get("shopId"));
        form.put("goods_id", "101");
        AppDriver.backend().answer("Store/Index/add_goods", form);
        // User 7 acts as the buyer. Two of goods 101 are carted and ordered, and the order is
        // marked paid, which gives the shop a trade.
        OrderApi.Order order = OrderApi.current.place(7, OrderApi.current.addToCart(7, "101", 2, "", true).rec_id);
        OrderApi.current.paid(order.order_id);
        return order;
    }

    private static String toast() {
        return AppDriver.toastText(ShadowToast.getLatestToast());
    }

    @Test
    public void j39ApplyForShopWithLogoAgreementAndApproval() {
        // The VIP flag is set directly on the backend record before applying for a shop.
        account.byPhone(phone).isVip = 1;
        mine();
        app.tap("tv_apply_shop");
        assertTrue(app.current() instanceof MobileShopCreateActivity);
        app.tap("tv_point22");
        assertTrue(app.current() instanceof UserLevelActivity);
        app.back();
        app.tap("imageView_shop_logo");
        app.tap("从相册选择");
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registers PNG bytes under a content Uri. The next line hands the current activity a
        // successful pick result for that Uri, which simulates choosing from the gallery.
        shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
        shadowOf(app.current()).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(app.waitFor(() -> app.find("imageView_shop_choice_logo") != null));
        app.type("editText_shop_name", "张三的小店");
        app.tap("tv_btn_create_shop");
        // The toast is read right after the tap, with no wait.
        assertEquals("申请已提交，请等待审核", toast());
        app.tap("tv_apply_shop");
        // Before approval, reopening the application shows the pending state. After review(user,
        // true, "") it opens MobileShopManagementActivity with the shop name.
        assertTrue(app.waitFor(() -> app.find("店铺审核中") != null));
        app.back();
        MoneyApi.instance.review(user, true, "");
        app.tap("tv_apply_shop");
        assertTrue(app.waitFor(() -> app.find("张三的小店") != null));
        assertTrue(app.current() instanceof MobileShopManagementActivity);
        app.tap("店铺设置");
        app.type("editText_shop_name", "张三的新店");
        app.tap("提交设置");
        // While a settings change awaits review, the page shows the new name in the field and
        // shows neither submit nor reapply.
        assertEquals("设置已提交，请等待审核", toast());
        app.tap("店铺设置");
        assertTrue(app.waitFor(() -> app.find("店铺审核中") != null));
        assertTrue(app.find("提交设置") == null && app.find("重新申请") == null);
        assertEquals("张三的新店", ((TextView) app.find("editText_shop_name")).getText().toString());
        app.back();
        // After a rejection with a reason, the page still shows the old name. The settings page
        // shows the reason and only the reapply button, and tapping reapply brings back submit.
        MoneyApi.instance.review(user, false, "店铺名称重复");
        assertTrue(app.shownText().contains("张三的小店"));
        app.tap("店铺设置");
        assertTrue(app.waitFor(() -> app.find("店铺名称重复") != null));
        assertTrue(app.find("店铺审核中") == null && app.find("提交设置") == null);
        app.tap("重新申请");
        assertTrue(app.find("提交设置") != null);
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 30 by 20 ARGB bitmap compressed as PNG; PNG compression ignores the quality value 100.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void j40BindCardAfterRealNameThenPickIt() {
        mine();
        app.tap("tv_my_account");
        app.tap("我的银行卡");
        app.tap("我要绑定银行卡");
        // With no real-name record, asking to bind a card leads to the real-name screen first.
        assertTrue(app.current() instanceof RealNameAuthenticationActivity);
        app.type("edit_real_name", "张三");
        app.type("edit_id_card", "11010519491231002X");
        app.tap("btn_auth_submit");
        app.tap("我要绑定银行卡");
        // The first card's holder name differs from the real name given above, and after review it
        // shows as failed. The retry with the matching name lists the card by its last four
        // digits, 3445.
        submitCardForReview("李四");
        assertTrue(app.waitFor(() -> app.find("认证失败!") != null));
        app.tap("重新认证");
        submitCardForReview("张三");
        assertTrue(app.waitFor(() -> app.find("3445") != null));
        assertTrue(app.shownText().contains("工商银行"));
    }

    /** Binds the card under the holder's name; the stand-in reviews it and 我的银行卡 is opened again. */
    private void submitCardForReview(String holder) {
        // Fills the card form, waits for the pending label, lets the backend review the card, then
        // goes back and reopens the card list.
        app.type("edit_name", holder);
        app.type("edit_bank_code", "6222020200112233445");
        app.type("edit_bank_adress", "工商银行");
        app.tap("btn_submit");
        assertTrue(app.waitFor(() -> app.find("认证审核中...") != null));
        MoneyApi.instance.reviewCard(user);
        app.back();
        app.tap("我的银行卡");
    }

    @Test
    public void j42ShopWithdrawalWithPayPassword() {
        bindCard();
        mine();
        app.tap("tv_my_account");
        app.tap("我的收入");
        app.tap("image_go_withdrawal");
        // The hint shows the withdrawable amount. Entering 100 shows a fee of 2.00.
        assertEquals("800.0", ((EditText) app.find("edit_money")).getHint().toString());
        app.type("edit_money", "100");
        assertEquals("2.00", ((TextView) app.find("tv_poundage")).getText().toString());
        app.tap("tv_submit");
        app.type("edit_pay_password", "111111");
        app.tap("tv_pay_sure");
        // A wrong pay password shows a toast and leaves the withdrawal unsent, so the form is
        // submitted again with the right password.
        assertEquals("支付密码错误", toast());
        app.tap("tv_submit");
        app.type("edit_pay_password", "246810");
        app.tap("tv_pay_sure");
        // app.screen() serves as the failure message, so a timeout reports what was on screen.
        assertTrue(app.screen(), app.waitFor(() -> app.find("900.00") != null));
        app.tap("relative_already_withdrawal");
        assertTrue(app.shownText().contains("提现中"));
        assertTrue(app.shownText().contains("手续费2.00"));
    }

    @Test
    public void j43IncomeAndIncomeDetail() throws Exception {
        bindCard();
        // The shop's trade and a withdrawal of 300, made through a direct backend call with the
        // pay password, set up the figures. The income page shows 700.00, trading money 11.80 and
        // 300.00 withdrawn.
        shopWithTrade();
        Map<String, String> form = new HashMap<>();
        form.put("user_id", user);
        form.put("money", "300");
        form.put("pay_pw", "246810");
        AppDriver.backend().answer("Store/Index/cash", form);
        mine();
        app.tap("tv_my_account");
        app.tap("我的收入");
        assertTrue(app.waitFor(() -> app.find("700.00") != null));
        assertEquals("11.80", ((TextView) app.find("tv_trading_money")).getText().toString());
        assertEquals("300.00", ((TextView) app.find("tv_already_withdrawal_money")).getText().toString());
        assertTrue(app.shownText().contains("已绑定"));
        app.tap("relative_income_detail");
        // The detail row names the card by its last four digits and shows a fee of 3.00 for the
        // 300 withdrawn.
        assertTrue(app.waitFor(() -> app.shownText().contains("提现到工商银行(尾号3445)，手续费3.00")));
        assertTrue(app.shownText().contains("-300.00"));
    }

    @Test
    public void j41TradingRecords() throws Exception {
        OrderApi.Order order = shopWithTrade();
        // The order is shipped so that its trade row shows the shipped status.
        OrderApi.current.ship(order.order_id, "顺丰", "SF1");
        mine();
        app.tap("tv_my_account");
        app.tap("我的收入");
        app.tap("relative_Trading");
        assertTrue(app.screen(), app.waitFor(() -> app.find(order.order_sn) != null));
        assertTrue(app.shownText().contains("共2件商品"));
        assertTrue(app.shownText().contains("已发货"));
        assertTrue(app.shownText().contains("￥11.8元"));
        app.tap("纯棉T恤");
        // Any activity whose class name ends with GoodDetailActivity is accepted as the detail
        // page.
        assertTrue(app.current().getClass().getSimpleName().endsWith("GoodDetailActivity"));
    }

    @Test
    public void j45PointsWithdrawalLowersPoints() {
        bindCard();
        mine();
        app.tap("tv_shopping_points");
        // Points start at 500.00. Withdrawing 120 shows a fee of 1.00, and afterwards the points
        // read 380.00, which is 500 minus 120.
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
        // The purse starts at 150.00. The two toasts show that a card must be chosen first and
        // that a code must match the one sent. Cashing out leaves 0.00, and the detail shows the
        // whole -150.00.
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
        assertTrue(app.shownText().contains("代金券明细"));
        // a new user has had no voucher given or spent
        assertTrue(app.find("tv_transact_title") == null);
        assertTrue(app.waitFor(() -> app.find("没有更多了") != null));
        app.back();
        // A voucher given after the first visit appears once the statement is opened again.
        MoneyApi.instance.giveVoucher(user, "活动赠送代金券", "+20.00");
        app.tap("代金券明细");
        assertTrue(app.shownText().contains("活动赠送代金券"));
    }

    @Test
    public void j46VoucherStatementKeepsPageTwoAfterAnEarlyLoadMore() {
        // Twenty-five vouchers are more than one page holds, so a second page is needed.
        for (int i = 1; i <= 25; i++) {
            MoneyApi.instance.giveVoucher(user, "第" + i + "张代金券", "+1.00");
        }
        mine();
        app.tap("tv_my_purse");
        // the list lays out, and its footer asks for more, before the first reply comes (the stand-in waits on its request log)
        synchronized (AppDriver.backend().requests) {
            app.tap("代金券明细");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Each poll scrolls the list further until the first voucher appears.
        assertTrue(app.waitFor(() -> {
            app.scroll("recyclerview_detail");
            return app.shownText().contains("第1张代金券");
        }));
        // every page came, page 2 too: 25 rows and the footer
        assertEquals(26, ((RecyclerView) app.find("recyclerview_detail")).getAdapter().getItemCount());
    }

    @Test
    public void j47RecommendPointsConvert() {
        bindCard();
        mine();
        app.tap("tv_my_account");
        app.tap("我的推荐积分");
        assertTrue(app.current() instanceof MyRecommendIntegralActivity);
        // Recommend points start at 80.00. The invite page shows a register link with a code.
        // Converting 30 to the card with an sms code leaves 50.00, which is 80 minus 30, and the
        // detail shows -30.00.
        assertTrue(app.waitFor(() -> app.find("80.00") != null));
        app.tap("邀请商家");
        assertTrue(app.waitFor(() -> app.shownText().contains("register?code=")));
        app.back();
        app.tap("btn_convert");
        assertTrue(app.current() instanceof IntegralCashWithdrawalActivity);
        app.tap("relative_choice_bank");
        app.tap("realtive_bank");
        app.type("edit_money", "30");
        app.tap("btn_send_sms");
        app.type("edit_code", account.smsCodes.get(phone));
        app.tap("提交");
        assertTrue(app.screen(), app.waitFor(() -> app.find("50.00") != null));
        app.tap("relative_detail");
        assertTrue(app.shownText().contains("积分兑现到工商银行"));
        assertTrue(app.shownText().contains("-30.00"));
    }
}

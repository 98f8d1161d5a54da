package com.branobex.shangchengpintaixiaomi;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: phone and password checks, the stored login state, the default address. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Taken from `jobs` so that helper steps such as `mine`, `logout` and `addAddress` and this
     * test's taps drive the same screens.
     */
    final AccountJobsTest jobs = new AccountJobsTest();
    final AppDriver app = jobs.app;
    final Context context = RuntimeEnvironment.getApplication();

    String toast() {
        // Text of the most recent toast only: an earlier toast that was replaced is not seen.
        return AppDriver.toastText(ShadowToast.getLatestToast());
    }

    long sent(String path) {
        // Counts logged requests whose "path" entry equals the given path; the count builds up
        // over all tests in the run.
        return AppDriver.backend().requests.stream().filter(r -> path.equals(r.get("path"))).count();
    }

    @Test
    public void loginRefusesMalformedPhonesWithoutAsking() {
        // A baseline, since earlier tests may already have logged in; an unchanged count at the
        // end shows no login request went out.
        long before = sent("user/public/login");
        app.start(LoginInterfaceActivity.class);
        app.type("edit_psw", "abc123");
        app.tap("btn_login");
        assertEquals("手机号码不能为空", toast());
        // A 12 prefix, 10 digits, 12 digits and a trailing letter, each expected to get the format
        // message.
        for (String phone : new String[]{"12912345678", "1391234567", "139123456789", "1391234567a"}) {
            app.type("edit_telephone", phone);
            app.tap("btn_login");
            assertEquals("手机号码格式有误", toast());
        }
        assertEquals(before, sent("user/public/login"));
    }

    @Test
    public void registerRefusesShortOrSymbolPasswords() {
        String phone = AccountJobsTest.phone(201);
        app.start(LoginInterfaceActivity.class);
        app.tap("快速注册");
        app.type("edit_telephone", phone);
        app.tap("btn_send_sms");
        app.type("edit_sms", jobs.code(phone));
        // Empty gets its own message; the rest are 4 characters, one with an underscore, and 21
        // characters, each outside 6 to 20 letters or digits.
        for (String psw : new String[]{"", "ab12", "abc_123", "abcdefghij0123456789x"}) {
            app.type("edit_psw", psw);
            app.tap("btn_register");
            assertEquals(psw.isEmpty() ? "密码不能为空" : "密码为6-20位字母或数字", toast());
        }
        // No account exists for the phone after the refused attempts.
        assertEquals(null, jobs.account.byPhone(phone));
        app.type("edit_psw", "Abc123");
        app.tap("btn_register");
        assertTrue(app.waitFor(jobs::loggedIn));
    }

    @Test
    public void loginStateOutlivesTheScreenAndLogoutClearsIt() {
        String phone = jobs.mine(202);
        app.start(MainActivity.class);
        app.tap("我的");
        assertTrue(jobs.shows(phone));
        jobs.logout();
        assertFalse(SettingUtiles.getIsAlreadyLogin(context));
        assertEquals(0, SettingUtiles.getUserId(context));
        app.tap("待付款");
        assertEquals("请先登录", toast());
        assertTrue(app.current() instanceof LoginInterfaceActivity);
    }

    /** Settings open 设置登录密码 (mode 1) after a WeChat sign-in, 修改登录密码 otherwise; 忘记支付密码 (mode 8) once one is set. */
    @Test
    public void settingsOfferToSetALoginPasswordAfterWeChatAndToResetASetPayPassword() {
        String phone = jobs.mine(204);
        app.tap("image_setting");
        // With no pay password set and no WeChat flag, settings offer only the change-password
        // entry.
        assertTrue(app.find("tv_forget_pay_psw") == null && app.find("修改登录密码") != null);
        app.tap("支付密码");
        app.tap("btn_send_sms");
        app.type("edit_sms", jobs.code(phone));
        app.type("edit_content", "123456");
        app.tap("btn_sure");
        app.tap("忘记支付密码");
        assertTrue(jobs.shows("忘记支付密码"));
        app.tap("btn_send_sms");
        app.type("edit_sms", jobs.code(phone));
        app.type("edit_content", "654321");
        app.tap("btn_sure");
        assertEquals("654321", jobs.account.byPhone(phone).payPassword);
        // The flag is written straight to the stored settings, then settings are reopened so they
        // read it again.
        SettingUtiles.setIsFromWXLogin(context, true);
        app.back();
        app.tap("image_setting");
        app.tap("设置登录密码");
        app.tap("btn_send_sms");
        app.type("edit_sms", jobs.code(phone));
        app.type("edit_content", "wx1234");
        app.tap("btn_sure");
        assertEquals("wx1234", jobs.account.byPhone(phone).password);
    }

    @Test
    public void newAddressIsDefaultUnlessUnmarkedAndTheDefaultIsListedFirst() {
        jobs.mine(203);
        app.tap("地址管理");
        jobs.addAddress("张三", true);
        jobs.addAddress("李四", false);
        assertTrue(jobs.shows("李四"));
        String list = app.shownText();
        assertTrue(list.indexOf("张三") < list.indexOf("李四"));
        assertTrue(list.contains("\n默认\n"));
        // Equal first and last positions mean only one row offers the button, the one that is not
        // default.
        assertEquals(list.indexOf("设为默认"), list.lastIndexOf("设为默认"));
        app.tap("设为默认");
        assertTrue(app.waitFor(() -> app.shownText().indexOf("李四") < app.shownText().indexOf("张三")));
    }
}

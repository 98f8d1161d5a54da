package com.branobex.shangchengpintaixiaomi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.branobex.backend.AccountApi;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.RegisterActivity;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentUser;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One test a job of the account area (J14-J26), each from its screen's opener. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final AppDriver app = new AppDriver();
    private final AccountApi account = AccountApi.of(AppDriver.backend());

    /** The mine tab as MainActivity hosts it. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.reltive_fragment);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(R.id.reltive_fragment, new FragmentUser()).commitNow();
        }
    }

    static String phone(int n) {
        return "139" + String.format("%08d", n);
    }

    /** Registers through RegisterActivity with the code the stand-in generated; returns the phone. */
    String register(int n, String psw) {
        String phone = phone(n);
        app.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("phone_id", "x"));
        app.type("edit_telephone", phone);
        app.tap("btn_send_sms");
        assertTrue(app.waitFor(() -> account.smsCodes.containsKey(phone)));
        app.type("edit_sms", account.smsCodes.get(phone));
        app.type("edit_psw", psw);
        app.tap("btn_register");
        assertTrue(app.waitFor(() -> SettingUtiles.getIsAlreadyLogin(RuntimeEnvironment.getApplication())));
        return phone;
    }

    @Test
    public void j15RegisterWithSmsCodeLogsIn() {
        String phone = register(1, "abc123");
        assertEquals(phone, account.byPhone(phone).telephone);
        assertEquals(account.byPhone(phone).id, SettingUtiles.getUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void j14LoginWithPasswordAndRefusedWithWrongOne() {
        String phone = register(2, "abc123");
        SettingUtiles.setIsAlreadyLogin(RuntimeEnvironment.getApplication(), false);
        app.start(LoginInterfaceActivity.class);
        app.type("edit_telephone", phone);
        app.type("edit_psw", "wrong1");
        app.tap("btn_login");
        app.settle();
        assertTrue(app.screen().contains("账号或密码错误"));
        assertFalse(SettingUtiles.getIsAlreadyLogin(RuntimeEnvironment.getApplication()));
        app.type("edit_psw", "abc123");
        app.tap("btn_login");
        assertTrue(app.waitFor(() -> SettingUtiles.getIsAlreadyLogin(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void j16MineTabShowsTheUserAfterLogin() {
        String phone = register(3, "abc123");
        app.start(Host.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("邀请码：YQ" + account.byPhone(phone).id)));
        assertTrue(app.shownText().contains(phone));
    }
}

/*
 * Robolectric tests that drive the app through its UI with AppDriver, starting from MainActivity
 * and the mine tab, and check results in the account backend reached through AccountApi. Helpers
 * make a distinct phone per test, wait for the SMS code the backend recorded, and register, log in
 * and log out by tapping texts or view ids. Several tests rely on data the backend holds for a new
 * account, such as coupons, messages, topics and the service headlines. Login state is read from
 * the flag SettingUtiles persists.
 */
package com.branobex.shangchengpintaixiaomi;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.branobex.backend.AccountApi;
import com.branobex.backend.BackendStandIn;
import com.branobex.backend.OrderApi;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.UserLevelActivity;
import com.branobex.shangchengpintaixiaomi.constants.Constants;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the account area (J14-J26), each from the start: MainActivity, then the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Taps shown text or view ids, types, scrolls and polls; JUnit makes a new test instance, and
     * so a new driver, for each test.
     */
    final AppDriver app = new AppDriver();
    /**
     * Account view of the shared backend, used to read SMS codes and user records produced by the
     * app's requests and to change users directly.
     */
    final AccountApi account = AccountApi.of(AppDriver.backend());

    /**
     * Eleven digits made of the 139 prefix and n zero-padded to eight, so each distinct n below
     * 100000000 gives its own phone.
     */
    static String phone(int n) {
        return "139" + String.format("%08d", n);
    }

    /**
     * Fails the test if no code for that phone is ever recorded; otherwise returns the code the
     * map holds for it.
     */
    String code(String phone) {
        assertTrue(app.waitFor(() -> account.smsCodes.containsKey(phone)));
        return account.smsCodes.get(phone);
    }

    /**
     * Polls instead of checking once, because screens fill from asynchronous requests.
     */
    boolean shows(String text) {
        return app.waitFor(() -> app.shownText().contains(text));
    }

    /**
     * Reads the persisted login flag rather than anything on screen.
     */
    boolean loggedIn() {
        return SettingUtiles.getIsAlreadyLogin(RuntimeEnvironment.getApplication());
    }

    /** The start, tab 我的, then 登录/注册 and 快速注册 with the SMS code the stand-in sent; back on the tab, logged in. */
    String mine(int n) {
        app.start(MainActivity.class);
        app.tap("我的");
        return register(n);
    }

    String register(int n) {
        String phone = phone(n);
        app.tap("登录/注册");
        app.tap("快速注册");
        app.type("edit_telephone", phone);
        app.tap("btn_send_sms");
        app.type("edit_sms", code(phone));
        app.type("edit_psw", "abc123");
        app.tap("btn_register");
        // The invite code line holds the backend id, which proves that login worked and that the
        // tab loaded this user.
        assertTrue(shows("邀请码：YQ" + account.byPhone(phone).id));
        return phone;
    }

    void logout() {
        app.tap("image_setting");
        app.tap("退出登录");
        // The mine tab showing the login entry again marks the logged-out state.
        assertTrue(shows("登录/注册"));
    }

    void login(String phone, String psw) {
        app.tap("登录/注册");
        app.type("edit_telephone", phone);
        app.type("edit_psw", psw);
        // Does not wait; callers assert the outcome themselves.
        app.tap("btn_login");
    }

    @Test
    public void j14LoginWithPasswordWeChatCancelledWrongPasswordRefused() {
        // Registers first so the password is known, then logs out to test login from a clean
        // state.
        String phone = mine(14);
        logout();
        app.tap("登录/注册");
        // In the test environment this button must leave the user logged out on the login screen
        // with no loading text left showing.
        app.tap("image_wx_login");
        assertFalse(loggedIn());
        assertTrue(app.current() instanceof LoginInterfaceActivity);
        assertFalse(app.shownText().contains("加载中..."));
        // Back returns to the mine tab, where login() opens the login screen again.
        app.back();
        login(phone, "wrong1");
        assertTrue(app.screen().contains("账号或密码错误"));
        assertFalse(loggedIn());
        // Only the password is retyped; the phone field keeps its value.
        app.type("edit_psw", "abc123");
        app.tap("btn_login");
        assertTrue(shows("邀请码：YQ" + account.byPhone(phone).id));
    }

    @Test
    public void j15RegisterWithSmsCodeAndResetForgottenPassword() {
        String phone = mine(15);
        // Registration stores the backend id as the user id setting.
        assertEquals(account.byPhone(phone).id, SettingUtiles.getUserId(RuntimeEnvironment.getApplication()));
        logout();
        app.tap("登录/注册");
        app.tap("忘记密码");
        app.type("edit_phone", phone);
        app.tap("btn_send_sms_forget_psw");
        app.type("edit_sms", code(phone));
        app.type("edit_content", "new456");
        app.tap("btn_sure");
        // Nothing is typed first; the test expects the login screen to carry the phone and new
        // password after the reset.
        app.tap("btn_login");
        assertTrue(shows(phone));
        assertTrue(loggedIn());
    }

    @Test
    public void j16MineTabShowsUserAndAsksLoggedOutUserToLogIn() {
        app.start(MainActivity.class);
        app.tap("我的");
        app.tap("地址管理");
        // An account-only entry tapped while logged out must open the login activity, compared by
        // simple name.
        assertEquals("LoginInterfaceActivity", app.current().getClass().getSimpleName());
        app.back();
        String phone = register(16);
        assertTrue(shows(phone));
        // A fresh account's message count must read 9+.
        assertEquals("9+", ((android.widget.TextView) app.find("tv_message_num")).getText().toString());
    }

    @Test
    public void j17EditNicknameHeadPictureAndLoginPassword() throws Exception {
        String phone = mine(17);
        app.tap("image_head");
        app.type("edit_nickname", "小明");
        app.tap("btn_save");
        // Saving the nickname must reach the backend record, not just the screen.
        assertEquals("小明", account.byPhone(phone).nickname);
        app.tap("image_head");
        app.tap("拍照");
        // A 60x60 PNG in the cache dir is handed to the picker, so the uploaded picture has a
        // known size.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.pick(photo);
        assertTrue(app.waitFor(() -> account.byPhone(phone).avatar != null));
        // Removing the shared link prefix leaves the stored key, which must sit under head/ and
        // have bytes in the image store of OrderApi.current.
        String head = account.byPhone(phone).avatar.replace(Constants.qiniu_link_common, "");
        assertTrue(head.startsWith("head/") && OrderApi.current.images.get(head).length > 0);
        app.tap("tv_modify_psw");
        app.tap("btn_send_sms");
        app.type("edit_sms", code(phone));
        app.type("edit_content", "xyz789");
        app.tap("btn_sure");
        // The password change goes through an SMS code and must update the stored password.
        assertEquals("xyz789", account.byPhone(phone).password);
        app.back();
        assertTrue(shows("小明"));
        // the mine tab shows the head picture (60 px; the app's placeholder is 24), fetched from the stand-in
        assertTrue(AppDriver.backend().pictures.contains("images/" + head));
        // Both find calls sit inside the lambda, so each poll reads the drawable as it is then.
        assertTrue(app.waitFor(() -> AppDriver.picture(app.find("image_head")) != null && AppDriver.picture(app.find("image_head")).getWidth() == 60));
    }

    @Test
    public void j18ChangeBoundPhoneAfterSmsAndPayPassword() {
        String phone = mine(18);
        // The record is kept by reference, so its telephone field later shows the change; the pay
        // password is set directly so that step has a known value.
        AccountApi.User user = account.byPhone(phone);
        user.payPassword = "654321";
        app.tap("image_head");
        app.tap("tv_telephone");
        // Control of the old phone is proven by SMS first, then the pay password, then the new
        // phone by its own SMS code.
        app.tap("tv_phone_can_receive");
        app.tap("btn_send_sms");
        app.type("edit_sms", code(phone));
        app.tap("btn_sure");
        app.tap("tv_pay_psw");
        app.type("edit_pay_psw", "654321");
        app.tap("btn_psw_next");
        // 100018 still fits in eight digits and differs from every number made with n below 1000.
        String next = phone(100018);
        app.type("edit_phone", next);
        app.tap("btn_send_sms");
        app.type("edit_sms", code(next));
        app.tap("btn_sure");
        assertEquals(next, user.telephone);
        // The label and number are separated by two spaces.
        assertTrue(shows("手机号码  " + next));
    }

    /**
     * Picks the region by tapping each level and then confirming. asDefault=false taps
     * relative_set_nomal once, while true leaves it untouched.
     */
    void addAddress(String name, boolean asDefault) {
        app.tap("btn_add_adress");
        app.tap("relative_choice_adress");
        for (String level : new String[]{"广东省", "深圳市", "南山区", "粤海街道", "确定"}) {
            app.tap(level);
        }
        app.type("edit_detail_adress", "科技园1号");
        app.type("edit_name", name);
        app.type("edit_phone_number", "13912345678");
        if (!asDefault) {
            app.tap("relative_set_nomal");
        }
        app.tap("btn_save");
    }

    @Test
    public void j19AddEditAndDeleteAnAddress() {
        mine(19);
        app.tap("地址管理");
        addAddress("张三", true);
        // Region parts are joined by spaces and the detail is appended without one.
        assertTrue(shows("广东省 深圳市 南山区 粤海街道科技园1号"));
        // The list masks the middle four digits of the contact phone.
        assertTrue(app.shownText().contains("139****5678"));
        app.tap("image_edit");
        app.type("edit_name", "李四");
        app.tap("btn_save");
        assertTrue(shows("李四"));
        app.tap("image_edit");
        // The edit screen's operate button deletes the address after confirmation, leaving the
        // empty-list text.
        app.tap("tv_operate");
        app.tap("确定");
        assertTrue(shows("还没有收货地址"));
    }

    @Test
    public void j20MyCouponsByState() {
        mine(20);
        app.tap("优惠券");
        assertTrue(shows("满100减10"));
        app.tap("已使用");
        assertTrue(shows("满200减20"));
        // The first coupon gone after switching tabs shows the list is replaced, not appended to.
        assertFalse(app.shownText().contains("满100减10"));
        app.tap("未生效");
        assertTrue(shows("满80减8"));
    }

    @Test
    public void j21SystemMessagesListedAndDeleted() {
        String phone = mine(21);
        app.tap("image_message");
        assertTrue(shows("欢迎注册"));
        // A long press opens the delete option for that message.
        app.hold("欢迎注册");
        app.tap("删除");
        // The record drops to 11, so a new account starts with 12 messages.
        assertTrue(app.waitFor(() -> account.byPhone(phone).messages.size() == 11));
        assertTrue(app.waitFor(() -> !app.shownText().contains("欢迎注册")));
        // the 11th message is on page 2
        assertTrue(app.waitFor(() -> {
            // Scrolling inside the poll repeats until the next page has loaded.
            app.scroll("listView_message");
            return app.shownText().contains("春季上新");
        }));
    }

    @Test
    public void j21AMessagePageThatFailedToLoadComesWithTheNextPull() {
        // 121 gives this test its own phone, apart from the one in the test above.
        mine(121);
        // the stand-in fails page 2 of the messages once, as a dropped connection would
        Map<String, BackendStandIn.Endpoint> endpoints = ReflectionHelpers.getField(AppDriver.backend(), "endpoints");
        BackendStandIn.Endpoint list = endpoints.get("user/index/systemlist");
        // A one-element array serves as a counter the lambda can change.
        int[] failed = {0};
        endpoints.put("user/index/systemlist", form -> {
            // The page check comes first, so only page-2 requests are counted; only the first of
            // them throws, and later ones go to the original handler.
            if ("2".equals(form.get("page")) && failed[0]++ == 0) {
                throw new IOException("connection dropped");
            }
            return list.answer(form);
        });
        try {
            app.tap("image_message");
            assertTrue(shows("欢迎注册"));
            assertTrue(app.waitFor(() -> {
                app.scroll("listView_message");
                return app.shownText().contains("春季上新");
            }));
            // More than one page-2 request means the app asked again after the failure.
            assertTrue(failed[0] > 1);
        } finally {
            // Restores the original handler even when an assertion fails, so later tests see the
            // normal endpoint.
            endpoints.put("user/index/systemlist", list);
        }
    }

    @Test
    public void j22FollowedGoodsAndTopicsUnfollow() throws Exception {
        // a new user follows the goods the goods page follows (收藏)
        java.util.Map<String, String> form = new java.util.HashMap<>();
        // mine(22) creates the user here; the follows are then posted straight to the backend
        // instead of through the goods page.
        form.put("userid", "" + account.byPhone(mine(22)).id);
        for (String goods : new String[]{"101", "102"}) {
            form.put("goods_id", goods);
            // The same form is reused, with goods_id overwritten on each pass.
            AppDriver.backend().answer("shop/index/addGoods", form);
        }
        app.tap("关注和收藏");
        assertTrue(shows("纯棉T恤"));
        app.tap("取消关注");
        assertTrue(app.waitFor(() -> !app.shownText().contains("纯棉T恤")));
        // Unfollowing removes only that item, and the other followed goods stay listed.
        assertTrue(app.shownText().contains("保温杯"));
        app.tap("专题");
        assertTrue(shows("数码专题"));
    }

    @Test
    public void j23AllToolsOpenTheirScreens() {
        mine(23);
        app.tap("全部工具");
        app.tap("我的关注");
        // Waits until the top activity is the focus screen, matched by simple name.
        assertTrue(app.waitFor(() -> app.current().getClass().getSimpleName().equals("FocusActivity")));
        app.back();
        app.tap("我的优惠券");
        assertTrue(shows("卡券中心"));
        assertTrue(shows("满100减10"));
    }

    @Test
    public void j24CustomServiceHeadlinesAndOnlineService() {
        mine(24);
        app.tap("在线客服");
        assertTrue(shows("共享网上线新版本"));
        app.tap("商城在线服务");
        // Online service is expected to answer with an unavailable notice rather than open a chat.
        assertTrue(app.screen().contains("在线客服暂不可用"));
        app.tap("全国服务专线");
        // The most recent intent sent outside the app must carry the service line's dial URI.
        assertEquals("tel:400-0000-000", app.outside.get(app.outside.size() - 1).getDataString());
    }

    @Test
    public void j25InviteCodeThenInvitedPeople() {
        String inviter = mine(25);
        // The inviter logs out so a second account can be registered on the same device.
        logout();
        String invited = register(125);
        app.tap("image_head");
        app.tap("tv_invite_code");
        // The invite code is YQ followed by the inviter's backend id, as the mine tab shows it.
        app.type("edit_content", "YQ" + account.byPhone(inviter).id);
        app.tap("btn_sure");
        app.back();
        logout();
        // The inviter logs back in with the password set at registration.
        login(inviter, "abc123");
        app.tap("我的邀请人");
        assertTrue(shows(invited));
    }

    @Test
    public void j26MemberLevelPage() {
        mine(26);
        app.tap("普通会员");
        assertTrue(app.current() instanceof UserLevelActivity);
        assertTrue(shows("等级说明"));
        // The level page must have finished loading, with no loading text left showing.
        assertFalse(app.shownText().contains("加载中..."));
        WebView page = (WebView) app.find("webview_level");
        // The last URL given to the WebView must be the backend base URL from the system property
        // plus vip.php.
        assertEquals(System.getProperty("shop.backend.url") + "vip.php", shadowOf(page).getLastLoadedUrl());
    }
}

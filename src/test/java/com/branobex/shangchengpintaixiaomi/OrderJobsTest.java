/*
 * Walks the shopping jobs end to end through AppDriver: cart editing and checkout, order
 * confirmation with an address, the order-entry lucky draw, payment, order actions, reviews and
 * after-sales. Each test logs in its own user id and seeds the backend through OrderApi.current,
 * by adding to the cart, placing orders and moving them through paid, shipped and received. Only
 * then does it open the screen that starts the job. Assertions check both what the screens show
 * and the backend state the taps left behind, such as order status, cart contents, draws, reviews
 * and return requests. Open screens are closed after each test.
 */
package com.branobex.shangchengpintaixiaomi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.branobex.backend.AccountApi;
import com.branobex.backend.BackendStandIn;
import com.branobex.backend.OrderApi;
import com.branobex.shangchengpintaixiaomi.activity.AdressManageActivity;
import com.branobex.shangchengpintaixiaomi.activity.ChoicePayMethodActivity;
import com.branobex.shangchengpintaixiaomi.activity.CommentSuccessActivity;
import com.branobex.shangchengpintaixiaomi.activity.LogisticsActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.MakeSureOrderActivity;
import com.branobex.shangchengpintaixiaomi.activity.OrderDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingCartActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingMallGoodsOrderActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, order, payment, review and after-sales jobs J27-J32, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * OrderRulesTest uses the same OrderApi.current and calls this class's login and order
     * helpers.
     */
    private final OrderApi api = OrderApi.current;

    @After
    public void closeScreens() {
        app.close();
    }

    /**
     * Writes the logged-in flag and the user id into settings; the tests call this before starting
     * any screen.
     */
    static void login(int userId) {
        Context context = RuntimeEnvironment.getApplication();
        SettingUtiles.setIsAlreadyLogin(context, true);
        SettingUtiles.setUserId(context, userId);
    }

    /** An order of the goods in the given state, as paying, shipping and receiving would leave it. */
    OrderApi.Order order(int userId, int state, String... goods) {
        // Each goods id is added once with count 1. The rec_ids are joined with a trailing comma,
        // e.g. 101,103, and one order is placed for all of them.
        StringBuilder recIds = new StringBuilder();
        for (String goodsId : goods) {
            recIds.append(api.addToCart(userId, goodsId, 1, "", true).rec_id).append(',');
        }
        OrderApi.Order o = api.place(userId, recIds.toString());
        // Only state 1 leaves the order just placed. Any other value, whatever its number, runs
        // the paid, shipped and received steps, with the tracking number SF plus the order serial.
        if (state != 1) {
            api.paid(o.order_id);
            api.ship(o.order_id, "顺丰速运", "SF" + o.order_sn);
            api.affirm(o.order_id);
        }
        return o;
    }

    /**
     * Opens the main screen's mine tab and one of its order entries by label, then waits until the
     * order list screen has its list view.
     */
    void mine(String entry) {
        app.start(MainActivity.class);
        app.tap("我的");
        app.tap(entry);
        assertTrue(app.waitFor(() -> app.current() instanceof ShoppingMallGoodsOrderActivity && app.find("listview_order") != null));
    }

    @Test
    public void j27CartFromTheCategoryTabChangesCountsAndChecksOut() {
        login(2701);
        app.start(MainActivity.class);
        // The home tab loads its goods asynchronously, so the test waits for the product title
        // before tapping it.
        assertTrue(app.waitFor(() -> app.find("纯棉T恤") != null));
        app.tap("纯棉T恤");
        assertTrue(app.waitFor(() -> app.find("tv_add_cart") != null));
        app.tap("tv_add_cart");
        // The add is confirmed in the backend, not on screen, before the test leaves the goods
        // page.
        assertTrue(app.waitFor(() -> !api.cart(2701).isEmpty()));
        app.back();
        app.tap("分类");
        // The cart is reached from the category tab's cart button rather than from the goods page.
        app.tap("linear_cart");
        assertTrue(app.waitFor(() -> app.current() instanceof ShoppingCartActivity && app.find("纯棉T恤") != null));
        // One shirt shows ￥59.00. Adding one more doubles the shown total to ￥118.00 and the
        // backend count to 2.
        assertTrue(app.shownText().contains("￥59.00"));
        app.tap("tv_count_add");
        assertTrue(app.waitFor(() -> app.shownText().contains("￥118.00")));
        assertEquals(2, api.cart(2701).get(0).number);
        // Unticking the only good empties the selection, so checkout is refused with a toast.
        // Ticking it again counts pieces, two, not lines.
        app.tap("check_good");
        assertTrue(app.waitFor(() -> app.shownText().contains("已选(0)")));
        app.tap("tv_commit_choice");
        assertEquals("请选择商品", AppDriver.toastText(ShadowToast.getLatestToast()));
        app.tap("check_good");
        assertTrue(app.waitFor(() -> app.shownText().contains("已选(2)")));
        app.tap("tv_commit_choice");
        assertTrue(app.waitFor(() -> app.current() instanceof MakeSureOrderActivity && app.shownText().contains("实付款: ￥118.00")));
    }

    /** A registered, logged-in user with an address saved for each consignee, the first one the default. */
    static int userWithAddresses(String... consignees) throws Exception {
        BackendStandIn backend = AppDriver.backend();
        // Each call gets a fresh phone: 136 followed by nanoTime mod 100000000 padded to eight
        // digits, e.g. 12345 gives 13600012345.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        // One form map is reused for every call, so later requests also carry keys put earlier,
        // such as mobile, tel and smscode.
        Map<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        backend.answer("user/sms/send", form);
        form.put("tel", phone);
        // The code sent by the SMS call is read straight from the account store and then used to
        // register.
        form.put("smscode", AccountApi.of(backend).smsCodes.get(phone));
        backend.answer("user/public/register", form);
        int userId = AccountApi.of(backend).byPhone(phone).id;
        form.put("userid", "" + userId);
        for (String consignee : consignees) {
            form.put("consignee", consignee);
            form.put("address", consignee + "家");
            // Every consignee equal to the first gets type 1 and the others get 0, so a repeat of
            // the first name would also get 1.
            form.put("type", consignee.equals(consignees[0]) ? "1" : "0");
            backend.answer("user/index/addaddress", form);
        }
        login(userId);
        return userId;
    }

    @Test
    public void j28ConfirmTheOrderToAPickedAddressAndSubmitIt() throws Exception {
        int userId = userWithAddresses("张三", "李四");
        // the addresses are saved only once the order page shows none
        java.util.List<Map<String, Object>> addresses = AccountApi.of(AppDriver.backend()).users.get(userId).addresses;
        // A copy is kept so the same address maps can be put back once the refusal has been seen.
        java.util.List<Map<String, Object>> saved = new java.util.ArrayList<>(addresses);
        addresses.clear();
        // Two of 102 and one 59.00 shirt make 130.00, so 102 costs 35.50. The cart opens with the
        // three pieces selected.
        api.addToCart(userId, "102", 2, "", false);
        api.addToCart(userId, "101", 1, "", false);
        app.start(ShoppingCartActivity.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("已选(3)")));
        app.tap("tv_commit_choice");
        assertTrue(app.waitFor(() -> app.shownText().contains("商品金额: ￥130.00") && app.shownText().contains("请选择收货地址")));
        app.tap("tv_submit_order");
        assertTrue(app.waitFor(() -> "请选择收货地址".equals(AppDriver.toastText(ShadowToast.getLatestToast()))));
        // Submitting without an address gives only a toast; no order is created.
        assertTrue(api.orders(userId).isEmpty());
        // Restoring the list before tapping the address row lets the manage screen show both
        // consignees.
        addresses.addAll(saved);
        app.tap("tv_address");
        assertTrue(app.waitFor(() -> app.current() instanceof AdressManageActivity && app.find("李四") != null));
        app.tap("李四");
        assertTrue(app.waitFor(() -> app.current() instanceof MakeSureOrderActivity && app.shownText().contains("收货人: 李四")));
        app.tap("tv_submit_order");
        assertTrue(app.waitFor(() -> app.current() instanceof ChoicePayMethodActivity && app.find("支付宝支付") != null));
        // The placed order starts at status 1, keeps the goods total and the picked consignee, and
        // its goods leave the cart.
        OrderApi.Order o = api.orders(userId).get(0);
        assertEquals(1, o.status);
        assertEquals(130.0, o.goods_amount, 0.001);
        assertEquals("李四", o.address.get("consignee"));
        assertTrue(api.cart(userId).isEmpty());
        // Leaving the pay screen lands on a screen showing the good's image, which opens the order
        // detail. Two backs then return to the cart, now without the ordered goods.
        app.tap("image_pay_back");
        assertTrue(app.waitFor(() -> app.find("image_good") != null));
        app.tap("image_good");
        assertTrue(app.waitFor(() -> app.current() instanceof OrderDetailActivity && app.shownText().contains("收货人: 李四")));
        app.back();
        app.back();
        assertTrue(app.waitFor(() -> app.current() instanceof ShoppingCartActivity && app.find("保温杯") == null));
    }

    @Test
    public void j28TaokeOrderEntryEarnsALuckyDraw() {
        login(2851);
        app.start(MainActivity.class);
        app.tap("我的");
        app.tap("购物录入");
        // A new user has no draw chances, so drawing is refused with a toast. Each accepted taoke
        // order id adds one chance.
        assertTrue(app.waitFor(() -> app.shownText().contains("您有0次抽奖机会") && app.find("image_start_draw") != null));
        app.tap("image_start_draw");
        assertEquals("您的抽奖次数已用完", AppDriver.toastText(ShadowToast.getLatestToast()));
        app.type("edit_taoke_order_id", "12345678");
        app.tap("btn_submit");
        assertTrue(app.waitFor(() -> app.find("录入成功") != null));
        app.tap("知道了");
        assertTrue(app.waitFor(() -> app.shownText().contains("您有1次抽奖机会")));
        app.type("edit_taoke_order_id", "87654321");
        app.tap("btn_submit");
        app.tap("知道了");
        assertTrue(app.waitFor(() -> app.shownText().contains("您有2次抽奖机会")));
        app.tap("image_start_draw");
        // the cards turn over and gather (2.6 s of animation) before one can be picked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // a second tap before the answer comes is not a second draw
        app.find("image_hidden6").performClick();
        app.tap("image_hidden6");
        assertTrue(app.waitFor(() -> api.draws.size() == 1));
        // The prize is revealed after a further delay, so the clock is advanced first. Drawing
        // spends one of the two chances, and the prize shown is the backend's single recorded
        // draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(app.waitFor(() -> app.shownText().contains("恭喜您抽中") && app.shownText().contains("您有1次抽奖机会")));
        assertEquals(1, api.draws.size());
        assertTrue(app.shownText().contains(api.draws.get(0).get("prize_name")));
    }

    @Test
    public void j29PayAnsweredUnpaidLeavesTheOrderUnpaid() {
        login(2901);
        // An unpaid order of 103, opened from the to-pay entry.
        OrderApi.Order o = order(2901, 1, "103");
        mine("待付款");
        app.tap("tv_pay");
        assertTrue(app.waitFor(() -> app.find("支付宝支付") != null));
        // The pay screen starts with WeChat picked. With no WeChat client installed, confirming
        // only shows a toast and stays on the pay screen.
        app.tap("btn_sure");
        assertEquals("请先安装微信客户端", AppDriver.toastText(ShadowToast.getLatestToast()));
        assertTrue(app.current() instanceof ChoicePayMethodActivity);
        // Picking Alipay and confirming gets a cancelled answer. That answer returns to the order
        // list on the tab at index 1 and leaves the order at status 1.
        app.tap("支付宝支付");
        app.tap("btn_sure");
        assertTrue(app.waitFor(() -> app.current() instanceof ShoppingMallGoodsOrderActivity && app.find("蓝牙耳机") != null));
        assertEquals("支付已取消", AppDriver.toastText(ShadowToast.getLatestToast()));
        assertTrue(((ViewGroup) app.find("linear_tabs")).getChildAt(1).isSelected());
        assertEquals(1, o.status);
    }

    @Test
    public void j30MyOrdersCancelDeleteLogisticsAndConfirm() {
        login(3001);
        // Two orders are set up: an unpaid shirt, and earphones moved to shipped but not received,
        // so each offers different actions.
        OrderApi.Order unpaid = order(3001, 1, "101");
        OrderApi.Order shipped = order(3001, 1, "103");
        api.paid(shipped.order_id);
        api.ship(shipped.order_id, "顺丰速运", "SF3001");
        mine("全部订单");
        app.tap("纯棉T恤");
        assertTrue(app.waitFor(() -> app.find("tv_cancel_order") != null));
        // Cancelling from the detail screen shows the cancelled label and sets status 4. Back in
        // the list, the cancelled order can be deleted after a confirm dialog.
        app.tap("tv_cancel_order");
        assertTrue(app.waitFor(() -> app.shownText().contains("已取消")));
        assertEquals(4, unpaid.status);
        app.back();
        assertTrue(app.waitFor(() -> app.find("image_delete") != null));
        app.tap("image_delete");
        app.tap("确定");
        assertTrue(app.waitFor(() -> app.find("纯棉T恤") == null));
        // Only the shipped order remains, and its logistics screen shows the tracking number given
        // to ship.
        assertEquals(1, api.orders(3001).size());
        app.tap("查看物流");
        assertTrue(app.waitFor(() -> app.current() instanceof LogisticsActivity && app.shownText().contains("SF3001")));
        app.back();
        // Confirming receipt through the dialog sets status 6, and the order leaves this list.
        app.tap("确认收货");
        app.tap("确定");
        assertTrue(app.waitFor(() -> app.find("蓝牙耳机") == null));
        assertEquals(6, shipped.status);
    }

    @Test
    public void j31ReviewWithStarsTextAndAPhoto() throws Exception {
        login(3101);
        // A received order of 102, listed under the to-review entry.
        OrderApi.Order o = order(3101, 6, "102");
        mine("待点评");
        app.tap("tv_comment");
        assertTrue(app.waitFor(() -> app.find("edit_comment_content") != null));
        app.tap("image_goods");
        // Tapping the image sends a pick intent that AppDriver records. The test answers it with a
        // 60 by 40 PNG written to the cache directory.
        Intent pick = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.pick(photo);
        assertTrue(app.find("image_delete") != null);
        // The rating bar's children are its stars, so index 3 is the fourth star and is sent as
        // commentRank 4.0.
        app.tap(((ViewGroup) app.find("rating_bar_comment")).getChildAt(3));
        app.type("edit_comment_content", "保温效果不错");
        app.tap("发布");
        assertTrue(app.waitFor(() -> app.current() instanceof CommentSuccessActivity));
        Map<String, String> review = api.reviews.get(api.reviews.size() - 1);
        assertEquals("保温效果不错", review.get("content"));
        assertEquals("4.0", review.get("commentRank"));
        // image1 ends in a key starting with comment/, and the uploaded bytes are stored under
        // that key. A non-empty entry shows the photo was sent, and the review moves the order to
        // status 3.
        String key = review.get("image1").substring(review.get("image1").indexOf("comment/"));
        assertTrue(api.images.get(key).length > 0);
        assertEquals(3, o.status);
    }

    @Test
    public void j32AfterSalesRequestForAReceivedGood() {
        login(3201);
        OrderApi.Order o = order(3201, 6, "103");
        mine("全部订单");
        app.tap("蓝牙耳机");
        assertTrue(app.waitFor(() -> app.find("tv_after_sale") != null));
        app.tap("tv_after_sale");
        assertTrue(app.waitFor(() -> app.find("tv_request_salses") != null));
        app.tap("tv_request_salses");
        // The return form shows the paid 129.00, which is also the money sent.
        assertTrue(app.waitFor(() -> app.shownText().contains("￥129.00")));
        // a count too long for a number is capped to the goods bought
        app.type("edit_num", "12345678901");
        assertEquals("1", ((EditText) app.find("edit_num")).getText().toString());
        app.tap("btn_commit");
        // Submitting before a type is chosen gives a toast. Once a type and a reason are picked,
        // the request reaches the backend and an H5 screen opens.
        assertEquals("请选择售后类型", AppDriver.toastText(ShadowToast.getLatestToast()));
        app.tap("relative_choice_type");
        app.tap("仅退款");
        app.tap("relative_choice_reason");
        app.tap("质量问题");
        app.tap("btn_commit");
        assertTrue(app.waitFor(() -> app.current() instanceof WebViewH5Activity));
        Map<String, String> request = api.returns.get(api.returns.size() - 1);
        // The request names the order line's rec_id and return_type 3 for the picked type, and the
        // order line is marked returned.
        assertEquals(o.goods.get(0).rec_id, request.get("rec_id"));
        assertEquals("3", request.get("return_type"));
        assertEquals("129.00", request.get("money"));
        assertTrue(o.goods.get(0).returned);
    }
}

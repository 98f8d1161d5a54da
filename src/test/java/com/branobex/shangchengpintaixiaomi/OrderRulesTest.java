/*
 * Checks the rules beneath the order jobs with the same AppDriver and OrderApi.current, building
 * orders through OrderJobsTest's login and order helpers. It covers cart totals as the selection
 * changes, and which actions the order detail screen offers for each status. It also checks how
 * WeChat and Alipay pay answers route back to the order list tabs. Finally it tests the review
 * screen's refusal of empty text and the ratings it sends. The pay tests open the pay screen
 * directly with an Info extra instead of going through checkout.
 */
package com.branobex.shangchengpintaixiaomi;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.branobex.backend.OrderApi;
import com.branobex.shangchengpintaixiaomi.activity.ChoicePayMethodActivity;
import com.branobex.shangchengpintaixiaomi.activity.CommentSuccessActivity;
import com.branobex.shangchengpintaixiaomi.activity.GoodsCommentActivity;
import com.branobex.shangchengpintaixiaomi.activity.OrderDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingCartActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingMallGoodsOrderActivity;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules beneath the order jobs: cart selection and totals, actions by order state, pay result routing, review checks. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    private final AppDriver app = new AppDriver();
    private final OrderApi api = OrderApi.current;
    /**
     * Used only for its order helper, which works on the same OrderApi.current.
     */
    private final OrderJobsTest jobs = new OrderJobsTest();

    @After
    public void closeScreens() {
        app.close();
    }

    /**
     * Gives the most recent toast's text; an earlier toast stays latest if no new one appeared.
     */
    private String toast() {
        return AppDriver.toastText(ShadowToast.getLatestToast());
    }

    @Test
    public void cartTotalsFollowTheSelectionAndDeleteTakesInvalidGoodsToo() {
        OrderJobsTest.login(3301);
        // The cart holds 102 at 35.50, two of 103 at 129.00 and one 104, the old lamp. The opening
        // total of 293.50 is 35.50 plus 258.00, so the lamp adds nothing and the selection counts
        // three pieces.
        api.addToCart(3301, "102", 1, "", false);
        api.addToCart(3301, "103", 2, "", false);
        api.addToCart(3301, "104", 1, "", false);
        app.start(ShoppingCartActivity.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("￥293.50") && app.find("老款台灯") != null));
        assertTrue(app.shownText().contains("已选(3)"));
        // The first shop check box drops 102's 35.50, leaving 258.00 and two pieces; select-all
        // then restores 293.50.
        app.tap("check_shop");
        assertTrue(app.waitFor(() -> app.shownText().contains("￥258.00") && app.shownText().contains("已选(2)")));
        app.tap("image_choice_all");
        assertTrue(app.waitFor(() -> app.shownText().contains("￥293.50")));
        // Edit mode starts with nothing selected, so delete is refused. Select-all then takes
        // every line, the lamp included, and the confirmed delete empties the cart.
        app.tap("check_operate");
        app.tap("tv_delete_cart");
        assertEquals("请选择要删除的商品", toast());
        app.tap("image_choice_all");
        app.tap("tv_delete_cart");
        app.tap("确定");
        assertTrue(app.waitFor(() -> api.cart(3301).isEmpty()));
        assertTrue(app.waitFor(() -> app.find("老款台灯") == null && app.find("保温杯") == null));
    }

    @Test
    public void orderDetailOffersOnlyTheActionsOfTheOrderState() {
        OrderJobsTest.login(3401);
        OrderApi.Order unpaid = jobs.order(3401, 1, "101");
        OrderApi.Order paid = jobs.order(3401, 1, "102");
        api.paid(paid.order_id);
        OrderApi.Order shipped = jobs.order(3401, 1, "103");
        api.paid(shipped.order_id);
        api.ship(shipped.order_id, "顺丰速运", "SF3401");
        // Each row holds an order id, the status label to wait for, and the action view ids that
        // must be present. Every other listed action must be absent, so a paid, unshipped order
        // shows none.
        String[][] expected = {
                {unpaid.order_id, "待付款", "tv_cancel_order tv_pay"},
                {paid.order_id, "待发货", ""},
                {shipped.order_id, "待收货", "tv_sure_receive tv_logistics tv_after_sale"}};
        for (String[] row : expected) {
            // Each detail screen starts on top of the previous one, so after the loop the current
            // screen belongs to the shipped order.
            app.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", row[0]));
            assertTrue(app.waitFor(() -> app.shownText().contains(row[1])));
            for (String action : new String[]{"tv_cancel_order", "tv_pay", "tv_sure_receive", "tv_logistics", "tv_after_sale"}) {
                assertEquals(row[1] + " " + action, row[2].contains(action), app.find(action) != null);
            }
        }
        // Confirming receipt there relabels the order as awaiting review and sets status 6.
        app.tap("tv_sure_receive");
        assertTrue(app.waitFor(() -> app.shownText().contains("待评价")));
        assertEquals(6, shipped.status);
    }

    /**
     * Builds the Info extra the pay screen reads: from-type 2, the order id, and the amount as
     * text, e.g. 59.0 from goods_amount. It then waits for the method list.
     */
    private void payScreen(AppDriver app, OrderApi.Order o) {
        Info info = new Info();
        info.setFromType(2);
        info.setOrderId(o.order_id);
        info.setMoney("" + o.goods_amount);
        app.start(new Intent(RuntimeEnvironment.getApplication(), ChoicePayMethodActivity.class).putExtra("info", info));
        assertTrue(app.waitFor(() -> app.find("支付宝支付") != null));
    }

    /**
     * True when the order list screen is current with the given tab selected; the tabs are the
     * children of linear_tabs.
     */
    private boolean onTab(AppDriver app, int tab) {
        return app.current() instanceof ShoppingMallGoodsOrderActivity && ((ViewGroup) app.find("linear_tabs")).getChildAt(tab).isSelected();
    }

    @Test
    public void weChatAnswersReachThePayScreenAndRouteToTheOrders() {
        OrderJobsTest.login(3501);
        // Each pair is a WeChat error code and the expected tab. 0 lands on tab 2 with the success
        // toast; -2 and -1 land on tab 1 with the cancelled and failed toasts.
        int[][] answers = {{0, 2}, {-2, 1}, {-1, 1}};
        String[] toasts = {"支付成功", "支付已取消", "支付失败"};
        for (int i = 0; i < answers.length; i++) {
            // A fresh driver and order for each answer, so every round starts from a new pay
            // screen.
            AppDriver app = new AppDriver();
            payScreen(app, jobs.order(3501, 1, "101"));
            ChoicePayMethodActivity payScreen = (ChoicePayMethodActivity) app.current();
            // WeChat opens its entry screen in the app with its answer
            payScreen.startActivity(new Intent(payScreen, WXPayEntryActivity.class)
                    .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", answers[i][0]));
            // WeChat's screen covered the pay screen, which starts again when it comes back and hears the answer
            int tab = answers[i][1];
            assertTrue(app.waitFor(() -> onTab(app, tab)));
            assertEquals(toasts[i], toast());
            app.close();
        }
    }

    @Test
    public void alipayPaidGoesToTheToShipTab() throws Exception {
        OrderJobsTest.login(3601);
        // Sets the private static status field of the PayTask class on the test classpath so that
        // the next Alipay call answers 9000.
        Field status = PayTask.class.getDeclaredField("status");
        status.setAccessible(true);
        status.set(null, "9000");
        try {
            payScreen(app, jobs.order(3601, 1, "102"));
            app.tap("支付宝支付");
            app.tap("btn_sure");
            assertTrue(app.waitFor(() -> onTab(app, 2)));
            assertEquals("支付成功", toast());
        } finally {
            // Put back to 6001 even when an assertion fails, so later tests don't see the paid
            // answer.
            status.set(null, "6001");
        }
    }

    @Test
    public void aReviewNeedsTextForEveryGoodAndSendsTheShopRatings() {
        OrderJobsTest.login(3701);
        // A received order of two goods gives the review screen one row per good, each row with
        // its own text box.
        OrderApi.Order o = jobs.order(3701, 6, "101", "102");
        app.start(new Intent(RuntimeEnvironment.getApplication(), GoodsCommentActivity.class).putExtra("order_id", o.order_id).putExtra("rec_id", ""));
        assertTrue(app.waitFor(() -> app.find("edit_comment_content") != null));
        ViewGroup rows = (ViewGroup) app.find("linear_comment");
        ((android.widget.EditText) rows.getChildAt(0).findViewById(R.id.edit_comment_content)).setText("合身");
        // With text only in the first row, publishing is refused and nothing is sent.
        // Whitespace-only text counts as empty too.
        int before = api.reviews.size();
        app.tap("发布");
        assertEquals("请填写评论内容", toast());
        assertEquals(before, api.reviews.size());
        ((android.widget.EditText) rows.getChildAt(1).findViewById(R.id.edit_comment_content)).setText("   ");
        app.tap("发布");
        assertEquals("请填写评论内容", toast());
        ((android.widget.EditText) rows.getChildAt(1).findViewById(R.id.edit_comment_content)).setText("好用");
        // The third service star, index 2, gives rankServer 3.0. The delivery rating is left
        // untouched and is sent as 5.0.
        View serviceStar = ((ViewGroup) app.find("rating_bar_service")).getChildAt(2);
        app.tap(serviceStar);
        app.tap("发布");
        assertTrue(app.waitFor(() -> app.current() instanceof CommentSuccessActivity));
        // One review is sent per good, and publishing moves the order to status 3.
        assertEquals(before + 2, api.reviews.size());
        assertEquals("3.0", api.reviews.get(before).get("rankServer"));
        assertEquals("5.0", api.reviews.get(before + 1).get("rankDelivery"));
        assertEquals(3, o.status);
    }
}

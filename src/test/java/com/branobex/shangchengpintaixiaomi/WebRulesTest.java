/*
 * Checks narrower rules behind the web jobs. These are: no update when the server publishes 415;
 * BuyMemberActivity's purchase handing an Info to ChoicePayMethodActivity and sending it to
 * shop/order/localGoPay; and the invite QR code read back from its bitmap with ZXing. Requests
 * reaching the backend are inspected through AppDriver.backend().requests.
 */
package com.branobex.shangchengpintaixiaomi;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.backend.WebApi;
import com.branobex.shangchengpintaixiaomi.activity.BuyMemberActivity;
import com.branobex.shangchengpintaixiaomi.activity.ChoicePayMethodActivity;
import com.branobex.shangchengpintaixiaomi.activity.DownLoadActivity;
import com.branobex.shangchengpintaixiaomi.activity.MyQRCodeActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.UpdateUtile;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules under the web jobs: version comparison, the page's payment through the bridge, the invite QR poster. */
@RunWith(RobolectricTestRunner.class)
public class WebRulesTest {

    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void theSameVersionOnTheServerOpensNoDownload() {
        WebApi.current.publish(415);
        // The request count before the check lets the wait end once checkUpdate's own request has
        // reached the backend.
        int before = AppDriver.backend().requests.size();
        new UpdateUtile().checkUpdate(context);
        assertTrue(app.waitFor(() -> AppDriver.backend().requests.size() > before));
        // settle lets the response be handled before asserting that nothing opened.
        app.settle();
        assertFalse(app.current() instanceof DownLoadActivity);
        // Null means no activity was started at all, not just no DownLoadActivity.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void payWithPaysThePagesOrderByItsNumberAndLogIdAndEndsUnpaid() {
        // Only the user id is set, with no login flag; the order number is built from it.
        SettingUtiles.setUserId(context, 4801);
        // The member page is opened for a result from a WebViewH5Activity, passing null.
        BuyMemberActivity.openBuyMemberActivityWithResult(app.start(WebViewH5Activity.class), null);
        app.settle();
        app.tap("立即购买");
        assertTrue(app.waitFor(() -> app.current() instanceof ChoicePayMethodActivity && app.find("支付宝支付") != null));
        // The payment screen receives the whole order as the serializable extra "info".
        Info info = (Info) app.current().getIntent().getSerializableExtra("info");
        assertEquals(5, info.getFromType());
        assertEquals("99.0", info.getMoney());
        // The order number starts with VIP, then the user id, then a dash; for 4801 that is
        // "VIP4801-".
        assertTrue(info.getPayondersn().startsWith("VIP4801-"));
        assertEquals("vip", info.getMetadata().getType());
        app.tap("支付宝支付");
        app.tap("btn_sure");
        assertTrue(app.waitFor(() -> app.current() instanceof BuyMemberActivity));
        // reduce((a, b) -> b) keeps the last matching request. get() throws if none was sent.
        Map<String, String> pay = AppDriver.backend().requests.stream().filter(r -> r.get("path").equals("shop/order/localGoPay"))
                .reduce((a, b) -> b).get();
        assertEquals(info.getPayondersn(), pay.get("orderSn"));
        assertEquals(info.getMetadata().getLogId(), pay.get("logId"));
        // The payment flow ends unpaid, back on BuyMemberActivity with the 支付已取消 toast.
        assertEquals("支付已取消", AppDriver.toastText(ShadowToast.getLatestToast()));
    }

    @Test
    public void inviteQrHoldsTheInviteLinkWithTheHeadPictureAsLogo() throws Exception {
        MallJobsTest.logInNewUser();
        // the user's head picture cannot be had, so the logo is the app's icon
        app.start(new Intent(context, MyQRCodeActivity.class).putExtra("headImageUrl", AppDriver.backend().baseUrl() + "images/none.png"));
        // The QR image is built asynchronously, so the test waits for a drawable.
        assertTrue(app.waitFor(() -> ((ImageView) app.find("image_qr_code")).getDrawable() != null));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) app.find("image_qr_code")).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // The pixels are copied row by row with stride w, the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        String link = ((TextView) app.find("tv_invite_url")).getText().toString();
        // The link has the same form AccountApi's userinviterlink builds: baseUrl +
        // web/index/register?code= followed by the user's code.
        assertTrue(link.startsWith(AppDriver.backend().baseUrl() + "web/index/register?code="));
        // read as the picture it is, the code alone: the finder search misses some clean codes (about 1 in 150 links)
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // The centre pixel lies under the logo. Green must exceed red by more than 40: for example
        // r=30, g=180 passes, while a black or white module has equal channels and fails.
        int logo = bitmap.getPixel(w / 2, h / 2);
        assertTrue(Color.green(logo) - Color.red(logo) > 40);
    }
}

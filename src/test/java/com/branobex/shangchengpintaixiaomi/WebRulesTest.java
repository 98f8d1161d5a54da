package com.branobex.shangchengpintaixiaomi;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.branobex.backend.WebApi;
import com.branobex.shangchengpintaixiaomi.activity.BuyMemberActivity;
import com.branobex.shangchengpintaixiaomi.activity.ChoicePayMethodActivity;
import com.branobex.shangchengpintaixiaomi.activity.DownLoadActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GenerateCodeUtils;
import com.branobex.shangchengpintaixiaomi.utiles.UpdateUtile;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules under the web jobs: version comparison, the page's payment through the bridge, the QR poster's content. */
@RunWith(RobolectricTestRunner.class)
public class WebRulesTest {

    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void theSameVersionOnTheServerOpensNoDownload() {
        WebApi.current.publish(415);
        int before = AppDriver.backend().requests.size();
        new UpdateUtile().checkUpdate(context);
        assertTrue(app.waitFor(() -> AppDriver.backend().requests.size() > before));
        app.settle();
        assertFalse(app.current() instanceof DownLoadActivity);
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void payWithPaysThePagesOrderByItsNumberAndLogIdAndEndsUnpaid() {
        SettingUtiles.setUserId(context, 4801);
        BuyMemberActivity.openBuyMemberActivityWithResult(app.start(WebViewH5Activity.class), null);
        app.settle();
        app.tap("立即购买");
        assertTrue(app.waitFor(() -> app.current() instanceof ChoicePayMethodActivity && app.find("支付宝支付") != null));
        Info info = (Info) app.current().getIntent().getSerializableExtra("info");
        assertEquals(5, info.getFromType());
        assertEquals("99.0", info.getMoney());
        assertTrue(info.getPayondersn().startsWith("VIP4801-"));
        assertEquals("vip", info.getMetadata().getType());
        app.tap("支付宝支付");
        app.tap("btn_sure");
        assertTrue(app.waitFor(() -> app.current() instanceof BuyMemberActivity));
        Map<String, String> pay = AppDriver.backend().requests.stream().filter(r -> r.get("path").equals("shop/order/localGoPay"))
                .reduce((a, b) -> b).get();
        assertEquals(info.getPayondersn(), pay.get("orderSn"));
        assertEquals(info.getMetadata().getLogId(), pay.get("logId"));
        assertEquals("支付已取消", AppDriver.toastText(ShadowToast.getLatestToast()));
    }

    @Test
    public void qrPosterHoldsTheLinkItWasGiven() throws Exception {
        String link = AppDriver.backend().baseUrl() + "web/index/share?number=topichot&user_id=7";
        String[] path = new String[1];
        GenerateCodeUtils.getInstance().serGenerateQRCodeListenner(p -> path[0] = p);
        GenerateCodeUtils.getInstance().creatQRCodeWitLogo(context, link, "", 300, 300);
        assertTrue(app.waitFor(() -> path[0] != null));
        Bitmap bitmap = BitmapFactory.decodeFile(path[0]);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
    }
}

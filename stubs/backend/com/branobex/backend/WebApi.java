// Stand-in for the backend's web pages (H5 pages that call the app's JavaScript bridge), share arguments, articles and the app update. Not part of the app.
package com.branobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Serves small H5 pages whose links call the bridge the app registers as "android", the share
 * arguments by share number, the headlines, and the newest published app version with its apk
 * (made from the build's resource apk, so it holds the app's manifest).
 */
public class WebApi {

    /** The name the app registers its JavaScript bridge under. */
    public static final String BRIDGE = "android";

    private final BackendStandIn backend;
    /** The newest published version code: the setting shop.backend.version, by default the app's own (nothing offered). */
    private volatile int publishedVersionCode = Integer.getInteger("shop.backend.version", 415);

    /** Orders the H5 pages made, by order number: log id and kind (what localGoPay checks). */
    private final Map<String, String[]> pageOrders = new ConcurrentHashMap<>();

    /** The newest instance, for tests that read or change the state. */
    public static WebApi current;

    public WebApi(BackendStandIn backend) {
        this.backend = backend;
        current = this;
        backend.loadCatalog("web.json");
        backend.on("update.php", f -> BackendStandIn.ok("", "version_code", String.valueOf(publishedVersionCode),
                "url", backend.baseUrl() + "download/gxw.apk?v=" + publishedVersionCode));
        backend.on("download/gxw.apk", f -> apk());
        backend.on("Shop/activity/share", f -> shareArguments(f.get("number"), f.get("user_id")));
        backend.on("Local/Index/shenzhou", f -> BackendStandIn.ok("", "url",
                backend.baseUrl() + "web/index/shenzhou?user_id=" + nz(f.get("user_id"))));
        backend.on("shop/index/articleDetail", f -> {
            JsonObject article = article(f.get("article_id"));
            return article == null ? BackendStandIn.fail("文章不存在")
                    : BackendStandIn.ok("", "title", article.get("title").getAsString(), "content", article.get("content").getAsString());
        });
        backend.on("web/index/register", f -> page("用户协议", "<p>注册即表示同意本平台的用户协议与隐私政策。</p>",
                "goBack()", "返回"));
        backend.on("web/index/letters", f -> lettersPage());
        backend.on("web/index/article", f -> {
            JsonObject article = article(f.get("id"));
            return article == null ? BackendStandIn.fail("文章不存在") : page(article.get("title").getAsString(), article.get("content").getAsString());
        });
        backend.on("web/index/bonus", f -> page("领券中心", "<p>登录后领取优惠券。</p>",
                "isLogin()", "登录", "myCoupon()", "我的优惠券", "goCashCoupon('')", "代金券"));
        backend.on("user/index/userVipPage", f -> {
            // each visit makes an unpaid member-card order, which the page pays through the bridge
            String logId = "" + pageOrders.size();
            String orderSn = "VIP" + nz(f.get("userId")) + "-" + logId;
            pageOrders.put(orderSn, new String[]{logId, "vip"});
            return page("购买会员", "<p>会员卡 99 元 / 年，用户 " + nz(f.get("userId")) + "</p>",
                    "payWith('{\\\"orderSn\\\":\\\"" + orderSn + "\\\",\\\"money\\\":99,\\\"metadata\\\":{\\\"logId\\\":\\\""
                            + logId + "\\\",\\\"type\\\":\\\"vip\\\"}}')", "立即购买");
        });
        backend.on("shop/order/localGoPay", f -> {
            String[] order = pageOrders.get(nz(f.get("orderSn")));
            if (order == null || !order[0].equals(f.get("logId")) || !order[1].equals(f.get("type"))) {
                return BackendStandIn.fail("订单不存在");
            }
            Map<String, Object> third = new LinkedHashMap<>();
            third.put("prepay_id", "prepay-" + f.get("orderSn"));
            third.put("nonce_str", Long.toHexString(System.nanoTime()));
            third.put("timestamp", System.currentTimeMillis() / 1000);
            third.put("scalar", "out_trade_no=" + f.get("orderSn") + "&total_amount=99.00");
            return BackendStandIn.ok("", "data", Collections.singletonMap("thirdPayResult", third));
        });
        backend.on("web/pintuan/mine", f -> page("我的拼团", "<p>暂无进行中的拼团。</p>", "shopMall()", "去商城拼团", "search()", "搜索店铺",
                "couponCenter()", "领券中心", "buyVipCard()", "开通会员", "goWebView()", "深州特产",
                "gotoTabIndex('3')", "领券搜索", "gotoTabIndex('4')", "淘客精选", "goTaoBaoCoupon('5001')", "淘宝领券"));
        backend.on("web/index/shenzhou", f -> page("深州特产", "<p>深州蜜桃，产地直发。</p>",
                "goodDetail('102')", "看商品", "addShoppingCart('102','')", "加入购物车",
                "share('','" + backend.baseUrl() + "web/index/shenzhou','深州特产','产地直发')", "分享"));
        // the O2O order pages and the shop agreement open in screens that register no bridge: text alone
        String[][] o2o = {{"all", "O2O全部订单"}, {"pay", "O2O待付款订单"}, {"qiang", "O2O抢购订单"}, {"ding", "O2O预定订单"}, {"car", "代驾违章订单"}};
        for (String[] p : o2o) {
            backend.on("web/o2o/" + p[0], f -> page(p[1], "<p>暂无订单。</p>"));
        }
        backend.on("web/index/storerule", f -> page("共享E店开店协议",
                "<p>开店须为会员，缴纳保证金，按平台规则经营；店铺商品成交后佣金计入收入，确认收货后可提现。</p>"));
        backend.on("web/index/share", f -> {
            JsonObject shares = backend.catalog.getAsJsonObject("share");
            JsonObject share = shares.has(nz(f.get("number"))) ? shares.getAsJsonObject(f.get("number")) : null;
            return share == null ? page("分享", "<p>分享已失效。</p>")
                    : page(share.get("title").getAsString(), "<p>" + share.get("content").getAsString() + "</p>", "shopMall()", "去商城看看");
        });
        backend.on("web/taoke/guide", f -> page("新手指南", "<p>搜索商品，领取优惠券，再到淘宝下单，券后价更省钱；录入订单号后可得奖励。</p>",
                "gotoTabIndex('3')", "领券搜索", "gotoTabIndex('4')", "淘客精选", "goTaoBaoCoupon('5001')", "淘宝领券"));
    }

    /** Publishes a new version: update.php names it from now on. */
    public void publish(int versionCode) {
        publishedVersionCode = versionCode;
    }

    private byte[] apk() throws Exception {
        Properties config = new Properties();
        try (InputStream in = WebApi.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // the package's manifest, as the build compiled it, is all an installer needs to name the package
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipFile built = new ZipFile(new File(config.getProperty("android_resource_apk")));
             ZipOutputStream out = new ZipOutputStream(apk)) {
            ZipEntry manifest = built.getEntry("AndroidManifest.xml");
            out.putNextEntry(new ZipEntry(manifest.getName()));
            try (InputStream in = built.getInputStream(manifest)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            out.closeEntry();
        }
        return apk.toByteArray();
    }

    private Object shareArguments(String number, String userId) {
        JsonArray reply = new JsonArray();
        JsonObject shares = backend.catalog.getAsJsonObject("share");
        if (number != null && shares != null && shares.has(number)) {
            JsonObject share = shares.getAsJsonObject(number).deepCopy();
            share.addProperty("url", backend.baseUrl() + "web/index/share?number=" + number + "&user_id=" + nz(userId));
            reply.add(share);
        }
        return reply;
    }

    private JsonObject article(String id) {
        for (JsonElement e : backend.catalog.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("articleId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String lettersPage() {
        List<String> links = new ArrayList<>();
        for (JsonElement e : backend.catalog.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            links.add("goOtherWebView('" + backend.baseUrl() + "web/index/article?id=" + a.get("articleId").getAsString() + "','','','')");
            links.add(a.get("title").getAsString());
        }
        return page("共享网快报", "", links.toArray(new String[0]));
    }

    /** An H5 page: a title, some text, and links (call, label pairs) that call the app's bridge. */
    private String page(String title, String body, String... links) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h2>").append(title).append("</h2>").append(body);
        for (int i = 0; i + 1 < links.length; i += 2) {
            html.append("<p><a href=\"javascript:").append(BRIDGE).append('.').append(links[i].replace("\"", "&quot;"))
                    .append("\">").append(links[i + 1]).append("</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

}

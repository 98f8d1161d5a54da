// Stand-in for the backend's cart, order, payment, review, after-sales and image-upload endpoints. Not part of the app.
package com.branobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each user's cart, orders, reviews and after-sales requests in memory. Totals are computed
 * from prices and counts, plus the freight of the cart's rule; an order is placed only to a delivery
 * address of the user's that it names, and keeps it (the order page shows the default one when none is named). Order states: 1 unpaid, 5 paid (to ship), 2 shipped, 6 received (to
 * review), 3 done, 4 cancelled.
 */
public class OrderApi {

    /** One line of a cart or an order. */
    public static class Line {
        public String rec_id, goods_id, goods_name, goods_thumb, goods_attr = "", goods_attr_id = "", shop_id, shop_name;
        public double price;
        public int number, stock, status;
        public boolean checked = true, commented, returned;
    }

    public static class Order {
        public String order_id, order_sn, shop_id, shop_name, shipping_name = "", invoice_no = "";
        public int userId, status = 1;
        public double goods_amount, shipping_fee, money_paid;
        public List<Line> goods = new ArrayList<>();
        /** The delivery address as the address list gives it, or null. */
        public Map<?, ?> address;
    }

    /** Each shop's goods ship free from this sum on (the cart tells how much is missing); below it the shop charges FREIGHT. */
    static final double FREE_SHIPPING_FROM = 99, FREIGHT = 10;

    private final BackendStandIn backend;
    private int nextRec = 1, nextOrder = 1, nextReturn = 1;
    private final Map<Integer, List<Line>> carts = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Map<String, String>> reviews = new ArrayList<>();
    public final List<Map<String, String>> returns = new ArrayList<>();
    /** Lucky-draw wins, oldest first: userId, prize_name, image, add_time. */
    public final List<Map<String, String>> draws = new ArrayList<>();
    /** Uploaded images by key. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /** The newest instance, for tests that read or change the state. */
    public static OrderApi current;

    public OrderApi(BackendStandIn backend) {
        this.backend = backend;
        current = this;
        backend.loadCatalog("order.json");
        backend.on("shop/order/addToCart", f -> {
            Line line = addToCart(uid(f, "userid"), f.get("goods_id"), num(f.get("number"), 1), f.get("spec"), "1".equals(f.get("isBuyNow")));
            return line == null ? BackendStandIn.fail("商品不存在或库存不足") : BackendStandIn.ok("加入购物车成功", "rec_id", line.rec_id);
        });
        backend.on("shop/order/cartnum", f -> {
            int n = 0;
            for (Line l : cart(uid(f, "userid"))) {
                n += l.number;
            }
            return BackendStandIn.ok("", "cart_num", "" + n);
        });
        backend.on("shop/order/cartList", f -> cartList(uid(f, "userid")));
        backend.on("shop/order/cartInvalidList", f -> {
            List<Object> list = new ArrayList<>();
            for (Line l : cart(uid(f, "userId"))) {
                if (invalidStatus(l) != 0) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("rec_id", l.rec_id);
                    m.put("goods_id", l.goods_id);
                    m.put("goods_name", l.goods_name);
                    m.put("goods_thumb", l.goods_thumb);
                    m.put("goods_attr", l.goods_attr);
                    m.put("price", money(l.price));
                    m.put("goodsStatus", invalidStatus(l));
                    list.add(m);
                }
            }
            return BackendStandIn.ok("", "invalidList", list);
        });
        backend.on("shop/order/cartGoodsNumber", f -> {
            Line l = find(cart(uid(f, "userid")), f.get("rec_id"));
            int n = num(f.get("number"), 0);
            if (l == null) {
                return BackendStandIn.fail("购物车中没有该商品");
            }
            if (n < 1 || n > l.stock) {
                return BackendStandIn.fail("数量须在1到" + l.stock + "之间");
            }
            l.number = n;
            return BackendStandIn.ok("修改成功");
        });
        backend.on("shop/order/cartCheck", f -> {
            List<Line> cart = cart(uid(f, "userId"));
            for (String id : ids(f.get("recId"))) {
                Line l = find(cart, id);
                if (l != null) {
                    l.checked = "1".equals(f.get("isCheck"));
                }
            }
            return BackendStandIn.ok("");
        });
        backend.on("shop/order/delCartGoods", f -> {
            List<Line> cart = cart(uid(f, "userid"));
            List<String> gone = ids(f.get("rec_id"));
            if (gone.isEmpty() || !cart.removeIf(l -> gone.contains(l.rec_id))) {
                return BackendStandIn.fail("请选择要删除的商品");
            }
            return BackendStandIn.ok("删除成功");
        });
        backend.on("shop/order/orderPage", f -> {
            List<Line> lines = picked(uid(f, "userid"), f.get("rec_id"));
            if (lines.isEmpty()) {
                return BackendStandIn.fail("请选择商品");
            }
            List<Object> goods = new ArrayList<>();
            double total = 0;
            for (Line l : lines) {
                goods.add(goodsRow(l));
                total += l.price * l.number;
            }
            double freight = freight(lines);
            return BackendStandIn.ok("", "goods_list", goods, "goods_amount", money(total), "shipping_fee", money(freight),
                    "order_amount", money(total + freight), "address", address(f));
        });
        backend.on("shop/order/done", f -> {
            // an order goes to the address it names, one of the user's
            Map<?, ?> address = isEmpty(f.get("addr_id")) ? null : address(f);
            if (address == null) {
                return BackendStandIn.fail("请选择收货地址");
            }
            Order o = place(uid(f, "userid"), f.get("rec_id"));
            if (o == null) {
                return BackendStandIn.fail("请选择商品");
            }
            o.address = address;
            return BackendStandIn.ok("订单提交成功", "order_id", o.order_id, "order_sn", o.order_sn, "order_amount", money(o.goods_amount + o.shipping_fee),
                    "metadata", metadata(o));
        });
        backend.on("shop/order/orderlist", f -> {
            int userId = uid(f, "userid");
            int status = num(f.get("status"), 0);
            int page = Math.max(1, num(f.get("page"), 1));
            List<Object> all = new ArrayList<>();
            for (Order o : orders(userId)) {
                if (status == 0 || o.status == status) {
                    all.add(orderRow(o));
                }
            }
            int size = 10;
            int totalPage = (all.size() + size - 1) / size;
            List<Object> list = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
            return BackendStandIn.ok("", "totalPage", totalPage, "all_order_list", new ArrayList<>(list));
        });
        backend.on("shop/order/orderDetail", f -> {
            Order o = order(f, "userid", "order_id");
            return o == null ? BackendStandIn.fail("订单不存在") : BackendStandIn.ok("", "data", orderRow(o));
        });
        backend.on("shop/order/ordercancel", f -> move(order(f, "userid", "order_id"), 1, 4, "订单已取消", "只有待付款的订单可以取消"));
        backend.on("shop/order/affirmreceived", f -> move(order(f, "userid", "order_id"), 2, 6, "已确认收货", "订单不是待收货状态"));
        backend.on("shop/order/orderDel", f -> {
            Order o = order(f, "userid", "order_id");
            if (o == null || !deletable(o)) {
                return BackendStandIn.fail("该订单不能删除");
            }
            synchronized (orders) {
                orders.remove(o.order_id);
            }
            return BackendStandIn.ok("删除成功");
        });
        backend.on("shop/order/express", f -> {
            for (Order o : allOrders()) {
                if (!o.invoice_no.isEmpty() && o.invoice_no.equals(f.get("nu"))) {
                    List<Object> traces = new ArrayList<>();
                    traces.add(trace("已发货，" + o.shipping_name + " 运单号 " + o.invoice_no));
                    if (o.status == 6 || o.status == 3) {
                        traces.add(0, trace("已签收"));
                    }
                    return BackendStandIn.ok("", "shipping_name", o.shipping_name, "invoice_no", o.invoice_no, "list", traces);
                }
            }
            return BackendStandIn.fail("暂无物流信息");
        });
        backend.on("shop/order/shipInsure", f -> {
            Order o = orders.get(f.get("order_id"));
            return "<html><body><h3>运费险</h3><p>" + (o == null ? "订单不存在" : "订单 " + o.order_sn + " 未投保运费险") + "</p></body></html>";
        });
        backend.on("shop/order/paymentList", f -> {
            List<Object> list = new ArrayList<>();
            list.add(payment("15", "wx", "微信支付"));
            list.add(payment("9", "alipay", "支付宝支付"));
            return list;
        });
        backend.on("shop/order/goPay", f -> {
            Order o = orders.get(f.get("orderId"));
            if (o == null || o.status != 1) {
                return BackendStandIn.fail("订单不是待付款状态");
            }
            Map<String, Object> third = new LinkedHashMap<>();
            third.put("mch_id", "standin-mch");
            third.put("prepay_id", "prepay-" + o.order_sn);
            third.put("nonce_str", Long.toHexString(System.nanoTime()));
            third.put("timestamp", System.currentTimeMillis() / 1000);
            third.put("sign", "standin");
            third.put("scalar", "out_trade_no=" + o.order_sn + "&total_amount=" + money(o.goods_amount + o.shipping_fee));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("thirdPayResult", third);
            return BackendStandIn.ok("", "data", data);
        });
        backend.on("user/index/recharge", f -> {
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("logId", "" + nextOrder);
            meta.put("type", "recharge");
            return BackendStandIn.ok("", "orderSn", "R" + (nextOrder++), "amount", f.get("amount"), "chargeUrl", "", "paymentName", "",
                    "metadata", meta, "id", "" + nextOrder);
        });
        backend.on("shop/order/comment", f -> {
            Order o = orders.get(f.get("orderId"));
            if (o == null) {
                return BackendStandIn.fail("订单不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Line l : o.goods) {
                if (!l.commented && (isEmpty(f.get("recId")) || l.rec_id.equals(f.get("recId")))) {
                    list.add(goodsRow(l));
                }
            }
            return BackendStandIn.ok("", "shopId", o.shop_id, "list", list);
        });
        backend.on("shop/order/addcomment", f -> {
            Order o = order(f, "userId", "orderId");
            if (o == null || o.status != 6) {
                return BackendStandIn.fail("该订单不能评价");
            }
            JsonArray list = new JsonParser().parse(f.get("commentList")).getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "content").trim().isEmpty()) {
                    return BackendStandIn.fail("请填写评论内容");
                }
                double rank = Double.parseDouble(str(c, "commentRank").isEmpty() ? "0" : str(c, "commentRank"));
                if (rank < 1 || rank > 5) {
                    return BackendStandIn.fail("请为商品打分");
                }
            }
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                Map<String, String> review = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> kv : c.entrySet()) {
                    review.put(kv.getKey(), kv.getValue().getAsString());
                }
                review.put("orderId", o.order_id);
                review.put("rankServer", f.get("rankServer"));
                review.put("rankDelivery", f.get("rankDelivery"));
                synchronized (reviews) {
                    reviews.add(review);
                }
                Line l = find(o.goods, str(c, "recId"));
                if (l != null) {
                    l.commented = true;
                }
            }
            o.status = 3;
            return BackendStandIn.ok("评价成功");
        });
        backend.on("shop/order/orderReturnApply", f -> {
            List<Object> list = new ArrayList<>();
            for (Order o : orders(uid(f, "userId"))) {
                if ((o.status == 2 || o.status == 6 || o.status == 3)
                        && (isEmpty(f.get("orderId")) || o.order_id.equals(f.get("orderId")))) {
                    for (Line l : o.goods) {
                        Map<String, Object> m = goodsRow(l);
                        m.put("ru_id", o.shop_id);
                        m.put("applyStatus", l.returned ? 0 : 1);
                        list.add(m);
                    }
                }
            }
            return BackendStandIn.ok("", "totalPage", 1, "applyList", list);
        });
        backend.on("shop/order/returnCause", f -> BackendStandIn.ok("", "list", backend.catalog.get("order_return_causes")));
        backend.on("shop/order/submitReturnMoney", f -> {
            Line l = returnLine(f.get("rec_id"));
            int n = num(f.get("return_num"), 0);
            return l == null ? BackendStandIn.fail("商品不存在") : BackendStandIn.ok("", "money", money(l.price * Math.min(n, l.number)));
        });
        backend.on("shop/order/submitReturn", f -> {
            Line l = returnLine(f.get("rec_id"));
            int n = num(f.get("return_num"), 0);
            if (l == null || l.returned) {
                return BackendStandIn.fail("该商品不能申请售后");
            }
            if (n < 1 || n > l.number || isEmpty(f.get("cause_id")) || isEmpty(f.get("return_type"))) {
                return BackendStandIn.fail("售后信息不完整");
            }
            l.returned = true;
            Map<String, String> request = new LinkedHashMap<>(f);
            request.put("rg_id", "" + nextReturn++);
            request.put("money", money(l.price * n));
            synchronized (returns) {
                returns.add(request);
            }
            return BackendStandIn.ok("申请已提交", "rg_id", request.get("rg_id"));
        });
        backend.on("web/order/refund", f -> {
            StringBuilder rows = new StringBuilder();
            synchronized (returns) {
                for (Map<String, String> r : returns) {
                    if (isEmpty(f.get("userid")) || f.get("userid").equals(r.get("userid"))) {
                        rows.append(refundRow(r));
                    }
                }
            }
            return "<html><body><h3>退款/售后</h3>" + (rows.length() == 0 ? "<p>暂无售后申请</p>" : rows) + "</body></html>";
        });
        backend.on("web/order/refunddetail", f -> {
            synchronized (returns) {
                for (Map<String, String> r : returns) {
                    if (r.get("rg_id").equals(f.get("retId"))) {
                        return "<html><body><h3>售后详情</h3>" + refundRow(r) + "<p>审核中</p></body></html>";
                    }
                }
            }
            return "<html><body><p>售后申请不存在</p></body></html>";
        });
        backend.on("tbk/activity/lotteryList", f -> {
            int userId = uid(f, "userId");
            JsonArray prizes = backend.catalog.getAsJsonArray("lottery_prizes");
            if (prizes == null || prizes.size() == 0) {
                return BackendStandIn.fail("活动已结束");
            }
            List<Object> others = new ArrayList<>();
            List<Object> mine = new ArrayList<>();
            synchronized (draws) {
                for (Map<String, String> d : draws) {
                    if (d.get("userId").equals("" + userId)) {
                        mine.add(0, d);
                    } else {
                        Map<String, String> other = new LinkedHashMap<>(d);
                        String id = d.get("userId");
                        other.put("username", id.charAt(0) + "***" + id.charAt(id.length() - 1));
                        others.add(0, other);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("left_prize_num", "" + drawsLeft(userId));
            data.put("prize_list", prizes);
            data.put("other_prize_list", others);
            data.put("user_prize_list", mine);
            return BackendStandIn.ok("", "data", data);
        });
        backend.on("tbk/activity/lotteryEvent", f -> {
            int userId = uid(f, "userId");
            JsonArray prizes = backend.catalog.getAsJsonArray("lottery_prizes");
            if (prizes == null || prizes.size() == 0) {
                return BackendStandIn.fail("活动已结束");
            }
            synchronized (draws) {
                if (drawsLeft(userId) <= 0) {
                    return BackendStandIn.fail("您的抽奖次数已用完");
                }
                JsonObject prize = prizes.get(new java.util.Random().nextInt(prizes.size())).getAsJsonObject();
                Map<String, String> d = new LinkedHashMap<>();
                d.put("userId", "" + userId);
                d.put("prize_name", str(prize, "prize_name"));
                d.put("image", str(prize, "image"));
                d.put("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                draws.add(d);
                return BackendStandIn.ok("", "prize_name", d.get("prize_name"), "image", d.get("image"));
            }
        });
        backend.on("shop/qiniu/qiniu_token", f -> {
            // Qiniu builds an upload token as the access key, then the URL-safe Base64 HMAC-SHA1
            // signature of the encoded put policy, then that encoded policy. Here the first two
            // parts are fixed words, and the policy has no deadline, which Qiniu requires.
            String policy = "{\"scope\":\"shop\",\"uploadUrl\":\"" + backend.baseUrl() + "qiniu/upload\"}";
            return BackendStandIn.ok("", "uptoken", "standin:sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
        });
        backend.on("qiniu/upload", f -> {
            // Qiniu checks a token's signature and its expiry; this stub accepts any token that
            // starts with standin: as long as a file is sent.
            if (isEmpty(f.get("token")) || !f.get("token").startsWith("standin:") || isEmpty(f.get("file"))) {
                return BackendStandIn.fail("bad upload");
            }
            // Qiniu names a file by its hash when no key is given; this stub names it img followed
            // by the count of images already held.
            String key = isEmpty(f.get("key")) ? "img" + images.size() : f.get("key");
            images.put(key, Base64.getDecoder().decode(f.get("file")));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("key", key);
            // Qiniu answers with the file's etag, a SHA-1 based value; this stub gives Java's
            // array hash code of the bytes in hex instead.
            reply.put("hash", Integer.toHexString(java.util.Arrays.hashCode(images.get(key))));
            return reply;
        });
    }

    // ---- what other areas and tests may call ----

    /**
     * Draws the user may still make: one for each taoke order number they entered (the taoke
     * area's order list), less the draws made.
     */
    public int drawsLeft(int userId) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("action", "orderList");
        form.put("userId", "" + userId);
        Object reply = backend.answer("tbk/api/index", form);
        Object entered = reply instanceof Map ? ((Map<?, ?>) reply).get("data") : null;
        int made = 0;
        synchronized (draws) {
            for (Map<String, String> d : draws) {
                made += d.get("userId").equals("" + userId) ? 1 : 0;
            }
        }
        return (entered instanceof List ? ((List<?>) entered).size() : 0) - made;
    }

    /** Puts a goods of the catalogue into the user's cart (adds to the count of the same goods and spec). */
    public synchronized Line addToCart(int userId, String goodsId, int number, String spec, boolean buyNow) {
        JsonObject goods = goods(goodsId);
        if (goods == null || number < 1) {
            return null;
        }
        List<Line> cart = cart(userId);
        // a spec is kept only for an attribute the goods has
        String attr = MallApi.current.attrName(goodsId, spec).isEmpty() ? "" : spec;
        for (Line l : cart) {
            if (l.goods_id.equals(goodsId) && l.goods_attr_id.equals(attr) && !buyNow) {
                l.number = Math.min(l.stock, l.number + number);
                return l;
            }
        }
        Line l = new Line();
        l.rec_id = "" + nextRec++;
        l.goods_id = goodsId;
        l.goods_name = str(goods, "goods_name");
        l.goods_thumb = str(goods, "goods_thumb");
        l.goods_attr_id = attr;
        l.goods_attr = attr.isEmpty() ? "" : "规格:" + MallApi.current.attrName(goodsId, attr);
        l.price = goods.get("shop_price").getAsDouble();
        l.stock = goods.get("stock").getAsInt();
        l.status = goods.has("status") ? goods.get("status").getAsInt() : 0;
        l.shop_id = str(goods, "shop_id");
        l.shop_name = str(goods, "shop_name");
        l.number = Math.min(number, Math.max(1, l.stock));
        cart.add(l);
        return l;
    }

    /** Makes an unpaid order of the cart lines named (comma-separated rec ids); null when none is valid. */
    public synchronized Order place(int userId, String recIds) {
        List<Line> lines = picked(userId, recIds);
        if (lines.isEmpty()) {
            return null;
        }
        Order o = new Order();
        o.userId = userId;
        o.order_id = "" + nextOrder++;
        o.order_sn = "2024" + String.format("%06d", Integer.valueOf(o.order_id));
        o.shop_id = lines.get(0).shop_id;
        o.shop_name = lines.get(0).shop_name;
        for (Line l : lines) {
            o.goods.add(l);
            o.goods_amount += l.price * l.number;
        }
        o.shipping_fee = freight(lines);
        cart(userId).removeAll(lines);
        synchronized (orders) {
            orders.put(o.order_id, o);
        }
        return o;
    }

    /** Marks an unpaid order paid, as the payment channel's notice would. */
    public synchronized void paid(String orderId) {
        Order o = orders.get(orderId);
        if (o != null && o.status == 1) {
            o.status = 5;
            o.money_paid = o.goods_amount + o.shipping_fee;
        }
    }

    /** Ships a paid order, as the shop would. */
    public synchronized void ship(String orderId, String shippingName, String invoiceNo) {
        Order o = orders.get(orderId);
        if (o != null && o.status == 5) {
            o.status = 2;
            o.shipping_name = shippingName;
            o.invoice_no = invoiceNo;
        }
    }

    /** Marks a shipped order received, as the buyer's confirmation would. */
    public synchronized void affirm(String orderId) {
        Order o = orders.get(orderId);
        if (o != null && o.status == 2) {
            o.status = 6;
        }
    }

    public List<Order> orders(int userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : allOrders()) {
            if (o.userId == userId) {
                list.add(0, o);
            }
        }
        return list;
    }

    public List<Line> cart(int userId) {
        return carts.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    // ---- helpers ----

    private Map<String, Object> cartList(int userId) {
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        double total = 0;
        int checkNum = 0, valid = 0;
        for (Line l : cart(userId)) {
            if (invalidStatus(l) != 0) {
                continue;
            }
            valid++;
            Map<String, Object> shop = shops.get(l.shop_id);
            if (shop == null) {
                shop = new LinkedHashMap<>();
                shop.put("shop_id", l.shop_id);
                shop.put("shop_name", l.shop_name);
                shop.put("goods_list", new ArrayList<>());
                shops.put(l.shop_id, shop);
            }
            Map<String, Object> row = goodsRow(l);
            row.put("goods_thumb", l.goods_thumb);
            row.put("number", "" + l.stock);
            row.put("is_check", l.checked ? "1" : "0");
            row.put("show_price", money(l.price));
            row.put("store_shop_name", "");
            ((List<Object>) shop.get("goods_list")).add(row);
            if (l.checked) {
                total += l.price * l.number;
                checkNum += l.number;
            }
        }
        for (Map<String, Object> shop : shops.values()) {
            double sum = 0;
            for (Line l : cart(userId)) {
                if (l.checked && l.shop_id.equals(shop.get("shop_id")) && invalidStatus(l) == 0) {
                    sum += l.price * l.number;
                }
            }
            Map<String, Object> shipping = new LinkedHashMap<>();
            shipping.put("shipIsDiff", sum > 0 && sum < FREE_SHIPPING_FROM ? 1 : 0);
            shipping.put("shipDiffFee", sum > 0 && sum < FREE_SHIPPING_FROM ? Math.round((FREE_SHIPPING_FROM - sum) * 100) / 100.0 : 0);
            shop.put("shipping", shipping);
        }
        boolean all = valid > 0;
        for (Line l : cart(userId)) {
            if (invalidStatus(l) == 0 && !l.checked) {
                all = false;
            }
        }
        return BackendStandIn.ok("", "totalMoney", money(total), "isCheck", all ? 1 : 0, "checkNum", checkNum,
                "cartList", new ArrayList<>(shops.values()));
    }

    private Map<String, Object> goodsRow(Line l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rec_id", l.rec_id);
        m.put("goods_id", l.goods_id);
        m.put("goods_name", l.goods_name);
        m.put("goods_image", l.goods_thumb);
        m.put("goods_attr", l.goods_attr);
        m.put("attributes", l.goods_attr);
        m.put("goods_attr_id", l.goods_attr_id);
        m.put("goods_number", "" + l.number);
        m.put("goods_price", money(l.price));
        return m;
    }

    private Map<String, Object> orderRow(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", o.order_id);
        m.put("order_sn", o.order_sn);
        m.put("ru_id", o.shop_id);
        m.put("shop_name", o.shop_name);
        m.put("status", o.status);
        m.put("isConfirm", o.status == 2 ? 1 : 0);
        m.put("delete_yes", deletable(o) ? 1 : 0);
        m.put("is_ship_insure", "0");
        m.put("is_flagship", "0");
        int n = 0;
        List<Object> goods = new ArrayList<>();
        for (Line l : o.goods) {
            n += l.number;
            goods.add(goodsRow(l));
        }
        m.put("order_goods_num", n);
        m.put("order_goods", goods);
        m.put("goods_amount", money(o.goods_amount));
        m.put("need_money", money(o.status == 1 ? o.goods_amount + o.shipping_fee : 0));
        m.put("money_paid", money(o.money_paid));
        m.put("shipping_name", o.shipping_name);
        m.put("invoice_no", o.invoice_no);
        m.put("inv_payee", "");
        m.put("inv_content", "");
        m.put("invoice_id", "");
        m.put("shopping_result", "");
        m.put("metadata", metadata(o));
        m.put("address", o.address);
        return m;
    }

    /** The freight of the lines: FREIGHT for each shop whose goods sum stays under FREE_SHIPPING_FROM, as the cart tells. */
    private static double freight(List<Line> lines) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (Line l : lines) {
            sums.merge(l.shop_id, l.price * l.number, Double::sum);
        }
        double freight = 0;
        for (double sum : sums.values()) {
            freight += freight(sum);
        }
        return freight;
    }

    /** The freight of one shop's goods that sum to this: FREIGHT under FREE_SHIPPING_FROM, else none (a goods page tells it for one piece). */
    static double freight(double sum) {
        return sum > 0 && sum < FREE_SHIPPING_FROM ? FREIGHT : 0;
    }

    /** The user's address of the form's addr_id, or their default one when it is empty; null when there is none. */
    private Map<?, ?> address(Map<String, String> f) throws Exception {
        Object reply = backend.answer("user/index/addresslist", f);
        Object list = reply instanceof Map ? ((Map<?, ?>) reply).get("addresslist") : null;
        for (Object a : list instanceof List ? (List<?>) list : new ArrayList<>()) {
            Map<?, ?> address = (Map<?, ?>) a;
            if (isEmpty(f.get("addr_id")) ? "1".equals(address.get("default")) : f.get("addr_id").equals(address.get("address_id"))) {
                return new LinkedHashMap<>(address);
            }
        }
        return null;
    }

    private static Map<String, Object> metadata(Order o) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("logId", o.order_id);
        meta.put("type", "order");
        return meta;
    }

    private String refundRow(Map<String, String> r) {
        Line l = returnLine(r.get("rec_id"));
        String cause = "";
        for (JsonElement e : backend.catalog.getAsJsonArray("order_return_causes")) {
            if (str(e.getAsJsonObject(), "cause_id").equals(r.get("cause_id"))) {
                cause = str(e.getAsJsonObject(), "cause_name");
            }
        }
        String[] types = {"", "退货退款", "换货", "仅退款"};
        int type = num(r.get("return_type"), 0);
        return "<p>" + (l == null ? "" : l.goods_name) + " x" + r.get("return_num") + " " + (type > 0 && type < 4 ? types[type] : "")
                + " " + cause + " ￥" + r.get("money") + "</p>";
    }

    private static Map<String, Object> trace(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        m.put("context", text);
        return m;
    }

    private Map<String, Object> payment(String id, String channel, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pay_id", id);
        m.put("channel", channel);
        m.put("channelname", name);
        m.put("image", "");
        m.put("charge_url", "");
        return m;
    }

    private static boolean deletable(Order o) {
        return o.status == 3 || o.status == 4;
    }

    private synchronized Map<String, Object> move(Order o, int from, int to, String ok, String refused) {
        if (o == null || o.status != from) {
            return BackendStandIn.fail(refused);
        }
        o.status = to;
        return BackendStandIn.ok(ok);
    }

    private Order order(Map<String, String> f, String userKey, String idKey) {
        Order o = orders.get(f.get(idKey));
        return o != null && o.userId == uid(f, userKey) ? o : null;
    }

    public List<Order> allOrders() {
        synchronized (orders) {
            return new ArrayList<>(orders.values());
        }
    }

    private Line returnLine(String recId) {
        for (Order o : allOrders()) {
            Line l = find(o.goods, recId);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    private List<Line> picked(int userId, String recIds) {
        List<Line> list = new ArrayList<>();
        for (String id : ids(recIds)) {
            Line l = find(cart(userId), id);
            if (l != null && invalidStatus(l) == 0) {
                list.add(l);
            }
        }
        return list;
    }

    private JsonObject goods(String goodsId) {
        JsonElement all = backend.catalog.get("order_goods");
        if (all == null || goodsId == null) {
            return null;
        }
        for (JsonElement e : all.getAsJsonArray()) {
            if (goodsId.equals(str(e.getAsJsonObject(), "goods_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 1 off sale, 2 sold out, 0 on sale. */
    private static int invalidStatus(Line l) {
        return l.status == 1 ? 1 : l.stock <= 0 ? 2 : 0;
    }

    private static Line find(List<Line> lines, String recId) {
        for (Line l : lines) {
            if (l.rec_id.equals(recId)) {
                return l;
            }
        }
        return null;
    }

    private static List<String> ids(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String s : text.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    private static int uid(Map<String, String> f, String key) {
        return num(f.get(key), 0);
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

// Stand-in for the backend's E-shop and money part (shop application, bank cards, balances, withdrawals). Not part of the app.
package com.branobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;

/**
 * Keeps, per user: the E-shop application, its settings updates and their review, the real-name
 * certification, the bound bank cards and the one under review, the shop income, the account
 * balance and credit, the shopping and recommend points, the vouchers, and every movement of money
 * as a statement line. A shop's trades are the orders of the goods it has added. Withdrawals
 * follow the rules served by cashRule: an amount outside the rules or over the balance is refused;
 * one within lowers the balance.
 */
public class MoneyApi {

    /** The last one made, for tests that read or steer the stand-in's state. */
    public static volatile MoneyApi instance;

    private final BackendStandIn backend;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private int nextId = 1;

    /** Whether an SMS code is the one the account part last sent to the user's phone. */
    public volatile BiPredicate<String, String> codeCheck = (userId, code) -> {
        AccountApi.User u = accountUser(userId);
        return u != null && code != null && code.equals(sentCode(u.telephone));
    };
    /** Whether a pay password is the one the user set (kept by the account part when it knows the user). */
    public volatile BiPredicate<String, String> payPasswordCheck = (userId, password) -> {
        AccountApi.User u = accountUser(userId);
        String real = u != null ? u.payPassword : account(userId).payPassword;
        return password != null && password.equals(real);
    };

    /** One user's money state. */
    public static class Account {
        int shopId;
        int shopStatus = -1;
        long appliedAt, editedAt, cardAt;
        String shopName = "", shopImg = "", reason = "", updateStatus = "1";
        /** A settings update's name and logo, live once its review passes. */
        String editName = "", editImg = "";
        int userStyle;
        String realName = "", idCard = "";
        String payPassword;
        final List<Map<String, Object>> cards = new ArrayList<>();
        /** A card sent to bind, under review or refused; it joins the cards once passed. */
        Map<String, Object> newCard;
        boolean cardRefused;
        BigDecimal shopMoney, withdrawnMoney = BigDecimal.ZERO, userMoney, credit, points, recommendPoints;
        final List<Map<String, Object>> shopLog = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> moneyDetail = new ArrayList<>();
        final List<Map<String, Object>> pointLog = new ArrayList<>();
        final List<Map<String, Object>> vouchers = new ArrayList<>();
        final List<Map<String, Object>> recommendLog = new ArrayList<>();
    }

    public MoneyApi(BackendStandIn backend) {
        this.backend = backend;
        instance = this;
        backend.loadCatalog("money.json");

        backend.on("Store/Index/my_store", form -> shopReply(account(user(form))));
        // A settings update's own state: the name and logo sent, 0 waiting, 1 passed, 2 refused
        backend.on("Store/Index/store_shop", form -> {
            Account a = byShop(form.get("shop_id"));
            return a == null ? shopReply(null) : BackendStandIn.ok("", "shopId", a.shopId, "shopName", a.editName,
                    "shopImg", a.editImg, "status", Integer.parseInt(a.updateStatus), "content", a.reason, "updateStatus", a.updateStatus);
        });
        backend.on("Store/Index/add_shop", this::addShop);
        backend.on("Store/Index/shop_update", this::updateShop);
        backend.on("user/index/userCertInfo", form -> {
            Account a = account(user(form));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", a.realName);
            info.put("card", a.idCard);
            return BackendStandIn.ok("", "data", map("gxwUserIfor", info));
        });
        backend.on("user/index/useraccountcert", this::certify);
        backend.on("Store/Index/bank", this::bindCard);
        backend.on("Store/Index/mybank", form -> {
            Account a = account(user(form));
            String status = a.newCard != null ? (a.cardRefused ? "4" : "3") : a.cards.isEmpty() ? "1" : "2";
            return BackendStandIn.ok("", "status", status, "listBankcard", a.cards);
        });
        backend.on("Store/Index/mymoney", form -> {
            Account a = account(user(form));
            return BackendStandIn.ok("", "t_money", text(a.shopMoney), "j_money", text(tradingMoney(a)),
                    "y_money", text(a.withdrawnMoney), "bank", a.cards.isEmpty() ? 1 : 2, "userStyle", a.userStyle,
                    "content", page("income_rule"), "rule", page("cash_rule"));
        });
        backend.on("user/index/cashRule", form -> BackendStandIn.ok("",
                "h5Url", page("cash_rule"),
                "rule", rules(form.get("type"))));
        backend.on("Store/Index/cash", form -> withdrawShop(form.get("user_id"), form.get("money"), form.get("pay_pw")));
        backend.on("Store/Index/with_money", form -> page(account(user(form)).withdrawals, form, "totalpage", "list"));
        backend.on("Store/Index/money_log", form -> page(account(user(form)).shopLog, form, "totalpage", "list"));
        backend.on("Store/Index/order_log", form -> page(trades(byShop(form.get("shop_id"))), form, "totalpage", "list"));
        backend.on("Store/Index/order", form -> page(trades(byShop(form.get("shop_id"))), form, "totalpage", "list"));
        backend.on("user/index/pointinfo", form -> {
            Account a = account(user(form));
            Map<String, Object> reply = page(a.pointLog, form, "totalPage", "point_list");
            reply.put("shoppingScore", text(a.points));
            return reply;
        });
        backend.on("user/index/getPointList", form -> {
            List<Map<String, Object>> kind = new ArrayList<>();
            for (Map<String, Object> line : account(user(form)).pointLog) {
                if (String.valueOf(line.get("type")).equals(form.get("type"))) {
                    kind.add(line);
                }
            }
            return page(kind, form, "totalPage", "point_list");
        });
        backend.on("user/index/cash", form -> withdrawPoints(form.get("userId"), form.get("money"), form.get("payPw")));
        backend.on("user/Extend/creditCash", this::creditCash);
        backend.on("user/Extend/creditRecharge", this::creditRecharge);
        backend.on("user/index/userMoneyDetail", form -> {
            Account a = account(user(form));
            Map<String, Object> reply = page(a.moneyDetail, form, "totalpage", "money_detail");
            reply.put("user_money", text(a.userMoney));
            reply.put("credit", text(a.credit));
            return reply;
        });
        backend.on("web/money/cash_rule", form -> "<html><body><h3>提现规则</h3>" + ruleText("2") + ruleText("1") + "</body></html>");
        backend.on("web/money/income_rule", form -> "<html><body><h3>推广规则</h3><p>店铺商品成交后佣金计入交易中，确认收货后转为可提现金额。</p></body></html>");
        backend.on("Store/Index/qiniu_token", form -> {
            String policy = "{\"scope\":\"store\",\"uploadUrl\":\"" + backend.baseUrl() + "qiniu/upload\"}";
            return BackendStandIn.ok("", "token", "standin:sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
        });
        backend.on("user/index/account", form -> page(account(user(form)).vouchers, form, "count", "account_details"));
        backend.on("user/index/recommendPoint", form -> {
            Account a = account(user(form));
            Map<String, Object> reply = page(a.recommendLog, form, "totalPage", "point_list");
            reply.put("recommendScore", text(a.recommendPoints));
            return reply;
        });
        backend.on("user/index/poinfmoney", this::convertRecommend);
    }

    /** The address of one of the stand-in's rule pages. */
    private String page(String name) {
        return backend.baseUrl() + backend.catalog.getAsJsonObject("money_pages").get(name).getAsString();
    }

    private String ruleText(String type) {
        StringBuilder text = new StringBuilder();
        for (JsonElement e : rules(type)) {
            JsonObject r = e.getAsJsonObject();
            text.append("<p>").append(r.get("min").getAsString()).append(" - ").append(r.get("max").getAsString())
                    .append(" 元：手续费 ").append(r.get("fee").getAsString()).append(" 元 + ")
                    .append(r.get("rate").getAsDouble() * 100).append("%</p>");
        }
        return text.toString();
    }

    /** The store status the user info carries: "-1" no shop, "0" waiting, "1" open, "2" refused. */
    public String storeStatus(String userId) {
        return "" + account(userId).shopStatus;
    }

    /** How long the stand-in's own reviewer takes over a shop application. */
    static final long REVIEW_MILLIS = 60_000;

    /**
     * The stand-in's own reviewer: an application waiting REVIEW_MILLIS is decided, refused when its
     * required field (the name; the app sends the logo only when one was picked) is empty, else opened;
     * a settings update (its name is never empty) passes, and a bank card is decided by reviewCard.
     */
    private synchronized Account reviewByClock(Account a) {
        long now = System.currentTimeMillis();
        if (a != null && a.shopStatus == 0 && now - a.appliedAt >= REVIEW_MILLIS) {
            a.shopStatus = a.shopName.trim().isEmpty() ? 2 : 1;
            a.reason = a.shopStatus == 2 ? "请输入店铺名称" : "";
        } else if (a != null && a.shopStatus == 1 && "0".equals(a.updateStatus) && now - a.editedAt >= REVIEW_MILLIS) {
            decide(a, true, "");
        }
        if (a != null && a.newCard != null && !a.cardRefused && now - a.cardAt >= REVIEW_MILLIS) {
            decideCard(a);
        }
        return a;
    }

    /** The reviewer's decision on a shop application or on a pending settings update. */
    public synchronized void review(String userId, boolean pass, String reason) {
        decide(account(userId), pass, reason);
    }

    private void decide(Account a, boolean pass, String reason) {
        if (a.shopStatus == 0) {
            a.shopStatus = pass ? 1 : 2;
        } else if ("0".equals(a.updateStatus)) {
            a.updateStatus = pass ? "1" : "2";
            if (pass) {
                a.shopName = a.editName;
                a.shopImg = a.editImg;
            }
        }
        a.reason = pass ? "" : reason;
    }

    /** The reviewer's decision on the card under review, at once: refused when its holder is not the certified name. */
    public synchronized void reviewCard(String userId) {
        Account a = account(userId);
        if (a.newCard != null && !a.cardRefused) {
            decideCard(a);
        }
    }

    private void decideCard(Account a) {
        a.cardRefused = a.userStyle == 2 && !a.newCard.get("name").equals(a.realName);
        if (!a.cardRefused) {
            a.cards.add(0, a.newCard);
            a.newCard = null;
        }
    }

    /** A voucher given to (or spent by) the user now: nothing in the app gives vouchers, so tests do it here. */
    public synchronized void giveVoucher(String userId, String title, String money) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("title", title);
        line.put("money", money);
        line.put("add_time", now());
        account(userId).vouchers.add(0, line);
    }

    public void setPayPassword(String userId, String password) {
        account(userId).payPassword = password;
        AccountApi.User u = accountUser(userId);
        if (u != null) {
            u.payPassword = password;
        }
    }

    private String sentCode(String phone) {
        return AccountApi.of(backend).smsCodes.get(phone);
    }

    /** The account part's user, when it has one with this id. */
    private AccountApi.User accountUser(String userId) {
        AccountApi accounts = AccountApi.of(backend);
        return accounts == null ? null : accounts.user(Collections.singletonMap("userid", userId));
    }

    public synchronized Account account(String userId) {
        Account a = accounts.get(userId);
        if (a == null) {
            a = new Account();
            JsonObject start = backend.catalog.getAsJsonObject("money_start");
            a.shopMoney = money(start.get("shop_money").getAsString());
            a.userMoney = money(start.get("user_money").getAsString());
            a.credit = money(start.get("credit").getAsString());
            a.points = money(start.get("points").getAsString());
            a.recommendPoints = money(start.get("recommend_points").getAsString());
            for (Map<String, Object> line : catalogList("money_points")) {
                a.pointLog.add(0, line);
            }
            for (Map<String, Object> line : catalogList("money_recommend")) {
                a.recommendLog.add(0, line);
            }
            accounts.put(userId, a);
        }
        return reviewByClock(a);
    }

    private Object shopReply(Account a) {
        if (a == null) {
            return BackendStandIn.fail("没有该店铺");
        }
        return BackendStandIn.ok("", "shopId", a.shopId, "shopName", a.shopName, "shopImg", a.shopImg,
                "status", a.shopStatus, "content", a.reason, "updateStatus", a.updateStatus,
                "desc", backend.catalog.getAsJsonObject("money_pages").get("shop_close_rule").getAsString());
    }

    private synchronized Object addShop(Map<String, String> form) {
        Account a = account(user(form));
        String name = form.getOrDefault("shop_name", "").trim();
        if (name.isEmpty()) {
            return BackendStandIn.fail("请输入店铺名称");
        }
        if (a.shopStatus == 0 || a.shopStatus == 1) {
            return BackendStandIn.fail("您已提交过开店申请");
        }
        a.shopId = nextId++;
        a.shopName = name;
        a.shopImg = form.getOrDefault("image", "");
        a.shopStatus = 0;
        a.appliedAt = System.currentTimeMillis();
        a.reason = "";
        return BackendStandIn.ok("申请已提交，请等待审核");
    }

    private synchronized Object updateShop(Map<String, String> form) {
        Account a = byShop(form.get("shop_id"));
        String name = form.getOrDefault("shop_name", "").trim();
        if (a == null || a.shopStatus != 1) {
            return BackendStandIn.fail("店铺未开通");
        }
        if (name.isEmpty()) {
            return BackendStandIn.fail("请输入店铺名称");
        }
        a.editName = name;
        a.editImg = form.containsKey("shop_img") ? form.get("shop_img") : a.shopImg;
        a.updateStatus = "0";
        a.editedAt = System.currentTimeMillis();
        return BackendStandIn.ok("设置已提交，请等待审核");
    }

    private synchronized Object certify(Map<String, String> form) {
        Account a = account(user(form));
        String name = form.getOrDefault("name", "").trim();
        String card = form.getOrDefault("card", "").trim();
        if (name.isEmpty() || !idCardValid(card)) {
            return BackendStandIn.fail("身份证号格式出错");
        }
        a.realName = name;
        a.idCard = card;
        a.userStyle = 2;
        AccountApi.User u = accountUser(user(form));
        if (u != null) {
            u.userStyle = a.userStyle;
        }
        return BackendStandIn.ok("认证成功", "userStyle", a.userStyle);
    }

    private synchronized Object bindCard(Map<String, String> form) {
        Account a = account(user(form));
        String name = form.getOrDefault("zname", "").trim();
        String card = form.getOrDefault("bank_card", "").replace(" ", "");
        String bank = form.getOrDefault("bank_name", "").trim();
        if (!card.matches("\\d{12,19}")) {
            return BackendStandIn.fail("银行卡号格式有误");
        }
        if (name.isEmpty() || bank.isEmpty()) {
            return BackendStandIn.fail("请填写开户人和开户银行");
        }
        for (Map<String, Object> old : a.cards) {
            if (card.equals(old.get("bankCard"))) {
                return BackendStandIn.fail("该银行卡已绑定");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", nextId++);
        c.put("name", name);
        c.put("bankName", bank);
        c.put("bankCard", card);
        c.put("bankTailCode", card.substring(card.length() - 4));
        a.newCard = c;
        a.cardRefused = false;
        a.cardAt = System.currentTimeMillis();
        return BackendStandIn.ok("已提交认证，请等待审核");
    }

    /**
     * A shop's trades, newest first: each paid order line of a goods the shop has added, with the
     * shop's commission (a tenth of the line) and its shipping state (0 paid, 1 shipped, 2 received).
     */
    private List<Map<String, Object>> trades(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (a == null || a.shopStatus != 1) {
            return list;
        }
        Set<String> goods = CatApi.current.shopGoods("" + a.shopId);
        for (OrderApi.Order o : OrderApi.current.allOrders()) {
            int shipping = o.status == 5 ? 0 : o.status == 2 ? 1 : o.status == 6 || o.status == 3 ? 2 : -1;
            for (OrderApi.Line l : o.goods) {
                if (shipping >= 0 && goods.contains(l.goods_id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("order_sn", o.order_sn);
                    row.put("goods_name", l.goods_name);
                    row.put("goods_image", l.goods_thumb);
                    row.put("goods_attr", l.goods_attr);
                    row.put("goods_number", l.number);
                    row.put("commission", new BigDecimal(l.price * l.number / 10).setScale(2, RoundingMode.HALF_UP));
                    row.put("shipping_status", shipping);
                    row.put("goods_id", Integer.valueOf(l.goods_id));
                    row.put("is_goods", "1");
                    list.add(0, row);
                }
            }
        }
        return list;
    }

    /** The 交易中 sum: the commission of every trade of the user's shop. */
    private BigDecimal tradingMoney(Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> trade : trades(a)) {
            sum = sum.add((BigDecimal) trade.get("commission"));
        }
        return sum;
    }

    /** 兑现 of recommend points to a bound card, checked by the SMS code like 微店兑现. */
    private synchronized Object convertRecommend(Map<String, String> form) {
        String userId = user(form);
        Account a = account(userId);
        Object refused = codeAndCard(userId, a, form);
        if (refused != null) {
            return refused;
        }
        BigDecimal amount;
        try {
            amount = money(form.get("money"));
        } catch (RuntimeException e) {
            return BackendStandIn.fail("兑现积分格式有误");
        }
        if (amount.signum() <= 0 || amount.compareTo(a.recommendPoints) > 0) {
            return BackendStandIn.fail("推荐积分不足");
        }
        a.recommendPoints = a.recommendPoints.subtract(amount);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("title", "积分兑现到" + form.get("bankName"));
        line.put("point", "-" + text(amount));
        line.put("add_time", now());
        a.recommendLog.add(0, line);
        return BackendStandIn.ok("兑现申请已提交");
    }

    private synchronized Object withdrawShop(String userId, String money, String payPw) {
        Account a = account(userId);
        Object refused = refuse(a, userId, money, payPw, "2", a.shopMoney);
        if (refused != null) {
            return refused;
        }
        BigDecimal amount = money(money);
        BigDecimal fee = fee(amount, "2");
        a.shopMoney = a.shopMoney.subtract(amount);
        a.withdrawnMoney = a.withdrawnMoney.add(amount);
        Map<String, Object> card = a.cards.get(0);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("title", "提现到" + card.get("bankName") + "(尾号" + card.get("bankTailCode") + ")，手续费" + text(fee));
        line.put("addTime", now());
        line.put("money", amount);
        line.put("status", 0);
        a.withdrawals.add(0, line);
        Map<String, Object> log = new LinkedHashMap<>(line);
        log.put("money", amount.negate());
        a.shopLog.add(0, log);
        return BackendStandIn.ok("提现申请已提交", "t_money", text(a.shopMoney));
    }

    private synchronized Object withdrawPoints(String userId, String money, String payPw) {
        Account a = account(userId);
        Object refused = refuse(a, userId, money, payPw, "1", a.points);
        if (refused != null) {
            return refused;
        }
        BigDecimal amount = money(money);
        a.points = a.points.subtract(amount);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("type", 2);
        line.put("title", "积分提现，手续费" + text(fee(amount, "1")));
        line.put("point", "-" + text(amount));
        line.put("add_time", now());
        a.pointLog.add(0, line);
        return BackendStandIn.ok("提现申请已提交");
    }

    /** Why a withdrawal is refused, or null: card, password, amount format, rules, balance. */
    private Object refuse(Account a, String userId, String money, String payPw, String ruleType, BigDecimal balance) {
        if (a.cards.isEmpty()) {
            return BackendStandIn.fail("请先绑定银行卡");
        }
        if (!payPasswordCheck.test(userId, payPw)) {
            return BackendStandIn.fail("支付密码错误");
        }
        BigDecimal amount;
        try {
            amount = money(money);
        } catch (RuntimeException e) {
            return BackendStandIn.fail("提现金额格式有误");
        }
        JsonArray rules = rules(ruleType);
        double min = rules.get(0).getAsJsonObject().get("min").getAsDouble();
        double max = rules.get(rules.size() - 1).getAsJsonObject().get("max").getAsDouble();
        if (amount.doubleValue() < min || amount.doubleValue() > max) {
            return BackendStandIn.fail("每次提现金额需在" + min + "到" + max + "之间");
        }
        if (amount.compareTo(balance) > 0) {
            return BackendStandIn.fail("提现金额不足");
        }
        return null;
    }

    /** A 兑现 needs the SMS code just sent and a card the user has bound; null when both hold. */
    private Object codeAndCard(String userId, Account a, Map<String, String> form) {
        if (!codeCheck.test(userId, form.get("code"))) {
            return BackendStandIn.fail("验证码错误");
        }
        boolean bound = false;
        for (Map<String, Object> card : a.cards) {
            bound |= card.get("bankCard").equals(form.get("bankCard"));
        }
        return bound ? null : BackendStandIn.fail("请选择已绑定的银行卡");
    }

    private synchronized Object creditCash(Map<String, String> form) {
        String userId = user(form);
        Account a = account(userId);
        Object refused = codeAndCard(userId, a, form);
        if (refused != null) {
            return refused;
        }
        if (a.credit.signum() <= 0) {
            return BackendStandIn.fail("没有可提现的金额");
        }
        statement(a, "微店兑现到" + form.get("bankName"), a.credit.negate());
        a.credit = BigDecimal.ZERO;
        return BackendStandIn.ok("兑现申请已提交");
    }

    private synchronized Object creditRecharge(Map<String, String> form) {
        String userId = user(form);
        Account a = account(userId);
        if (!codeCheck.test(userId, form.get("code"))) {
            return BackendStandIn.fail("验证码错误");
        }
        if (a.credit.signum() <= 0) {
            return BackendStandIn.fail("没有可充值的金额");
        }
        a.userMoney = a.userMoney.add(a.credit);
        statement(a, "微店收益充值到商城", a.credit);
        a.credit = BigDecimal.ZERO;
        return BackendStandIn.ok("充值成功");
    }

    private void statement(Account a, String title, BigDecimal amount) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("title", title);
        line.put("money", (amount.signum() > 0 ? "+" : "") + text(amount));
        line.put("add_time", now());
        a.moneyDetail.add(0, line);
    }

    private BigDecimal fee(BigDecimal amount, String ruleType) {
        for (JsonElement e : rules(ruleType)) {
            JsonObject r = e.getAsJsonObject();
            if (amount.doubleValue() >= r.get("min").getAsDouble() && amount.doubleValue() <= r.get("max").getAsDouble()) {
                return r.get("fee").getAsBigDecimal().add(amount.multiply(r.get("rate").getAsBigDecimal()))
                        .setScale(2, RoundingMode.HALF_UP);
            }
        }
        return BigDecimal.ZERO;
    }

    private JsonArray rules(String type) {
        JsonObject all = backend.catalog.getAsJsonObject("money_rules");
        return all.getAsJsonArray(all.has(type) ? type : "1");
    }

    /** Ten lines a page. */
    private Map<String, Object> page(List<Map<String, Object>> lines, Map<String, String> form, String pagesKey, String listKey) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
        }
        List<Map<String, Object>> copy;
        synchronized (this) {
            copy = new ArrayList<>(lines);
        }
        int from = Math.min(copy.size(), (page - 1) * 10);
        Map<String, Object> reply = BackendStandIn.ok("", pagesKey, (copy.size() + 9) / 10,
                listKey, copy.subList(from, Math.min(copy.size(), from + 10)));
        return reply;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> catalogList(String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : backend.catalog.getAsJsonArray(name)) {
            list.add(backend.gson.fromJson(e, LinkedHashMap.class));
        }
        return list;
    }

    private Account byShop(String shopId) {
        for (Account a : accounts.values()) {
            if (a.shopId != 0 && String.valueOf(a.shopId).equals(shopId)) {
                return reviewByClock(a);
            }
        }
        return null;
    }

    private static String user(Map<String, String> form) {
        for (String key : new String[]{"user_id", "userid", "userId"}) {
            if (form.containsKey(key)) {
                return form.get(key);
            }
        }
        return "0";
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static BigDecimal money(String text) {
        return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static boolean idCardValid(String code) {
        if (code == null || !code.matches("\\d{17}[\\dXx]")) {
            return code != null && code.matches("\\d{15}");
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * weight[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(code.charAt(17));
    }
}

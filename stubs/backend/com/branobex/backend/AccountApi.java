// Stand-in for the backend's account endpoints (users, SMS codes, sessions, user info, addresses,
// messages, coupons, follows, invites); state kept in memory. Not part of the app.
package com.branobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {

    /** One registered user and what belongs to them. */
    public static class User {
        public final int id;
        public String telephone;
        public String password;
        public String payPassword;
        public String nickname;
        public String avatar;
        public String code;
        public String inviterCode;
        public String session;
        public int isVip;
        public int userStyle;
        public final List<Map<String, Object>> addresses = new ArrayList<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();

        User(int id) {
            this.id = id;
        }
    }

    private final BackendStandIn backend;
    private final SecureRandom random = new SecureRandom();
    /** The last SMS code sent to each phone (or to a user id, for type 1 sends). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    private int nextUserId = 1000;
    private int nextAddressId = 1;

    private static final Map<BackendStandIn, AccountApi> INSTANCES = new ConcurrentHashMap<>();

    /** The account state of a running stand-in (tests read SMS codes and users from it). */
    public static AccountApi of(BackendStandIn backend) {
        return INSTANCES.get(backend);
    }

    public AccountApi(BackendStandIn backend) {
        this.backend = backend;
        INSTANCES.put(backend, this);
        backend.loadCatalog("account.json");
        backend.on("user/sms/send", this::sendSms);
        backend.on("user/public/checkphone", f -> byPhone(f.get("tel")) != null
                ? BackendStandIn.ok("该手机号码已经注册过") : BackendStandIn.fail("该手机号码可以注册"));
        backend.on("user/public/register", this::register);
        backend.on("user/public/login", this::login);
        backend.on("user/public/forgetpassword", f -> resetPassword(f, byPhone(f.get("tel"))));
        backend.on("user/index/editPassWd", f -> resetPassword(f, user(f)));
        backend.on("user/public/logout", f -> {
            User u = user(f);
            if (u != null) {
                u.session = null;
            }
            return BackendStandIn.ok("退出成功");
        });
        backend.on("user/index/userinfo", this::userInfo);
        backend.on("user/index/editProfile", f -> {
            User u = user(f);
            if (u == null) {
                return BackendStandIn.fail("请先登录");
            }
            // each detail sent is kept: the nickname, or the address of an uploaded head picture
            if (f.containsKey("nickname")) {
                u.nickname = f.get("nickname");
            }
            if (f.containsKey("avatar")) {
                u.avatar = f.get("avatar");
            }
            return BackendStandIn.ok("修改成功");
        });
        backend.on("user/index/yaoqingma", this::setInviter);
        backend.on("user/index/changephone", this::changePhone);
        backend.on("user/public/mobileCheck", f -> {
            User u = user(f);
            return u != null && codeMatches(u.telephone, f.get("smscode"))
                    ? BackendStandIn.ok("验证成功") : BackendStandIn.fail("验证码错误");
        });
        backend.on("user/index/userPayCheck", f -> {
            User u = user(f);
            return u != null && u.payPassword != null && u.payPassword.equals(f.get("payPd"))
                    ? BackendStandIn.ok("验证成功") : BackendStandIn.fail("支付密码错误");
        });
        backend.on("user/index/editFirstPaypw", this::setPayPassword);
        backend.on("user/index/forgetPaypw", this::setPayPassword);
        backend.on("user/index/systemcount", f -> {
            User u = user(f);
            return BackendStandIn.ok("", "num", u == null ? 0 : u.messages.size());
        });
        backend.on("user/index/systemlist", this::messages);
        backend.on("user/index/systemdel", f -> {
            User u = user(f);
            if (u == null || !u.messages.removeIf(m -> String.valueOf(m.get("systemId")).equals(f.get("system_id")))) {
                return BackendStandIn.fail("删除失败");
            }
            return BackendStandIn.ok("删除成功");
        });
        backend.on("user/index/userinviterlink", f -> {
            User u = user(f);
            return u == null ? BackendStandIn.fail("请先登录")
                    : BackendStandIn.ok("", "yqm_url", backend.baseUrl() + "web/index/register?code=" + u.code);
        });
        backend.on("user/index/userinviter", this::invited);
        backend.on("user/index/addresslist", f -> {
            User u = user(f);
            return BackendStandIn.ok("", "addresslist", u == null ? new ArrayList<>() : u.addresses);
        });
        backend.on("user/index/addaddress", this::saveAddress);
        backend.on("user/index/ajaxmakeaddress", f -> {
            User u = user(f);
            Map<String, Object> address = address(u, f.get("address_id"));
            if (address == null) {
                return BackendStandIn.fail("地址不存在");
            }
            makeDefault(u, address);
            return BackendStandIn.ok("设置成功");
        });
        backend.on("user/index/addressdrop", this::dropAddress);
        backend.on("shop/index/region", this::region);
        backend.on("user/index/myBonusList", this::coupons);
        backend.on("shop/index/article", f -> BackendStandIn.ok("", "articleList", backend.catalog.get("articles")));
        backend.on("shop/index/collectionGoodsList", f -> follows(f, "focus_goods"));
        backend.on("shop/market/myMarket", f -> follows(f, "focus_projects"));
        // followed shops are the mall area's follow state (shop page follow/unfollow, shop/index/delstore)
        backend.on("shop/index/collectStoreList", f -> {
            User u = user(f);
            JsonArray list = new JsonArray();
            for (String id : u == null ? new java.util.HashSet<String>() : MallApi.current.following(u.id + "")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("name", MallApi.current.shop(id).get("shop_name").getAsString());
                row.addProperty("image", "");
                list.add(row);
            }
            return BackendStandIn.ok("", "list", list);
        });
        backend.on("shop/index/addGoods", this::followGoods);
        backend.on("shop/index/delGoods", f -> unfollow(f, "focus_goods", "goods_id"));
        backend.on("user/index/getBonus", this::pickUpCoupon);
        backend.on("shop/market/likes", f -> unfollow(f, "focus_projects", "market_id"));
        backend.on("vip.php", f -> "<html><head><meta charset=\"utf-8\"><title>等级说明</title></head><body><h2>等级说明</h2>"
                + "<p>普通会员：注册即是。</p><p>VIP会员：购买会员后享受开店与分享收益。</p></body></html>");
        backend.on("user/public/otherExist", f -> BackendStandIn.fail("未绑定手机号"));
    }

    /** The user a request names by userid, user_id or userId. */
    public User user(Map<String, String> form) {
        String id = form.get("userid");
        if (id == null) {
            id = form.get("user_id");
        }
        if (id == null) {
            id = form.get("userId");
        }
        try {
            return id == null ? null : users.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.telephone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private boolean codeMatches(String key, String code) {
        return code != null && code.equals(smsCodes.get(key));
    }

    private Object sendSms(Map<String, String> form) {
        String phone = form.get("mobile");
        if ("1".equals(form.get("type"))) {
            User u = user(form);
            phone = u == null ? null : u.telephone;
        }
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return BackendStandIn.fail("手机号码格式有误");
        }
        if ("register".equals(form.get("flag")) && byPhone(phone) != null) {
            return BackendStandIn.fail("该手机号码已经注册过");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        // The phone of whoever uses the start: the code is shown where the screen is printed.
        System.out.println("(SMS to " + phone + ": " + smsCodes.get(phone) + ")");
        return BackendStandIn.ok("验证码已发送");
    }

    private Object register(Map<String, String> form) {
        String phone = form.get("tel");
        if (byPhone(phone) != null) {
            return BackendStandIn.fail("该手机号码已经注册过");
        }
        if (!codeMatches(phone, form.get("smscode"))) {
            return BackendStandIn.fail("验证码错误");
        }
        smsCodes.remove(phone);
        User u = new User(nextUserId++);
        u.telephone = phone;
        u.password = form.get("pw");
        u.code = "YQ" + u.id;
        // the system messages of the data file, each with an id of its own
        for (JsonElement e : backend.catalog.getAsJsonArray("system_messages")) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("systemId", u.id * 100 + u.messages.size());
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                message.put(field.getKey(), field.getValue().getAsString());
            }
            u.messages.add(message);
        }
        users.put(u.id, u);
        return BackendStandIn.ok("注册成功");
    }

    private Object login(Map<String, String> form) {
        User u;
        if ("2".equals(form.get("logintype"))) {
            u = byPhone(form.get("tel"));
            if (u == null || !codeMatches(u.telephone, form.get("smscode"))) {
                return BackendStandIn.fail("验证码错误");
            }
        } else {
            u = byPhone(form.get("username"));
            if (u == null || !u.password.equals(form.get("pw"))) {
                return BackendStandIn.fail("账号或密码错误");
            }
        }
        u.session = Long.toHexString(random.nextLong());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sessionId", u.session);
        data.put("userId", u.id);
        data.put("isVip", u.isVip);
        data.put("telephone", u.telephone);
        data.put("code", u.code);
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("token", Long.toHexString(random.nextLong()));
        data.put("auth", auth);
        return BackendStandIn.ok("登录成功", "data", data);
    }

    private Object resetPassword(Map<String, String> form, User u) {
        if (u == null || !u.telephone.equals(form.get("tel"))) {
            return BackendStandIn.fail("手机号码未注册");
        }
        if (!codeMatches(u.telephone, form.get("smscode"))) {
            return BackendStandIn.fail("验证码错误");
        }
        smsCodes.remove(u.telephone);
        u.password = form.get("pw");
        return BackendStandIn.ok("密码修改成功");
    }

    private Object setPayPassword(Map<String, String> form) {
        User u = user(form);
        if (u == null || !codeMatches(u.telephone, form.get("smscode"))) {
            return BackendStandIn.fail("验证码错误");
        }
        u.payPassword = form.get("pw");
        return BackendStandIn.ok("支付密码设置成功");
    }

    private Object userInfo(Map<String, String> form) {
        User u = user(form);
        if (u == null) {
            return BackendStandIn.fail("用户不存在");
        }
        String base = backend.baseUrl();
        return BackendStandIn.ok("", "userId", u.id, "userName", u.nickname == null ? u.telephone : u.nickname,
                "avatar", u.avatar == null ? "" : u.avatar, "telephone", u.telephone, "sessionId", u.session, "isVip", u.isVip, "code", u.code,
                "userStyle", u.userStyle, "havePay", u.payPassword != null, "store_status", MoneyApi.instance.storeStatus("" + u.id), "shop_id", MoneyApi.instance.account("" + u.id).shopId,
                "store_rule", base + "web/index/storerule", "ptuan_mine_link", base + "web/pintuan/mine",
                "refund_link", base + "web/order/refund", "refund_detail_link", base + "web/order/refunddetail",
                "all_order", base + "web/o2o/all", "tuan_order", base + "web/o2o/pay", "qu_order", base + "web/o2o/qiang",
                "ding_order", base + "web/o2o/ding", "car_order", base + "web/o2o/car", "cash_coupon", "0",
                "o2o_num1", "0", "o2o_num2", "0", "o2o_num3", "0", "o2o_num4", "0");
    }

    private Object setInviter(Map<String, String> form) {
        User u = user(form);
        String code = form.get("code");
        User inviter = null;
        for (User other : users.values()) {
            if (other.code.equalsIgnoreCase(code)) {
                inviter = other;
            }
        }
        if (u == null || inviter == null || inviter == u) {
            return BackendStandIn.fail("邀请码不存在");
        }
        if (u.inviterCode != null) {
            return BackendStandIn.fail("已经填写过邀请人");
        }
        u.inviterCode = inviter.code;
        return BackendStandIn.ok("设置成功");
    }

    private Object changePhone(Map<String, String> form) {
        User u = user(form);
        String phone = form.get("tel");
        if (u == null) {
            return BackendStandIn.fail("请先登录");
        }
        if (byPhone(phone) != null) {
            return BackendStandIn.fail("该手机号码已经注册过");
        }
        if (!codeMatches(phone, form.get("smscode"))) {
            return BackendStandIn.fail("验证码错误");
        }
        u.telephone = phone;
        return BackendStandIn.ok("手机号码修改成功");
    }

    private Object messages(Map<String, String> form) {
        User u = user(form);
        List<Map<String, Object>> all = u == null ? new ArrayList<>() : u.messages;
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        int size = 10;
        int from = Math.min(all.size(), (page - 1) * size);
        return BackendStandIn.ok("", "totalpage", (all.size() + size - 1) / size,
                "record", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private Object invited(Map<String, String> form) {
        User u = user(form);
        List<Map<String, Object>> list = new ArrayList<>();
        for (User other : users.values()) {
            if (u != null && u.code.equals(other.inviterCode)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userName", other.nickname == null ? other.telephone : other.nickname);
                row.put("storeName", "");
                row.put("isVip", other.isVip);
                list.add(row);
            }
        }
        return BackendStandIn.ok("", "totalpage", 1, "userlist", list);
    }

    private Map<String, Object> address(User u, String id) {
        if (u != null) {
            for (Map<String, Object> a : u.addresses) {
                if (a.get("address_id").equals(id)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Only one default address: the chosen one; the others lose the mark. */
    private static void makeDefault(User u, Map<String, Object> chosen) {
        for (Map<String, Object> a : u.addresses) {
            a.put("default", a == chosen ? "1" : "0");
        }
    }

    private Object saveAddress(Map<String, String> form) {
        User u = user(form);
        if (u == null) {
            return BackendStandIn.fail("请先登录");
        }
        Map<String, Object> a;
        if (form.get("address_id") != null) {
            a = address(u, form.get("address_id"));
            if (a == null) {
                return BackendStandIn.fail("地址不存在");
            }
        } else {
            a = new LinkedHashMap<>();
            a.put("address_id", String.valueOf(nextAddressId++));
            a.put("default", "0");
            u.addresses.add(a);
        }
        String[] keys = {"province", "city", "district", "town"};
        StringBuilder region = new StringBuilder();
        for (String key : keys) {
            String id = form.getOrDefault(key + "_region_id", "");
            a.put(key, id);
            String name = regionName(id);
            if (name != null) {
                region.append(region.length() > 0 ? " " : "").append(name);
            }
        }
        a.put("address_region", region.toString());
        a.put("address_addr", form.get("address"));
        a.put("consignee", form.get("consignee"));
        a.put("mobile", form.get("mobile"));
        // Saved as default (type 1) it becomes the only default; otherwise it is not the default.
        if ("1".equals(form.get("type"))) {
            makeDefault(u, a);
        } else {
            a.put("default", "0");
        }
        return BackendStandIn.ok("保存成功");
    }

    private Object dropAddress(Map<String, String> form) {
        User u = user(form);
        Map<String, Object> a = address(u, form.get("address_id"));
        if (a == null) {
            return BackendStandIn.fail("地址不存在");
        }
        u.addresses.remove(a);
        return BackendStandIn.ok("删除成功");
    }

    /** Provinces (no parent), or the cities of a province with their districts and towns. */
    private Object region(Map<String, String> form) {
        JsonArray provinces = backend.catalog.getAsJsonArray("regions");
        String parent = form.get("parent");
        JsonArray out = new JsonArray();
        for (JsonElement p : provinces) {
            JsonObject province = p.getAsJsonObject();
            if (parent == null) {
                JsonObject row = new JsonObject();
                row.add("regionId", province.get("regionId"));
                row.add("regionName", province.get("regionName"));
                out.add(row);
            } else if (province.get("regionId").getAsString().equals(parent)) {
                out = province.getAsJsonArray("cities");
            }
        }
        return BackendStandIn.ok("", "regions", out);
    }

    private String regionName(String id) {
        return id.isEmpty() ? null : findName(backend.catalog.get("regions"), id);
    }

    private static String findName(JsonElement node, String id) {
        if (node.isJsonArray()) {
            for (JsonElement e : node.getAsJsonArray()) {
                String name = findName(e, id);
                if (name != null) {
                    return name;
                }
            }
        } else if (node.isJsonObject()) {
            JsonObject o = node.getAsJsonObject();
            if (o.has("regionId") && o.get("regionId").getAsString().equals(id)) {
                return o.get("regionName").getAsString();
            }
            for (String key : new String[]{"cities", "district", "town"}) {
                if (o.has(key)) {
                    String name = findName(o.get(key), id);
                    if (name != null) {
                        return name;
                    }
                }
            }
        }
        return null;
    }

    /** The user's coupons of one state (1 not yet valid, 2 unused, 3 used), paged. */
    private Object coupons(Map<String, String> form) {
        User u = user(form);
        String type = form.getOrDefault("type", "2");
        JsonArray list = new JsonArray();
        int[] counts = new int[4];
        if (u != null) {
            for (JsonElement e : couponList(u)) {
                int state = e.getAsJsonObject().get("state").getAsInt();
                counts[state]++;
                if (String.valueOf(state).equals(type)) {
                    list.add(e);
                }
            }
        }
        int size = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            shown.add(list.get(i));
        }
        return BackendStandIn.ok("", "bonus_list", shown, "totalPage", (list.size() + size - 1) / size,
                "type1_num", "" + counts[1], "type2_num", "" + counts[2], "type3_num", "" + counts[3]);
    }

    private final Map<Integer, JsonArray> couponsOfUser = new ConcurrentHashMap<>();

    /** The user's coupons: the catalogue's, then those picked up. */
    private JsonArray couponList(User u) {
        return couponsOfUser.computeIfAbsent(u.id, k -> backend.catalog.getAsJsonArray("coupons").deepCopy());
    }

    /** Adds the coupon of a goods promotion (type_id) to the user's coupons, once. */
    private Object pickUpCoupon(Map<String, String> form) {
        User u = user(form);
        if (u == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject coupon = MallApi.current.coupon(form.get("type_id"));
        if (coupon == null) {
            return BackendStandIn.fail("优惠券不存在");
        }
        for (JsonElement e : couponList(u)) {
            if (e.getAsJsonObject().has("type_id") && e.getAsJsonObject().get("type_id").getAsString().equals(form.get("type_id"))) {
                return BackendStandIn.fail("您已领取过该优惠券");
            }
        }
        couponList(u).add(coupon);
        return BackendStandIn.ok("领取成功");
    }

    private final Map<String, JsonArray> followed = new ConcurrentHashMap<>();

    private JsonArray followList(User u, String kind) {
        // what the data file seeds (a topic), else nothing until the app follows one (goods)
        return followed.computeIfAbsent(u.id + kind, k -> backend.catalog.has(kind) ? backend.catalog.getAsJsonArray(kind).deepCopy() : new JsonArray());
    }

    private Object follows(Map<String, String> form, String kind) {
        User u = user(form);
        return BackendStandIn.ok("", "list", u == null ? new JsonArray() : followList(u, kind));
    }

    /** Whether the user (by id) follows the goods. */
    public boolean followsGoods(String userId, String goodsId) {
        User u = user(java.util.Collections.singletonMap("userid", userId));
        for (JsonElement e : u == null ? new JsonArray() : followList(u, "focus_goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    private Object followGoods(Map<String, String> form) {
        User u = user(form);
        if (u == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject g = MallApi.current.goods(form.get("goods_id"));
        if (g == null) {
            return BackendStandIn.fail("商品不存在");
        }
        if (followsGoods("" + u.id, form.get("goods_id"))) {
            return BackendStandIn.fail("已关注过该商品");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", form.get("goods_id"));
        row.addProperty("name", g.get("goods_name").getAsString());
        row.addProperty("image", g.get("goods_thumb").getAsString());
        followList(u, "focus_goods").add(row);
        return BackendStandIn.ok("关注成功");
    }

    private Object unfollow(Map<String, String> form, String kind, String key) {
        User u = user(form);
        if (u == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonArray list = followList(u, kind);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsString().equals(form.get(key))) {
                list.remove(i);
                return BackendStandIn.ok("已取消关注");
            }
        }
        return BackendStandIn.fail("未关注");
    }
}

package com.branobex.shangchengpintaixiaomi.utiles;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.WithdrawlRuleData;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 通用设置: the login state and user values kept in SharePerferenceUtile, and small view helpers
 * that many screens share.
 */
public class SettingUtiles {

    public static int getUserId(Context context) {
        return SharePerferenceUtile.getIntValue(context, "user_id");
    }

    public static void setUserId(Context context, int userId) {
        SharePerferenceUtile.saveIntValue(context, "user_id", userId);
    }

    public static String getSessionId(Context context) {
        return SharePerferenceUtile.getStringValue(context, "session_id");
    }

    public static void setSessionId(Context context, String sessionId) {
        SharePerferenceUtile.saveStringValue(context, "session_id", sessionId);
    }

    public static boolean getIsAlreadyLogin(Context context) {
        return SharePerferenceUtile.getBooleanValue(context, "is_already_login");
    }

    public static void setIsAlreadyLogin(Context context, boolean isLogin) {
        SharePerferenceUtile.saveBooleanValue(context, "is_already_login", isLogin);
    }

    public static String getTelephone(Context context) {
        return SharePerferenceUtile.getStringValue(context, "telephone");
    }

    public static void setTelephone(Context context, String telephone) {
        SharePerferenceUtile.saveStringValue(context, "telephone", telephone);
    }

    public static void setToken(Context context, String token) {
        SharePerferenceUtile.saveStringValue(context, "token", token);
    }

    public static String getShopId(Context context) {
        return "" + SharePerferenceUtile.getIntValue(context, "shop_id");
    }

    public static void setShopId(Context context, int shopId) {
        SharePerferenceUtile.saveIntValue(context, "shop_id", shopId);
    }

    /**
     * 时间戳(秒)
     */
    public static long getTimeTamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The device id saved at registration; empty before it. Callers catch FileNotFoundException,
     * the form this read had when the id was kept in a file.
     */
    public static String getPhoneId(Context context) throws FileNotFoundException {
        return SharePerferenceUtile.getStringValue(context, "phone_id");
    }

    public static void setPhoneId(Context context, String phoneId) {
        SharePerferenceUtile.saveStringValue(context, "phone_id", phoneId);
    }

    /**
     * 设备标识
     */
    public static String getTelepPhoneID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 推送的clientId
     */
    public static String getClientId(Context context) {
        return SharePerferenceUtile.getStringValue(context, "client_id");
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Keeps the font scale at 1, so the system font size does not change the layouts.
     */
    public static Resources getResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 过滤输入: drops white space and emoji from what a user typed.
     */
    public static String getFilterContent(String content) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSurrogate(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Turns the \\uXXXX pairs that EscapeUtile sent back into characters.
     */
    public static String getEncodeContent(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < content.length()) {
            if (content.startsWith("\\u", i) && i + 6 <= content.length()) {
                try {
                    builder.append((char) Integer.parseInt(content.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            builder.append(content.charAt(i));
            i++;
        }
        return builder.toString();
    }

    /**
     * 划线价格
     */
    public static SpannableString setSpannablePrice(String price) {
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 列表底部加载提示: hidden for an empty list, "load more" while pages remain, else "no more".
     */
    public static void setLoadType(int size, TextView tv_load_more, int currentPage, int allPage) {
        if (size == 0) {
            tv_load_more.setVisibility(View.GONE);
            return;
        }
        tv_load_more.setVisibility(View.VISIBLE);
        tv_load_more.setText(currentPage < allPage ? R.string.tv_load_more_common : R.string.tv_load_more_complete);
    }

    public static void callPhone(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyUrl(String content, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", content));
        ToastUtiles.makeToast(context, Gravity.CENTER, "复制成功", Toast.LENGTH_SHORT);
    }

    public static void setUserName(Context context, String userName) {
        SharePerferenceUtile.saveStringValue(context, "user_name", userName);
    }

    public static void setXieYi(Context context, String xieYi) {
        SharePerferenceUtile.saveStringValue(context, "xie_yi", xieYi);
    }

    /** 实名认证状态: 0 未认证, 1 审核中, 2 已认证. */
    public static int getIsAlreadyAuthentication(Context context) {
        return SharePerferenceUtile.getIntValue(context, "user_style");
    }

    public static void setIsAlreadyAuthentication(Context context, int userStyle) {
        SharePerferenceUtile.saveIntValue(context, "user_style", userStyle);
    }

    public static void setIsAlreadyModifityUserName(Context context, int fStyle) {
        SharePerferenceUtile.saveIntValue(context, "f_style", fStyle);
    }

    public static boolean getIsSetPayPw(Context context) {
        return SharePerferenceUtile.getBooleanValue(context, "is_set_pay_pw");
    }

    public static void setIsSetPayPw(Context context, boolean isSet) {
        SharePerferenceUtile.saveBooleanValue(context, "is_set_pay_pw", isSet);
    }

    public static int getisVip(Context context) {
        return SharePerferenceUtile.getIntValue(context, "is_vip");
    }

    public static void setIsVip(Context context, int isVip) {
        SharePerferenceUtile.saveIntValue(context, "is_vip", isVip);
    }

    public static void setInviteCode(Context context, String code) {
        SharePerferenceUtile.saveStringValue(context, "invite_code", code);
    }

    public static void setIsFromWXLogin(Context context, boolean isFromWX) {
        SharePerferenceUtile.saveBooleanValue(context, "is_from_wx_login", isFromWX);
    }

    /** Signed in through WeChat: the account has no login password of its own yet. */
    public static boolean getIsFromWXLogin(Context context) {
        return SharePerferenceUtile.getBooleanValue(context, "is_from_wx_login");
    }

    public static String getO2OAllOrderUrl(Context context) {
        return SharePerferenceUtile.getStringValue(context, "o2o_all_order");
    }

    public static void setO2OAllOrderUrl(Context context, String url) {
        SharePerferenceUtile.saveStringValue(context, "o2o_all_order", url);
    }

    public static String getO2OWaitPayOrderUrl(Context context) {
        return SharePerferenceUtile.getStringValue(context, "o2o_wait_pay_order");
    }

    public static void setO2OWaitPayOrderUrl(Context context, String url) {
        SharePerferenceUtile.saveStringValue(context, "o2o_wait_pay_order", url);
    }

    public static String getO2OQiangOrderUrl(Context context) {
        return SharePerferenceUtile.getStringValue(context, "o2o_qiang_order");
    }

    public static void setO2OQiangOrderUrl(Context context, String url) {
        SharePerferenceUtile.saveStringValue(context, "o2o_qiang_order", url);
    }

    /** The booking-order page, saved by PublicClass as setO2OAllDingUrl. */
    public static String getO2ODingOrderUrl(Context context) {
        return SharePerferenceUtile.getStringValue(context, "o2o_ding_order");
    }

    public static void setO2OAllDingUrl(Context context, String url) {
        SharePerferenceUtile.saveStringValue(context, "o2o_ding_order", url);
    }

    public static String getO2OCarOrderUrl(Context context) {
        return SharePerferenceUtile.getStringValue(context, "o2o_car_order");
    }

    public static void setO2OCarOrderUrl(Context context, String url) {
        SharePerferenceUtile.saveStringValue(context, "o2o_car_order", url);
    }

    /** access_token of the token requests: MD5 of the timestamp it is sent with. */
    public static String getMD5(long timeTamp) {
        return MD5.digest("" + timeTamp);
    }

    /** The after-sales detail page, saved from the user info (refund_detail_link). */
    public static String getReturnDetailLink(Context context) {
        return SharePerferenceUtile.getStringValue(context, "return_detail_link");
    }

    public static void setReturnDetailLink(Context context, String link) {
        SharePerferenceUtile.saveStringValue(context, "return_detail_link", link);
    }

    /** 客服未读消息数: the chat stand-in keeps none. */
    public static int getServiceMessageNum(Context context) {
        return 0;
    }

    /** 在线客服: opens the customer-service chat. */
    public static void openMallOnlineService(Context context) {
        Unicorn.openServiceActivity(context, "在线客服",
                new ConsultSource("在线客服", "", ""));
    }

    /** access_token of the SMS request: MD5 of the timestamp and the phone. */
    public static String getMD5SenSMS(long timeTamp, String phone) {
        return MD5.digest(timeTamp + (phone == null ? "" : phone));
    }

    /** 18-digit ID number: 17 digits then a digit or X. */
    public static boolean checkBodyCode(String bodyCode) {
        return bodyCode != null && bodyCode.matches("^\\d{17}[0-9Xx]$");
    }

    /** 手机号中间四位打码: 13800001234 shows 138****1234. */
    public static String getDealPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Image keys for uploads: a folder per use, the user and a time stamp. */
    private static String imageName(Context context, String folder) {
        return folder + "/" + getUserId(context) + "_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg";
    }

    public static String getHeadImageName(Context context) {
        return imageName(context, "head");
    }

    public static String getGoodImageName(Context context) {
        return imageName(context, "comment");
    }

    public static String getInvoiceImageName(Context context) {
        return imageName(context, "invoice");
    }

    public static String getRealNameImageName(Context context) {
        return imageName(context, "realname");
    }

    public static String getFeedBackImageName(Context context) {
        return imageName(context, "feedback");
    }

    public static String getrequestSalseImageName(Context context) {
        return imageName(context, "aftersale");
    }

    /** The window's own action bar: type 0 hides it (the screen draws its own title), others show it. */
    public static void setActionBar(int type, Context context) {
        if (context instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            if (actionBar != null && type == 0) {
                actionBar.hide();
            } else if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    /**
     * How far a list of equal-height rows has scrolled, in px.
     */
    public static int getScollYDistance(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(position);
        if (firstView == null) {
            return 0;
        }
        return position * firstView.getHeight() - firstView.getTop();
    }

    /** The last known position, as kept under "longitude"/"latitude"; 0 when none is known. */
    public static double getLongitude(Context context) {
        String value = SharePerferenceUtile.getStringValue(context, "longitude");
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    public static double getLatitude(Context context) {
        String value = SharePerferenceUtile.getStringValue(context, "latitude");
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** Whether the app with this package name is installed. */
    public static boolean isWeixinAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A fresh file name for an uploaded picture. */
    public static String getImageName() {
        return "shop/" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg";
    }

    /** Keeps the digits and the decimal point of what was typed into an amount field. */
    public static String stringFilterPhone(String content) {
        return content == null ? "" : content.replaceAll("[^0-9.]", "");
    }

    /** An amount: a whole number without leading zeros, with at most two decimals. */
    public static boolean checkMoney(String money) {
        return money != null && money.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?");
    }

    /**
     * The fee for withdrawing money under the rules the server serves: the first rule whose range
     * holds the amount gives a fixed fee plus a rate of the amount, rounded to cents. An amount no
     * rule holds costs nothing.
     */
    public static String calculatePoundage(String money, List<WithdrawlRuleData.RuleBean> rules) {
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        BigDecimal fee = BigDecimal.ZERO;
        if (rules != null) {
            for (WithdrawlRuleData.RuleBean rule : rules) {
                if (amount >= rule.getMin() && amount <= rule.getMax()) {
                    fee = BigDecimal.valueOf(rule.getFee()).add(BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(rule.getRate())));
                    break;
                }
            }
        }
        return fee.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Shows the integral text for a good that has one, else hides it and shows the "no integral" mark.
     */
    public static void setIsHaveIntegral(String tbcPrice, TextView tv_integral, ImageView image_no_integral) {
        boolean hasIntegral = tbcPrice != null && !tbcPrice.isEmpty() && Double.parseDouble(tbcPrice) > 0;
        tv_integral.setVisibility(hasIntegral ? View.VISIBLE : View.GONE);
        image_no_integral.setVisibility(hasIntegral ? View.GONE : View.VISIBLE);
    }

    /** 淘客首页活动弹窗上次显示的时间. */
    public static long getCurrentHomePopupTime(Context context) {
        return context.getSharedPreferences("taoke", Context.MODE_PRIVATE).getLong("home_popup_time", 0);
    }

    public static void setCurrentHomePopupTime(Context context, long time) {
        context.getSharedPreferences("taoke", Context.MODE_PRIVATE).edit().putLong("home_popup_time", time).apply();
    }

    /** A search keyword as it is sent: URL-encoded UTF-8. */
    public static String getEncodeResult(String content) {
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }

    /** 打开淘宝领券页 through the Baichuan trade SDK; a failure ends the loading dialog and is told in a toast. */
    public static void goTaoBaoCoupon(final Context context, String clickUrl, final Dialog loading) {
        AlibcTrade.show((Activity) context, new AlibcPage(clickUrl),
                new AlibcShowParams(OpenType.H5, false),
                new AlibcTaokeParams(), new HashMap<String, String>(),
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult result) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading.dismiss();
                        ToastUtiles.makeToast(context, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
                    }
                });
    }
}

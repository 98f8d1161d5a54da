/*
 * Checks the withdrawal money rules under Robolectric in two ways. SettingUtiles' fee and
 * amount-format helpers are called directly with a fixed two-rule list. The ID-number and
 * withdrawal-bound checks instead drive real screens through AppDriver and read back the latest
 * toast. Each screen test stores its own user id in settings before it opens its screen.
 */
package com.branobex.shangchengpintaixiaomi;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.branobex.shangchengpintaixiaomi.activity.MobileShopWithdrawalActivity;
import com.branobex.shangchengpintaixiaomi.activity.RealNameAuthenticationActivity;
import com.branobex.shangchengpintaixiaomi.model.WithdrawlRuleData.RuleBean;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The money rules: amount format, the withdrawal fee, the ID number check and the withdrawal bounds. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Two fee rules. The expectations below show that amounts from 50 to 200 pay a flat 2.00 and
     * amounts from 200.01 to 800 pay 1 %. An amount below 50 matches neither rule.
     */
    private final List<RuleBean> rules = Arrays.asList(new RuleBean(50, 200, 2, 0), new RuleBean(200.01, 800, 0, 0.01));

    @Test
    public void feeFollowsTheRuleWhoseRangeHoldsTheAmount() {
        // 100 and 200 both fall in the first range, so both pay the flat 2.00. 300 falls in the
        // second range and pays 1 %, which is 3.00.
        assertEquals("2.00", SettingUtiles.calculatePoundage("100", rules));
        assertEquals("2.00", SettingUtiles.calculatePoundage("200", rules));
        assertEquals("3.00", SettingUtiles.calculatePoundage("300", rules));
        // half a cent rounds up: 1 % of 200.5
        assertEquals("2.01", SettingUtiles.calculatePoundage("200.5", rules));
        // 800.0 is the top of the second range and still pays 1 %, 8.00, so the upper bound counts
        // as inside. 10 matches no rule and an empty amount is not an error; both give 0.00.
        assertEquals("8.00", SettingUtiles.calculatePoundage("800.0", rules));
        assertEquals("0.00", SettingUtiles.calculatePoundage("10", rules));
        assertEquals("0.00", SettingUtiles.calculatePoundage("", rules));
    }

    @Test
    public void moneyFormat() {
        // Accepted: up to two decimals, a trailing point, and a leading 0 only before a point.
        // Refused: a leading zero before more digits, three decimals, and the empty string.
        assertTrue(SettingUtiles.checkMoney("12.34"));
        assertTrue(SettingUtiles.checkMoney("12."));
        assertTrue(SettingUtiles.checkMoney("0.5"));
        assertFalse(SettingUtiles.checkMoney("012"));
        assertFalse(SettingUtiles.checkMoney("1.234"));
        assertFalse(SettingUtiles.checkMoney(""));
        // Cleaning the text keeps the digits and the point and drops the space, the comma and the
        // currency character.
        assertEquals("1000.5", SettingUtiles.stringFilterPhone(" 1,000.5元"));
    }

    @Test
    public void badIdNumberIsRefused() {
        // An 18-digit number can still be refused: submitting it must raise the format-error
        // toast.
        SettingUtiles.setUserId(context, 880001);
        app.start(RealNameAuthenticationActivity.class);
        app.type("edit_real_name", "王五");
        app.type("edit_id_card", "110105194912310021");
        app.tap("btn_auth_submit");
        assertEquals("身份证号格式出错", AppDriver.toastText(ShadowToast.getLatestToast()));
    }

    @Test
    public void shopWithdrawalOverTheBalanceIsClampedAndUnderTheMinimumRefused() {
        SettingUtiles.setUserId(context, 880002);
        // The balance of 500 arrives in the tixianMoney extra. The screen shows it as the hint
        // 500.0 once loaded, so the test waits for that before typing.
        app.start(new Intent(context, MobileShopWithdrawalActivity.class).putExtra("tixianMoney", "500"));
        assertTrue(app.waitFor(() -> "500.0".equals(((EditText) app.find("edit_money")).getHint().toString())));
        // Typing more than the balance raises the shortfall toast and rewrites the field to the
        // balance. An amount under the minimum is refused only on submit, with a toast that names
        // 50.0.
        app.type("edit_money", "600");
        assertEquals("提现金额不足", AppDriver.toastText(ShadowToast.getLatestToast()));
        assertEquals("500.0", ((EditText) app.find("edit_money")).getText().toString());
        app.type("edit_money", "5");
        app.tap("tv_submit");
        assertEquals("提现金额要大于50.0", AppDriver.toastText(ShadowToast.getLatestToast()));
    }
}

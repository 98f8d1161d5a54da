/*
 * Holds two precompiled patterns: an 11-digit mainland mobile number and a 6–20 character
 * letter-or-digit password.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 手机号码与密码的校验. The check*Rex methods toast the reason and return true when the input is
 * rejected.
 */
public class RegexValidateUtil {

    /**
     * 1, then 3–9, then nine digits: 13800001234 passes, 12800001234 and 1380000123 fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Letters and digits only: "abc123" passes, "abc12" is too short and "abc_123" has a symbol.
     */
    private static final Pattern PSW = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    public static boolean checkMobileNumber(String mobileNumber) {
        return mobileNumber != null && MOBILE.matcher(mobileNumber).matches();
    }

    public static boolean checkPhoneRex(Context context, String phone) {
        // Empty (null or "") is reported before the format, so each failure shows just one
        // message.
        if (TextUtils.isEmpty(phone)) {
            ToastUtiles.makeToast(context, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
            return true;
        }
        if (!checkMobileNumber(phone)) {
            ToastUtiles.makeToast(context, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    public static boolean checkPswRex(Context context, String psw, EditText edit_psw) {
        if (TextUtils.isEmpty(psw)) {
            ToastUtiles.makeToast(context, Gravity.CENTER, "密码不能为空", Toast.LENGTH_SHORT);
        } else if (!PSW.matcher(psw).matches()) {
            ToastUtiles.makeToast(context, Gravity.CENTER, "密码为6-20位字母或数字", Toast.LENGTH_SHORT);
        } else {
            return false;
        }
        // Only a rejected password moves focus back to its field; a null field is allowed and
        // skipped.
        if (edit_psw != null) {
            edit_psw.requestFocus();
        }
        return true;
    }
}

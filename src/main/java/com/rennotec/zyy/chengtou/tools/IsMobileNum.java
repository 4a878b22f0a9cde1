/*
 * Validates phone-number and password input. For the first rule that fails, it shows a short Toast
 * through ToastU and returns false; otherwise it returns true.
 */
package com.rennotec.zyy.chengtou.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IsMobileNum {

    /**
     * 判断输入手机号是否合法
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(Context context, String mobiles,String input) {
        if (TextUtils.isEmpty(mobiles)) {
            ToastU.showShort(context,"手机号不能为空");
            return false;
        }else if (mobiles.length() != 11) {
            // input names the field in the message. Length is checked before the pattern, so a
            // wrong length gets its own message.
            ToastU.showShort(context,input+"必须为11位数");
            return false;
        }else {
            // Accepts 11 digits that start with one of the listed prefixes. For example,
            // 13812345678 matches through 13[0-9] followed by eight digits.
            Pattern p = Pattern
                    .compile("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            boolean isTure = m.matches();
            if (!isTure) {
                ToastU.showShort(context,"请填入正确的手机号");
            }
            return isTure;
        }
    }

    /**
     * 判断输入密码是否合法
     *
     * @param password
     * @return
     */
    public static boolean isPassWordNO(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastU.showShort(context,"密码不能为空");
            return false;
        }else if (password.length() > 16 || password.length() < 6) {
            ToastU.showShort(context,"密码长度为6-16位");
            return false;
        }else {
            return true;
        }

    }

}

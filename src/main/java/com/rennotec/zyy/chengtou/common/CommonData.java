/*
 * Static helpers send the user to login after an expired session, read the wlan0 MAC address and
 * list the sex choices. The instance method choseSexA shows such a list in a dialog and reports
 * the pick through the IChoseSex set with setiChoseSex, as a code that follows the list's order.
 */
package com.rennotec.zyy.chengtou.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.base.ActivityCollectorUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.inter.IChoseSex;
import com.rennotec.zyy.chengtou.login.activity.LoginActivity;
import com.rennotec.zyy.chengtou.tools.ToastU;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公共数据：登录失效跳转、设备MAC、性别选择
 */
public class CommonData {

    private IChoseSex iChoseSex;

    public void setiChoseSex(IChoseSex iChoseSex) {
        this.iChoseSex = iChoseSex;
    }

    /**
     * 登录失效(errcode -100)：清除保存的登录信息，回到登录页
     */
    public static void showLogin(Context context, SharedPrefUtil sharedPrefUtil) {
        ToastU.showShort(context, "登录已失效，请重新登录");
        // Open screens are closed and the preferences cleared before the login screen starts;
        // NEW_TASK with CLEAR_TASK leaves it as the only screen in its task and lets a
        // non-Activity context start it.
        ActivityCollectorUtil.finishAllActivity();
        sharedPrefUtil.clearSharedPreferences();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * wlan0 的 MAC 地址，取不到时用系统的默认值
     */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] bytes = nif.getHardwareAddress();
                // A wlan0 without a hardware address stops the search and falls through to the
                // default.
                if (bytes == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) sb.append(':');
                    // %02X prints a byte's unsigned value as two upper-case hex digits: 10 becomes
                    // 0A and -1 becomes FF.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when no wlan0 is listed, when it has no address, or when listing the interfaces
        // throws.
        return "02:00:00:00:00:00";
    }

    public static List<String> sexData() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        return list;
    }

    /**
     * 选择性别：显示所选文字，回调 1 男 2 女
     */
    public void choseSexA(final List<String> data, Context context, final TextView textView) {
        new AlertDialog.Builder(context)
                .setTitle("选择性别")
                .setItems(data.toArray(new String[data.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(data.get(which));
                        if (iChoseSex != null) {
                            // which is the tapped index, so with sexData's list 男 reports 1 and 女
                            // reports 2.
                            iChoseSex.choseSex(which + 1);
                        }
                    }
                }).show();
    }
}

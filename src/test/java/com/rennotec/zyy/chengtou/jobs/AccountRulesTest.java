/*
 * Checks the account validators in IsMobileNum and the prompts that the login, register and reset
 * forms show before sending anything, reading each message through AppTest's toast(). The first
 * test feeds boundary inputs: an empty number, ten digits, eleven digits with a refused prefix,
 * and passwords of 5, 16 and 17 characters. The second test walks the screens with AppDriver,
 * clicking and typing by view id, and checks that each form stops with a prompt and stays on its
 * own screen.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rennotec.zyy.chengtou.login.activity.ForgetPasswordActivity;
import com.rennotec.zyy.chengtou.login.activity.LoginActivity;
import com.rennotec.zyy.chengtou.login.activity.RegistActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;
import com.rennotec.zyy.chengtou.tools.IsMobileNum;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** The account screens' own rules: phone and password checks, and the prompts that stop a form before it is sent. */
public class AccountRulesTest extends AppTest {
    @Test
    public void phoneAndPasswordRules() {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(IsMobileNum.isMobileNO(c, "", "手机号"));
        assertEquals("手机号不能为空", toast());
        // Ten digits fail on length before the number pattern is tried.
        assertFalse(IsMobileNum.isMobileNO(c, "1380000000", "手机号"));
        assertEquals("手机号必须为11位数", toast());
        // This number has eleven digits, so it passes the length check, but its prefix is refused;
        // the number after it passes.
        assertFalse(IsMobileNum.isMobileNO(c, "12800000000", "手机号"));
        assertEquals("请填入正确的手机号", toast());
        assertTrue(IsMobileNum.isMobileNO(c, "19900000000", "手机号"));
        // Passwords must be 6 to 16 characters long: 5 and 17 fail, and 16 passes.
        assertFalse(IsMobileNum.isPassWordNO(c, "12345"));
        assertEquals("密码长度为6-16位", toast());
        assertFalse(IsMobileNum.isPassWordNO(c, "12345678901234567"));
        assertTrue(IsMobileNum.isPassWordNO(c, "1234567890123456"));
    }

    @Test
    public void formsPromptBeforeSending() {
        // tv_agree is clicked before anything else. With both fields empty, the login prompt asks
        // for the user name first.
        AppDriver app = new AppDriver().start().click("tv_agree").click("login");
        assertEquals("请输入用户名", toast());
        app.click("btn_regist").type("user_phone", "13900000008").click("regist");
        assertEquals("请输入验证码", toast());
        // The two password fields differ (abc123 and abc124), so the form stops and the screen
        // stays on RegistActivity.
        app.type("ed_code", "123456").type("user_password", "abc123").type("agin_user_password", "abc124").click("regist");
        assertEquals("两次输入密码不一致,请重新输入", toast());
        assertTrue(app.current() instanceof RegistActivity);
        app.click("capture_imageview_back").click("forget_password");
        // The confirmation field is left empty here, and the test expects this prompt for that
        // case.
        app.type("user_phone", "13800000001").type("ed_code", "123456").type("user_password", "abc123").click("regist");
        assertEquals("密码不能为空", toast());
        assertTrue(app.current() instanceof ForgetPasswordActivity);
        app.click("capture_imageview_back");
        assertTrue(app.current() instanceof LoginActivity);
    }
}

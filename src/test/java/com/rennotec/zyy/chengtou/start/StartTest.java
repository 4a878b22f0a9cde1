package com.rennotec.zyy.chengtou.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennotec.zyy.chengtou.login.activity.LoginActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.WelcomeActivity;

import org.junit.Test;

import java.io.IOException;


/** Job 1: the terms on a first start, then login, or main when a token is saved. */
public class StartTest extends AppTest {
    @Test
    public void termsOnceThenLoginThenMainWithToken() {
        AppDriver first = new AppDriver().start();
        assertTrue(first.current() instanceof WelcomeActivity);
        // Screen text lists each view as "[id] text", so this checks both the id and its label.
        assertTrue(first.screen().contains("[tv_agree] 同意"));
        first.click("tv_agree");
        assertTrue(first.current() instanceof LoginActivity);
        String login = first.screen();
        assertTrue(login.contains("[login_num] 账号登录"));
        assertTrue(login.contains("[login_mobile] 验证码登录"));

        // The terms accepted by the first driver are still stored, so this start skips them.
        AppDriver second = new AppDriver().start();
        assertFalse(second.screen().contains("同意"));
        // The welcome screen moves on only as the app's clock advances.
        second.settle(1200);
        assertTrue(second.current() instanceof LoginActivity);

        second.type("user_name", "zhangsan").type("user_password", "123456").click("login").settle(1000);
        assertTrue(second.current() instanceof MainActivity);

        // The second driver's login is still stored, so this start goes straight to MainActivity.
        AppDriver third = new AppDriver().start().settle(1200);
        assertTrue(third.current() instanceof MainActivity);
        String main = third.screen();
        for (String tab : new String[]{"首页", "发现", "商城", "我的"}) {
            // Each tab's label view has an id ending in "Label".
            assertTrue(tab, main.contains("Label] " + tab));
        }
    }

    /** The typed steps of the start: a step that can't be done says why and the run goes on. */
    @Test
    public void stepsSayWhatTheyCantDo() throws IOException {
        AppDriver app = new AppDriver().start();
        // A step that works prints nothing; a failed one gives one line ending in a newline.
        // Clicking by the text 同意 accepts the terms, which is why the next failures name
        // LoginActivity.
        assertEquals("", app.step("click 同意"));
        assertEquals("can't click nothing_here: no view 'nothing_here' on LoginActivity\n", app.step("click nothing_here"));
        assertEquals("can't click login_mobile #3: no view 'login_mobile #3' on LoginActivity\n", app.step("click login_mobile #3"));
        // This fails because no code has been sent yet; after get_code is clicked at 182, the same
        // step works at 183.
        assertEquals("can't sms user_code 13800000002: no code was sent to 13800000002\n", app.step("sms user_code 13800000002"));
        assertEquals("can't allow: no permission is asked for\n", app.step("allow"));
        assertEquals("can't wait soon: 'soon' is not a number\n", app.step("wait soon"));
        assertEquals("can't swipe view_pager up: swipe left or right\n", app.step("swipe view_pager up"));
        assertEquals("unknown step: jump\n", app.step("jump"));
        app.step("swipe view_pager left");
        app.step("type user_phone 13800000002");
        app.step("click get_code");
        app.step("sms user_code 13800000002");
        app.step("click login");
        // The print step returns the screen, which begins with "== " and the activity name.
        assertTrue(app.step("print").startsWith("== MainActivity"));
    }
}

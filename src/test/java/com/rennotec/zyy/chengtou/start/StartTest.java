package com.rennotec.zyy.chengtou.start;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import com.rennotec.zyy.chengtou.login.activity.LoginActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.WelcomeActivity;

import org.junit.Test;


/** Job 1: the terms on a first start, then login, or main when a token is saved. */
public class StartTest extends AppTest {
    @Test
    public void termsOnceThenLoginThenMainWithToken() {
        AppDriver first = new AppDriver().start();
        assertTrue(first.current() instanceof WelcomeActivity);
        assertTrue(first.screen().contains("[tv_agree] 同意"));
        first.click("tv_agree");
        assertTrue(first.current() instanceof LoginActivity);
        String login = first.screen();
        assertTrue(login.contains("[login_num] 账号登录"));
        assertTrue(login.contains("[login_mobile] 验证码登录"));

        AppDriver second = new AppDriver().start();
        assertFalse(second.screen().contains("同意"));
        second.settle(1200);
        assertTrue(second.current() instanceof LoginActivity);

        second.type("user_name", "zhangsan").type("user_password", "123456").click("login").settle(1000);
        assertTrue(second.current() instanceof MainActivity);

        AppDriver third = new AppDriver().start().settle(1200);
        assertTrue(third.current() instanceof MainActivity);
        String main = third.screen();
        for (String tab : new String[]{"首页", "发现", "商城", "我的"}) {
            assertTrue(tab, main.contains("Label] " + tab));
        }
    }
}

/*
 * Runs the account journeys through the whole app with AppDriver: login by password and by code,
 * registration, password reset, changing the password from settings, logging out, and recovering
 * from a token the server has dropped. Each test drives the screens by view id, waits for replies
 * with settle, and then checks the current activity, the toast, the saved token and
 * InitialData.nick. Codes are filled in with app.sms, and Store.smsCode gives the code issued to a
 * number. The dropped-token test logs the same account in with a separate OkHttp client before the
 * app makes its next request.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.login.activity.FixUserPasswordActivity;
import com.rennotec.zyy.chengtou.login.activity.ForgetPasswordActivity;
import com.rennotec.zyy.chengtou.login.activity.LoginActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.RegistActivity;
import com.rennotec.zyy.chengtou.login.activity.SetActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;
import com.rennotec.zyy.chengtou.utils.InitialData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Store;

/** Jobs 2-7 and the stale token: log in by name or by code, register, reset, change password, log out. */
public class AccountTest extends AppTest {
    /**
     * Reads the token the app stores under SAVE_TOKEN; the tests treat an empty string as logged
     * out.
     */
    private static String savedToken() {
        return SharedPrefUtil.getInstance(RuntimeEnvironment.getApplication()).getString(CommonParam.SAVE_TOKEN);
    }

    @Test
    public void logInWithNameAndPassword() {
        AppDriver app = new AppDriver().start().click("tv_agree");
        app.type("user_name", "zhangsan").click("login");
        assertEquals("请输入密码", toast());
        // A wrong password is refused after the reply arrives, and the app stays on LoginActivity.
        app.type("user_password", "654321").click("login").settle(500);
        assertEquals("用户名或密码错误", toast());
        assertTrue(app.current() instanceof LoginActivity);
        app.type("user_password", "123456").click("login").settle(1000);
        assertTrue(app.current() instanceof MainActivity);
        // A successful login stores a non-empty token and fills in the profile nickname.
        assertFalse(savedToken().isEmpty());
        assertEquals("张三", InitialData.nick);
    }

    @Test
    public void logInWithPhoneAndCode() {
        AppDriver app = new AppDriver().start().click("tv_agree").click("login_mobile");
        // The name login page beside it has views with the same ids; the shown page's are taken.
        app.type("user_phone", "13800000002").click("get_code");
        assertEquals("验证码已发送", toast());
        // Types whichever of the two codes differs from the issued one, so this attempt is always
        // wrong.
        app.type("user_code", Store.smsCode("13800000002").equals("000000") ? "111111" : "000000").click("login").settle(400);
        assertEquals("验证码错误", toast());
        app.sms("user_code", "13800000002").click("login").settle(400);
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("李四", InitialData.nick);
    }

    @Test
    public void register() {
        AppDriver app = new AppDriver().start().click("tv_agree").click("btn_regist");
        assertTrue(app.current() instanceof RegistActivity);
        // A number that is already registered is refused when a code is requested.
        app.type("user_phone", "13800000001").click("get_code");
        assertEquals("该手机号已注册", toast());
        // The code button counts down even after a refusal: leave and come back for a fresh one.
        app.click("capture_imageview_back").click("btn_regist");
        app.type("user_phone", "13900000009").click("get_code").settle(500);
        app.sms("ed_code", "13900000009")
                .type("user_password", "abc12345").type("agin_user_password", "abc12345").click("regist").settle(500);
        // A successful registration goes back to LoginActivity, where the new number and password
        // then log in.
        assertTrue(app.current() instanceof LoginActivity);
        app.type("user_name", "13900000009").type("user_password", "abc12345").click("login").settle(1000);
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void resetForgottenPassword() {
        AppDriver app = new AppDriver().start().click("tv_agree").click("forget_password");
        assertTrue(app.current() instanceof ForgetPasswordActivity);
        app.type("user_phone", "13800000003").click("get_code").settle(500);
        app.sms("ed_code", "13800000003")
                .type("user_password", "newpass1").type("agin_user_password", "newpass1").click("regist").settle(500);
        assertTrue(app.current() instanceof LoginActivity);
        app.type("user_name", "wangfang").type("user_password", "123456").click("login").settle(500);
        // After the reset, the old password is refused.
        assertEquals("用户名或密码错误", toast());
        app.type("user_password", "newpass1").click("login").settle(1000);
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void changePasswordFromSettings() {
        AppDriver app = new AppDriver().login("zhaoliu", "123456").click("我的").click("set");
        assertTrue(app.current() instanceof SetActivity);
        app.click("fix_password");
        assertTrue(app.current() instanceof FixUserPasswordActivity);
        app.type("user_phone", "13800000004").click("get_code").settle(500);
        app.sms("ed_code", "13800000004")
                .type("user_password", "zl654321").type("agin_user_password", "zl654321").click("regist").settle(500);
        // A successful change shows its toast and returns to LoginActivity, where only the new
        // password is then tried.
        assertEquals("密码修改成功", toast());
        assertTrue(app.current() instanceof LoginActivity);
        app.type("user_name", "zhaoliu").type("user_password", "zl654321").click("login").settle(1000);
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void logOut() {
        AppDriver app = new AppDriver().login("zhangsan", "123456").click("我的").click("set").click("exit_login");
        assertTrue(app.current() instanceof LoginActivity);
        // Logging out clears the saved token.
        assertTrue(savedToken().isEmpty());
    }

    @Test
    public void staleTokenTakesTheUserToLogIn() throws IOException {
        AppDriver app = new AppDriver().login("lisi", "123456");
        // The same account logs in on another phone: the server drops the token this one holds.
        Request other = new Request.Builder().url("https://backend.example/crra/appLogin/login")
                .post(new FormBody.Builder().add("userName", "lisi").add("passWord", "123456").build()).build();
        // Logs the same account in outside the app, so the server replaces the token this app
        // holds. errcode 0 in the reply means that login was accepted.
        try (Response response = new OkHttpClient().newCall(other).execute()) {
            assertTrue(response.body().string().contains("\"errcode\":0"));
        }
        // Opening this entry makes a request with the old token. The test expects the app to go
        // back to login, show the expired-login prompt and clear the token.
        app.click("ll_yuyue").settle(500);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(savedToken().isEmpty());
    }
}

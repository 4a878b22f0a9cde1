package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.Spinner;

import com.rennotec.zyy.chengtou.login.activity.FuJinDuiHuanDianActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.NearExceActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;
import com.rennotec.zyy.chengtou.utils.InitialData;

import org.junit.Test;


/**
 * Job 24: nearby exchange points. The AMap location client reads the GPS fix that the driver's
 * device sends; the server sorts its points by distance from it.
 */
public class NearbyTest extends AppTest {
    /**
     * Logs in on a device near 文三路 with GPS on. The app asks only for coarse location, and AMap
     * locates by GPS with precise location alone: the phone's settings give the app both.
     */
    private static AppDriver loginWithGps() {
        // A new process has no location yet; the sandbox keeps statics between tests.
        InitialData.lat = 0;
        InitialData.log = 0;
        AppDriver app = new AppDriver().login("zhangsan", "123456");
        app.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is sent only once the main screen is up and both location permissions are
        // granted.
        return until(app, MainActivity.class).location(30.2804, 120.1295);
    }

    /** Opens the nearby page and waits until the app has taken a fix. */
    private static void locate(AppDriver app) {
        until(app.click("ll_fujin"), NearExceActivity.class);
        // A non-zero latitude marks the first fix, which is why the statics are reset to 0 before
        // each login.
        settleUntil(app, () -> InitialData.lat != 0);
        // AMap hands out its own (GCJ-02) coordinates, some hundred metres off the GPS ones.
        assertTrue("lat " + InitialData.lat, Math.abs(InitialData.lat - 30.2804) < 0.01 && InitialData.lat != 30.2804);
    }

    /** Waits until the list shows these names in this order. */
    private static void assertShown(AppDriver app, String... names) {
        settleUntil(app, () -> inOrder(app.screen(), names));
        // settleUntil stops at its time limit without failing; this assertion fails with the
        // screen text as its message.
        assertTrue(app.screen(), inOrder(app.screen(), names));
    }

    private static boolean inOrder(String screen, String... names) {
        int at = -1;
        for (String name : names) {
            // Each search starts after the previous match, so the names must appear in the order
            // given. The trailing newline keeps a shorter name from matching a longer one, so
            // 文三路邻里中心 does not match 文三路邻里中心兑换机.
            at = screen.indexOf("[tv_name] " + name + "\n", at + 1);
            if (at < 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void pointsNearTheLocationComeFirstOnBothPages() {
        AppDriver app = loginWithGps();
        locate(app);
        app.click("附近商家");
        assertShown(app, "文三路邻里中心", "翠苑一区便民超市", "良渚文化村生活馆");
        app.click("兑换机");
        assertShown(app, "文三路邻里中心兑换机", "翠苑一区1号智能兑换机", "良渚文化村兑换机");
    }

    /** No screen of the app starts FuJinDuiHuanDianActivity; it is started here as NearExceActivity would. */
    @Test
    public void spinnerSwitchesBetweenMachinesAndShops() {
        AppDriver app = loginWithGps();
        locate(app);
        // Started from the current screen, as NearExceActivity would start it.
        app.current().startActivity(new Intent(app.current(), FuJinDuiHuanDianActivity.class));
        until(app, FuJinDuiHuanDianActivity.class);
        assertShown(app, "文三路邻里中心兑换机", "翠苑一区1号智能兑换机", "良渚文化村兑换机");
        assertFalse(app.screen().contains("便民超市"));
        ((Spinner) app.find("spinner")).setSelection(1);
        // Selection 1 switches the list from machines to shops.
        assertShown(app, "文三路邻里中心", "翠苑一区便民超市", "良渚文化村生活馆");
        // No listed name may end in 兑换机 once shops are shown.
        assertFalse(app.screen().contains("兑换机\n"));
    }
}

package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;

import com.rennotec.zyy.chengtou.login.activity.FuJinDuiHuanDianActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.NearExceActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;
import com.rennotec.zyy.chengtou.utils.InitialData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * Job 24: nearby exchange points. The AMap location client reads the GPS fix that Robolectric's
 * location shadow gives; the server sorts its points by distance from it.
 */
public class NearbyTest extends AppTest {
    private LocationManager gps;

    /** Logs in with location granted and GPS on. */
    private AppDriver loginWithGps() {
        // A new process has no location yet; the sandbox keeps statics between tests.
        InitialData.lat = 0;
        InitialData.log = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return until(new AppDriver().login("zhangsan", "123456"), MainActivity.class);
    }

    private static Location wenSanRoad() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2804);
        fix.setLongitude(120.1295);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** Sends a GPS fix near 文三路 every quarter second, as a device does, until the app has taken one. */
    private void locate(AppDriver app) {
        for (int i = 0; i < 40 && InitialData.lat == 0; i++) {
            shadowOf(gps).simulateLocation(wenSanRoad());
            app.settle(250);
        }
        // AMap hands out its own (GCJ-02) coordinates, some hundred metres off the GPS ones.
        assertTrue("lat " + InitialData.lat, Math.abs(InitialData.lat - 30.2804) < 0.01 && InitialData.lat != 30.2804);
    }

    /** Waits until the list shows these names in this order. */
    private static void assertShown(AppDriver app, String... names) {
        settleUntil(app, () -> inOrder(app.screen(), names));
        assertTrue(app.screen(), inOrder(app.screen(), names));
    }

    private static boolean inOrder(String screen, String... names) {
        int at = -1;
        for (String name : names) {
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
        app.click("ll_fujin");
        locate(until(app, NearExceActivity.class));
        app.click("附近商家");
        assertShown(app, "文三路邻里中心", "翠苑一区便民超市", "良渚文化村生活馆");
        app.click("兑换机");
        assertShown(app, "文三路邻里中心兑换机", "翠苑一区1号智能兑换机", "良渚文化村兑换机");
    }

    /** No screen of the app starts FuJinDuiHuanDianActivity; it is started here as NearExceActivity would. */
    @Test
    public void spinnerSwitchesBetweenMachinesAndShops() {
        AppDriver app = loginWithGps();
        locate(app.click("ll_fujin"));
        app.current().startActivity(new Intent(app.current(), FuJinDuiHuanDianActivity.class));
        until(app, FuJinDuiHuanDianActivity.class);
        assertShown(app, "文三路邻里中心兑换机", "翠苑一区1号智能兑换机", "良渚文化村兑换机");
        assertFalse(app.screen().contains("便民超市"));
        ((Spinner) app.find("spinner")).setSelection(1);
        assertShown(app, "文三路邻里中心", "翠苑一区便民超市", "良渚文化村生活馆");
        assertFalse(app.screen().contains("兑换机\n"));
    }
}

/*
 * Exercises the main screen through AppDriver: the bottom tabs and back-to-exit, the centre scan
 * button with the camera permission granted or refused, the home tab's notice, goods, banner and
 * entry buttons, exchanging goods for points, the delivery QR code, and the address prompt. Each
 * test logs in a seeded account whose points or address state picks the branch under test.
 * untilShown and settleUntil poll the text dump from app.screen(), which includes permission
 * prompts and activity headers as well as toasts. So a wait can key on any of them, as the scan
 * and booking tests do.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.chengtou.login.activity.AddNewReBackActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.MessageActivity;
import com.rennotec.zyy.chengtou.login.activity.NearExceActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.SysDeatilActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;
import com.rennotec.zyy.chengtou.zxing.encode.CodeCreator;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.security.Permission;

/** Jobs 8 and 9: the main screen's tabs and door scan, the home tab, exchange from home, the delivery QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainHomeTest extends AppTest {
    /** Settles until the screen (its toast included) shows the text, or about 15 s pass. */
    private static AppDriver untilShown(AppDriver app, String shown) {
        // Returning the driver lets a wait sit inside a chain of clicks.
        settleUntil(app, () -> app.screen().contains(shown));
        return app;
    }

    @Test
    public void tabsCheckTheirItemAndBackTwiceLeaves() {
        AppDriver app = new AppDriver().login("zhangsan", "123456");
        // The pager and menu are read once, since tab clicks stay inside this same MainActivity.
        ViewPager pager = app.current().findViewById(R.id.viewpager_view);
        Menu menu = ((BottomNavigationView) app.current().findViewById(R.id.bottom_navigation)).getMenu();
        String[] items = {"item_shopping", "item_my", "item_find", "item_home"};
        // Pages follow the click order of items, for example item_shopping → page 2 and item_home
        // → page 0.
        int[] pages = {2, 3, 1, 0};
        for (int k = 0; k < items.length; k++) {
            app.click(items[k]);
            assertEquals(items[k], pages[k], pager.getCurrentItem());
            // The menu has one more item than the pager at position 2, so pages 2 and 3 map to
            // menu items 3 and 4; for example, item_my shows page 3 and checks menu item 4.
            assertTrue(items[k], menu.getItem(pages[k] >= 2 ? pages[k] + 1 : pages[k]).isChecked());
        }
        // The first back only warns with a toast and leaves the activity running.
        Activity main = app.back().current();
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        // The second back ends in System.exit, so a SecurityManager that throws from checkExit
        // turns the exit into an exception and keeps the test JVM alive.
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets every other check pass, including the one for
            // installing the manager itself.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            app.back();
            // Reaching this line means the second back never tried to exit.
            fail("no exit");
        } catch (SecurityException e) {
            // The activity was finished before the exit call was made.
            assertTrue(main.isFinishing());
        } finally {
            // The previous manager is restored even if an assert fails, so later tests can exit
            // normally.
            System.setSecurityManager(host);
        }
    }

    /** Holds a QR code with the text up to the camera and taps the centre scan button. */
    private static AppDriver scan(AppDriver app, String code) throws Exception {
        // scanWillRead has to come before the tap so the scan decodes this text.
        scanWillRead(code);
        return app.click("navigation_center_image");
    }

    @Test
    public void scanOpensAKnownBoxAndShowsTheRefusalOfAnUnknownOne() throws Exception {
        AppDriver app = new AppDriver().login("zhangsan", "123456");
        // The first scan stops at the camera permission prompt, which appears in the screen dump.
        assertTrue(scan(app, "BOX-0001").screen().contains("-- asks for android.permission.CAMERA"));
        // Once the permission is granted, the scan goes on to the open-door request, and the wait
        // ends on its "开门" toast.
        untilShown(app.answer(true), "开门");
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("翠苑一区1号智能回收箱已开门，请投放垃圾", toast());
        // An unknown box number gets the refusal toast instead of an open door.
        untilShown(scan(app, "BOX-9999"), "无效");
        assertEquals("无效的设备二维码", toast());
    }

    @Test
    public void scanWithTheCameraRefusedAsksForIt() throws Exception {
        // Refusing the prompt gets a toast asking for the permission, and the scan never reaches
        // the door.
        AppDriver app = scan(new AppDriver().login("zhangsan", "123456"), "BOX-0001").answer(false);
        assertEquals("请手动打开摄像头权限", toast());
        assertFalse(app.screen().contains("开门"));
    }

    @Test
    public void homeShowsNoticeGoodsAndBannerAndOpensItsEntries() {
        // Waiting for a goods name makes sure the home lists have loaded before the dump is read.
        AppDriver app = untilShown(new AppDriver().login("zhangsan", "123456"), "可降解环保袋");
        String home = app.screen();
        assertTrue(home.contains("[tv_news] 积分规则调整:自6月1日起"));
        assertTrue(home.contains("[tv_good_name] 可降解环保袋"));
        assertTrue(home.contains("[good_score] 30积分"));
        // The banner's first child is its ViewPager, and the assert expects its adapter to hold
        // two pages.
        assertEquals(2, ((ViewPager) ((ViewGroup) app.find("banner")).getChildAt(0)).getAdapter().getCount());
        untilShown(app.click("tv_news"), "[html_text]");
        assertTrue(app.current() instanceof SysDeatilActivity);
        assertEquals("自6月1日起，可回收物投放每公斤奖励30积分。", text(app, "html_text"));
        app.back();
        app.click("附近兑换点");
        assertTrue(app.current() instanceof NearExceActivity);
        app.back();
        app.click("message");
        assertTrue(app.current() instanceof MessageActivity);
        app.back();
        // The wait keys on the activity header line in the dump, since this screen opens after a
        // delay.
        untilShown(app.click("预约回收"), "== AddNewReBackActivity");
        assertTrue(app.current() instanceof AddNewReBackActivity);
    }

    @Test
    public void exchangeFromHomeTakesThePoints() {
        AppDriver app = untilShown(new AppDriver().login("zhangsan", "123456"), "可降解环保袋");
        app.click("bt_duihuan");
        assertEquals("确认兑换商品可降解环保袋吗?本次兑换扣除30积分。", text(app, "tv_duihuan_queren"));
        untilShown(app.click("bt_queren"), "兑换成功");
        assertEquals("兑换成功，请到兑换点出示兑换码", toast());
        // The score is shown in thousands with one decimal: 960 points less 30 gives 930, which
        // shows as 0.9K.
        untilShown(app.click("item_my"), "0.9K积分");
        assertEquals("0.9K积分", text(app, "tv_score"));
    }

    @Test
    public void exchangeWithTooFewPointsShowsTheRefusal() {
        // This account has fewer points than the 30 the goods cost.
        AppDriver app = untilShown(new AppDriver().login("wangfang", "123456"), "可降解环保袋");
        untilShown(app.click("bt_duihuan").click("bt_queren"), "积分不足");
        assertEquals("积分不足，无法兑换", toast());
    }

    @Test
    public void deliveryCodeIsTheQrOfThePhone() throws Exception {
        AppDriver app = new AppDriver().login("zhangsan", "123456");
        app.click("投递码");
        assertEquals("投递码", text(app, "code"));
        assertEquals("13800000001", text(app, "tv_phone"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.find("iv_erweima")).getDrawable()).getBitmap();
        // sameAs compares pixels, so the shown bitmap must be exactly the QR code of the account's
        // phone number.
        assertTrue(CodeCreator.createQRCode("13800000001").sameAs(qr));
    }

    @Test
    public void userWithoutAddressIsAskedForOne() {
        // An account with no address gets the address dialog right after login, and its confirm
        // button opens the add-address form.
        AppDriver app = new AppDriver().login("zhaoliu", "123456");
        assertTrue(text(app, "tv_duihuan_queren").startsWith("为了您能使用分类桶设备及上门回收等服务"));
        app.click("bt_queren");
        assertTrue(app.current() instanceof AddNewAddressActivity);
    }
}

/*
 * Drives the points shop, the exchange dialog, the exchange orders list and order detail, and the
 * gift list through the UI. Shop tabs and nested pagers reuse ids such as general_rv and
 * viewpager, so tests locate content by fragment class. shown() walks the fragment tree for the
 * visible instance, and page() returns its view. loaded() waits until a page's RecyclerView has a
 * real first row, and texts() then dumps the non-empty visible texts one a line, so expected
 * strings are prefixes of that dump. points() checks the balance after the main screen reloads it.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.login.activity.DingDanXiangQingActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.ShopExceActivity;
import com.rennotec.zyy.chengtou.login.fragment.MyFramgent;
import com.rennotec.zyy.chengtou.login.fragment.ScoreShopNewFragment;
import com.rennotec.zyy.chengtou.login.fragment.ShopCoreMainFragment;
import com.rennotec.zyy.chengtou.login.fragment.ShopCoreNewFragment;
import com.rennotec.zyy.chengtou.login.fragment.ShopExceFramgent;
import com.rennotec.zyy.chengtou.login.fragment.shopfragment.DuiHuanShopFragment;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;
import com.rennotec.zyy.chengtou.utils.InitialData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Jobs 11-12: the points shop, exchanging a good, exchange orders, order detail and gifts. */
public class ShopTest extends AppTest {
    /** A fresh server for each test, since the tests exchange and cancel. */
    @Before
    public void restartServer() throws IOException {
        // The server is a static field of AppDriver, so the old one is stopped before a new one
        // starts; stopServer does nothing when none is running.
        AppDriver.stopServer();
        AppDriver.startServer();
    }

    /** The shown fragment of the class, in the activity or nested in another (other tabs share ids). */
    private static Fragment shown(FragmentManager manager, Class<?> cls) {
        // The search is depth-first over added fragments. A match needs the right class, a
        // user-visible hint and a view that is actually shown, which rules out the neighbouring
        // pages a pager keeps alive.
        for (Fragment f : manager.getFragments()) {
            // The fragment list can hold null entries, and a detached fragment has no view worth
            // checking.
            if (f == null || !f.isAdded()) {
                continue;
            }
            if (cls.isInstance(f) && f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()) {
                return f;
            }
            // A nested pager keeps its fragments in the child manager, so the search goes into
            // them before the next sibling; the first match in that order wins.
            Fragment inner = shown(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static View page(AppDriver app, Class<?> cls) {
        Fragment f = shown(((FragmentActivity) app.current()).getSupportFragmentManager(), cls);
        if (f == null) {
            // Failing with the class name reports a missing page here instead of as a
            // NullPointerException later.
            throw new AssertionError("no " + cls.getSimpleName() + " shown");
        }
        return f.getView();
    }

    /** The texts under the view, one a line. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are dropped so that blank labels add no lines to the compared prefixes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static AppDriver login(String user) {
        return until(new AppDriver().login(user, "123456"), MainActivity.class);
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.general_rv);
    }

    private static String dialog() {
        StringBuilder out = new StringBuilder();
        // getShownDialogs keeps dialogs that have since closed, so only those still showing are
        // read; an empty result means no dialog is open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.append(texts(d.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /** Waits for the page's list to fill and gives its texts. */
    private static String loaded(AppDriver app, final View page) {
        // The adapter is set once data arrives, and a filled list's first row is not the no-data
        // row. page is final, so every round reads the same page.
        waitFor(app, () -> list(page).getAdapter() != null && list(page).getChildCount() > 0
                && list(page).getChildAt(0).findViewById(R.id.no_data_tv) == null);
        return texts(page);
    }

    /** The view with the id in the list's first row. */
    private static View first(View page, int id) {
        // Call this after loaded(); child 0 is the first laid-out row, which is the first item
        // only while the list is at the top.
        return list(page).getChildAt(0).findViewById(id);
    }

    /** Opens the shop tab (its permission prompt and GPS check run then). */
    private static View shop(AppDriver app) {
        app.click("item_shopping");
        return page(app, ScoreShopNewFragment.class);
    }

    /** My tab, then its exchange orders entry. */
    private static View orders(AppDriver app) {
        app.click("item_my");
        // The entry is looked up inside MyFramgent's view because other tabs share ids.
        // performClick does not settle, so until() waits for the activity.
        page(app, MyFramgent.class).findViewById(R.id.tv_shopduihuan).performClick();
        until(app, ShopExceActivity.class);
        return page(app, ShopExceFramgent.class);
    }

    /** Back on the main screen the my tab reloads the points. */
    private static void points(AppDriver app, int expected) {
        until(app.back(), MainActivity.class);
        // InitialData.score is a static balance that the app refreshes; waitFor polls it until it
        // equals the expected value.
        waitFor(app, () -> InitialData.score == expected);
    }

    @Test
    public void shopGoodsInFourSortsPaged() {
        AppDriver app = login("zhangsan");
        View all = shop(app);
        // The location prompt is refused.
        assertTrue(app.screen().contains("-- asks for android.permission.ACCESS_COARSE_LOCATION"));
        // Refusing gives the permission-failed toast, but the goods still load.
        app.answer(false);
        assertEquals("位置权限获取失败，请手动开启位置权限", toast());
        String goods = loaded(app, all);
        assertFalse(texts(page(app, ShopCoreMainFragment.class)).contains("发现"));
        assertTrue(goods, goods.startsWith("金龙鱼大米5kg\n500积分\n剩余12个\n[兑换地址]翠苑一区便民超市\n兑换"));
        // Ten a page; scrolling to the end loads the last two.
        assertEquals(10, list(all).getAdapter().getItemCount() - 1);
        // One large scroll reaches the end of the list, which loads the next page.
        list(all).scrollBy(0, 100000);
        waitFor(app, () -> list(all).getAdapter().getItemCount() - 1 == 12);
        // The tab row is hidden: the sorts are swiped to.
        app.swipe("viewpager", true).swipe("viewpager", true).swipe("viewpager", true);
        assertEquals(3, ((ViewPager) page(app, ShopCoreNewFragment.class).findViewById(R.id.viewpager)).getCurrentItem());
        // Each sort has its own ScoreShopNewFragment, so page() is called again rather than
        // reusing all.
        assertTrue(loaded(app, page(app, ScoreShopNewFragment.class)).startsWith("劳保手套\n10积分"));
        // Two right swipes from sort 3 land on sort 1.
        app.swipe("viewpager", false).swipe("viewpager", false);
        assertTrue(loaded(app, page(app, ScoreShopNewFragment.class)).startsWith("可降解环保袋\n30积分"));
    }

    @Test
    public void gpsOffAsksForTheSettingsThenLocates() {
        AppDriver app = login("zhangsan");
        LocationManager location = (LocationManager) app.current().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off before the shop tab runs its check.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shop(app);
        // Granting the permission lets the app go on to the GPS check, which shows the
        // open-location dialog.
        app.answer(true);
        assertTrue(dialog().contains("当前应用需要打开定位功能。"));
        app.find("设置").performClick();
        // performClick does not settle, so the looper is idled to run what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // No settle runs between the click and this read, so the intent is still queued.
        // AppDriver's follow() would take it from the queue and drop it, because it names no
        // component.
        ShadowActivity.IntentForResult settings = shadowOf(app.current()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The host's settings screen turns GPS on and returns.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result goes back as RESULT_CANCELED, and with GPS now on the app shows no further
        // dialog.
        shadowOf(app.current()).callOnActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        app.settle(300);
        assertEquals("", dialog());
    }

    @Test
    public void exchangeTakesPointsAndRefusesTooFew() {
        AppDriver app = login("lisi");
        View all = shop(app);
        loaded(app, all);
        // Row 1 is the 200-point good; the dialog names it and the points it will take.
        list(all).getChildAt(1).findViewById(R.id.bt_duihuan).performClick();
        app.settle(200);
        assertTrue(dialog().contains("确认兑换商品蓝月亮洗衣液2kg吗?本次兑换扣除200积分。"));
        app.click("bt_queren");
        // The success shows as that good's stock line dropping to 19.
        waitFor(app, () -> texts(all).contains("剩余19个"));
        assertEquals("兑换成功，请到兑换点出示兑换码", toast());
        // The first good costs 500 points, more than lisi has left, so confirming ends in the
        // not-enough toast.
        first(all, R.id.bt_duihuan).performClick();
        app.click("bt_queren");
        waitFor(app, () -> "积分不足，无法兑换".equals(toast()));
        // Only the successful exchange becomes an order.
        assertTrue(loaded(app, orders(app)).startsWith("蓝月亮洗衣液2kg\n200积分"));
        assertEquals(1, list(page(app, ShopExceFramgent.class)).getAdapter().getItemCount() - 1);
        // With 200 points taken and 140 left, lisi started with 340.
        points(app, 140);
    }

    @Test
    public void ordersByStateQrCodeAndCancel() {
        AppDriver app = login("zhangsan");
        // On the all-orders page each waiting order is followed by its cancel and detail buttons.
        assertTrue(loaded(app, orders(app)).startsWith("可降解环保袋\n30积分\n[兑换地址]文三路邻里中心\n取消订单\n兑换详情\n劳保手套"));
        app.click("已兑换");
        assertTrue(loaded(app, page(app, ShopExceFramgent.class)).startsWith("清风抽纸3包"));
        app.click("待兑换");
        // Each tab shows a different ShopExceFramgent, so the page is fetched again after every
        // tab click.
        View waiting = page(app, ShopExceFramgent.class);
        assertTrue(loaded(app, waiting).startsWith("可降解环保袋"));
        first(waiting, R.id.bt_xiangqing).performClick();
        app.settle(200);
        // The detail button opens a dialog holding only the code and its QR image, drawn as a
        // bitmap.
        assertEquals("兑换码\n566120983371\n", dialog());
        assertTrue(((ImageView) app.find("iv_erweima")).getDrawable() instanceof BitmapDrawable);
        app.click("iv_close");
        // Cancelling empties the waiting page, moves the order under cancelled and refunds its
        // points.
        first(waiting, R.id.bt_quxiao).performClick();
        app.settle(200);
        assertTrue(dialog().contains("订单取消后，兑换码将不可用。已使用积分将原路返还。"));
        app.click("bt_queren");
        waitFor(app, () -> "订单已取消，积分已退还".equals(toast()));
        waitFor(app, () -> texts(waiting).contains("暂无数据"));
        app.click("已取消");
        assertTrue(loaded(app, page(app, ShopExceFramgent.class)).startsWith("可降解环保袋\n30积分"));
        // After the refund of 30 points zhangsan ends at 990.
        points(app, 990);
    }

    @Test
    public void orderDetailWithQrCodeAndCancel() {
        AppDriver app = login("zhangsan");
        orders(app);
        app.click("已兑换");
        View done = page(app, ShopExceFramgent.class);
        loaded(app, done);
        // Clicking the row itself, not one of its buttons, opens the order detail.
        list(done).getChildAt(0).performClick();
        until(app, DingDanXiangQingActivity.class);
        waitFor(app, () -> app.screen().contains("[tv_xiangqing_name] 清风抽纸3包"));
        String detail = app.screen();
        assertTrue(detail, detail.contains("[tv_zhuangtai] 已兑换\n[tv_bianhao] DH202405101530001\n[tv_chuangjian] 2024-05-10 15:30:00\n[tv_duihuan] 2024-05-11 10:12:00"));
        assertTrue(detail.contains("[tv_xiangqing_duihuanshuzi] 兑换码:   731905284416"));
        // A completed order's detail has no cancel action.
        assertFalse(detail.contains("取消订单"));
        assertTrue(((ImageView) app.find("iv_xiangqing_erweima")).getDrawable() instanceof BitmapDrawable);
        app.back().click("待兑换");
        View waiting = page(app, ShopExceFramgent.class);
        loaded(app, waiting);
        list(waiting).getChildAt(0).performClick();
        until(app, DingDanXiangQingActivity.class);
        waitFor(app, () -> app.screen().contains("[tv_zhuangtai] 未兑换"));
        app.click("取消订单").click("bt_queren");
        // Back on a new order list at the waiting page, which the order has left.
        until(app, ShopExceActivity.class);
        assertEquals("订单已取消，积分已退还", toast());
        // The list now belongs to the new activity, so its page is fetched fresh.
        View left = page(app, ShopExceFramgent.class);
        waitFor(app, () -> texts(left).contains("暂无数据"));
    }

    @Test
    public void giftListBehindTheSwitch() {
        AppDriver app = login("zhangsan");
        shop(app);
        View core = page(app, ShopCoreMainFragment.class);
        // message switches between the points shop and the gift list and changes the title with
        // it; performClick does not settle, so each click is followed by one.
        core.findViewById(R.id.message).performClick();
        app.settle(200);
        String gifts = loaded(app, page(app, DuiHuanShopFragment.class));
        // Gift rows give the name, then the points as a bare number.
        assertTrue(gifts, gifts.startsWith("农夫山泉550ml\n5\n心相印手帕纸\n10"));
        assertEquals("兑换机礼品", ((TextView) core.findViewById(R.id.title)).getText().toString());
        core.findViewById(R.id.message).performClick();
        app.settle(200);
        assertEquals("积分商城", ((TextView) core.findViewById(R.id.title)).getText().toString());
        // Switching back shows the shop goods again from their first item.
        assertTrue(loaded(app, page(app, ScoreShopNewFragment.class)).startsWith("金龙鱼大米5kg"));
    }
}

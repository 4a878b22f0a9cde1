/*
 * Checks door-to-door bookings and the delivery records through the UI, plus one direct test of
 * how the record adapter rebinds a reused row. Most tests read a ViewPager page with page(): it
 * takes the page's fragment from the pager's adapter and collects the texts of its visible views
 * in tree order, one a line. Pages fill after requests, so untilPage() settles until a text
 * appears or disappears, then asserts with the whole page as the message. The tests change the
 * backend's data by booking, cancelling and deleting, and the expected strings depend on that data
 * for zhangsan and zhaoliu.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.TouDiShangMenListAdapter;
import com.rennotec.zyy.chengtou.http.entity.TouDiShangMenEntiy;
import com.rennotec.zyy.chengtou.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.chengtou.login.activity.AddNewReBackActivity;
import com.rennotec.zyy.chengtou.login.activity.BigImageViewActivity;
import com.rennotec.zyy.chengtou.login.activity.HomeReBackActivity;
import com.rennotec.zyy.chengtou.login.activity.ReDetailActivity;
import com.rennotec.zyy.chengtou.login.activity.ReDetailFailActivity;
import com.rennotec.zyy.chengtou.login.activity.ReDetailFinishActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 19 and the records of job 17: door-to-door bookings, their lists and details, and the delivery records. */
public class RecyclingTest extends AppTest {
    static AppDriver myTab(AppDriver app) {
        // Waits for the tab text to show, since the main screen may still be loading after login.
        return until(app, "我的").click("我的");
    }

    /** The texts of one ViewPager page (pages beside the shown one are laid out but off screen). */
    static String page(AppDriver app, int index) {
        ViewPager pager = (ViewPager) app.find("viewpager");
        // instantiateItem gives the fragment for the index without switching the current page;
        // texts() then walks its view.
        android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index);
        StringBuilder out = new StringBuilder();
        texts(fragment.getView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or gone view is skipped with all its children. An empty TextView still adds an
        // empty line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Settles until page index does or does not hold the text. */
    static void untilPage(AppDriver app, int index, String text, boolean present) {
        // settleUntil re-reads the page each round; if the wait runs out, the assertion below
        // reports the page text.
        settleUntil(app, () -> page(app, index).contains(text) == present);
        assertEquals(page(app, index), present, page(app, index).contains(text));
    }

    @Test
    public void bookFromHomeAndFromTheBookingList() {
        AppDriver app = new AppDriver().login("zhangsan", "123456");
        // zhangsan has a saved address, so this entry opens the booking form directly (compare
        // bookingWithoutAnAddressAsksForOne).
        until(app, "ll_yuyue").click("ll_yuyue");
        until(app, "ed_res_name");
        assertTrue(app.current() instanceof AddNewReBackActivity);
        // The address field is already filled from the saved address before any typing.
        assertTrue(app.screen().contains("[tv_address] 浙江省杭州市西湖区文三路100号3幢2单元501"));
        app.type("ed_res_name", "旧书").type("ed_remark", "一箱").click("submit");
        // click() has already settled 600 ms for the request. String.valueOf turns a missing toast
        // into "null", so the comparison fails instead of throwing.
        assertEquals("预约成功，请等待回收员接单", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // After the toast the app shows the booking list, which is known to be loaded once the new
        // item's name appears.
        until(app, "旧书");
        assertTrue(app.current() instanceof HomeReBackActivity);

        // The second booking is made from the list's add button, with no remark.
        until(app, "add_reback").click("add_reback");
        until(app, "ed_res_name").type("ed_res_name", "旧纸箱").click("submit");
        until(app, "旧纸箱");
        String inProgress = page(app, 0);
        // Both bookings sit on page 0, each followed by its status on the next line.
        assertTrue(inProgress, inProgress.contains("旧书\n待接单") && inProgress.contains("旧纸箱\n待接单"));
    }

    @Test
    public void bookingsDetailsCancelDeleteAndPictures() {
        AppDriver app = myTab(new AppDriver().login("zhangsan", "123456"));
        until(app, "home_re_back").click("home_re_back");
        until(app, "旧冰箱");
        // The row is found by its item text and its view_01 picture is clicked; the viewer
        // receives the picture URLs in the "imageurl" extra.
        app.clickInRow("view_01", "旧冰箱");
        assertTrue(app.current() instanceof BigImageViewActivity);
        List<?> urls = (List<?>) app.current().getIntent().getSerializableExtra("imageurl");
        assertTrue(String.valueOf(urls), urls.size() == 1 && urls.get(0).toString().endsWith("/crra/images/booking-2.png"));
        // Clicking the big image closes the viewer and returns to the list.
        app.click("big_image");
        assertTrue(app.current() instanceof HomeReBackActivity);

        app.click("旧冰箱");
        until(app, "管理员备注:请提前清空冰箱");
        assertTrue(app.current() instanceof ReDetailActivity);
        // cancle cancels the waiting booking, which then leaves page 0 and shows on page 2 as
        // cancelled.
        app.click("cancle");
        assertEquals("预约已取消", String.valueOf(ShadowToast.getTextOfLatestToast()));
        untilPage(app, 0, "旧冰箱", false);
        // The tab is clicked by its text so that page 2 is the one shown before it is waited on.
        app.click("交易失败");
        untilPage(app, 2, "旧冰箱\n已取消", true);

        app.click("旧沙发");
        until(app, "超出回收范围");
        assertTrue(app.current() instanceof ReDetailFailActivity);
        assertTrue(app.screen().contains("[status_re] 拒绝原因:\n[re_type] 超出回收范围"));
        // Going back from the refusal detail returns to page 2, where the cancelled booking is
        // listed.
        app.back();
        until(app, "旧冰箱");
        // re_shangm in the cancelled booking's row deletes it; the other failed booking, 旧沙发,
        // stays.
        app.clickInRow("re_shangm", "旧冰箱");
        assertEquals("订单已删除", String.valueOf(ShadowToast.getTextOfLatestToast()));
        untilPage(app, 2, "旧冰箱", false);
        assertTrue(page(app, 2).contains("旧沙发"));

        app.click("交易完成");
        until(app, "旧报纸").click("旧报纸");
        until(app, "上门回收时间:2024-05-08 09:00");
        assertTrue(app.current() instanceof ReDetailFinishActivity);
        // On a completed booking's detail the same cancle id deletes the order, leaving page 1
        // with only its no-data text.
        app.click("cancle");
        assertEquals("订单已删除", String.valueOf(ShadowToast.getTextOfLatestToast()));
        untilPage(app, 1, "暂无数据", true);
        assertFalse(page(app, 1).contains("旧报纸"));
    }

    @Test
    public void deliveryManualAndDoorRecords() {
        AppDriver app = myTab(new AppDriver().login("zhangsan", "123456"));
        until(app, "ll_toudi").click("ll_toudi");
        until(app, "可回收物  1200g");
        // The summary and the first record read as consecutive lines: total count, date, kind with
        // weight, expected points and state.
        assertTrue(page(app, 0), page(app, 0).contains("总投递次数\n4次\n2024-05-11\n可回收物  1200g\n预计获得30分\n待巡检"));
        app.click("人工回收记录");
        untilPage(app, 1, "2024-05-06", true);
        // The trailing newline shows that the date fills a whole line.
        assertTrue(page(app, 1), page(app, 1).contains("总人工回收次数\n1次\n2024-05-06\n"));
        app.click("上门回收记录");
        untilPage(app, 2, "废旧衣物", true);
        assertTrue(page(app, 2), page(app, 2).contains("总上门回收次数") && page(app, 2).contains("废旧衣物"));
    }

    /** A record row of the given kind (restore) and state (statue). */
    private static TouDiShangMenEntiy record(String restore, int statue) {
        // Only the fields this row binding reads are set; restore chooses the kind of record and
        // statue its state.
        TouDiShangMenEntiy record = new TouDiShangMenEntiy();
        record.title = "可回收物";
        record.weight = "1200g";
        record.getScore = "30";
        record.restore = restore;
        record.statue = statue;
        return record;
    }

    @Test
    public void recordRowReusedForAnotherRecordShowsThatRecordOnly() {
        Context context = RuntimeEnvironment.getApplication();
        List<TouDiShangMenEntiy> records = new ArrayList<>();
        // Each record takes a different branch. Row 0 hides the weight. Row 1 shows the expected
        // points. Row 2 hides them and shows a pending state. Row 3 shows earned points in another
        // colour.
        records.add(record("1", 0));
        records.add(record("3", 0));
        records.add(record("4", 0));
        records.add(record("1", 5));
        TouDiShangMenListAdapter adapter = new TouDiShangMenListAdapter(context, records);
        // Row 0 is inflated fresh (convertView null), and its views are kept to check how later
        // calls rebind the same row.
        View row = adapter.getView(0, null, null);
        TextView weight = row.findViewById(R.id.tv_weight);
        TextView expected = row.findViewById(R.id.tv_score);
        TextView state = row.findViewById(R.id.tv_score_jilu);
        assertEquals(View.INVISIBLE, weight.getVisibility());

        // A list reuses the row of a door-to-door record for an inspected delivery, and so on.
        adapter.getView(1, row, null);
        // Each rebind must undo the visibility the previous record set; here the weight that row 0
        // hid shows again.
        assertEquals(View.VISIBLE, weight.getVisibility());
        assertEquals("预计获得30分", expected.getText().toString());
        adapter.getView(2, row, null);
        assertEquals(View.VISIBLE, weight.getVisibility());
        assertEquals(View.GONE, expected.getVisibility());
        assertEquals("待处理", state.getText().toString());
        adapter.getView(3, row, null);
        assertEquals(View.GONE, expected.getVisibility());
        assertEquals("30积分", state.getText().toString());
        // The earned state must use the circle_common_ca colour, read with the deprecated
        // getColor(int).
        assertEquals(context.getResources().getColor(R.color.circle_common_ca), state.getCurrentTextColor());
    }

    @Test
    public void bookingWithoutAnAddressAsksForOne() {
        AppDriver app = new AppDriver().login("zhaoliu", "123456");
        // zhaoliu has no saved address, so the booking entry leads to the add-address screen
        // instead of the form.
        until(app, "ll_yuyue").click("ll_yuyue").settle(1000);
        assertTrue(app.current() instanceof AddNewAddressActivity);
    }
}

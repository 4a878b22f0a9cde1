/*
 * Logs in, opens the message screen and checks each notice tab's list, one of its detail pages and
 * the return to the same tab. Every test starts from notices(). backTo() checks both the activity
 * and the ViewPager index, so the tab order is fixed: community 0, door-to-door 1, inspection 2,
 * system 3. The expected texts match the backend's data for each user.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.login.activity.LoginActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.MessageActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.CommunityNotificationDeatilActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.ReBackDeatilActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.SysDeatilActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.XunJDeatilActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** Job 18: the four notice lists of MessageActivity and their detail pages. */
public class NoticeTest extends AppTest {
    /** Logs in, opens the notices from home and the named page. */
    private static AppDriver notices(String user, String page) {
        // login() gives up after 60 settles of 250 ms and can return before the main screen shows,
        // so until() waits for MainActivity before the two clicks.
        return until(new AppDriver().login(user, "123456"), MainActivity.class).click("message").click(page);
    }

    /** Back from a detail page reopens the notices on the page it came from. */
    private static void backTo(AppDriver app, int page) {
        app.back();
        assertTrue(app.current() instanceof MessageActivity);
        // The pager index proves that back restores the tab that was open, not just the activity.
        assertEquals(page, ((ViewPager) app.find("viewpager")).getCurrentItem());
    }

    @Test
    public void communityNoticeAndDetail() {
        AppDriver app = notices("zhangsan", "社区通知");
        assertTrue(shows(app, "翠苑一区回收箱清运时间调整"));
        // settle(1000) gives the detail activity time to start and load its content beyond the 600
        // ms that click() already waits.
        app.click("大件垃圾集中清运").settle(1000);
        assertTrue(app.current() instanceof CommunityNotificationDeatilActivity);
        assertTrue(shows(app, "来源:翠苑一区物业"));
        // Only the start of the body is compared, so any text after that sentence doesn't affect
        // the test.
        assertTrue(text(app, "html_text").startsWith("本周六上午集中清运大件垃圾"));
        backTo(app, 0);
    }

    @Test
    public void recyclingNoticeAndDetail() {
        AppDriver app = notices("zhangsan", "上门回收");
        assertTrue(shows(app, "已完成"));
        app.click("已完成").settle(1000);
        assertTrue(app.current() instanceof ReBackDeatilActivity);
        assertTrue(shows(app, "上门回收已完成，获得150积分。"));
        backTo(app, 1);
    }

    @Test
    public void inspectionNoticeAndDetailWithImages() {
        AppDriver app = notices("zhangsan", "巡检反馈");
        assertTrue(shows(app, "巡检未通过"));
        app.click("巡检未通过").settle(1000);
        assertTrue(app.current() instanceof XunJDeatilActivity);
        assertTrue(shows(app, "未通过原因：惨杂其他类型"));
        // getCount reads the adapter, so it counts every image entry, drawn or not.
        assertEquals(1, ((ListView) app.find("lv_image")).getAdapter().getCount());
        backTo(app, 2);
    }

    @Test
    public void systemNoticeAndDetail() {
        AppDriver app = notices("zhangsan", "系统消息");
        assertTrue(shows(app, "系统维护通知"));
        app.click("系统维护通知").settle(1000);
        assertTrue(app.current() instanceof SysDeatilActivity);
        // trim() drops whitespace around the rendered body before the exact comparison.
        assertEquals("5月15日0:00-2:00系统维护，期间暂停积分兑换。", text(app, "html_text").trim());
        backTo(app, 3);
    }

    @Test
    public void emptyListShowsNoData() {
        // zhaoliu has no inspection notices, so the list shows its empty text instead.
        AppDriver app = notices("zhaoliu", "巡检反馈");
        assertTrue(shows(app, "暂无数据"));
    }

    @Test
    public void detailsWithoutASavedCustomerTakeTheUserToLogIn() {
        AppDriver app = notices("zhangsan", "社区通知");
        // Each pair is a tab and a row text on it; the loop runs the same logout and relogin for
        // both tabs.
        String[][] pages = {{"社区通知", "大件垃圾集中清运"}, {"上门回收", "已完成"}};
        for (String[] page : pages) {
            app.click(page[0]);
            assertTrue(shows(app, page[1]));
            // Clearing the saved customer is what makes the next row click lead to LoginActivity
            // with the expired-login toast.
            SharedPrefUtil.getInstance(RuntimeEnvironment.getApplication()).saveObject(CommonParam.SAVE_CUSTOMER, null);
            app.click(page[1]);
            until(app, LoginActivity.class);
            assertEquals("登录已失效，请重新登录", toast());
            app.type("user_name", "zhangsan").type("user_password", "123456").click("login");
            // Logging in again lands on MainActivity, so the next round must reopen the messages
            // before clicking its tab.
            until(app, MainActivity.class).click("message");
        }
    }
}

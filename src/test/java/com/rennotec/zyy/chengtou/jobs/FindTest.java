package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennotec.zyy.chengtou.login.activity.FindActionDetailActivity;
import com.rennotec.zyy.chengtou.login.activity.FindDetailActivity;
import com.rennotec.zyy.chengtou.login.activity.FindKnowDetailActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Job 10: the find tab's news, actions and knowledge lists and their detail pages. */
public class FindTest extends AppTest {
    /** Logs in and opens the find tab. */
    private static AppDriver findTab() {
        return until(new AppDriver().login("zhangsan", "123456"), MainActivity.class).click("item_find");
    }

    /** Scrolls the shown list down a screen at a time (a user asking for the next page) until key shows. */
    private static boolean scrollUntil(AppDriver app, String key) {
        // At most 40 scrolls, so a missing item fails the assertion instead of scrolling forever.
        for (int i = 0; i < 40 && !has(app, key); i++) {
            app.scroll("general_rv");
        }
        return has(app, key);
    }

    @Test
    public void newsPagesAndDetail() {
        AppDriver app = findTab();
        assertTrue(shows(app, "五月积分之星揭晓"));
        // The item is not on the first page, which proves the list pages rather than loading
        // everything at once.
        assertFalse(has(app, "杭州全面推进生活垃圾分类"));
        assertTrue(scrollUntil(app, "杭州全面推进生活垃圾分类"));
        // Once the last page is in, the footer reports that nothing more follows.
        assertTrue(has(app, "没有更多了"));

        app.click("杭州全面推进生活垃圾分类").settle(1000);
        assertTrue(app.current() instanceof FindDetailActivity);
        assertEquals("杭州全面推进生活垃圾分类", text(app, "title_v"));
        assertTrue(text(app, "html_text").startsWith("截至目前，全市生活垃圾分类覆盖率达到100%"));
    }

    @Test
    public void actionListAndDetail() {
        AppDriver app = findTab().click("宣传活动");
        assertTrue(shows(app, "垃圾分类亲子课堂"));
        app.click("垃圾分类亲子课堂").settle(1000);
        assertTrue(app.current() instanceof FindActionDetailActivity);
        assertTrue(shows(app, "翠苑一区社区活动中心"));
        assertEquals("2024-05-18 09:00  ~  2024-05-18 11:30", text(app, "join_time"));
        assertTrue(text(app, "html_text").startsWith("活动内容：分类知识讲解"));
        assertTrue(shows(app, "王芳"));
    }

    @Test
    public void knowledgeListAndDetail() {
        AppDriver app = findTab().click("分类知识");
        assertTrue(shows(app, "有害垃圾有哪些"));
        app.click("有害垃圾有哪些").settle(1000);
        assertTrue(app.current() instanceof FindKnowDetailActivity);
        assertEquals("有害垃圾有哪些", text(app, "title_v"));
        assertTrue(text(app, "html_text").startsWith("废电池、废灯管、过期药品"));
    }

    @Test
    public void failedRequestsShowLoadError() throws IOException {
        AppDriver app = findTab();
        assertTrue(shows(app, "五月积分之星揭晓"));
        // From here every request fails; the finally block restarts the server so later tests in
        // the same JVM still reach it.
        AppDriver.stopServer();
        try {
            // A list on screen: a failed next page is told in a toast.
            scrollUntil(app, "点击加载更多");
            // The failed request answers asynchronously, so time is allowed for its toast to be
            // posted.
            app.settle(1500);
            assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast().toString());
            // No list yet: the failure shows in the no-data view.
            app.click("分类知识");
            assertTrue(shows(app, "加载失败，请稍后重试"));
        } finally {
            AppDriver.startServer();
        }
    }
}

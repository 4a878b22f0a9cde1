/*
 * Covers binding a family member, binding and unbinding garbage bags, and listing and adding event
 * reports, all reached from the tab that RecyclingTest.myTab opens after login. open logs in,
 * waits for an entry view, clicks it, and then waits for text that the next screen loads.
 * scanWillRead is called before each scan with the code under test. app.screen() lists the shown
 * views as "[id] text" lines. The last test adds reports through the HTTP API using the saved
 * token, then scrolls the list to check that a list ending on a full page keeps its rows and shows
 * the end text instead of the empty state.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.login.activity.BigImageViewActivity;
import com.rennotec.zyy.chengtou.login.activity.BindingFamilyActivity;
import com.rennotec.zyy.chengtou.login.activity.ShiJianListActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs 20-22: family members, garbage bags and event reports. */
public class BindingTest extends AppTest {
    /**
     * Returns only once the loaded text is on screen, so callers can check the screen right away.
     */
    private static AppDriver open(String user, String entry, String loaded) {
        AppDriver app = RecyclingTest.myTab(new AppDriver().login(user, "123456"));
        until(app, entry).click(entry);
        return until(app, loaded);
    }

    @Test
    public void bindAFamilyMemberByScanningTheirCode() throws Exception {
        AppDriver app = open("zhangsan", "bind_family", "王芳");
        assertTrue(app.screen().contains("[tv_type] 主账号"));
        // The code is set before the scan button is pressed, and answer(true) says yes to the
        // prompt that the click raises.
        scanWillRead("FAM2");
        app.click("bt_boy").answer(true);
        assertTrue(app.screen().contains("[tv_id] FAM2"));
        // The member's password must be typed before tv_open adds the member to the list.
        app.type("et_pw", "123456").click("tv_open");
        until(app, "李四");
        assertTrue(app.current() instanceof BindingFamilyActivity);
        assertTrue(app.screen().contains("[tv_name] 李四\n[tv_mobile] 13800000002"));
    }

    @Test
    public void bindGarbageBagsByScanAndByTypingThenRemoveOne() throws Exception {
        AppDriver app = open("zhangsan", "bind_package", "LJD0001");
        scanWillRead("LJD0003");
        // Binding by scan; the bag appears in the list only after it refreshes, hence the wait
        // that follows.
        app.click("bind_input_code").answer(true);
        assertEquals("绑定成功", toast());
        until(app, "LJD0003");
        // The same binding done by typing the code into the dialog.
        app.click("scanner_input_code").type("et_bind_code", "LJD0004").click("bt_yes_bind");
        assertEquals("绑定成功", toast());
        until(app, "LJD0004");
        assertTrue(app.screen().contains("[rb_num] LJD0004"));
        app.click("status");
        assertEquals("解绑成功", toast());
        // Polls up to 40 times at 250 ms each (10 s in all) until the unbound bag has left the
        // list.
        for (int i = 0; i < 40 && app.screen().contains("LJD0004"); i++) {
            app.settle(250);
        }
        String screen = app.screen();
        assertFalse(screen.contains("LJD0004"));
        assertTrue(screen.contains("[rb_num] LJD0003"));
    }

    @Test
    public void unknownFamilyCodeAndBoundBagAreRefused() throws Exception {
        // This account starts with no bags, and LJD0001 belongs to another account, so the binding
        // is refused and nothing is listed.
        AppDriver app = open("zhaoliu", "bind_package", "暂无数据");
        app.click("scanner_input_code").type("et_bind_code", "LJD0001").click("bt_yes_bind");
        assertEquals("该垃圾袋已被其他用户绑定", toast());
        assertFalse(app.screen().contains("LJD0001"));

        app.back();
        until(app, "bind_family").click("bind_family");
        until(app, "bt_big");
        scanWillRead("NOPE999");
        app.click("bt_big").answer(true);
        assertEquals("无效的二维码", toast());
        // No id row appears, so the refused code was not offered for binding.
        assertFalse(app.screen().contains("tv_id"));
    }

    @Test
    public void reportListPicturesAndAddAReportWithPhotos() throws IOException {
        AppDriver app = open("zhangsan", "tv_shijian", "回收箱门无法关闭");
        app.click("view_01");
        assertTrue(app.current() instanceof BigImageViewActivity);
        // The first picture's URL is passed to the viewer in the imageurl extra.
        assertTrue(app.current().getIntent().getSerializableExtra("imageurl").toString().contains("/crra/images/report-2a.png"));
        app.click("big_image");

        app.click("add_reback");
        app.type("ed_title", "路灯坏了").type("ed_content", "3幢门口路灯不亮");
        // A real 64 by 48 PNG written to a temp file. Its path goes into the picture.selector.file
        // property, which the test relies on as the file each pick returns.
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        System.setProperty("picture.selector.file", photo.getPath());
        // The add tile comes after the picked photos.
        app.click("pic_iv").click("pic_iv #2");
        assertEquals(3, ((GridView) app.find("gv_photo")).getAdapter().getCount());
        app.click("submit").settle(2000);
        assertEquals("提交成功", toast());
        until(app, "路灯坏了");
        assertTrue(app.current() instanceof ShiJianListActivity);
        assertTrue(app.screen().contains("[tv_shijian_title] 路灯坏了\n[tv_shijian_chuli] 未处理\n[tv_shijian_content] 3幢门口路灯不亮"));
        app.click("view_01");
        List<?> urls = (List<?>) app.current().getIntent().getSerializableExtra("imageurl");
        // Both picked photos were uploaded, and their server URLs are listed in the order picked.
        assertEquals(2, urls.size());
        assertTrue(String.valueOf(urls), urls.get(0).toString().contains("/crra/images/up-"));
    }

    @Test
    public void reportListEndingOnAFullPageKeepsItsRows() throws IOException {
        AppDriver app = RecyclingTest.myTab(new AppDriver().login("zhangsan", "123456"));
        String token = SharedPrefUtil.getInstance(RuntimeEnvironment.getApplication()).getString(CommonParam.SAVE_TOKEN);
        // Eight more reports make ten: one full page, and an empty second one.
        OkHttpClient client = new OkHttpClient();
        // Each report is added directly through the API and must return errcode 0 before the list
        // is opened.
        for (int i = 1; i <= 8; i++) {
            Request add = new Request.Builder().url("https://api.example/crra/appReport/add").post(new FormBody.Builder()
                    .add("customerId", "1").add("token", token).add("title", "事件" + i).add("content", "内容" + i).build()).build();
            try (Response response = client.newCall(add).execute()) {
                assertTrue(response.body().string().contains("\"errcode\":0"));
            }
        }
        until(app, "tv_shijian").click("tv_shijian");
        until(app, "事件8");
        // Scrolls at most 10 times, stopping as soon as the end text is shown.
        for (int i = 0; i < 10 && !has(app, "没有更多了"); i++) {
            app.scroll("general_rv");
        }
        assertTrue(has(app, "没有更多了"));
        // This row from the first page is still listed and the empty-state text is absent, so the
        // empty second page did not clear the rows.
        assertTrue(has(app, "垃圾桶满溢"));
        assertFalse(has(app, "暂无数据"));
    }
}

/*
 * Covers the my tab and the screens it opens: profile and points display, every entry button,
 * avatar upload and sex change, address entry with its checks, settings (cache, version check,
 * about, card binding), and points records with filters. myTab finds the MyFramgent view because
 * the home tab reuses the same view ids. open clicks a view on that tab and waits for the expected
 * activity class. listed lays the record list out at full height so that every row exists as a
 * child. prefs reads the same shared-preference store the app writes, which lets tests check what
 * was saved as well as what is shown.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.login.activity.AboutUsActivity;
import com.rennotec.zyy.chengtou.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.chengtou.login.activity.BindCardActivity;
import com.rennotec.zyy.chengtou.login.activity.BindingFamilyActivity;
import com.rennotec.zyy.chengtou.login.activity.HomeReBackActivity;
import com.rennotec.zyy.chengtou.login.activity.LaJiDaiActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.MessageActivity;
import com.rennotec.zyy.chengtou.login.activity.NewReBackActivity;
import com.rennotec.zyy.chengtou.login.activity.ScoreNewActivity;
import com.rennotec.zyy.chengtou.login.activity.SetActivity;
import com.rennotec.zyy.chengtou.login.activity.ShiJianListActivity;
import com.rennotec.zyy.chengtou.login.activity.ShopExceActivity;
import com.rennotec.zyy.chengtou.login.activity.UserAddressAcitivity;
import com.rennotec.zyy.chengtou.login.activity.UserInfoActivity;
import com.rennotec.zyy.chengtou.login.activity.UserRegisteredActivity;
import com.rennotec.zyy.chengtou.login.fragment.MyFramgent;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;
import com.rennotec.zyy.chengtou.utils.InitialData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs 13-17: the my tab, user info, addresses, settings and points records. */
public class MyTest extends AppTest {
    /**
     * Reads through the app's own SharedPrefUtil instance, so the values are exactly what the app
     * stored.
     */
    private static SharedPrefUtil prefs() {
        return SharedPrefUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in, opens the my tab and gives its fragment's view (the home tab has views with the same ids). */
    private static View myTab(AppDriver app, String user) {
        app.login(user, "123456");
        until(app, MainActivity.class).click("我的");
        // The list of fragments holds every tab, and only the MyFramgent one has the profile views
        // these tests read.
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFramgent) {
                return f.getView();
            }
        }
        // Reached only if no MyFramgent is attached after clicking the tab.
        throw new AssertionError("no my tab");
    }

    private static void open(AppDriver app, View tab, int id, Class<? extends Activity> screen) {
        // performClick goes to the tab's own view, so a view with the same id on the home tab is
        // never hit.
        tab.findViewById(id).performClick();
        waitFor(app, () -> app.current().getClass() == screen);
    }

    /** The points records listed, as "name title score", with the list laid out at full length. */
    private static List<String> listed(AppDriver app) {
        RecyclerView list = (RecyclerView) app.find("general_rv");
        // A 1080x20000 px exact layout makes the RecyclerView bind a child for every record, not
        // only the rows that fit one screen; without it, counts such as 10 would be capped by the
        // visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_score_title);
            // Children without a title view, such as a footer, are skipped, so only record rows
            // are counted.
            if (title != null) {
                rows.add(((TextView) row.findViewById(R.id.tv_score_name)).getText() + " " + title.getText() + " "
                        + ((TextView) row.findViewById(R.id.tv_score_jilu)).getText());
            }
        }
        return rows;
    }

    @Test
    public void myTabShowsProfileAndPointsAndOpensEachEntry() {
        AppDriver app = new AppDriver();
        View tab = myTab(app, "zhangsan");
        TextView score = tab.findViewById(R.id.tv_score);
        // The score arrives after a network call, so the test waits until the text is not empty.
        waitFor(app, () -> score.getText().length() > 0);
        assertEquals("姓名:张三", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());
        assertEquals("地址:浙江省杭州市西湖区文三路100号3幢2单元501", ((TextView) tab.findViewById(R.id.user_address)).getText().toString());
        // 960 points, shown in thousands
        assertEquals("1.0K积分", score.getText().toString());
        assertNotNull(((ImageView) tab.findViewById(R.id.img_avatar)).getDrawable());
        // Each pair is a view id on the tab and the activity its click must open.
        Object[][] entries = {{R.id.layout_user_info, UserInfoActivity.class}, {R.id.set, SetActivity.class},
                {R.id.ll_score, ScoreNewActivity.class}, {R.id.ll_toudi, NewReBackActivity.class},
                {R.id.home_re_back, HomeReBackActivity.class}, {R.id.tv_shopduihuan, ShopExceActivity.class},
                {R.id.tv_shijian, ShiJianListActivity.class}, {R.id.bind_package, LaJiDaiActivity.class},
                {R.id.bind_family, BindingFamilyActivity.class}, {R.id.get_face, UserRegisteredActivity.class},
                {R.id.message, MessageActivity.class}};
        for (Object[] entry : entries) {
            // The cast is unchecked because the pairs sit in an Object array.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) entry[1];
            open(app, tab, (Integer) entry[0], screen);
            app.back();
            // The next click uses the tab view again, so MainActivity must be back on top first.
            waitFor(app, () -> app.current() instanceof MainActivity);
        }
    }

    @Test
    public void userInfoUploadsAvatarAndSetsSex() throws IOException {
        // A 40x40 RGB image starts all zero, which makes a black PNG.
        File png = File.createTempFile("avatar", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        // The property names the file the picture selector returns, so it has to be set before the
        // upload tap.
        System.setProperty("picture.selector.file", png.getAbsolutePath());
        AppDriver app = new AppDriver();
        View tab = myTab(app, "lisi");
        ImageView avatar = tab.findViewById(R.id.img_avatar);
        waitFor(app, () -> avatar.getDrawable() != null);
        // The old drawable is kept to compare by identity once the tab reloads.
        Object before = avatar.getDrawable();
        open(app, tab, R.id.layout_user_info, UserInfoActivity.class);
        app.click("relative").click("tv_take_pic");
        // The saved avatar URL appears in prefs only after the upload has finished.
        waitFor(app, () -> !TextUtils.isEmpty(prefs().getString(CommonParam.SAVE_TOUXIANG)));
        // Clearing the property keeps later tests from picking up this file.
        System.clearProperty("picture.selector.file");
        String url = prefs().getString(CommonParam.SAVE_TOUXIANG);
        assertTrue(url, url.startsWith("https://backend.example/crra/images/"));
        assertEquals(url, InitialData.picUrl);
        ImageView circle = (ImageView) app.find("circle1");
        // the uploaded picture, loaded from its URL at the size the screen asks for
        waitFor(app, () -> circle.getDrawable() != null && circle.getDrawable().getIntrinsicWidth() == 300);

        app.click("chose_sex").click("男");
        // The customer stored in prefs changes only once the server accepts the change, and "男" is
        // stored as sex 1.
        waitFor(app, () -> ((CustomerBean) prefs().getObject(CommonParam.SAVE_CUSTOMER)).sex == 1);
        assertEquals("男", text(app, "chose_sex_tv"));
        assertEquals("修改成功", toast());
        app.back();
        // The tab sets a new drawable object for the uploaded avatar, so the identity check shows
        // it was reloaded.
        waitFor(app, () -> avatar.getDrawable() != before);
    }

    @Test
    public void addressIsPickedSavedListedAndKept() {
        AppDriver app = new AppDriver();
        View tab = myTab(app, "zhaoliu");
        TextView shown = tab.findViewById(R.id.user_address);
        // An account with no address keeps the address row invisible.
        assertEquals(View.INVISIBLE, shown.getVisibility());
        open(app, tab, R.id.layout_user_info, UserInfoActivity.class);
        app.click("user_address");
        waitFor(app, () -> app.current() instanceof UserAddressAcitivity);
        waitFor(app, () -> "尚未补全地址信息".equals(toast()));
        app.click("edit_adress");
        waitFor(app, () -> app.current() instanceof AddNewAddressActivity);
        // The checks run in a fixed order (name, region, community, detail), and each click
        // reports only the first missing field.
        app.type("user_name", "").click("save_address");
        assertEquals("用户名不为空", toast());
        app.type("user_name", "赵六").click("save_address");
        assertEquals("请选择省市区", toast());
        // The picker opens province, city and district in turn, and "确定" writes all three into the
        // "are" field.
        app.click("are").click("浙江省").click("杭州市").click("西湖区").click("确定");
        assertEquals("浙江省杭州市西湖区", text(app, "are"));
        app.click("save_address");
        assertEquals("请输入小区名称", toast());
        app.type("are_name", "翠苑一区").click("save_address");
        assertEquals("请输入详细地址", toast());
        app.type("are_detail", "5幢1单元202").click("save_address");
        waitFor(app, () -> app.current() instanceof UserInfoActivity);
        // The saved detail goes to three places: the prefs string, the stored customer object and
        // the district in InitialData.
        assertEquals("5幢1单元202", prefs().getString(CommonParam.SAVE_ADDRESS));
        assertEquals("5幢1单元202", ((CustomerBean) prefs().getObject(CommonParam.SAVE_CUSTOMER)).address);
        assertEquals("西湖区", InitialData.areaName);
        app.click("user_address");
        waitFor(app, () -> app.current() instanceof UserAddressAcitivity);
        // The shown address is region plus detail, without the community: "浙江省杭州市西湖区" +
        // "5幢1单元202".
        waitFor(app, () -> "浙江省杭州市西湖区5幢1单元202".equals(text(app, "user_address")));
        // back on the my tab, the address row shows the new address
        app.back().back();
        waitFor(app, () -> app.current() instanceof MainActivity);
        // The tab refreshes after the return, so the row only turns visible after a wait.
        waitFor(app, () -> shown.getVisibility() == View.VISIBLE);
        assertEquals("地址:浙江省杭州市西湖区5幢1单元202", shown.getText().toString());
    }

    @Test
    public void settingsClearCacheCheckVersionAboutAndBindCard() throws IOException {
        AppDriver app = new AppDriver();
        View tab = myTab(app, "zhangsan");
        Application context = RuntimeEnvironment.getApplication();
        // A 5 KiB file in the cache directory makes the reported cache size non-zero.
        Files.write(new File(context.getCacheDir(), "big.tmp").toPath(), new byte[5 * 1024]);
        open(app, tab, R.id.set, SetActivity.class);
        assertTrue(text(app, "cache_size").endsWith("KB"));
        app.click("rl_clear").click("清除");
        // After clearing, the size reads "0K" rather than "0KB".
        waitFor(app, () -> "0K".equals(text(app, "cache_size")));
        assertEquals("清除缓存成功", toast());

        app.click("now_version");
        waitFor(app, () -> "当前已是最新版本，不需要更新".equals(toast()));
        // an older install (versionCode 0) is offered the server's version 1
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 0;
        app.click("now_version");
        // The dialog can be showing before its layout has been inflated, so the wait also requires
        // the title view.
        waitFor(app, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        assertEquals("版本升级", text(app, "tv_title"));
        assertTrue(text(app, "tv_msg").contains("新增家庭账号绑定"));
        // Cancelling closes the dialog, so the following clicks reach the settings screen.
        app.click("versionchecklib_version_dialog_cancel");

        app.click("about_us");
        waitFor(app, () -> app.current() instanceof AboutUsActivity);
        assertEquals("城投环境 V1.0", text(app, "version_name"));
        app.click("policy");
        assertEquals("隐私政策", text(app, "tv_clause_title"));
        // "知道了" closes the clause dialog before the next link is tapped.
        app.click("知道了").click("license");
        assertEquals("用户协议", text(app, "tv_clause_title"));
        app.click("知道了").back();

        app.click("bind_card");
        waitFor(app, () -> app.current() instanceof BindCardActivity);
        // The card already bound to the account is loaded before anything is typed.
        waitFor(app, () -> "88880001".equals(text(app, "tv_card")));
        app.click("bind");
        assertEquals("请输入卡号", toast());
        app.type("ed_card", "12345678").click("bind");
        // A number the server doesn't know is rejected, and the shown card stays the same.
        waitFor(app, () -> "卡号不存在".equals(toast()));
        app.type("ed_card", "88880002").click("bind");
        waitFor(app, () -> "绑定成功".equals(toast()));
        assertEquals("88880002", text(app, "tv_card"));
    }

    @Test
    public void pointsRecordsTotalsListAndFilters() {
        AppDriver app = new AppDriver();
        open(app, myTab(app, "zhangsan"), R.id.ll_score, ScoreNewActivity.class);
        // The account has ten records, and the wait ends once all ten have been bound.
        waitFor(app, () -> listed(app).size() == 10);
        // The totals agree: 1080 earned minus 120 spent gives 960.
        assertEquals("960", text(app, "tv_sumscore"));
        assertEquals("1080", text(app, "tv_shouru_score"));
        assertEquals("120", text(app, "tv_zhichu_score"));
        // Spent points show with a minus sign, as in -30.
        assertEquals("张三 兑换可降解环保袋 -30积分", listed(app).get(0));

        app.click("ll01");
        // The pop-up lists "全部" and then "垃圾投递" as its first two rows.
        assertTrue(app.screen().contains("-- pop-up\n[tv_name] 全部\n[tv_name] 垃圾投递\n"));
        app.click("垃圾投递");
        assertFalse(app.screen().contains("-- pop-up"));
        assertEquals("垃圾投递", text(app, "no_pai"));
        // The delivery filter leaves three rows, all of them delivery records.
        waitFor(app, () -> listed(app).size() == 3);
        assertEquals("[王芳 可回收物投递 25积分, 张三 厨余垃圾投递 40积分, 张三 可回收物投递 60积分]", listed(app).toString());

        // Picking one person leaves a single row, a delivery that was also in the previous list.
        app.click("ll02").click("王芳");
        assertEquals("王芳", text(app, "max_shoper"));
        waitFor(app, () -> listed(app).size() == 1);
        assertEquals("王芳 可回收物投递 25积分", listed(app).get(0));
    }
}

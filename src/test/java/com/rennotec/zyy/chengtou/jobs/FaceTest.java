/*
 * Drives face capture end to end through AppDriver, using the images in the folder named by the
 * system property camera.frames.dir as camera frames. loginWithCamera sets that property before
 * logging in. The first test confirms a frame with a face, then logs out and in again to check
 * that the status survives a fresh login. The second test writes a flat grey image and checks that
 * capture never reaches the confirmation step and that the status stays unchanged.
 */
package com.rennotec.zyy.chengtou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennotec.zyy.chengtou.login.activity.LoginActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.SetActivity;
import com.rennotec.zyy.chengtou.login.activity.UserRegisteredActivity;
import com.rennotec.zyy.chengtou.start.AppDriver;
import com.rennotec.zyy.chengtou.start.AppTest;

import org.junit.Test;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 23: face registration (UserRegisteredActivity) from the My tab and from settings; the camera
 * stand-in feeds the pictures of the folder in camera.frames.dir. faces/astronaut.jpg is cut from
 * scikit-image's astronaut.png (Debian python3-skimage; NASA photograph of Eileen Collins, public
 * domain), turned as a front camera delivers it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceTest extends AppTest {
    /**
     * System properties are JVM-wide, so the folder stays set for any later test in the same run
     * until another call overwrites it.
     */
    private static AppDriver loginWithCamera(String user, String framesDir) {
        System.setProperty("camera.frames.dir", framesDir);
        // Both tests share the password, and every flow here starts from MainActivity.
        return until(new AppDriver().login(user, "123456"), MainActivity.class);
    }

    @Test
    public void faceFrameIsConfirmedSentAndKeptByTheServer() throws Exception {
        // The parent of the bundled face image is the resource folder, so the camera is pointed at
        // the folder that holds that image.
        AppDriver app = loginWithCamera("zhangsan",
                new File(FaceTest.class.getResource("/faces/astronaut.jpg").toURI()).getParent());
        app.click("我的");
        // The account starts with no face stored, so the label reads "未采集".
        assertEquals("未采集", text(app, "tv_caiji"));
        // The tap raises a prompt, and answer(true) accepts it so the capture screen can use the
        // camera.
        app.click("get_face").answer(true);
        // The confirm button appears only after a frame has been taken, so the wait has to come
        // before any click on it.
        settleUntil(app, () -> app.screen().contains("[bt_sure]"));
        assertTrue(app.screen().contains("确认使用这张照片"));
        app.click("bt_sure");
        until(app, MainActivity.class);
        assertEquals("人脸采集成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已采集", text(app, "tv_caiji"));

        // The server kept the face: logged out and in again, the account still shows it.
        app.click("set");
        // Logging out and back in drops the screen state, so the label checked below is read again
        // after a fresh login.
        until(app, SetActivity.class).click("exit_login");
        until(app, LoginActivity.class).type("user_name", "zhangsan").type("user_password", "123456").click("login");
        until(app, MainActivity.class).click("我的");
        assertEquals("已采集", text(app, "tv_caiji"));
    }

    @Test
    public void frameWithoutFaceIsNotSent() throws Exception {
        // OpenCV's native library must be loaded before Mat or Imgcodecs are used, or the native
        // calls fail.
        OpenCVLoader.initDebug();
        File dir = Files.createTempDirectory("frames").toFile();
        // A 640x480 three-channel image filled with grey 128 in every channel, which contains no
        // face.
        Imgcodecs.imwrite(new File(dir, "blank.png").getPath(), new Mat(480, 640, CvType.CV_8UC3, new Scalar(128, 128, 128)));
        AppDriver app = loginWithCamera("lisi", dir.getPath());
        app.click("我的").click("set");
        until(app, SetActivity.class).click("fix_renlian");
        // The capture screen gets three seconds of the grey frame, and the asserts below rely on
        // nothing being confirmed in that time.
        until(app, UserRegisteredActivity.class).answer(true).settle(3000);
        assertTrue(app.screen().contains("人脸采集中"));
        assertFalse(app.screen().contains("确认使用这张照片"));
        // Backing out without a confirmed frame must leave the settings screen showing "未采集".
        app.back();
        until(app, SetActivity.class);
        assertEquals("未采集", text(app, "tv_caiji"));
    }
}

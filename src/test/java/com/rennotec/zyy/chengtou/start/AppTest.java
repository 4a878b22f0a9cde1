package com.rennotec.zyy.chengtou.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Base of the tests that run the app: the backend stand-in runs while a test class runs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startServer() throws IOException {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Settles until the given activity is on top (the machine may be slow). */
    protected static AppDriver until(AppDriver app, Class<? extends Activity> cls) {
        for (int i = 0; i < 40 && !cls.isInstance(app.current()); i++) {
            app.settle(250);
        }
        assertTrue(app.current().getClass().getSimpleName(), cls.isInstance(app.current()));
        return app;
    }

    protected static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}

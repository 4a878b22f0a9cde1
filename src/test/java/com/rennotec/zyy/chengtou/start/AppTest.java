package com.rennotec.zyy.chengtou.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Base of the tests that run the app, and of the start runner: the backend stand-in runs while a class runs. */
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

    /** Points the scanner stand-in at a QR code picture holding the text. */
    protected static void scanWillRead(String text) throws IOException {
        // The picture lives only for this JVM. The system property stays set, so later scans read
        // the same file until the next call replaces it.
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        AppDriver.qr(file, text);
        System.setProperty("capture.image", file.getPath());
    }

    /** Settles until the condition holds, for up to 15 s of the app's clock (the machine may be slow); says if it does. */
    protected static boolean settleUntil(AppDriver app, BooleanSupplier done) {
        // 60 rounds of 250 ms make the 15 s. The condition is checked before each round, so one
        // that already holds costs no settling.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            app.settle(250);
        }
        return done.getAsBoolean();
    }

    protected static void waitFor(AppDriver app, BooleanSupplier done) {
        assertTrue(settleUntil(app, done));
    }

    /** Settles until the given activity is on top. */
    protected static AppDriver until(AppDriver app, Class<? extends Activity> cls) {
        // The message is built before settling, so a failure names the activity on top at the
        // start, not the end.
        assertTrue(app.current().getClass().getSimpleName(), settleUntil(app, () -> cls.isInstance(app.current())));
        return app;
    }

    /** Settles until a view with this id or text shows (lists load about a second after they open). */
    protected static AppDriver until(AppDriver app, String key) {
        // The timeout is not asserted here. The find after it throws if the view never showed.
        settleUntil(app, () -> has(app, key));
        app.find(key);
        return app;
    }

    /** Settles until a view with this id or text shows; says if it does. */
    protected static boolean shows(AppDriver app, String key) {
        return settleUntil(app, () -> has(app, key));
    }

    /**
     * Only IllegalArgumentException means "not found"; any other exception still propagates.
     */
    protected static boolean has(AppDriver app, String key) {
        try {
            app.find(key);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    protected static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    protected static String toast() {
        // With no toast this gives the text "null", never a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}

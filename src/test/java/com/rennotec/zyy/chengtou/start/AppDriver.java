package com.rennotec.zyy.chengtou.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Does the host's part for the app under Robolectric: starts it as Android would, follows the
 * activities it starts and hands results back, and takes typed steps (click, type, back, wait,
 * print, png).
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each activity on the stack was started with, -1 for none. */
    private final List<Integer> requestCodes = new ArrayList<>();
    private Activity lastOpened;
    private static StandInServer server;

    public static void startServer() throws IOException {
        server = StandInServer.start(80, 443, new File(System.getProperty("standin.keystore")),
                System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the launcher activity; MyApplication has already been created by Robolectric. */
    public AppDriver start() {
        // An installed app always has a signing certificate; the host gives this one a debug one.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("debug".getBytes(StandardCharsets.UTF_8))};
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        requestCodes.add(-1);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch);
        lastOpened = controller.get();
        stack.add(controller.setup());
        settle(300);
        return this;
    }

    /** Starts the app, accepts the terms, logs in with a user's name and password and waits for the main screen. */
    public AppDriver login(String user, String password) {
        start().click("tv_agree");
        type("user_name", user).type("user_password", password).click("login");
        for (int i = 0; i < 60 && !(current() instanceof MainActivity); i++) {
            settle(250);
        }
        return this;
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper for the given time of the app's clock, following started and finished
     * activities; each step also waits as long in real time, for requests in flight.
     */
    public AppDriver settle(long millis) {
        for (long passed = 0; passed < millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            frame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** Draws the screen as Android does each frame, so scrolls and page slides move on. */
    private void frame() {
        if (!stack.isEmpty()) {
            View decor = current().getWindow().getDecorView();
            Picture picture = new Picture();
            decor.draw(picture.beginRecording(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight())));
            picture.endRecording();
        }
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            // The started activities are recorded for the whole app: any activity's shadow reads them.
            ShadowActivity.IntentForResult next = shadowOf(lastOpened).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
        }
    }

    private void open(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && !current().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    close(0);
                }
            }
            requestCodes.add(requestCode);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            lastOpened = controller.get();
            stack.add(controller.setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity finished = controller.get();
        controller.pause().stop().destroy();
        if (index == stack.size() && !stack.isEmpty() && !stack.get(index - 1).get().isFinishing()) {
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(finished);
                shadowOf(back.get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            back.restart().resume();
        }
    }

    public boolean finished() {
        return stack.isEmpty();
    }

    /** The root views to search, the top dialog first. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** A view by its id name, or else a visible view whose text is the given text. */
    public View find(String key) {
        int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
        for (View root : roots()) {
            View view = id == 0 ? null : findShown(root, id);
            if (view == null) {
                view = findText(root, key);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view '" + key + "' on " + current().getClass().getSimpleName());
    }

    private static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or its nearest clickable parent. */
    public AppDriver click(String key) {
        View view = find(key);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle(600);
    }

    public AppDriver type(String key, String text) {
        ((EditText) find(key)).setText(text);
        return settle(50);
    }

    /** Presses back: on the top dialog if one shows, else as a key event to the activity. */
    public AppDriver back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog top = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        if (top != null && top.isShowing()) {
            top.onBackPressed();
        } else {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle(300);
    }

    /** The screen as text: the activity, the visible texts with their ids, dialogs and the latest toast. */
    public String screen() {
        StringBuilder out = new StringBuilder("== ").append(current().getClass().getSimpleName()).append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                out.append("-- dialog\n");
            }
            describe(roots.get(i), out);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("-- toast: ").append(toast).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (shown.length() > 0) {
                out.append(view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "")
                        .append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** Saves the activity's window (and a dialog over it) as a PNG. */
    public AppDriver png(File file) throws IOException {
        List<View> roots = roots();
        View decor = roots.get(roots.size() - 1);
        int width = 1080;
        int height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, root == decor ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            canvas.save();
            canvas.translate(0, root == decor ? 0 : (height - root.getMeasuredHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return this;
    }

    /** Runs one typed step; returns what it prints. */
    public String step(String line) throws IOException {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "click":
                click(line.trim().substring(6));
                return "";
            case "type":
                type(words[1], words.length > 2 ? words[2] : "");
                return "";
            case "back":
                back();
                return "";
            case "wait":
                settle(Long.parseLong(words[1]));
                return "";
            case "print":
                return screen();
            case "png":
                png(new File(words[1]));
                return "saved " + words[1] + "\n";
            default:
                return words[0].isEmpty() || words[0].startsWith("#") ? "" : "unknown step: " + line + "\n";
        }
    }
}

package com.rennotec.zyy.chengtou.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.StandInServer;
import standin.Store;

/**
 * Does the host's part for the app under Robolectric: starts it as Android would, follows the
 * activities it starts and hands results back, answers permission prompts, sends GPS fixes, and
 * takes typed steps (see {@link #step}).
 */
public class AppDriver {
    /** A step that can't be done here, such as a click on a view that isn't shown. */
    public static class CannotDo extends IllegalArgumentException {
        /**
         * step turns this into a printed line rather than a failure; other exceptions pass
         * through.
         */
        public CannotDo(String why) {
            super(why);
        }
    }

    /**
     * "text #2" is the second view with that id or text.
     */
    private static final Pattern NTH = Pattern.compile("(.*) #(\\d+)");
    /**
     * stack and requestCodes run in parallel: the same index is the same activity, so every add
     * and remove touches both.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each activity on the stack was started with, -1 for none. */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The last request stays readable after it is answered, so answered ones are kept to avoid
     * answering a prompt twice.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    private Activity lastOpened;
    /** The place the device is at once a location step has turned GPS on, sent every quarter second. */
    private Location fix;
    private static StandInServer server;

    /** The app speaks only TLS: the stand-in's plain port is kept off 80, so a cleartext request fails. */
    public static void startServer() throws IOException {
        // A missing keystore or trust-store-password property ends in a NullPointerException here.
        server = StandInServer.start(0, 443, new File(System.getProperty("standin.keystore")),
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
        // Without signatures the package info holds none to read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("debug".getBytes(StandardCharsets.UTF_8))};
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        requestCodes.add(-1);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch);
        // follow reads started intents through this activity's shadow.
        lastOpened = controller.get();
        stack.add(controller.setup());
        settle(300);
        return this;
    }

    /** Starts the app, accepts the terms, logs in with a user's name and password and waits for the main screen. */
    public AppDriver login(String user, String password) {
        start().click("tv_agree");
        type("user_name", user).type("user_password", password).click("login");
        // Up to 60 × 250 = 15000 ms of app time. If the main screen never comes, this returns
        // anyway and callers check.
        for (int i = 0; i < 60 && !(current() instanceof MainActivity); i++) {
            settle(250);
        }
        return this;
    }

    public Activity current() {
        // Throws once every activity has finished; finished() tells that case.
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper for the given time of the app's clock, following started and finished
     * activities; each step also waits as long in real time, for requests in flight.
     */
    public AppDriver settle(long millis) {
        // 20 ms steps: settle(600) runs 30 of them. With 0 ms only the final idle and follow run.
        for (long passed = 0; passed < millis; passed += 20) {
            if (fix != null) {
                // The fix is stamped with the current time on every step, and a copy is sent so
                // later stamps do not change a fix already delivered.
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locationManager()).simulateLocation(new Location(fix));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            frame();
            try {
                // The real-time sleep lets work on other threads, such as network requests, finish
                // between steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs what is due at the final clock time, then follows what it started or finished.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** Draws the screen as Android does each frame, so scrolls and page slides move on. */
    private void frame() {
        if (!stack.isEmpty()) {
            View decor = current().getWindow().getDecorView();
            Picture picture = new Picture();
            // At least 1×1, so a window not yet laid out can still be drawn.
            decor.draw(picture.beginRecording(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight())));
            picture.endRecording();
        }
    }

    private void follow() {
        boolean changed = true;
        // Repeats until nothing changes, since an opened activity may start another and a close
        // may finish more.
        while (changed) {
            changed = false;
            // The started activities are recorded for the whole app: any activity's shadow reads them.
            ShadowActivity.IntentForResult next = shadowOf(lastOpened).getNextStartedActivityForResult();
            // Intents without a component, such as a settings action, are taken off and dropped
            // here. A test that wants one must read it before the next settle.
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                changed = true;
            }
            // Walking down from the top keeps the indices still to visit valid after a removal.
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
            // A finishing top is not paused here; follow closes it.
            if (!stack.isEmpty() && !current().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // Closing from the bottom means no activity below gets a result or is resumed
                // while the task is cleared.
                while (!stack.isEmpty()) {
                    close(0);
                }
            }
            requestCodes.add(requestCode);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            lastOpened = controller.get();
            stack.add(controller.setup());
        } catch (ClassNotFoundException e) {
            // The intent names a class that is not on the classpath.
            throw new IllegalStateException(e);
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity finished = controller.get();
        controller.pause().stop().destroy();
        // Only when the top activity closes and the one below is not finishing does that one get a
        // result and come back.
        if (index == stack.size() && !stack.isEmpty() && !stack.get(index - 1).get().isFinishing()) {
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            // -1 marks an activity started without asking for a result.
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

    /** Says if the context belongs to the activity on top, or to none. */
    private boolean onTop(Context context) {
        // Dialogs and pop-ups may hold wrapped contexts, so wrappers are peeled off to find the
        // activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context that is not an activity's, such as the application's, counts as on top.
        return !(context instanceof Activity) || context == current();
    }

    /** The pop-up window shown last, if it still shows over the activity on top. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && onTop(popup.getContentView().getContext()) ? popup : null;
    }

    /** The root views to search: a pop-up, the top activity's dialogs from the top, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = popup();
        if (popup != null) {
            roots.add(popup.getContentView().getRootView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Latest first, so the topmost dialog is searched first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && onTop(dialogs.get(i).getContext())) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    private int id(String name) {
        // Gives 0 for a name that is no id.
        return current().getResources().getIdentifier(name, "id", current().getPackageName());
    }

    /**
     * A view by its id name, or else a shown view whose text is the given text; views on the screen
     * come before those scrolled or paged off it. "key #n" is the n-th of them.
     */
    public View find(String key) {
        Matcher nth = NTH.matcher(key);
        String name = nth.matches() ? nth.group(1) : key;
        // "#n" counts from 1: "#2" is index 1.
        int index = nth.matches() ? Integer.parseInt(nth.group(2)) - 1 : 0;
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            found.addAll(matches(root, name));
        }
        if (index >= found.size()) {
            throw new CannotDo("no view '" + key + "' on " + current().getClass().getSimpleName());
        }
        return found.get(index);
    }

    /** The shown views under root with this id name, then those with this text, those on the screen first. */
    private List<View> matches(View root, String key) {
        List<View> found = new ArrayList<>();
        collect(root, id(key), key, found);
        collect(root, 0, key, found);
        List<View> onScreen = new ArrayList<>();
        for (View view : found) {
            // A view wholly off screen has no visible rect. Such views move behind the others and
            // keep their order.
            if (view.getGlobalVisibleRect(new Rect())) {
                onScreen.add(view);
            }
        }
        found.removeAll(onScreen);
        onScreen.addAll(found);
        return onScreen;
    }

    /** Adds the shown views with the id, or with the text when id is 0. */
    private static void collect(View view, int id, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        // With an id, only the id is compared; with 0, only the exact text of a TextView.
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, text, found);
            }
        }
    }

    public AppDriver click(String key) {
        return tap(find(key));
    }

    /** Clicks the view with this id or text in the list row that shows rowText. */
    public AppDriver clickInRow(String key, String rowText) {
        // Each parent from the text up is searched for the key. The search stops after the row,
        // the child of a list, so a view in another row is never clicked.
        for (View row = find(rowText); row.getParent() instanceof View; row = (View) row.getParent()) {
            List<View> found = matches(row, key);
            if (!found.isEmpty()) {
                return tap(found.get(0));
            }
            if (row.getParent() instanceof AbsListView || row.getParent() instanceof ScrollingView) {
                break;
            }
        }
        throw new CannotDo("no view '" + key + "' in the row of '" + rowText + "'");
    }

    /** Taps the view: its nearest clickable parent takes the click, or else the list row it is in. */
    private AppDriver tap(View view) {
        // Climbs to the nearest clickable parent. A row in an AbsListView is not clicked itself,
        // so its list gets an item click for it.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return settle(600);
            }
            view = (View) view.getParent();
        }
        view.performClick();
        return settle(600);
    }

    public AppDriver type(String key, String text) {
        View field = find(key);
        if (!(field instanceof EditText)) {
            throw new CannotDo("'" + key + "' is not a field");
        }
        ((EditText) field).setText(text);
        return settle(50);
    }

    /** Types the code the backend stand-in last sent to the phone by SMS. */
    public AppDriver sms(String key, String phone) {
        String code = Store.smsCode(phone);
        if (code == null) {
            throw new CannotDo("no code was sent to " + phone);
        }
        return type(key, code);
    }

    /** The view with this id or text, or the nearest of its parents that is of the kind asked for. */
    private View holder(String key, Predicate<View> kind, String none) {
        // Ends at the first view of the kind, or throws at the root.
        for (View view = find(key); ; view = (View) view.getParent()) {
            if (kind.test(view)) {
                return view;
            }
            if (!(view.getParent() instanceof View)) {
                throw new CannotDo(none + " at '" + key + "'");
            }
        }
    }

    /** Scrolls the list (or scroll view) that holds the view down by its height, as a finger does. */
    public AppDriver scroll(String key) {
        View view = holder(key, v -> v instanceof AbsListView || v instanceof ScrollingView || v instanceof ScrollView, "nothing scrolls");
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(view.getHeight());
        } else {
            view.scrollBy(0, view.getHeight());
        }
        return settle(600);
    }

    /** Swipes a finger across the pager that holds the view: left to the next page, right to the one before. */
    public AppDriver swipe(String key, boolean left) {
        View pager = holder(key, v -> v instanceof ViewPager, "no pages");
        float y = pager.getHeight() / 2f;
        // A left swipe on a 1080 px pager goes from x 972 to 108 in 10 moves over 100 ms, then
        // lifts at 110 ms.
        float from = pager.getWidth() * (left ? 0.9f : 0.1f);
        float to = pager.getWidth() * (left ? 0.1f : 0.9f);
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
        return settle(600);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Turns GPS on and puts the device at this place: from now on it sends that fix. */
    public AppDriver location(double latitude, double longitude) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Accuracy is 10 m.
        fix.setAccuracy(10);
        return settle(300);
    }

    /** The top activity's permission request that has not been answered, or null. */
    private ShadowActivity.PermissionsRequest pending() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        return request == null || answered.contains(request) ? null : request;
    }

    /** Answers the pending permission prompt as the system's dialog does: grants or refuses, then tells the activity. */
    public AppDriver answer(boolean allow) {
        ShadowActivity.PermissionsRequest request = pending();
        if (request == null) {
            throw new CannotDo("no permission is asked for");
        }
        // The request is marked answered before the activity is told, so a prompt the callback
        // raises counts as a new one.
        answered.add(request);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Only the activity is called; it is up to the activity to pass the result on to
        // fragments.
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle(600);
    }

    /** Grants permissions as the phone's settings page for the app does, without the app asking. */
    public AppDriver grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Does not settle: the app sees the grant the next time it checks.
        return this;
    }

    /** Writes a QR code picture holding the text, for the camera stand-ins to see. */
    public static void qr(File file, String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // Set modules are black on white.
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
                }
            }
            ImageIO.write(image, "png", file);
        } catch (WriterException e) {
            throw new CannotDo(e.toString());
        }
    }

    /** Presses back: a focusable pop-up or the top dialog takes it, else the activity as key events. */
    public AppDriver back() {
        Dialog top = null;
        // The last shown dialog still showing over the top activity takes the key.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && onTop(dialog.getContext())) {
                top = dialog;
            }
        }
        PopupWindow popup = popup();
        // A pop-up that is not focusable does not take back; the dialog or activity under it does.
        if (popup != null && popup.isFocusable()) {
            popup.dismiss();
        } else if (top != null) {
            top.onBackPressed();
        } else {
            // Both key events are sent, since activities act on back at its release.
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle(300);
    }

    /**
     * The screen as text: the activity, the visible texts with their ids, pop-ups and dialogs, a
     * permission prompt and the latest toast.
     */
    public String screen() {
        StringBuilder out = new StringBuilder("== ").append(current().getClass().getSimpleName()).append('\n');
        List<View> roots = roots();
        boolean popup = popup() != null;
        // Bottom first: the activity, then dialogs from the lowest, then the pop-up, which is
        // index 0 when there is one.
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                out.append(popup && i == 0 ? "-- pop-up\n" : "-- dialog\n");
            }
            describe(roots.get(i), out);
        }
        ShadowActivity.PermissionsRequest request = pending();
        if (request != null) {
            out.append("-- asks for ").append(String.join(", ", request.requestedPermissions)).append(": allow or deny\n");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("-- toast: ").append(toast).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        // Views scrolled or paged off screen are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint in parentheses.
            CharSequence shown = text.getText().length() > 0 ? text.getText()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (shown.length() > 0) {
                // Views with no id are printed without a name.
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

    /** Saves the screen as a PNG: the activity's window, and each window over it where it is placed. */
    public AppDriver png(File file) throws IOException {
        List<View> roots = roots();
        // Every picture is 1080×1920, whatever the views were laid out for.
        int width = 1080;
        int height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            // A root without window params is treated as a default window, which fills the screen.
            WindowManager.LayoutParams params = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
            // Each window is measured and laid out again at the picture size before it is drawn.
            root.measure(spec(params.width, width), spec(params.height, height));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            Rect place = new Rect();
            // Gravity and the x and y offsets place the window on the screen as a window manager
            // does.
            Gravity.apply(params.gravity, root.getMeasuredWidth(), root.getMeasuredHeight(), new Rect(0, 0, width, height),
                    params.x, params.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return this;
    }

    private static int spec(int param, int screen) {
        // MATCH_PARENT takes the whole screen side, a fixed size is kept, and wrap content gets at
        // most the screen.
        return param == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
                : param > 0 ? View.MeasureSpec.makeMeasureSpec(param, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    private static String word(String[] words, int index) {
        if (index >= words.length) {
            throw new CannotDo("too few words");
        }
        return words[index];
    }

    private static double number(String word) {
        try {
            return Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new CannotDo("'" + word + "' is not a number");
        }
    }

    /** Runs one typed step (the README lists them); returns what it prints, or why it can't be done. */
    public String step(String line) throws IOException {
        // An empty line gives one empty word, which the default case answers with "".
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        // what follows the first argument: a text to type, a value to set
        String tail = words.length > 1 ? rest.substring(words[1].length()).trim() : "";
        try {
            switch (words[0]) {
                case "click":
                    // Splits at the first " in ", so a row text may hold " in " but the key may
                    // not.
                    int in = rest.indexOf(" in ");
                    if (in > 0) {
                        clickInRow(rest.substring(0, in), rest.substring(in + 4));
                    } else {
                        click(rest);
                    }
                    return "";
                case "type":
                    type(word(words, 1), tail);
                    return "";
                case "sms":
                    sms(word(words, 1), word(words, 2));
                    return "";
                case "back":
                    back();
                    return "";
                case "allow":
                case "deny":
                    answer(words[0].equals("allow"));
                    return "";
                case "grant":
                    String[] names = rest.split("\\s+");
                    for (int i = 0; i < names.length; i++) {
                        // A bare name gets the platform prefix: CAMERA becomes
                        // android.permission.CAMERA.
                        names[i] = names[i].contains(".") ? names[i] : "android.permission." + names[i];
                    }
                    grant(names);
                    return "";
                case "scroll":
                    scroll(rest);
                    return "";
                case "swipe":
                    // word checks that there are three words before words[1] and words[2] are
                    // read.
                    if (!word(words, 2).matches("left|right")) {
                        throw new CannotDo("swipe left or right");
                    }
                    swipe(words[1], words[2].equals("left"));
                    return "";
                case "location":
                    location(number(word(words, 1)), number(word(words, 2)));
                    return "";
                case "set":
                    System.setProperty(word(words, 1), tail);
                    return "";
                case "qr":
                    qr(new File(word(words, 1)), tail);
                    return "";
                case "wait":
                    // The fraction is dropped: "wait 2.5" waits 2 ms.
                    settle((long) number(word(words, 1)));
                    return "";
                case "print":
                    return screen();
                case "png":
                    png(new File(word(words, 1)));
                    return "saved " + words[1] + "\n";
                default:
                    // Blank lines and lines starting with # print nothing.
                    return words[0].isEmpty() || words[0].startsWith("#") ? "" : "unknown step: " + line + "\n";
            }
        } catch (CannotDo e) {
            return "can't " + line.trim() + ": " + e.getMessage() + "\n";
        }
    }
}

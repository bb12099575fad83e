package com.veldato.kezhansas;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veldato.common.log.DeviceUtil;
import com.veldato.common.storage.StoragePaths;
import com.veldato.kezhansas.activity.LoginActivity;
import com.veldato.kezhansas.activity.MainTabActivity;
import com.veldato.kezhansas.activity.SplashActivity;
import com.veldato.kezhansas.component.InputEditTxt;
import com.veldato.kezhansas.share.ShareEntity;
import com.veldato.kezhansas.share.ShareUtils;
import com.veldato.kezhansas.wxapi.WXUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Starts the app as Android does under Robolectric (the manifest's MApp is already created by the runner):
 * SplashActivity from the launcher, then each activity it starts, until the screen asked for is reached.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    /** Starts the backend stand-in on a free port and points the app at it. */
    public static StubServer startBackend() throws Exception {
        StubServer server = StubServer.start(0);
        // a device keeps the folders StoragePaths makes once per process; Robolectric gives each test new storage
        for (String dir : new String[]{StoragePaths.getPicDir(), StoragePaths.getCameraDir(), StoragePaths.getSaveDir()}) {
            new File(dir).mkdirs();
        }
        // a device reads its screen's size once per process (DeviceUtil); here a test class may have its own screen
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        DeviceUtil.screenWidth = screen.widthPixels;
        DeviceUtil.screenHeight = screen.heightPixels;
        System.setProperty("kezhansas.api.base", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Launches SplashActivity and follows the started activities until one named {@code screen} is up. */
    public static Activity launch(String screen, long timeoutMs) throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!current.getClass().getSimpleName().equals(screen) && System.currentTimeMillis() < deadline) {
            Intent next = nextStarted(deadline);
            if (next == null) {
                break;
            }
            current = start(next);
        }
        settle(1000);
        return current;
    }

    /** Lets the screen load for a while: its requests to the backend come back and their replies run. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity that the app starts. */
    public static Intent nextStarted(long deadline) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        while (System.currentTimeMillis() < deadline) {
            // runs the main looper and moves the app's clock on, so delayed posts (the splash's 2 s jump) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The latest activity the app started that was not taken yet (Robolectric hands the latest first), or null; does not wait. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest activity the app started, skipping the older ones; null when none. */
    public static Intent latestStartedActivity() {
        Intent latest = nextStartedActivity();
        while (nextStartedActivity() != null) {
            continue;
        }
        return latest;
    }

    /** Opens main tab's screen as MainTabActivity shows it: touches the tab's button, starts the tab's intent under the tabs, lets it load. */
    public static Activity openMainTab(int tabButton, long settleMs) throws InterruptedException {
        TabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        touch(tabs.findViewById(tabButton));
        Activity tab = start(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent(), tabs);
        settle(settleMs);
        return tab;
    }

    /** Starts the screen the caller opened for a result, lets the test use it, and hands its result back. */
    public static void pickFor(Activity caller, Consumer<Activity> use) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no picker started", started);
        Activity picker = start(started.intent);
        settle(600);
        use.accept(picker);
        assertTrue(waitFor(picker::isFinishing, 5000));
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(300);
    }

    /** Runs the main looper (and the app's clock) until the condition holds; false when time ran out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return true;
    }

    /** Logs in through LoginActivity as a user does; the app keeps the session it gets. */
    public static void login(String phone, String password) throws InterruptedException {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((InputEditTxt) login.findViewById(R.id.edit_tel)).setInputTxt(phone);
        ((InputEditTxt) login.findViewById(R.id.edit_pwd)).setInputTxt(password);
        login.findViewById(R.id.btn_login).performClick();
        if (!waitFor(login::isFinishing, 10000)) {
            throw new IllegalStateException("login did not finish: " + toast());
        }
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static Activity start(Intent intent) {
        return start(intent, null);
    }

    /** The same for a tab's screen, whose parent is the tab host activity. */
    public static Activity start(Intent intent, Activity parent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (parent != null) {
                shadowOf(controller.get()).setParent(parent);
            }
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the latest toast the app showed (its own toasts have a custom view). */
    public static List<String> toast() {
        List<String> out = new ArrayList<>();
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            collect(toast.getView(), out);
        } else if (toast != null) {
            out.add(ShadowToast.getTextOfLatestToast());
        }
        return out;
    }

    /** The texts of the visible text views on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views in the view (e.g. a list row), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The first text view under root (shown or not) whose text is exactly text; null when none. */
    public static TextView textView(View root, String text) {
        return findText(root, text, false, false);
    }

    /** The first visible text view under root whose text is exactly text; null when none. */
    public static TextView visibleTextView(View root, String text) {
        return findText(root, text, true, false);
    }

    /** The same, skipping input fields: the visible label that reads text; null when none. */
    public static TextView visibleLabel(View root, String text) {
        return findText(root, text, true, true);
    }

    private static TextView findText(View v, String text, boolean visibleOnly, boolean skipEdits) {
        if (visibleOnly && v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && !(skipEdits && v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text, visibleOnly, skipEdits);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Puts a finger on the visible text view that reads the text, as a user does; false when none shows. */
    public static boolean clickText(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle(); // the screen lays out what changed, as before a frame
        TextView v = visibleLabel(root, text);
        if (v == null) {
            return false;
        }
        touch(v);
        return true;
    }

    /**
     * A tap on the view where it shows: the screen's frames are drawn first (a scroll under way, such as a pager
     * turning to a tab, ends as on a device), then a down and an up at its centre go to its window's root, and the
     * click they post runs.
     */
    public static void touch(View v) {
        drag(v, 0, 0);
    }

    /**
     * A finger put on the view where it shows, moved by (dx, dy) in a few steps and lifted, as {@link #touch} does
     * for a tap (a swipe when it moves); the view is scrolled to first, as a user would.
     */
    public static void drag(View v, float dx, float dy) {
        View root = v.getRootView();
        drawFrames(root);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        drawFrames(root);
        Rect at = new Rect();
        v.getDrawingRect(at);
        if (root != v) {
            ((ViewGroup) root).offsetDescendantRectToMyCoords(v, at);
        }
        float x = at.exactCenterX(), y = at.exactCenterY();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = dx == 0 && dy == 0 ? 0 : 5;
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        drawFrames(root);
    }

    /** Lays out and draws the window's views as a device's frames do (Robolectric draws none), until scrolls end. */
    private static void drawFrames(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
            root.draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            root.draw(screen);
            root.draw(screen);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the screen out as on a 720 px wide phone, 4000 px tall so that lists make all their rows; returns it. */
    public static Activity layOutTall(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        return activity;
    }

    /** The first input field at or under v (e.g. in a form item); null when none. */
    /** Turns the phone: the system makes the screen again from its saved state; returns the new screen. */
    public static Activity turned(Activity a) {
        a.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity now : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            if (now.getClass() == a.getClass() && now != a) {
                return now;
            }
        }
        throw new AssertionError("not made again");
    }

    public static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The nearest view of that type at or above v. */
    public static View ancestor(View v, Class<?> type) {
        while (!type.isInstance(v)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Draws the screen into a PNG file (meaningful with -Drobolectric.graphicsMode=NATIVE). */
    public static void writePng(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lays the dialog out as the window manager does on a 720 px wide, 1280 px tall phone; returns its window's view. */
    public static View layOut(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return root;
    }

    /**
     * Waits until the image view shows the picture it loads (not its placeholder), then draws the laid-out screen
     * as a device does (Robolectric draws none) and runs the clock past Glide's cross-fade, which starts at the
     * first draw (300 ms).
     */
    public static void showLoaded(View root, ImageView picture) throws InterruptedException {
        assertTrue(waitFor(() -> picture.getDrawable() instanceof TransitionDrawable
                || picture.getDrawable() instanceof BitmapDrawable, 5000));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        settle(500);
    }

    /** Whether the view shows its QR code at a size a phone can scan (about 200dp a side, not a 24dp icon). */
    public static boolean scannable(View qr) {
        float dp = qr.getResources().getDisplayMetrics().density;
        return qr.getWidth() >= 150 * dp && qr.getHeight() >= 150 * dp;
    }

    /**
     * The text of the QR code in the picture the app saved last (the file it had the media scanner add to the
     * gallery); ZXing throws when it finds none. Needs {@code @GraphicsMode(NATIVE)}: Robolectric's legacy graphics
     * draw no pixels, so a view drawn into a bitmap stays blank.
     */
    public static String savedQrCode() throws Exception {
        Uri file = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                file = sent.getData();
            }
        }
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(code, Collections.singletonMap(DecodeHintType.TRY_HARDER, true)).getText();
    }

    /**
     * The system's media provider as the app's album screens use it: lists the device's pictures (the files a test
     * put there) and answers the scan Android runs for a file:// camera output.
     */
    public static class DeviceMediaStore extends ContentProvider {
        /** the pictures on the device */
        public static final List<String> pictures = new ArrayList<>();

        /** Puts these pictures (only) on the device and registers the provider under the media store's authority. */
        public static void install(String... paths) {
            pictures.clear();
            pictures.addAll(Arrays.asList(paths));
            Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            for (int i = 0; i < pictures.size(); i++) {
                c.addRow(new Object[]{i + 1L, pictures.get(i)});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    /**
     * WeChat on the device (signed, but not with WeChat's key, so the SDK goes no further than its check). Run with
     * {@code @Config(shadows = AppLauncher.WeChat.class)}: each link the app shares goes through WXUtils and the SDK
     * as before, then its target is recorded (true: a chat, false: the timeline).
     */
    @Implements(WXUtils.class)
    public static class WeChat {
        private static final List<Boolean> toSession = new CopyOnWriteArrayList<>();

        /** Installs WeChat, then opens the share dialog and taps 微信好友, again and taps 朋友圈; the targets the two went to. */
        public static String shareToFriendsThenMoments(Runnable openDialog) throws InterruptedException {
            toSession.clear();
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = ShareUtils.PKG_WECHAT;
            wechat.signatures = new Signature[]{new Signature("00")};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
            for (int button : new int[]{R.id.layout_wx, R.id.layout_pyq}) {
                openDialog.run();
                touch(ShadowDialog.getLatestDialog().findViewById(button));
                settle(300);
            }
            waitFor(() -> toSession.size() == 2, 5000);
            return toSession.toString();
        }

        @Implementation
        protected static void shareMsgToWX(ShareEntity entity, boolean toSession) {
            reflector(Original.class).shareMsgToWX(entity, toSession);
            WeChat.toSession.add(toSession);
        }

        @ForType(WXUtils.class)
        public interface Original {
            @Static
            @Direct
            void shareMsgToWX(ShareEntity entity, boolean toSession);
        }
    }
}

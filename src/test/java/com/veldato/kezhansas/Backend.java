package com.veldato.kezhansas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.veldato.common.app.Global;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.account.UserSessionController;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * The backend stand-in for one test: started before it (the app pointed at it), stopped after it with the
 * app's API address put back. The process, and so the app's singletons, outlive a test: the test starts as on
 * a fresh install (the app's start finished, no session held) and leaves no session behind.
 * Use as {@code @Rule public final Backend backend = new Backend();}.
 */
public final class Backend extends ExternalResource {
    private StubServer server;
    private String apiBase;

    @Override
    protected void before() throws Exception {
        apiBase = System.getProperty("kezhansas.api.base");
        loggedOut();
        server = AppLauncher.startBackend();
    }

    @Override
    protected void after() {
        finishWork();
        closeScreens();
        loggedOut();
        System.setProperty("kezhansas.api.base", apiBase);
        server.stop();
    }

    /**
     * Runs the main looper until the app's worker pool has finished what the test started: some of its tasks wait
     * for the main thread (Glide's blocking loads), and would hold a pool thread for good once the test's looper is
     * gone, leaving later tests fewer threads for their requests.
     */
    private static void finishWork() {
        try {
            Field field = ThreadPoolManager.class.getDeclaredField("executor");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(ThreadPoolManager.getInstance());
            AppLauncher.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 10000);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the screens the test left open, as leaving them does on a device: their onStop/onDestroy let go of
     * the app's singletons (session, push and event listeners), which would otherwise answer later tests' events.
     */
    private static void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            for (Activity activity : monitor.getActivitiesInStage(stage)) {
                if (monitor.getLifecycleStageOf(activity) == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (monitor.getLifecycleStageOf(activity) != Stage.STOPPED) {
                    instrumentation.callActivityOnStop(activity);
                }
                if (monitor.getLifecycleStageOf(activity) != Stage.DESTROYED) {
                    instrumentation.callActivityOnDestroy(activity);
                }
            }
        }
    }

    /** Lets the app's work on its Global thread finish (its start, saving a session), then logs out. */
    private static void loggedOut() {
        shadowOf(Global.getLooper()).idle();
        UserSessionController.getInstance().logout();
    }

    /** The running server, for tests that add data to it. */
    public StubServer server() {
        return server;
    }
}

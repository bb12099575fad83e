package com.veldato.kezhansas;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start: MApp, then SplashActivity from the launcher; prints the screen reached.
 * mvn -B test -Dtest=AppLauncherTest [-Dlaunch.screen=LoginPreActivity] [-Dlaunch.png=target/screen.png -Drobolectric.graphicsMode=NATIVE]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    public void startsAtTheScreenAsked() throws Exception {
        String screen = System.getProperty("launch.screen", "LoginPreActivity");
        String apiBase = System.getProperty("kezhansas.api.base");
        StubServer server = AppLauncher.startBackend();
        try {
            Activity reached = AppLauncher.launch(screen, 10000);
            System.out.println("Screen: " + reached.getClass().getName());
            for (String text : AppLauncher.texts(reached)) {
                System.out.println("  " + text);
            }
            String png = System.getProperty("launch.png");
            if (png != null && !png.isEmpty()) {
                AppLauncher.writePng(reached, png);
                System.out.println("PNG: " + png);
            }
            assertEquals(screen, reached.getClass().getSimpleName());
        } finally {
            System.setProperty("kezhansas.api.base", apiBase);
            server.stop();
        }
    }
}

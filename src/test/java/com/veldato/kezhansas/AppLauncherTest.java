/*
 * Launches the app through AppLauncher against the stub backend that the Backend rule starts
 * before and stops after the test, prints the class and texts of the screen reached, optionally
 * writes it as a PNG, and checks that its simple name matches the screen asked for.
 */
package com.veldato.kezhansas;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MApp, then SplashActivity from the launcher; prints the screen reached.
 * mvn -B test -Dtest=AppLauncherTest [-Dlaunch.screen=LoginPreActivity] [-Dlaunch.png=target/screen.png -Drobolectric.graphicsMode=NATIVE]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void startsAtTheScreenAsked() throws Exception {
        String screen = System.getProperty("launch.screen", "LoginPreActivity");
        Activity reached = AppLauncher.launch(screen, 10000);
        System.out.println("Screen: " + reached.getClass().getName());
        for (String text : AppLauncher.texts(reached)) {
            System.out.println("  " + text);
        }
        String png = System.getProperty("launch.png");
        // An empty property is treated like an unset one, so no PNG is written.
        if (png != null && !png.isEmpty()) {
            AppLauncher.writePng(reached, png);
            System.out.println("PNG: " + png);
        }
        assertEquals(screen, reached.getClass().getSimpleName());
    }
}

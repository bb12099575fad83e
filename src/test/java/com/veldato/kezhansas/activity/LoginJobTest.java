package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TabHost;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.LoginPreItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Logging in from the start screens and reaching the five main tabs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void emptyPhoneShowsTheAppsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppLauncher.toast().contains(login.getString(R.string.login_input_tel_hint)));
    }

    @Test
    public void loginReachesTheMainTabsAndEachTabOpens() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        LoginPreActivity pre = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        // the guide's pages come from the server, each showing the picture it names
        ViewPager guide = pre.findViewById(R.id.viewpager);
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.textView(guide, "招生管理") != null, 5000));
        ImageView picture = AppLauncher.ancestor(AppLauncher.textView(guide, "招生管理"), LoginPreItemView.class).findViewById(R.id.imgview);
        assertTrue(AppLauncher.waitFor(() -> picture.getDrawable() != null, 5000));
        pre.findViewById(R.id.btn_login).performClick();
        Intent toLogin = shadowOf(pre).getNextStartedActivityForResult().intent;
        LoginActivity login = (LoginActivity) AppLauncher.start(toLogin);
        ((com.veldato.kezhansas.component.InputEditTxt) login.findViewById(R.id.edit_tel)).setInputTxt("13800000001");
        ((com.veldato.kezhansas.component.InputEditTxt) login.findViewById(R.id.edit_pwd)).setInputTxt("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppLauncher.waitFor(login::isFinishing, 10000));
        assertTrue(UserSessionController.getInstance().isLoggedIn());

        // the login screen's result goes back to LoginPre, which opens the main tabs
        shadowOf(pre).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Intent toTabs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), toTabs.getComponent().getClassName());
        TabActivity tabs = (TabActivity) AppLauncher.start(toTabs);
        // Robolectric's TabHost keeps the tab specs; each tab's screen is started as the host would show it
        TabHost host = tabs.getTabHost();
        // a finger reaches the four titled tabs; the middle one (untitled, HomeActivity again) lies under the add button
        int[] buttons = {R.id.rela_btn_first, R.id.rela_btn_second, R.id.rela_btn_forth, R.id.rela_btn_fifth};
        int[] indexes = {0, 1, 3, 4};
        String[] screens = {"HomeActivity", "StudentActivity", "MarketingManagerActivity", "MyInfoActivity"};
        for (int i = 0; i < buttons.length; i++) {
            AppLauncher.touch(tabs.findViewById(buttons[i]));
            assertEquals(indexes[i], host.getCurrentTab());
            Activity tab = AppLauncher.start(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent(), tabs);
            AppLauncher.settle(300);
            assertEquals(screens[i], tab.getClass().getSimpleName());
            assertTrue(!tab.isFinishing());
        }
    }
}

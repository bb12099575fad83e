/*
 * Checks that MApp's start restores a saved login, a cached city list and the push registration
 * id. A subclass seeds the app's preference files before MApp's own onCreate runs, and the test
 * idles the Global looper so that the start's work finishes before the asserts.
 */
package com.veldato.kezhansas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.jpush.android.api.JPushInterface;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.account.CityListController;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.account.UserSessionController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MAppTest.SavedStateApp.class)
public class MAppTest {

    /**
     * MApp started on a device that already holds a saved login and a cached city list.
     */
    public static class SavedStateApp extends MApp {
        @Override
        public void onCreate() {
            // commit() writes synchronously, so the values are stored before super.onCreate reads
            // them.
            getSharedPreferences("RMS_LoginInfoV2", MODE_PRIVATE).edit()
                    .putString("key_data", "{\"id\":\"u42\",\"sid\":\"s42\"}").commit();
            getSharedPreferences("RMS_CITY_FILE", MODE_PRIVATE).edit()
                    .putString("key_city", "[{\"id\":\"110000\",\"name\":\"北京\"}]").commit();
            super.onCreate();
        }
    }

    @Test
    public void onCreateLoadsSessionCitiesAndPushId() {
        // MApp's start work runs on the Global looper, so it has to be run to completion before
        // the asserts.
        shadowOf(Global.getLooper()).idle();

        assertEquals("u42", UserSessionController.getInstance().getId());
        assertEquals("北京", CityListController.getInstance().getCities().get(0).name);
        String pushId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // Only the length is checked, because the id's value is not fixed by this test.
        assertEquals(19, pushId.length());
        assertEquals(pushId, JPushController.getInstance().getRegistrationId());
    }
}

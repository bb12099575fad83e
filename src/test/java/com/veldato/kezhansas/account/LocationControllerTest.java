/*
 * Checks that LocationController takes a fix from the stub.location system property and passes it
 * to its registered callback as a network fix with the city set. The controller must also report
 * the latitude and longitude as strings and store them under la and lo in the RMS_LBS preferences.
 * The property is set before startLocation and cleared after each test. Both the main looper and
 * Global's looper are drained so that work posted to either runs before the assertions read the
 * result.
 */
package com.veldato.kezhansas.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.veldato.common.app.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {

    @After
    public void clearLocation() {
        // Cleared after every test so that a later test never sees this test's fix.
        System.clearProperty("stub.location");
    }

    @Test
    public void startLocationKeepsAndSavesTheFix() {
        System.setProperty("stub.location", "39.909187,116.404043,北京市");
        Global.context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous callback hand the delivered location back to the
        // test method.
        final BDLocation[] received = new BDLocation[1];
        LocationController controller = LocationController.getInstance();
        controller.setCallback(new LocationController.LocationCallback() {
            @Override
            public void onLocation(BDLocation location) {
                received[0] = location;
            }
        });

        controller.startLocation();
        // Without these two idles, received[0] could still be null when it is read, because the
        // callback runs on posted work.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Global.getLooper()).idle();

        assertEquals(BDLocation.TypeNetWorkLocation, received[0].getLocType());
        assertEquals("北京市", received[0].getCity());
        // The getters return the text of the property's first two comma-separated fields
        // unchanged, so the same strings are expected from the getters and from preferences.
        assertEquals("39.909187", controller.getLatitude());
        assertEquals("116.404043", controller.getLongitude());
        SharedPreferences lbs = Global.context.getSharedPreferences("RMS_LBS", Context.MODE_PRIVATE);
        assertEquals("39.909187", lbs.getString("la", null));
        assertEquals("116.404043", lbs.getString("lo", null));
    }
}

/*
 * Checks under Robolectric that CommonCache keeps only the latest JSON for a key, and returns null
 * both for a stored value that is not valid JSON and for a key never stored.
 */
package com.veldato.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.veldato.common.app.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonCacheTest {

    @Test
    public void storesJsonByKeyAndOverwritesIt() {
        // Global.context is pointed at the test application before the cache is constructed.
        Global.context = RuntimeEnvironment.getApplication();
        CommonCache cache = new CommonCache();
        cache.putJson("city", "{\"v\":1}");
        // The second put overwrites the first, so v reads back as 2.
        cache.putJson("city", "{\"v\":2}");
        cache.putJson("bad", "not json");
        assertEquals(2, cache.getJson("city").optInt("v"));
        assertNull(cache.getJson("bad"));
        assertNull(cache.getJson("absent"));
    }
}

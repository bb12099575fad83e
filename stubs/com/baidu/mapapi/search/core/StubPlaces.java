// Part of the Baidu search SDK stand-in (no such class in the SDK): the places that POI search and
// reverse geocoding answer from, read once from places.json beside this class on the class path.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubPlaces {

    private static List<PoiInfo> places;

    private StubPlaces() {
    }

    /**
     * The list is read on the first call only. If reading throws, places stays null, so the next
     * call tries again.
     */
    public static synchronized List<PoiInfo> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula on a sphere of radius 6371 km; the min keeps asin's argument at or
        // below 1 when rounding pushes it just above.
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static List<PoiInfo> load() {
        List<PoiInfo> list = new ArrayList<>();
        try (InputStream in = StubPlaces.class.getResourceAsStream("places.json")) {
            if (in == null) {
                return list;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiInfo info = new PoiInfo();
                info.name = o.getString("name");
                info.address = o.optString("address");
                info.city = o.optString("city");
                info.district = o.optString("district");
                info.street = o.optString("street");
                info.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                list.add(info);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in place list unreadable", e);
        }
        return list;
    }
}

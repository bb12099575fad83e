// Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu search SDK). reverseGeoCode answers
// from the stand-in's place list (StubPlaces): the places within 1 km of the point, nearest first,
// with the address of the nearest one; delivered later on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {

    private static final double NEARBY_METRES = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * A null option or point gives false, and no callback is posted.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final LatLng point = option.location;
        List<PoiInfo> nearby = new ArrayList<>();
        for (PoiInfo place : StubPlaces.all()) {
            if (StubPlaces.distance(point, place.location) <= NEARBY_METRES) {
                nearby.add(place);
            }
        }
        Collections.sort(nearby, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(StubPlaces.distance(point, a.location), StubPlaces.distance(point, b.location));
            }
        });
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        String address = null;
        if (!nearby.isEmpty()) {
            PoiInfo nearest = nearby.get(0);
            component.city = nearest.city;
            component.district = nearest.district;
            component.street = nearest.street;
            // The address is the nearest place's city, district and street joined with no
            // separator; with no place near, both the address and the poi list are null.
            address = nearest.city + nearest.district + nearest.street;
        }
        final ReverseGeoCodeResult result =
                new ReverseGeoCodeResult(address, component, nearby.isEmpty() ? null : nearby);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read only when the result runs, so calling destroy before then
                // drops the result.
                OnGetGeoCoderResultListener l = listener;
                if (l != null) {
                    l.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}

// Stand-in for com.baidu.mapapi.search.poi.PoiSearch (Baidu search SDK). searchInCity looks in the
// stand-in's place list (StubPlaces) for places in the city (a trailing "市" is not needed) whose
// name or address holds the keyword, and delivers the asked page later on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : StubPlaces.all()) {
            // the region may name the city alone or with its district ("北京市,东城区")
            boolean inCity = TextUtils.isEmpty(option.city) || cityName(place.city).equals(cityName(option.city))
                    || (!TextUtils.isEmpty(place.city) && option.city.startsWith(place.city));
            boolean hasKeyword = place.name.contains(option.keyword)
                    || (place.address != null && place.address.contains(option.keyword));
            if (inCity && hasKeyword) {
                found.add(place);
            }
        }
        int from = Math.max(0, option.pageNum) * option.pageCapacity;
        int to = Math.min(found.size(), from + option.pageCapacity);
        final PoiResult result = new PoiResult(from < to ? new ArrayList<>(found.subList(from, to)) : null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener l = listener;
                if (l != null) {
                    l.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static String cityName(String city) {
        String name = city == null ? "" : city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}

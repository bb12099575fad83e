/*
 * Keeps the province and city list in memory and fills it either from the local cache through
 * loadCities or from the server through requestCities. Each non-empty server result is written
 * back to the cache on the thread pool. The shared callback accepts only responses whose request
 * ids this class issued.
 */
package com.veldato.kezhansas.account;

import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.prefs.CityCache;
import com.veldato.kezhansas.entityv2.PProvinceEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.ProvinceListResponse;

import java.util.ArrayList;
import java.util.List;

public class CityListController {

    private static CityListController instance = null;

    public static synchronized CityListController getInstance() {
        if (instance == null) {
            instance = new CityListController();
        }
        return instance;
    }

    private CityListController() {
        requestIds = new ArrayList<>();
    }

    private final String tag = "CityListController";
    private List<Integer> requestIds = null;
    private ArrayList<PProvinceEntity> cities = null;

    /**
     * 获取城市列表
     *
     * @return 省市数据
     */
    public ArrayList<PProvinceEntity> getCities() {
        // Returns null until loadCities or an accepted server response has set the field.
        return cities;
    }

    /**
     * 保存城市列表
     *
     * @param cities 省市列表
     */
    private void saveCities(final ArrayList<PProvinceEntity> cities) {
        // A null or empty list is ignored, so a bad response never wipes out a list already held.
        if (cities == null || cities.size() <= 0) {
            return;
        }
        this.cities = cities;
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                new CityCache().saveCities(cities);
            }
        });
    }

    public void loadCities() {
        cities = new CityCache().getCities();
    }

    public void requestCities() {
        // 请求城市列表
        int rid = RequestSender.getInstance().requestGetArea(callback);
        // The id is recorded so the callback can match this request's response; ids are only ever
        // added, so a late reply to any earlier request is still accepted.
        requestIds.add(rid);
    }

    private ResultCallback<Object> callback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            if (!requestIds.contains(requestId)) {
                return;
            }
            if (!(result instanceof ProvinceListResponse)) {
                return;
            }
            ProvinceListResponse response = (ProvinceListResponse) result;
            if (response.provinces == null || response.provinces.size() <= 0) {
                return;
            }
            saveCities(response.provinces);
        }
    };
}

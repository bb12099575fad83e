/*
 * Runs one Baidu location fix at a time and keeps the last coordinates as strings. startLocation
 * starts the client and arms a 15 second timeout. The first non-null result stops the client,
 * cancels the timeout, stores latitude and longitude in memory and hands them to LbsStore through
 * Global.post. An optional LocationCallback sees every result, null ones included.
 */
package com.veldato.kezhansas.account;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.prefs.LbsStore;

public class LocationController {

    private static LocationController instance = null;

    private final String tag = "LBSController";

    private LocationClient locationClient = null;
    private LocationClientOption locationOption;
    private BDLocationListener receiver = new LocationReceiver();
    private LocationCallback callback;

    private String latitude;
    private String longitude;

    public static final synchronized LocationController getInstance() {
        if (instance == null) {
            instance = new LocationController();
        }
        return instance;
    }

    /**
     * Builds the client from the application context held by Global, applies the cached options
     * and registers the receiver once for the life of the instance.
     */
    private LocationController() {
        locationClient = new LocationClient(Global.context);
        locationClient.setLocOption(getOption());
        locationClient.registerLocationListener(receiver);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * 百度定位结果回调
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.logInfo(tag, "[onReceiveLocation]" + location);
            // The callback runs before the null check, so it must handle a null location itself.
            if (callback != null) {
                callback.onLocation(location);
            }

            if (location == null) {
                return;
            }

            longitude = "" + location.getLongitude();
            latitude = "" + location.getLatitude();
            // 停止
            if (locationClient != null) {
                // Stopping after the first fix means the 3000 ms scan span set in getOption yields
                // one result per startLocation call.
                locationClient.stop();
            }
            LogUtils.logInfo(tag, "[onReceiveLocation] 定位成功...la:" + latitude + " lo:" + longitude);

            // 移除超时任务
            Global.removeCallbacks(stopTask);
            // The posted task reads the fields when it runs, so if a newer fix has replaced them
            // by then, the newer values are the ones saved.
            Global.post(new Runnable() {
                @Override
                public void run() {
                    // 持久化定位数据
                    new LbsStore().saveLocation(latitude, longitude);
                }
            });
        }
    }

    public LocationClientOption getOption() {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            // 高精度
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 百度经纬度坐标
            locationOption.setCoorType("bd09ll");
            // 设置发起定位请求的间隔，单位ms
            locationOption.setScanSpan(3000);
            // 需要地址信息
            locationOption.setIsNeedAddress(true);
            // 不需要设备方向
            locationOption.setNeedDeviceDirect(false);
            // 关闭 GPS 结果定频输出
            locationOption.setLocationNotify(false);
            // stop 时不杀死定位进程
            locationOption.setIgnoreKillProcess(true);
            // 不忽略缓存异常
            locationOption.SetIgnoreCacheException(false);
        }
        return locationOption;
    }

    public void startLocation() {
        try {
            // start is skipped when the client is already running, and an exception from it is
            // only logged, so the timeout below is still armed.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        } catch (Exception e) {
            LogUtils.logError(tag, "[startLoc]", e);
        }
        // 定位限制在 15 秒内
        Global.removeCallbacks(stopTask);
        // Any earlier timeout was removed first, so repeated calls restart the 3 * 5 * 1000 =
        // 15000 ms window instead of stacking several stop tasks.
        Global.postDelayed(stopTask, 3 * 5 * 1000);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    //定位超时，停止定位
    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            // Only stops the client; latitude and longitude keep their previous values when the
            // timeout fires.
            if (locationClient != null) {
                locationClient.stop();
            }
        }
    };

    /**
     * 定位回调
     */
    public interface LocationCallback {
        void onLocation(BDLocation location);
    }

}

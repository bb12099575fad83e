/*
 * Device and environment description; buildDeviceEntity fills it from DeviceUtil, the global
 * version name and the location controller's latest coordinates.
 */
package com.veldato.kezhansas.entity;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.account.LocationController;

import java.io.Serializable;

public class PDeviceInfoEntity implements Serializable {

    public String deviceid; /**  设备id */
    public String channel; /**  渠道 */
    public int type; /**  android or ios **/
    public String uid; /** 帐号id */
    public String ip; /** ip地址 */
    public String brand; /** 品牌 */
    public String model; /** 机型 */
    public String version; /** 版本 */
    public String system; /** 系统版本 */
    public String resolution; /** 分辨率 */
    public String lng;/** 经度**/
    public String lat;/** 纬度**/

    /**
     * Reads every source at call time, so it should be called after DeviceUtil's screen size and
     * the location are available. uid is never set here and stays null.
     */
    public static final PDeviceInfoEntity buildDeviceEntity() {
        PDeviceInfoEntity entity = new PDeviceInfoEntity();
        entity.deviceid = DeviceUtil.getDeviceId();
        entity.channel = DeviceUtil.getChannel();
        entity.type = 1; // 1为android
        entity.ip = DeviceUtil.getIpAddress(true);
        entity.brand = DeviceUtil.getBrand();
        entity.model = DeviceUtil.getModel();
        entity.version = Global.versionName;
        entity.system = DeviceUtil.getOsVersion();
        // Width and height joined by "x", for example 1080 and 1920 give "1080x1920".
        entity.resolution = DeviceUtil.screenWidth + "x" + DeviceUtil.screenHeight;
        entity.lng = LocationController.getInstance().getLongitude();
        entity.lat = LocationController.getInstance().getLatitude();
        return entity;
    }
}

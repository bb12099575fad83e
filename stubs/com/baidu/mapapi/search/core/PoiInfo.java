// Stand-in for com.baidu.mapapi.search.core.PoiInfo (Baidu search SDK): one place. Besides the
// SDK's fields the stand-in keeps district and street, which its reverse geocoding reports.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public String district;
    public String street;
    public LatLng location;

    @Override
    public String toString() {
        return "PoiInfo: name = " + name + "; address = " + address + "; city = " + city
                + "; location = " + location;
    }
}

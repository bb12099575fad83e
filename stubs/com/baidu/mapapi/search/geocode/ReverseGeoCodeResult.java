// Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (Baidu search SDK): the
// address at a point and the places near it (null when there are none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
    }

    private final String address;
    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(String address, AddressComponent addressDetail, List<PoiInfo> poiList) {
        this.address = address;
        this.addressDetail = addressDetail;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    @Override
    public String toString() {
        return "ReverseGeoCodeResult: address = " + address + "; poiList = " + poiList;
    }
}

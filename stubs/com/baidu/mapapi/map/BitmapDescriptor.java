// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK): names a drawable resource;
// nothing is drawn, so it is not decoded.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

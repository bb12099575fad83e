// Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu map SDK): a new centre or a new zoom
// for the map status; zoom is kept in the SDK's range 3-21.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng newTarget = target != null ? target : status.target;
        float newZoom = zoom != null ? Math.max(3f, Math.min(21f, zoom)) : status.zoom;
        return new MapStatus(newTarget, newZoom);
    }
}

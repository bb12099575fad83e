// Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK): an overlay added to a BaiduMap, made
// from its options.
package com.baidu.mapapi.map;

public class Overlay {

    private final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}

// Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu map SDK): base of the overlay settings.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}

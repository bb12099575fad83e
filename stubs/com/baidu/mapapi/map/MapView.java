// Stand-in for com.baidu.mapapi.map.MapView (Baidu map SDK): a plain FrameLayout with no map
// tiles, holding the one BaiduMap of this view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
    }

    public BaiduMap getMap() {
        return map;
    }
}

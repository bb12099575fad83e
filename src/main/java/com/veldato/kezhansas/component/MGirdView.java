/*
 * A GridView that measures itself tall enough to show every row at once, so it does not scroll
 * inside its own bounds.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MGirdView extends GridView {
	
    public MGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGirdView(Context context) {
        super(context);
    }

    public MGirdView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
        // Integer.MAX_VALUE >> 2 is the largest size that fits the MeasureSpec size bits, since
        // the top two bits hold the mode. Used with AT_MOST, it lets the GridView report the full
        // height of all rows. The width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

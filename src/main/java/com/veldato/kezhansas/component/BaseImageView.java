/*
 * An ImageView that catches and logs any exception thrown while drawing instead of letting it
 * propagate.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veldato.common.log.LogUtils;

public class BaseImageView extends ImageView {
    /**
     * Holds the runtime simple class name, so subclasses log under their own name.
     */
    private final String className=this.getClass().getSimpleName();

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //  自定义imageView 绘制异常捕获处理
	@Override
	protected void onDraw(Canvas canvas) {
		// A failed draw is logged and skipped for that frame instead of ending the app.
		try{
			super.onDraw(canvas);
		}catch(IllegalArgumentException e){
            LogUtils.logError(className, e);
		}catch(Exception ex){
            LogUtils.logError(className, ex);
		}
	}
}

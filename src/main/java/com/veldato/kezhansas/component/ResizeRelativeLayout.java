/*
 * Reports the soft keyboard opening and closing by watching this layout's own bottom edge. It
 * listens for layout changes only while attached to a window. A shrink or growth of more than a
 * third of the screen height counts as the keyboard showing or hiding, and the StateAdapter set by
 * setOnKeyBoardListener is called.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.listener.StateAdapter;

/**
 * 监听软键盘弹起和关闭时布局的大小变化
 */
public class ResizeRelativeLayout extends RelativeLayout implements View.OnLayoutChangeListener {

    private final String tag = "ResizeRelativeLayout";
    private int keyboardThreshold;
    private int lastBottom = 0;
    private boolean keyboardShown;
    private StateAdapter keyBoardListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
        // With a 1920-pixel screen the threshold is 640 pixels, and smaller size changes are
        // ignored.
        this.keyboardThreshold = DeviceUtil.getScreenHeight()/3;
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.keyboardThreshold = DeviceUtil.getScreenHeight()/3;
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.keyboardThreshold = DeviceUtil.getScreenHeight()/3;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is paired with the removal in onDetachedFromWindow, so a view that is attached
        // again registers only once.
        this.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        LogUtils.logDebug(tag, "onLayoutChange, the top:" + top + ", the oldtop:" + oldTop + ", " +
                "the bottom:" + bottom + ", oldBottom:" + oldBottom);

        // A zero bottom on either side, as on the first layout, is skipped. For example, a bottom
        // falling from 1920 to 1100 moves 820 pixels, more than 640, so it counts as the keyboard
        // showing.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            if (LogUtils.isDebugEnabled())
                LogUtils.logDebug(tag, "[onLayoutChange] 键盘弹起...");
            if(keyBoardListener!=null){
                keyBoardListener.onShow();
            }
            keyboardShown = true;
        }else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            if (LogUtils.isDebugEnabled())
                LogUtils.logDebug(tag, "[onLayoutChange] 键盘关闭...");
            if(keyBoardListener!=null){
                keyBoardListener.onHide();
            }
            keyboardShown = false;
        }
    }

    public void setOnKeyBoardListener(StateAdapter stateAdapter){
        this.keyBoardListener = stateAdapter;
    }

}

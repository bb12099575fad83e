/*
 * Shows toast messages using the context from Global and converts dp values to pixels. Both
 * showToast overloads end in the two-argument one. It cancels and replaces the toast held in the
 * static field, so this class tracks at most one toast at a time.
 */
package com.veldato.kezhansas.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.veldato.common.app.Global;

/**
 * Toast 处理类
 * 
 */
public class ToastUtils {

    private static Toast toast;

	/**
	 * 将dp转化为px
	 *
	 * @param dipValue
	 * @return
	 */
	public final static int dpToPx(int dipValue) {
		DisplayMetrics displayMetrics = Global.context.getResources().getDisplayMetrics();
		// applyDimension multiplies by the display density and the cast truncates, so 10 dp at
		// density 2.75 is 27.5, returned as 27.
		int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics);
		return pxValue;
	}

    /**
     * 默认显示短暂的Toast
     * @param info 提示信息
     */
    public final static void showToast(String info) {
        showToast(info,false);
    }

    /**
     * @param content
     * @param longToast true=显示LongToast， false显示ShortToast
     */
    public final static void showToast(String content, boolean longToast){

        if(toast != null){
			toast.cancel();
			toast = null;
		}

        Context context = Global.getContext();

        if (longToast) {
            toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }

        toast.show();
    }
}

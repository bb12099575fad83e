/*
 * Keeps one boolean, firstflag, in the private preferences file RMS_SHORT_CUT, always through the
 * global application context. isFirstFlag reports true until setFirstFlag stores a value, and that
 * write is committed synchronously.
 */
package com.veldato.common.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.veldato.common.app.Global;

public class ShortcutPrefs {

    public static final void setFirstFlag(Context context, boolean flag) {
        SharedPreferences pref = Global.getContext().getSharedPreferences("RMS_SHORT_CUT",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("firstflag", flag);
        editor.commit();
    }

    public static final boolean isFirstFlag(Activity activity) {
        SharedPreferences pref = Global.getContext().getSharedPreferences("RMS_SHORT_CUT",
                Context.MODE_PRIVATE);
        return pref.getBoolean("firstflag", true);
    }

}

/*
 * Stores an order flag as a boolean in a private SharedPreferences file, writing it with a
 * synchronous commit and reading it back with a default.
 */
package com.veldato.kezhansas.prefs;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.veldato.common.app.Global;

public class GuideStore {


    private final String fileName = "RMS_GUIDE_FILE";
    private final String schoolStatusKey = "key_school_status";
    private final String auditingKey = "flag_school_auditing";       // 待审核.
    private final String orderFlagKey = "flag_order";


    public void setOrderFlag(boolean orderFlag) {
        Editor editor = Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(orderFlagKey, orderFlag);
        editor.commit();
    }

    /**
     * Returns true when the flag has never been written, so an unset flag reads as set until a
     * false value is committed.
     */
    public boolean getOrderFlag() {
        return Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getBoolean(orderFlagKey, true);
    }
}

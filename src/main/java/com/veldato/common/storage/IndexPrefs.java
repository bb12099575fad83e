/*
 * Persists a single int in the private preferences file RMS_DEV under the key index, reading 0
 * until a value has been stored. setIndex uses commit, so the write completes before the method
 * returns.
 */
package com.veldato.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldato.common.app.Global;

public class IndexPrefs {

    private final String prefsName = "RMS_DEV";
    private final String indexKey = "index";

    public int getIndex() {
        SharedPreferences pref = Global.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getInt(indexKey, 0);
    }

    public void setIndex(int index) {
        SharedPreferences pref = Global.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(indexKey, index);
        editor.commit();
    }
}

/*
 * Stores a single push ID string in a private SharedPreferences file; getPushId returns an empty
 * string until setPushId has committed a value.
 */
package com.veldato.kezhansas.prefs;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.veldato.common.app.Global;

public class PushIdStore {

    private final String fileName = "RMS_JPUSH";
    private final String pushIdKey = "key_pushid";

    public String getPushId() {
        return Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(pushIdKey, "");
    }


    /**
     * The argument is stored exactly as given under the push ID key.
     */
    public void setPushId(String json) {
        Editor editor = Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit();
        editor.putString(pushIdKey, json);
        editor.commit();
    }

}

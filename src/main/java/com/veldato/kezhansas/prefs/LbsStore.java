/*
 * Saves a latitude and longitude pair as strings in a private SharedPreferences file; both go into
 * the same editor, so one commit writes them together.
 */
package com.veldato.kezhansas.prefs;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.veldato.common.app.Global;

public class LbsStore {

    private final String fileName = "RMS_LBS";

    private final String latitudeKey = "la";
    private final String longitudeKey = "lo";

    public LbsStore() {}

    public void saveLocation(String latitude, String longitude) {
        Editor editor = Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putString(latitudeKey, latitude);
        editor.putString(longitudeKey, longitude);
        editor.commit();
    }

}

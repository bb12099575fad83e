/*
 * Caches a list of province entities as one Gson JSON string under a single key in a private
 * SharedPreferences file, using the Context from Global on each call. saveCities serializes and
 * writes the list, and getCities reads the string back and deserializes it, so both sides must
 * keep the same List<PProvinceEntity> type.
 */
package com.veldato.kezhansas.prefs;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PProvinceEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CityCache {

    private final String fileName = "RMS_CITY_FILE";
    private final String cityKey = "key_city";

    public CityCache() {}

    /**
     * Returns a new empty list when no string has been stored yet; otherwise Gson builds the list,
     * and for a List type it creates an ArrayList, which matches the return type.
     */
    public ArrayList<PProvinceEntity> getCities() {
        ArrayList<PProvinceEntity> cities = new ArrayList<PProvinceEntity>();
        String jsonStr = Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(cityKey, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds PProvinceEntity objects rather than untyped maps.
            Type type = new TypeToken<List<PProvinceEntity>>() {}.getType();
            cities = new Gson().fromJson(jsonStr, type);
        }
        return cities;
    }

    public void saveCities(ArrayList<PProvinceEntity> cities) {
        // A null or empty list is ignored, so a list cached earlier stays in place and is not
        // cleared.
        if (cities == null || cities.size() <= 0) return;
        Type type = new TypeToken<List<PProvinceEntity>>() {}.getType();
        String json = new Gson().toJson(cities, type);
        if (TextUtils.isEmpty(json)) return;
        Editor editor = Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit();
        editor.putString(cityKey, json);
        // commit writes synchronously on the calling thread; its boolean success result is not
        // checked.
        editor.commit();
    }

}

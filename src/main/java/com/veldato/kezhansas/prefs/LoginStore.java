/*
 * Keeps a login data string and a permission string under separate keys in one private
 * SharedPreferences file, opened on each call through the Context from Global. Every setter
 * replaces the previous value with a synchronous commit.
 */
package com.veldato.kezhansas.prefs;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.veldato.common.app.Global;

public class LoginStore {

    private final String fileName = "SharePreLoginV2";
    private final String loginFileKey = "RMS_LoginInfoV2";
    private final String loginDataKey = "key_data";
    private final String permissionKey = "key_permi";

    /**
     * Callers get an empty string, not null, until login data has been saved.
     */
    public String getLoginData() {
        return Global.getContext().getSharedPreferences(loginFileKey, Context.MODE_PRIVATE)
                .getString(loginDataKey, "");
    }

    public void setLoginData(String json) {
        Editor editor = Global.getContext().getSharedPreferences(loginFileKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(loginDataKey, json);
        editor.commit();
    }

    /**
     * Permissions share the file with the login data but use their own key, so writing one leaves
     * the other unchanged.
     */
    public void setPermissions(String permission) {
        Editor editor = Global.getContext().getSharedPreferences(loginFileKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(permissionKey, permission);
        editor.commit();
    }
}

/*
 * Holds three notification switches, voice, vibrate and push, as booleans in one private
 * SharedPreferences file. Each switch has a setter that commits synchronously and a getter that
 * reopens the file. All three default to true, so every switch reads as on until a setter stores
 * false.
 */
package com.veldato.kezhansas.prefs;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.veldato.common.app.Global;

public class NotifyStore {


    private final String fileName = "RMS_MSGNOTIFY";
    private final String voiceKey = "key_voice";
    private final String vibrateKey = "key_vibrate";
    private final String pushKey = "key_push";

    /**
     * Each setter opens its own editor and commits only its own key, leaving the other two
     * switches unchanged.
     */
    public void setVoiceEnabled(boolean enabled) {
        Editor editor = Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(voiceKey, enabled);
        editor.commit();
    }

    public boolean isVoiceEnabled() {
        return Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(voiceKey, true);
    }

    public void setVibrateEnabled(boolean enabled) {
        Editor editor = Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(vibrateKey, enabled);
        editor.commit();
    }

    public boolean isVibrateEnabled() {
        return Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(vibrateKey, true);
    }

    public void setPushEnabled(boolean enabled) {
        Editor editor = Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(pushKey, enabled);
        editor.commit();
    }

    public boolean isPushEnabled() {
        return Global.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(pushKey, true);
    }

}

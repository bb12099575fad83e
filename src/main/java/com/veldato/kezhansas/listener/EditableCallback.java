package com.veldato.kezhansas.listener;

import android.text.Editable;

/**
 * One-method callback receiving the changed Android Editable text.
 */
public interface EditableCallback {
    void onEditableChanged(Editable text);
}

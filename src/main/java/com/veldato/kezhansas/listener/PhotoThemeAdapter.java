package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;

/**
 * Optional hook, empty by default, receiving the selected photo theme entity.
 */
public abstract class PhotoThemeAdapter {
    public void onThemeSelected(PTeachingStylePhotoThemeEntity entity) {}
}

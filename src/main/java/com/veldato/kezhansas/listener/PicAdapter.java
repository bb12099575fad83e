package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PicEntity;

/**
 * Picture hooks keyed by an int picture type; the change and update hooks are optional, but every
 * subclass must implement the upload hook, which reports uploaded and total sizes.
 */
public abstract class PicAdapter {
    public void onPicChanged(int picType, PicEntity entity) {}
    public void onPicUpdated(int picType, String netPath, String message){}
    public abstract void onPicUploaded(long uploadedSize, long totalSize, String keyName, int picType);
}

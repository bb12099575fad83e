package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PicEntity;

public abstract class PicAdapter {
    public void onPicChanged(int index, PicEntity entity) {}
    public void onPicUpdated(int index, String oldUrl, String newUrl){}
    /**
     * This is the only abstract member, so every subclass must implement the upload hook.
     */
    public abstract void onPicUploaded(long fileKey, long tmpId, String localPath, int index);
}

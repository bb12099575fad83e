package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.VPicFileEntity;

import java.util.ArrayList;

/**
 * Implementers handle a picture index and a changed picture file list along with an int size.
 */
public interface PicsCallback {
    void onPicIndex(int index);
    void onPicsChanged(int index, ArrayList<VPicFileEntity> entity , int filePicSize);
}

package com.veldato.kezhansas.listener;

/**
 * One-method callback receiving the new page number.
 */
public interface PageCallback {
    void onPageChanged(int pageNum);
}

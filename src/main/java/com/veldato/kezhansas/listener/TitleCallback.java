package com.veldato.kezhansas.listener;

/**
 * One-method callback receiving a title string.
 */
public interface TitleCallback {
    void onTitle(String title);
}

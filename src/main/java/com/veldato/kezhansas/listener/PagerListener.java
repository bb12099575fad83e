/*
 * Single callback that reports the page turn's direction as a boolean.
 */
package com.veldato.kezhansas.listener;

/**
 * 翻页回调，isLeft 为向左翻页
 */
public interface PagerListener {
    void onPagerType(boolean isLeft);
}

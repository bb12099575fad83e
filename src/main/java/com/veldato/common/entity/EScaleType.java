package com.veldato.common.entity;

/**
 * Selects how BitmapUtil.cropRect and fitRect map a source onto a target box.
 */
public enum EScaleType {
    FIT,   // 最大程度的缩小/放大图片 所有内容都保持可见
    CROP   // 裁剪边的 -- 这个方式图片要充满所有区域
}

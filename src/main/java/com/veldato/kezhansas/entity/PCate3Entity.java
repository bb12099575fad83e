package com.veldato.kezhansas.entity;

/**
 * 3级分类实体
 */

public class PCate3Entity extends PCateEntity {
}

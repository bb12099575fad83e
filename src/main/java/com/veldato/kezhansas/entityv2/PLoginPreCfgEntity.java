/*
 * Configures the first-login welcome screen: background image, scroll setting and page items.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * 首次登录欢迎页
 */
public class PLoginPreCfgEntity implements Serializable {

    public int scroll;
    public String backImg;
    public List<PLoginPreCfgItemEntity> list;
}

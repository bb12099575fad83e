/*
 * Serializable holder of a sourceKey and sourceVal string pair, with no behaviour.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Description 学员来源实体类
 */

public class POrderSourceEntity implements Serializable{

    public String sourceKey;
    public String sourceVal;

}

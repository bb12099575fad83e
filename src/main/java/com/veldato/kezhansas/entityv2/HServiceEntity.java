/*
 * Serializable holder of three int permission values for the service, enroll and trial editions.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HServiceEntity implements Serializable {
    /**
     * 免流化服务
     */
    public int saas;
    /**
     * 报课版权限
     */
    public int enroll;
    /**
     * 试听版权限
     */
    public int trial;
}

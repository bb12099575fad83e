/*
 * Carries a single flag saying whether the trial-lesson service is enabled.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 试听服务
 */
public class PListenServiceEntity implements Serializable {

    public boolean audition;

}

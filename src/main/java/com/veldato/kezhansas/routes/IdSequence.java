/*
 * Hands out increasing integer ids from a shared counter that starts at 200.
 */
package com.veldato.kezhansas.routes;

/**
 * id的生成规则
 */
public class IdSequence {
    private static int counter = 200;
    public static volatile boolean enabled = true;

    /**
     * Post-increment returns the current value before advancing it, so the first call yields 200
     * and the second 201. Because the method is synchronized, concurrent callers never receive the
     * same id.
     */
    public static final synchronized int nextId() {
        return counter ++;
    }
}

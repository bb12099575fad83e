/*
 * Counts retries in one process-wide counter and reports when three have been made.
 */
package com.veldato.kezhansas.account;

/**
 * 保存重试的次数
 */
public class RetryCounter {

    private static RetryCounter instance = null;
    private int count;// 当前的重试次数

    private RetryCounter() {
    }

    public static final synchronized RetryCounter getInstance() {
        if (instance == null) {
            instance = new RetryCounter();
        }
        return instance;
    }

    private final String tag = this.getClass().getSimpleName();

    public void increment() {
        count++;
    }

    /**
     * 是否达到阀值
     *
     * @return
     */
    public boolean isLimitReached() {
        // Reached once count is 3 or more; for example it is false after two increment calls and
        // true after the third.
        if (count < 3) {
            return false;
        }
        return true;
    }
}

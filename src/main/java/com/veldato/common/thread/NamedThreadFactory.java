/*
 * ThreadFactory that names threads prefix-0, prefix-1 and so on from an atomic counter, and
 * applies an Android process priority inside each thread's run before the task starts.
 */
package com.veldato.common.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();
    private final String namePrefix;
    private final int priority;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final String name = namePrefix + "-" + threadCount.getAndIncrement();
        Thread thread = new Thread(runnable, name) {
            public void run() {
                // Called inside run because Process.setThreadPriority without a thread ID applies
                // to the calling thread.
                Process.setThreadPriority(priority);
                super.run();
            }
        };
        return thread;
    }
}

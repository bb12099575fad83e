/*
 * Lazily created singleton that wraps one ThreadPoolExecutor running the submitted Runnables;
 * HttpEnginePool dispatches its tasks here.
 */
package com.veldato.common.thread;

import com.veldato.common.log.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    /** 线程池执行者 */
    private ThreadPoolExecutor executor = null;

    private ThreadPoolManager(){
        initExecutor();
    }

    public static ThreadPoolManager getInstance(){
        if(instance == null){
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    private void initExecutor(){
        // With an unbounded queue the pool never grows past its 3 core threads, so the maximum of
        // 8 and the 10-minute keep-alive have no effect.
        executor = new ThreadPoolExecutor(3, 8, 10, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("mthread-pool", android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY));
    }

    /**
     * Only removes a runnable still waiting in the queue, not one already running.
     */
    public void cancel(Runnable runnable){
        executor.remove(runnable);
    }
    public void submit(Runnable runnable) {
        // A shut-down executor is replaced with a fresh one instead of rejecting the runnable.
        if (executor.isShutdown() || executor.isTerminated()) {
            executor.shutdownNow();
            initExecutor();
            LogUtils.logDebug("ThreadPool", "[submmitJob] threadpool is shutdown initThreadPool now...");
        }
        executor.execute(runnable);
    }
}

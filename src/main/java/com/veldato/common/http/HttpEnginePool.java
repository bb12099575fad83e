/*
 * A single dispatcher thread queues EngineTasks and hands each one to the shared ThreadPoolManager
 * executor, where execute() and then onComplete() run. addTask appends under the queue's monitor
 * and notifies; run() waits on that same monitor, removes the oldest task, pauses up to 10 ms,
 * then submits it. The class also holds the selected net type, persisted through IndexPrefs, which
 * getHost uses to pick a base URL from ApiRoutes.baseUrls, falling back to key 0. Queued tasks are
 * only dispatched once startPool has been called.
 */
package com.veldato.common.http;

import com.veldato.common.log.LogUtils;
import com.veldato.common.storage.IndexPrefs;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.http.base.BaseRequest;
import com.veldato.kezhansas.routes.ApiRoutes;

import java.util.Map;
import java.util.Vector;

public class HttpEnginePool extends Thread {
	
	private static HttpEnginePool instance;
	private final String tag = "HttpEngine";
	/**
	 * FIFO queue, and also the monitor that addTask and run synchronize, wait and notify on.
	 */
	private Vector<EngineTask<Object>> tasks = new Vector<EngineTask<Object>>();
	private boolean running;
	private int netType;

	private Map<Integer, String> hostMap;

	private HttpEnginePool() {
		super("HttpEnginePool");
		running = true;
        netType = 0;
		// Holds the same map reference as ApiRoutes, so getHost reads the map's contents as they
		// are at each call.
		hostMap = ApiRoutes.baseUrls;
		setPriority(Thread.MAX_PRIORITY);
	}

	public static final HttpEnginePool getInstance() {
		if (instance == null) {
			instance = new HttpEnginePool();
		}
		return instance;
	}

	public void startPool() {
		// One pool thread per process: a second Application start in the same process (a test host) keeps it.
		if (getState() == State.NEW) {
			this.start();
		}
	}

	public void setNetType(int netType){
		this.netType=netType;
		IndexPrefs indexPrefs=new IndexPrefs();
		indexPrefs.setIndex(netType);
	}
	
	public void addTask(EngineTask<Object> task) {
	    synchronized (tasks) {
	    	
	    	if(LogUtils.isInfoEnabled()){
	    		LogUtils.logInfo(tag, "[addTask] size:"+ tasks.size());
	    		if(task.payload instanceof BaseRequest){
	    			BaseRequest req = (BaseRequest)task.payload;
		    		LogUtils.logInfo(tag, "[addTask] task:"+ req.getApiPath());
	    		}
	    	}
	    	
	        tasks.add(task);
	        // Wakes the dispatcher if it is blocked in tasks.wait() on an empty queue.
	        tasks.notify();
	    }
	}

	/**
	 * Example: netType 3 with no key 3 returns hostMap.get(0); that result is null if key 0 is
	 * absent too.
	 */
	public String getHost() {
		if(hostMap.containsKey(netType)){
			return hostMap.get(netType);
		}else{
			return hostMap.get(0);
		}
	}

	public int getNetType(){
		return  netType;
	}



    /**
     * Restores the persisted net type only when info logging is enabled; otherwise it resets to 0,
     * the fallback host key.
     */
    public void refreshNetType(){
		if(LogUtils.isInfoEnabled()){
			IndexPrefs indexPrefs=new IndexPrefs();
			netType=indexPrefs.getIndex();
		}else{
			netType=0;
		}
	}

	@Override
	public void run() {
		super.run();
		while(running) {
			synchronized (tasks) {
				// Re-checks the size after each wake-up so an interrupt or spurious wake-up never
				// removes from an empty queue.
				while(tasks.size() <=0) {
					try {
						tasks.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if(tasks.size() > 0) {
				    final EngineTask<Object> task = tasks.remove(0);
				    try {
						// wait releases the monitor for up to 10 ms, so addTask callers can get in
						// before this task is submitted.
						tasks.wait(10);
					} catch (InterruptedException e) {
						LogUtils.logError("HttpEngine", e);
					}
					// The task runs on the executor, not on this thread, so a slow task does not
					// stall dispatch; onComplete runs only if execute returns without throwing.
					ThreadPoolManager.getInstance().submit(new Runnable(){
                        @Override
                        public void run() {
                            task.execute();
                            task.onComplete();
                        }
                    });
				}
			}
		}
	}


}

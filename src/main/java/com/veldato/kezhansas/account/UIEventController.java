/*
 * Keeps a process-wide list of index listeners and delivers an index change only to the newest
 * one, and only when that listener has the index selected.
 */
package com.veldato.kezhansas.account;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.listener.IndexListAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UIEventController {

	private static UIEventController instance;
	  
	public static synchronized UIEventController getInstance() 
	{  
		if (instance == null) 
		{  
			instance = new UIEventController();  
		}  
		return instance;  
	}  
    
	/**
	 * CopyOnWriteArrayList lets reads and size checks see a consistent snapshot even while the
	 * list is being changed.
	 */
	private List<IndexListAdapter> listeners = new CopyOnWriteArrayList<IndexListAdapter>();
	
    private UIEventController(){}
    
    /**
     * Holds both the controller's lock and the list's lock, so concurrent notifications run one
     * after another; an index absent from the newest listener's selectedIndexes is dropped.
     */
    synchronized public void notifyUi( int index)
	{
		 
		synchronized (listeners)
		{
			LogUtils.logInfo("UIEventController", "notifyUI==" + index );
			LogUtils.logInfo("UIEventController", "mSet==" +  listeners );
			if(listeners!=null && listeners.size()>0){

				// only the most recently registered listener is notified
				IndexListAdapter adapter = (IndexListAdapter) listeners
						.get(listeners.size() - 1);
				if (adapter != null && adapter.selectedIndexes.contains(index))
				{
					adapter.onIndexChanged(index);
				}

			}
		}

	}
	
}

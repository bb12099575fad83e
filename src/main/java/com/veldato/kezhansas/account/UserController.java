/*
 * Holds the latest agency audit status from school-status requests and passes it to registered
 * listeners. Responses arrive through the shared callback, which ignores request ids not in
 * requestIds. A successful SchoolStatusParser result is stored and every listener is notified with
 * the audit state and message, while failures are reported as -1. The getters read the stored
 * result, and refresh clears the common cache on the thread pool.
 */
package com.veldato.kezhansas.account;

import com.veldato.common.cache.CommonCache;
import com.veldato.common.log.LogUtils;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.category.SchoolStatusParser;
import com.veldato.kezhansas.listener.StringIntAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserController 
{
	private static UserController instance;  
	  
	private final String tag = "UserController";
	
    private SchoolStatusParser agencyInfo;
    
	public static final synchronized UserController getInstance() 
	{  
		if (instance == null) 
		{  
			instance = new UserController();  
		}  
		return instance;  
	}
	private UserController()
	{
		requestIds = new ArrayList<Integer>();
		listeners = new HashSet<StringIntAdapter>();
		
	}
	
	private ResultCallback<Object> callback = new ResultCallback<Object>() 
	{
		@Override
		public void onResult( Object data , boolean success , int code , int requestId , int source ) 
		{
			// Responses for request ids this controller did not record are ignored entirely.
			if ( requestIds.contains(requestId) == false ) 
			{
				return;
			}
			
			if ( success ) 
			{
				// Successful data of any other type is dropped without a notification.
				if ( data instanceof SchoolStatusParser ) 
				{
					SchoolStatusParser result = (SchoolStatusParser)data;
					// Stored before the status check, so a result with no status still replaces
					// the earlier one.
					agencyInfo = result;
					if( agencyInfo == null || agencyInfo.schoolStatus == null){
						notifyListeners( -1 , "请求异常" , requestId );
					}else{
						int state = agencyInfo.schoolStatus.audit_status;
						String msg = agencyInfo.schoolStatus.msg;
						if (LogUtils.isInfoEnabled()) 
						{
							LogUtils.logInfo(tag, "[getResponse] agency state:" + state + ", src:"+source);
						}
						// only results coming from the network are forwarded
						if ( source == 100 ) 
						{
							notifyListeners( state , msg , requestId );
						}
					}
			
				}
			}
			else 
			{
				notifyListeners( -1 , "请求异常" , requestId );
			}
		}
	};
	
	private List<Integer> requestIds;
	
	/**
	 * A set, so each listener is notified once per event.
	 */
	private Set<StringIntAdapter> listeners;
	
	private void notifyListeners( int state , String msg , int requestId ) 
	{
		for ( StringIntAdapter listener : listeners ) 
		{
			listener.onItemChanged(state, msg, requestId);
		}
	}
	
	public boolean isAgencyAudited(){
		// An audit status of 0 counts as audited; having no stored result counts as not audited.
		return agencyInfo !=null && agencyInfo.schoolStatus.audit_status == 0 ;
	}
	
	public String getAuditMessage(){
		return agencyInfo !=null? agencyInfo.schoolStatus.msg : "异常信息";
	}
	
	public void refresh()
	{
		// Cache clearing runs on a pool thread, so it may not be finished when refresh returns.
		ThreadPoolManager.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				CommonCache cache = new CommonCache();
				cache.clear();
			}
		});
	}
}

/*
 * Fetches the school service list and keeps the user session's audition flag in step with whether
 * the school service is open. fetchServiceItems sends the request; a successful non-empty response
 * replaces the stored list, and isSchoolServiceOpen scans it. The session flag is written only
 * when it differs from the scan's result.
 */
package com.veldato.kezhansas.account;

import com.veldato.kezhansas.entityv2.PUserServiceItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.ServiceItemListResponse;

import java.util.List;

public class UserServiceController 
{
	

	private static UserServiceController instance;  
	  
	public static final synchronized UserServiceController getInstance() 
	{  
		if (instance == null) 
		{  
			instance = new UserServiceController();  
		}  
		return instance;  
	}
	
	private final String tag = this.getClass().getSimpleName();
	
	private UserServiceController(){
		
	}
	
	private List<PUserServiceItemEntity> serviceItems;
	
	
	// true when the first service of type 2 has status 3
	private boolean isSchoolServiceOpen(){
		boolean ret = false;
		
		if(serviceItems==null || serviceItems.size() <= 0 ){
			return ret;
		}
		
		for( int i = 0 ; i < serviceItems.size() ; i ++){
			PUserServiceItemEntity serv = serviceItems.get(i);
			// Skips entries that are null or have a non-positive type; the scan stops at the first
			// type 2 entry whether or not it is open.
			if(serv == null || serv.service_type <=0 ){
				continue;
			}else{
				if(serv.service_type == 2){
					if(serv.school_service_status > 0 && serv.school_service_status == 3){
						ret = true;
					}
					break;
				}
			}
				
		}
		return ret;
	}
	
	public void fetchServiceItems(){
		RequestSender.getInstance().requestSchoolServiceIndex(new ResultCallback<Object>() {
			
			@Override
			public void onResult(Object result, boolean success, int resultCode, int requestId, int stage)
			{
				
				ServiceItemListResponse resp = (ServiceItemListResponse) result;
				
				if(success ){
					// An empty or missing list, or a failed request, keeps the previous list and
					// leaves the session flag unchanged.
					if(resp.serviceItems != null && resp.serviceItems.size() > 0){
						serviceItems = resp.serviceItems;
						
						boolean schoolOpen = isSchoolServiceOpen();
						boolean showStatus = UserSessionController.getInstance().isAudition();
						// True only when the two values differ: for example, audition true and
						// school open false gives true == true, so the flag is set to false.
						if(  showStatus == !schoolOpen ){
							UserSessionController.getInstance().setAudition(schoolOpen);
						}
					}
					
				}
			}
		});
	}
}

/*
 * Sends analytics events to ReportSdk, either by a numeric id looked up in a fixed table or
 * directly by name, optionally with string parameters.
 */
package com.veldato.kezhansas.account;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.veldavia.report.ReportSdk;

import java.util.Map;

public class ReportController {

    private static ReportController instance = null;

    /**
     * 存放事件名字
     */
    private Map<Integer,String>eventNames= new ArrayMap<>();

    public static ReportController getInstance(){
        if(instance==null){
            instance = new ReportController();
        }
        return instance;
    }

    /**
     * The table covers ids 1000 to 1014; several names, such as e_listen, match names
     * AnalyticsController uses under its own ids.
     */
    private ReportController(){
        eventNames.put(1000,"e_cycleImage");
        eventNames.put(1001,"e_organizationManager");
        eventNames.put(1002,"e_listen");
        eventNames.put(1003,"e_financial");
        eventNames.put(1004,"e_lessonManager");
        eventNames.put(1005,"e_orderManager");
        eventNames.put(1006,"e_financeAccount");
        eventNames.put(1007,"e_messageNotification");
        eventNames.put(1008, "e_student");
        eventNames.put(1009,"e_me");
        eventNames.put(1010,"e_organizationInfo");
        eventNames.put(1011,"e_organizationLesson");
        eventNames.put(1012,"e_departmentManager");
        eventNames.put(1013,"e_staffManager");
        eventNames.put(1014,"e_postManager");
    }

    /**
     * 记录事件通过事件ID
     * @param eventId
     */
    public void reportEvent(int eventId){
        // An unknown id gives null and nothing is logged; for example 1009 logs e_me, while 1015
        // is dropped.
        String eventName=eventNames.get(eventId);
        if(!TextUtils.isEmpty(eventName)) {
            ReportSdk.logEvent(eventName);
        }
    }

    /**
     * 通过事件名记录事件
     * @param eventId
     */
    public void reportEvent(String eventId){
        // The name is passed through as given, with no lookup and no empty check.
        ReportSdk.logEvent(eventId);
    }

    /**
     * 记录带有参数的事件
     * @param id
     * @param map
     */
    public void reportEventWithParams(String id,Map<String,String>map){
        // Uses ReportSdk.saveEvent rather than logEvent, passing the id and map unchanged.
        ReportSdk.saveEvent(id,map);
    }

}

/*
 * Maps fixed integer event ids to event names and reports them through Umeng's MobclickAgent, and
 * brackets page views with paired start and end calls. Callers use the single instance from
 * getInstance, pass one of the ids to recordEvent, and call startPage when a screen shows and
 * endPage when it leaves.
 */
package com.veldato.kezhansas.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsController {

    private static AnalyticsController instance = null;

    public static  boolean enabled = false;

    /**
     * 存放事件名字
     */
    private Map<Integer,String>eventNames=new HashMap<>();

    /**
     * Creates the one instance on first call, and its constructor fills the id table, so every
     * later call sees the same 22 entries.
     */
    public static AnalyticsController getInstance(){
        if(instance==null){
            instance = new AnalyticsController();
        }
        return instance;
    }

    private AnalyticsController(){
        eventNames.put(100, "e_login");
        eventNames.put(101, "e_regist");
        eventNames.put(102, "e_findPassword");
        eventNames.put(103, "e_organizationManager");
        eventNames.put(104, "e_listen");
        eventNames.put(105, "e_financial");
        eventNames.put(106, "e_lessonManager");
        eventNames.put(107, "e_orderManager");
        eventNames.put(108, "e_financeAccount");
        eventNames.put(109, "e_organizationInfo");
        eventNames.put(110, "e_organizationLesson");
        eventNames.put(111, "e_departmentManager");
        eventNames.put(112, "e_staffManager");
        eventNames.put(113, "e_postManager");
        eventNames.put(114, "e_editLesson");
        eventNames.put(115, "e_submitLessonToReview");
        eventNames.put(116, "e_saveLesson");
        eventNames.put(117, "e_submitLesson");
        eventNames.put(118, "e_addFinancial");
        eventNames.put(119, "e_hideMoney");
        eventNames.put(120, "e_addLesson");
        eventNames.put(121, "e_contactSomeone");
    }

    public void recordEvent(int eventId){
        Context context = Global.getContext();
        // An id without an entry, meaning anything outside 100 to 121, gives null, which
        // TextUtils.isEmpty treats as empty, so the event is dropped silently; for example 104
        // sends e_listen, while 99 sends nothing.
        String eventName=eventNames.get(eventId);
        if(!TextUtils.isEmpty(eventName))
            MobclickAgent.onEvent(context, eventName);
    }

    /**
     * Calls onPageStart before onResume; endPage undoes this in the same order, onPageEnd then
     * onPause, with the same page name.
     */
    public void startPage(String pageName,Activity activity){
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(activity);
    }

    public void endPage(String pageName,Activity activity){
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }

}

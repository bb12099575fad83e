/*
 * Tracks a count of new orders in a public AtomicInteger. Whenever UserSessionController notifies
 * its listeners, a new-order count request is sent and its id remembered. A reply that matches a
 * remembered id and succeeded overwrites the count.
 */
package com.veldato.kezhansas.account;

import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.category.NewOrderParser;
import com.veldato.kezhansas.jpush.callback.PushListener;
import com.veldato.kezhansas.listener.ConfirmCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UnreadCountController {
    private static UnreadCountController instance = null;

    public AtomicInteger unreadCount =new AtomicInteger();
    /**
     * The push listener is registered with JPushController, and the refresh listener with
     * UserSessionController, only when the instance is first created.
     */
    public static synchronized UnreadCountController getInstance(){
        if(instance==null){
            instance = new UnreadCountController();
            JPushController.getInstance().addListener(instance.pushListener);// 添加监听
            UserSessionController.getInstance().addListener(instance.refreshListener);
        }
        return instance;
    }

    private List<Integer> ids = new ArrayList<Integer>();

    private UnreadCountController(){
    }

    private ConfirmCallback refreshListener =  new ConfirmCallback() {
        @Override
        public void onConfirm() {
            // Each notification starts another request and adds another id, so several replies may
            // arrive, and the last one to land sets the count.
            ids.add(RequestManager.getInstance().getNewOrderCount(responseListener));
        }
    };

    private PushListener pushListener=new PushListener() {
    };

    private ResultCallback<Object> responseListener = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // Replies to requests this class did not send are skipped, as are failures; a reply of
            // any other type leaves the count unchanged.
            if(ids.contains(requestId)==false)
                return;
            if(success==false)
                return;
            if(result instanceof NewOrderParser){
                NewOrderParser newOrderParser=(NewOrderParser)result;
                // For example, a parsed count of 3 sets unreadCount to 3, replacing the old value
                // rather than adding to it.
                unreadCount.set(Integer.valueOf(newOrderParser.newOrder.count));
            }

        }
    };
}

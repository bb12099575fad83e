/*
 * Caches the JPush registration id in memory and in PushIdStore, and passes incoming push messages
 * to every registered PushListener. initBeta loads the stored id, setRegistrationId updates both
 * copies, and getRegistrationId falls back to the JPush SDK when the cached value is empty.
 */
package com.veldato.kezhansas.account;

import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.veldato.common.app.Global;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.prefs.PushIdStore;
import com.veldato.kezhansas.jpush.callback.PushListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class JPushController {

    private static JPushController instance = null;

    private final String tag = JPushController.class.getSimpleName();

    public String registrationId;
    private HashMap<Integer, Bundle> bundles;
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and delivery order is
     * unspecified.
     */
    private Set<PushListener> listeners;

    public static JPushController getInstance() {
        if (instance == null) {
            instance = new JPushController();
        }
        return instance;
    }

    private JPushController() {
        bundles = new HashMap<>();
        listeners = new HashSet<>();
    }

    /**
     * 注册监听
     * @param listener
     */
    public void addListener(PushListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 保存 registrationId
     * @param registrationId 注册 ID
     */
    public void setRegistrationId(final String registrationId) {
        // The field is set at once so readers see the new id immediately, while the store write
        // runs later on the thread pool.
        this.registrationId = registrationId;
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                new PushIdStore().setPushId(registrationId);
            }
        });
    }

    /**
     * 加载 registrationId
     */
    public void initBeta() {
        this.registrationId = new PushIdStore().getPushId();
    }

    /**
     * 注销监听
     * @param listener
     */
    public void removeListener(PushListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 把一条推送交给所有已注册的监听（PushReceiver 调用）
     */
    public void notifyListeners(String action, Bundle extras) {
        // Iterates over a copy, so a listener may add or remove listeners inside onPushMessage
        // without disturbing this loop.
        for (PushListener listener : new ArrayList<>(listeners)) {
            listener.onPushMessage(action, extras);
        }
    }

    /**
     * 获取 registrationId
     * @return
     */
    public String getRegistrationId() {
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = JPushInterface.getRegistrationID(Global.context);
            // When the SDK has no id yet, it is initialized and the empty value is returned, so
            // callers must ask again later; a non-empty id is persisted through setRegistrationId.
            if (TextUtils.isEmpty(registrationId)) {
                JPushInterface.init(Global.context);
            } else {
                setRegistrationId(registrationId);
            }
        }
        return registrationId;
    }

}

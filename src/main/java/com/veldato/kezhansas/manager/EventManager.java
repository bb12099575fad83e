/*
 * A process-wide event hub: listeners register with an event code, and sendEvent calls onEvent on
 * each listener whose code matches. Registrations are kept in two parallel lists, where index i of
 * listeners pairs with index i of types, so both must always change together. sendEvent copies its
 * matches under the lock and calls them outside it.
 */
package com.veldato.kezhansas.manager;

import com.veldato.kezhansas.listener.IEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件中心：按事件码注册监听，sendEvent 只分发给注册了该事件码的监听
 */
public class EventManager {

    private static EventManager instance = null;

    private final List<IEventListener> listeners = new ArrayList<>();
    /**
     * Kept at the same length and in the same order as listeners.
     */
    private final List<Integer> types = new ArrayList<>();

    private EventManager() {
    }

    public static final synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * Registering the same listener twice, even with the same code, adds two entries, and that
     * listener is then called twice per event.
     */
    public synchronized void register(IEventListener listener, int type) {
        listeners.add(listener);
        types.add(type);
    }

    /**
     * 移除该监听的全部注册
     */
    public synchronized void unregister(IEventListener listener) {
        // Walking backwards keeps the indices not yet visited valid while entries are removed.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                types.remove(i);
            }
        }
    }

    public void sendEvent(int type, Object obj) {
        // A snapshot of the matching listeners, taken so that registering or unregistering during
        // a callback can't disturb the iteration.
        List<IEventListener> targets = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < listeners.size(); i++) {
                // types.get(i) unboxes to int here because type is an int, so the comparison is by
                // value, not by Integer identity.
                if (types.get(i) == type) {
                    targets.add(listeners.get(i));
                }
            }
        }
        // 在锁外回调，监听可在回调中注销
        for (IEventListener listener : targets) {
            listener.onEvent(type, obj);
        }
    }
}

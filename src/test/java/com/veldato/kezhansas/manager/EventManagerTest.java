/*
 * Checks that the shared EventManager hands each sent event type only to the listeners registered
 * for it. It also checks that unregister drops a listener from all its types while other listeners
 * keep receiving.
 */
package com.veldato.kezhansas.manager;

import static org.junit.Assert.assertEquals;

import com.veldato.kezhansas.listener.IEventListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventManagerTest {

    /**
     * Keeps the type of every delivered event in arrival order, so toString gives a list such as
     * "[10001]" to compare.
     */
    private static class Recorder implements IEventListener {
        final List<Integer> types = new ArrayList<>();

        @Override
        public void onEvent(int type, Object obj) {
            types.add(type);
        }
    }

    @Test
    public void deliversOnlyToListenersRegisteredForTheEvent() {
        // getInstance returns one shared bus, so both listeners are unregistered by the end and no
        // registrations are left behind.
        EventManager bus = EventManager.getInstance();
        Recorder income = new Recorder();
        Recorder outcome = new Recorder();
        bus.register(income, 10001);
        bus.register(income, 10003);
        bus.register(outcome, 10002);

        bus.sendEvent(10001, null);
        bus.sendEvent(10002, null);
        // No listener is registered for 10004, so this send reaches neither recorder.
        bus.sendEvent(10004, null);
        assertEquals("[10001]", income.types.toString());
        assertEquals("[10002]", outcome.types.toString());

        // unregister removes every registration of the listener, the others stay
        bus.unregister(income);
        bus.sendEvent(10003, null);
        bus.sendEvent(10002, null);
        assertEquals("[10001]", income.types.toString());
        assertEquals("[10002, 10002]", outcome.types.toString());
        bus.unregister(outcome);
    }
}

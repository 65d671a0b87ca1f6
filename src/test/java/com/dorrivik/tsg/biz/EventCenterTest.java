/*
 * Checks that an EventCenter delivers an event only to listeners registered for its type, and
 * stops once the listener is unregistered.
 */
package com.dorrivik.tsg.biz;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventCenterTest {

    @Test
    public void deliversTypeToItsListenersUntilUnregistered() {
        EventCenter center = new EventCenter();
        final List<EventCenter.EventType> got = new ArrayList<>();
        EventCenter.EventListener listener = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.HcbEvent event) {
                got.add(event.type);
            }
        };
        center.registEvent(listener, EventCenter.EventType.EVT_LOGIN);

        // The LOGOUT send must not reach a listener registered only for LOGIN.
        center.sendType(EventCenter.EventType.EVT_LOGOUT);
        center.sendType(EventCenter.EventType.EVT_LOGIN);
        assertEquals(1, got.size());
        assertEquals(EventCenter.EventType.EVT_LOGIN, got.get(0));

        center.unregistEvent(listener, EventCenter.EventType.EVT_LOGIN);
        // After unregistering, a LOGIN send adds nothing, so the count stays 1.
        center.sendType(EventCenter.EventType.EVT_LOGIN);
        assertEquals(1, got.size());
    }
}

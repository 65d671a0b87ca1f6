/*
 * In-memory publish/subscribe between screens, keyed by EventType. Listeners register per type.
 * sendType wraps the type in a new HcbEvent and calls each listener registered for it, and clear
 * drops every registration at once.
 */
package com.dorrivik.tsg.biz;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 界面间的事件分发
 */
public class EventCenter {

    public enum EventType {
        EVT_TOHOME, EVT_TOSHOPCAR, EVT_LOGOUT, EVT_LOGIN, EVT_PAYSUCCESS, EVT_REFRESHORDER,
        EVT_REFRESHCAR, EVT_GETTICKET, EVT_RECHARGE, EVT_CASH, EVT_ENTERPAY, EVT_REFRSHQG
    }

    public interface EventListener {
        void onEvent(HcbEvent event);
    }

    public static class HcbEvent {
        public EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    /**
     * EnumMap holds one listener list per type; a list is created on the first registration and
     * kept even after it becomes empty.
     */
    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);

    public void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // Registering the same listener twice for one type has no effect, so it is still called
        // once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendType(EventType type) {
        List<EventListener> list = listeners.get(type);
        // No list means nobody ever registered for this type, so nothing is sent.
        if (list == null) {
            return;
        }
        // One event object is shared by every listener in this dispatch; because the loop runs
        // over a copy, a listener added during the dispatch first hears the next event.
        HcbEvent event = new HcbEvent(type);
        // 复制一份，监听者可在回调中注销自己
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(event);
        }
    }

    public void clear() {
        listeners.clear();
    }
}

// Stand-in for the native liveness engine's data client (a native library that can't be had):
// it hands each event it is given to the event handler set on it.
package com.ixrerex.liveness;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public class DaClient2 {
    private Function1<Event, ?> eventHandler;
    private boolean closed;

    public void setEventHandler(Function1<Event, ?> handler) {
        eventHandler = handler;
    }

    /** Delivers an event as the engine would. */
    public void emit(Event event) {
        if (eventHandler != null && !closed) eventHandler.invoke(event);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    /** An engine event: a name and its attributes. */
    public static class Event {
        private final String name;
        private final Pair<String, Object>[] attributes;
        private final long timestamp;

        public Event(String name, long timestamp, Pair<String, Object>[] attributes) {
            this.name = name;
            this.timestamp = timestamp;
            this.attributes = attributes;
        }

        public String getName() {
            return name;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public Pair<String, Object>[] getAttributes() {
            return attributes;
        }

        public Object get(String key) {
            for (Pair<String, Object> attribute : attributes) {
                if (attribute.getFirst().equals(key)) return attribute.getSecond();
            }
            return null;
        }
    }
}

// Stand-in for the native liveness engine's data client (a native library that can't be had):
// it hands each event it is given to the event handler set on it, and after FRAMES camera frames it sends
// "server_data_blob" with those frames as JPEG images (their luma) "liveness_N" (the middle one the best) and a data blob,
// once: later frames are dropped.
// Each frame's mean luma goes to the native-event sink (the engine's UX loop) as the event's "pointer".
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

    public static final int FRAMES = 3;
    private final java.util.List<Pair<String, Object>> collected = new java.util.ArrayList<>();

    /** A camera frame (NV21) for the engine. */
    public void sendFrame(byte[] nv21, int width, int height, long timestamp) {
        if (collected.size() / 3 >= FRAMES) return;
        int[] grey = new int[width * height];
        for (int i = 0; i < grey.length; i++) grey[i] = 0xff010101 * (nv21[i] & 0xff);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(grey, width, height, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        String key = "liveness_" + (collected.size() / 3 + 1);
        collected.add(new Pair<>(key, java.nio.ByteBuffer.wrap(jpeg.toByteArray())));
        collected.add(new Pair<>(key + "_type", "image/jpeg"));
        collected.add(new Pair<>(key + "_timestamp", String.valueOf(timestamp)));
        long luma = 0;
        for (int i = 0; i < grey.length; i++) luma += nv21[i] & 0xff;
        if (nativeEventSink != null) nativeEventSink.invoke(luma / Math.max(1, grey.length));
        if (collected.size() / 3 < FRAMES) return;
        collected.add(new Pair<>("best_image", "liveness_" + (FRAMES / 2 + 1)));
        collected.add(new Pair<>("liveness_blob", java.nio.ByteBuffer.wrap(("frames=" + FRAMES).getBytes())));
        emit(new Event("server_data_blob", timestamp, collected.toArray(new Pair[0])));
    }

    private Function1<Long, ?> nativeEventSink;

    /** Where the engine's native events go (the UX loop). */
    public void setNativeEventSink(Function1<Long, ?> sink) {
        nativeEventSink = sink;
    }

    /** A native event from the UX loop; the stand-in needs none. */
    public void sendNativeEvent(long pointer) {
    }

    /** An event for the engine (camera statistics); the stand-in answers none. */
    public void sendEvent(Event event) {
    }

    /** The native library; there is none to load here. */
    public static void loadLibrary() {
    }

    /** A client's name, its settings and its mode. */
    public static class Config {
        public final String name;
        public final Object settings;

        public Config(String name, Object model, Object settings, int mode, Object extra) {
            this.name = name;
            this.settings = settings;
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public DaClient2 create(Config config) {
            return new DaClient2();
        }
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

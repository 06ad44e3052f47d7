/*
 * Stands in for the library internals (not served) that the merged DispatchRunnable calls into:
 * CameraX's deferrable surfaces, futures and default surface processor, Crashlytics' core and its
 * tasks, a Firebase app registry, the geocoding plug-in's Pigeon channel, Firebase's remote-config
 * change listeners, a camera controller and small merged lambdas.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the camera, crash-reporting, Firebase app, geocoding channel, remote-config and navigation
 * pieces that the merged runnable calls, most of them as plain fields with empty or one-line
 * methods.
 */
final class LogUtil {
    static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}

/** CameraX's DeferrableSurface: its use counts and the future that completes on termination. */
final class TrackedSurface {
    static final AtomicInteger USE_COUNT = new AtomicInteger();
    static final AtomicInteger SURFACE_COUNT = new AtomicInteger();
    final Object lock = new Object();
    Future terminationFuture;
    Boolean closed = false;
    int useCount;

    void notifyTermination(int useCount, int surfaceCount, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + surfaceCount + ", used_surfaces=" + useCount + "](" + this + "}");
    }
}

interface TaskCompleter {
    void complete(Object value);

    void completeExceptionally(Exception error);
}

final class SettableTask implements TaskCompleter {
    Object value;
    Exception error;

    @Override
    public void complete(Object value) {
        this.value = value;
    }

    @Override
    public void completeExceptionally(Exception error) {
        this.error = error;
    }
}

final class CompleterHolder {
    Object value;
}

/** CameraX's default surface processor: its textures, outputs and GL set-up. No GPU here. */
final class PreviewRenderer implements SurfaceTexture.OnFrameAvailableListener {
    int frameCount;
    final RenderConfig config = new RenderConfig();
    final Handler frameHandler = new Handler(Looper.getMainLooper());
    final HandlerExecutor executor = new HandlerExecutor(frameHandler);
    final Map<OutputSurfaceImpl, Surface> surfaces = new LinkedHashMap<>();
    SurfaceTexture externalTexture;
    SurfaceTexture internalTexture;

    /**
     * Only counts the frame, where CameraX's default surface processor updates the texture image
     * and draws it to each output surface.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        frameCount++;
    }
}

final class RenderConfig {
    int textureId;
    int bufferId;
    int externalTextureId;
    int internalTextureId;
    final List<Surface> outputs = new ArrayList<>();

    void addSurface(Surface surface) {
        outputs.add(surface);
    }
}

final class GlUtil {
    /**
     * Empty, so no texture is bound or set up, where CameraX's GL utilities bind and configure the
     * texture.
     */
    static void configure(int textureId, boolean external) {
    }

    /**
     * Empty, so it never throws, where CameraX's GL utilities read the GL error state and throw
     * when an error is pending.
     */
    static void checkError(int id) {
    }
}

/** Once the input surface is done with, releases it and its texture. */
final class TextureListener implements Consumer<Object> {
    final PreviewRenderer renderer;
    final SurfaceTexture texture;
    final Surface surface;

    TextureListener(PreviewRenderer renderer, SurfaceTexture texture, Surface surface) {
        this.renderer = renderer;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        texture.release();
    }
}

interface FileCallback {
    void onSuccess(String path);

    void onError(String code, String message);
}

/** Firebase's named apps: deleting one drops it; an unknown name is an IllegalStateException. */
final class SessionStore {
    static final Map<String, SessionStore> stores = new HashMap<>();
    final String key;

    SessionStore(String key) {
        this.key = key;
    }

    static SessionStore forKey(String key) {
        SessionStore store = stores.get(key);
        if (store == null) {
            throw new IllegalStateException("FirebaseApp with name " + key + " doesn't exist.");
        }
        return store;
    }

    void delete() {
        stores.remove(key);
    }
}

interface ContinuationAdapter {
    void invoke(Object result);
}

/** Crashlytics: its controller, core and tasks. */
final class CrashReporter {
    static final CrashReporter INSTANCE = new CrashReporter();
    final CrashController controller = new CrashController();

    static CrashReporter getInstance() {
        return INSTANCE;
    }
}

final class CrashController {
    final CrashCore core = new CrashCore();
    boolean debugEnabled;
}

final class CrashCore {
    final AtomicReference<Boolean> optOut = new AtomicReference<>();
    final AtomicBoolean checkedOnce = new AtomicBoolean();
    final TaskSource reports = new TaskSource();
    final TaskSource unsentTask = new TaskSource();
}

final class TaskSource {
    final PendingTask task = new PendingTask();
}

final class PendingTask {
    Object result;
}

final class TaskUtils {
    static PendingTask forResult(Object result) {
        PendingTask task = new PendingTask();
        task.result = result;
        return task;
    }

    /**
     * Returns the stored result at once and cannot fail, since a PendingTask holds no error, where
     * the library's await blocks until the task is done and rethrows its failure.
     */
    static Object await(PendingTask task) {
        return task.result;
    }
}

interface SendCallback {
    void send(String message);
}

/** The geocoding plug-in's Pigeon listener and its channel to Dart. */
final class GeocodeHandler {
    GeocodeApi api;
}

final class GeocodeApi {
    final ChannelState state = new ChannelState();
}

final class ChannelState {
    boolean disabled;
    Object messenger;

    Codec createCodec() {
        return new Codec();
    }
}

final class Messenger {}

final class Codec {}

/** A basic message channel; no Dart side listens in this build, so a send goes nowhere. */
final class Holder extends BasicChannel {
    Holder(Messenger messenger, String name, Codec codec, Object handler) {
        super(messenger, name, codec, handler);
    }

    void send(List message, ReplyAdapter reply) {
    }
}

final class ReplyHandler {
    final int kind;

    ReplyHandler(int kind) {
        this.kind = kind;
    }
}

final class ReplyAdapter {
    final int kind;
    final ReplyHandler handler;

    ReplyAdapter(int kind, ReplyHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }
}

final class CallError extends RuntimeException {
    final String code;
    final Object details;

    CallError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}

interface StateUpdate {}

interface ContinuationHolder {
    void resumeUndispatched(StateUpdate update, Object value);
}

interface Disposable {
    void dispose();
}

interface ResultProducer {
    Object get() throws Exception;
}

final class SetHolder {
    Set items;
}

final class ProviderImpl {}

/** Remote config's listener state: its values, the last snapshot and the change events. */
final class ManagerState {
    Object stateProvider;
    Map snapshot;
    Object listener;
}

final class StateValue {
    final Map values = new LinkedHashMap();

    Map toMap() {
        return new LinkedHashMap(values);
    }
}

final class CompletionListener {
    final int kind;
    final Object target;

    CompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    void invoke(EventList events) {
    }
}

final class EventList extends AbstractList<Object> {
    final List<Object> items;

    EventList(List<Object> items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, Object item) {
        items.add(index, item);
    }
}

enum ChangeType { ADDED, UPDATED, REMOVED }

final class ChangeEvent {
    final ChangeType type;
    final String key;

    ChangeEvent(ChangeType type, String key) {
        this.type = type;
        this.key = key;
    }
}

final class Subscriber {
    Object provider;
}

interface StateProvider {
    Object getValue();
}

interface ValueListener {
    void onChanged(Object value);
}

final class PendingEvent {}

interface EventDispatcher {
    void dispatch(PendingEvent event);
}

final class ResultHolder {
    io.flutter.plugin.common.a result;
}

/** A camera controller: stopping its session applies only to the current request. */
final class CameraController {
    Session session;
    CameraState request;

    CameraState currentRequest() {
        return request;
    }
}

final class CameraState {}

interface Session {
    void stop();
}

final class ThreadCheck {
    static void assertMain() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}

interface InputHandler {
    void onInput(InputSurface surface);
}

final class PreviewBinder {
    Object previewView;
}

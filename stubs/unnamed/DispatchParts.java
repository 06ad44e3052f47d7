/*
 * Stands in for the library internals the merged Dispatcher calls into, where the library is not
 * served or hides the member: Crashlytics settings, a service registry, protobuf schemas, CameraX
 * quirks, use cases and feature groups, transition easing, Flutter system channels, the support
 * toolbar and action menu, the fragment result bookkeeping, swipe-dismiss and a Play services client.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuHostHelper;
import androidx.fragment.app.Fragment;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

interface EasingCurve {}

interface SettingsSource {}

interface FieldWriter {}

interface ViewCommand {
    boolean canSwipeDismiss(View child);
}

interface MenuCallback {
    boolean onMenuItemSelected(AppMenu menu, MenuItem item);

    void onMenuModeChange(AppMenu menu);
}

interface PageChangeListener {
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

interface ServiceBindingCallback {
    void onReportServiceBinding(ConnectionStatus status);
}

/** An activity result callback; as a task callback, a success is its result and a failure is logged. */
interface ResultCallback {
    void onActivityResult(Object result);

    default void onSuccess(Object value) {
        onActivityResult(value);
    }

    default void onFailure(Exception error) {
        Log.w("ResultCallback", "failed", error);
    }
}

/** Crashlytics' feature flags and limits. */
final class FlagSettings {
    final boolean collectReports;
    final int maxEvents;
    final int maxSessions;
    final int cacheDuration;
    final boolean collectAnrs;

    FlagSettings(boolean collectReports, int maxEvents, int maxSessions, int cacheDuration, boolean collectAnrs) {
        this.collectReports = collectReports;
        this.maxEvents = maxEvents;
        this.maxSessions = maxSessions;
        this.cacheDuration = cacheDuration;
        this.collectAnrs = collectAnrs;
    }
}

/** Crashlytics' clock. */
interface TimeSource {
    long currentTimeMillis();
}

/** Parsed Crashlytics settings and when they were read. */
final class SettingsSnapshot {
    final JSONObject json;
    final long readAt;

    SettingsSnapshot(JSONObject json, long readAt) {
        this.json = json;
        this.readAt = readAt;
    }
}

interface SettingsParser {
    SettingsSnapshot parse(TimeSource time, JSONObject json) throws JSONException;
}

final class SettingsV3Parser implements SettingsParser {
    final int kind;

    SettingsV3Parser(int kind) {
        this.kind = kind;
    }

    @Override
    public SettingsSnapshot parse(TimeSource time, JSONObject json) {
        return new SettingsSnapshot(json, time.currentTimeMillis());
    }
}

/** Reads no field: the settings are the defaults. */
final class FallbackSettingsParser implements SettingsParser {
    final int kind;

    FallbackSettingsParser(int kind) {
        this.kind = kind;
    }

    @Override
    public SettingsSnapshot parse(TimeSource time, JSONObject json) {
        return new SettingsSnapshot(new JSONObject(), time.currentTimeMillis());
    }
}

final class IoUtils {
    static String streamToString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void closeOrLog(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}

/** Protobuf's message info lookup, its runtime, a message, its schema and its output. */
interface MessageInfoSource {}

final class MessageInfoFactories implements MessageInfoSource {
    static final MessageInfoFactories GENERATED = new MessageInfoFactories(0);
    final int kind;

    MessageInfoFactories(int kind) {
        this.kind = kind;
    }
}

final class CompositeInfoSource implements MessageInfoSource {
    MessageInfoSource[] factories;
}

enum ProtobufRuntime { INSTANCE }

final class ProtoChecks {
    static final Charset UTF_8 = StandardCharsets.UTF_8;

    static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}

interface ProtoMessage {}

interface MessageSchema {
    void writeTo(ProtoMessage message, FieldWriter writer) throws IOException;
}

final class ProtoOutput {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    FieldWriter writer;

    /** Writes the tag as a varint: field number and wire type in one value. */
    void writeTag(int fieldNumber, int wireType) {
        int value = fieldNumber << 3 | wireType;
        while ((value & ~0x7F) != 0) {
            bytes.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        bytes.write(value);
    }
}

/** Services a component registry names, and its providers. */
interface AccountService {}
interface ConfigService {}
interface DeviceService {}
interface EventService {}
interface FlowService {}
interface GatewayService {}
interface KeyService {}
interface LocaleService {}
interface MetricsService {}
interface OptionsService {}
interface ProfileService {}
interface SessionService {}
interface StorageService {}
interface TokenService {}
interface UploadService {}
interface VerificationService {}

final class DefaultService {}

enum StaticProvider { CONFIG, EVENTS, ACCOUNTS, VERIFICATION, PROFILE, OPTIONS }

final class BoundProvider {
    final Dispatcher owner;
    final int index;

    BoundProvider(Dispatcher owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}

final class MapHelpers {
    static List<Pair> pairsOf(Pair[] pairs) {
        return Arrays.asList(pairs);
    }

    static LinkedHashMap toMapInto(List<Pair> pairs, LinkedHashMap map) {
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}

final class SharedState {}

/** CameraX's device quirks. */
final class QuirkSet {
    final Map<Class, Object> quirks = new HashMap<>();

    Object get(Class type) {
        return quirks.get(type);
    }
}

final class CameraDeviceQuirks {
    static QuirkSet quirks = new QuirkSet();

    static QuirkSet getQuirks() {
        return quirks;
    }
}

/** CameraX's use case kinds, feature group requests and answers. */
enum UseCaseKind { PREVIEW, VIDEO_CAPTURE, IMAGE_ANALYSIS, IMAGE_CAPTURE }

final class UseCaseChecks {
    /** No video capture use case exists in this build. */
    static boolean isVideoCapture(UseCase useCase) {
        return false;
    }
}

final class FeatureHint {
    final String useCases;
    final CameraFeature feature;

    FeatureHint(String useCases, CameraFeature feature) {
        this.useCases = useCases;
        this.feature = feature;
    }
}

final class FeatureGroupRequest extends ProviderContext {
    Set features;
    List useCases;
}

abstract class FeatureGroupResult {}

final class UnsupportedResult extends FeatureGroupResult {
    static final UnsupportedResult INSTANCE = new UnsupportedResult();
}

final class SupportedResult extends FeatureGroupResult {
    final MultiHandler features;

    SupportedResult(MultiHandler features) {
        this.features = features;
    }
}

/** A camera's info; it supports no stabilization. */
final class CameraInfoSource implements CameraCapabilities {
    @Override
    public boolean supportsVideoStabilization() {
        return false;
    }

    @Override
    public boolean supportsPreviewStabilization() {
        return false;
    }
}

final class CameraAccessError extends Exception {}

/** Every group whose features pass their own checks is valid here. */
final class FeatureGroupValidator {
    static void validate(CameraInfoSource cameraInfo, FeatureGroupRequest request, MultiHandler features) throws CameraAccessError {
    }
}

final class CameraLog {
    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}

final class SetOps {
    static LinkedHashSet union(Set first, Iterable second) {
        LinkedHashSet set = new LinkedHashSet<>(first);
        for (Object item : second) {
            set.add(item);
        }
        return set;
    }
}

/** A merged lambda: kind 1 holds a feature set; as a dismiss listener it does nothing. */
final class MultiHandler {
    final int kind;
    final Object value;

    MultiHandler(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    void onDismiss(View view) {
    }
}

/** Transition easing: named and cubic curves, spline steps, Schlick's bias and their math nodes. */
final class CubicEasing extends Dispatcher {
    CubicEasing(String spec) {
        super(1, spec);
    }
}

final class StepEasing extends Dispatcher {
    MonotoneCurve curve;

    StepEasing(int type) {
        super(type);
    }
}

final class SkewedDistribution extends Dispatcher {
    double slope;
    double threshold;

    SkewedDistribution(int type) {
        super(type);
    }
}

/** A curve through the given points, linear between them. */
final class MonotoneCurve {
    final double[] times;
    final double[][] positions;

    MonotoneCurve(double[] times, double[][] positions) {
        this.times = times;
        this.positions = positions;
    }

    double valueAt(double time) {
        int i = 1;
        while (i < times.length - 1 && times[i] < time) {
            i++;
        }
        double t = (time - times[i - 1]) / (times[i] - times[i - 1]);
        return positions[i - 1][0] + t * (positions[i][0] - positions[i - 1][0]);
    }
}

interface MathNode {}

final class TerminalNode implements MathNode {}

final class OffsetNode implements MathNode {
    final double offset;
    final MathNode node;

    OffsetNode(double offset, MathNode node) {
        this.offset = offset;
        this.node = node;
    }
}

/** Flutter's system channels: their messengers, codec, handlers and a basic message channel. */
final class ChannelMessenger extends BinaryMessenger {}

final class EngineMessenger extends BinaryMessenger {}

enum StandardMethodCodecs { INSTANCE }

final class SensitiveContentHandler implements MethodChannel.MethodCallHandler {
    final Dispatcher owner;

    SensitiveContentHandler(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}

final class PlatformViewsHandler implements MethodChannel.MethodCallHandler {
    final Dispatcher owner;

    PlatformViewsHandler(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}

class BasicChannel {
    final Object messenger;
    final String name;
    final Object codec;
    final Object handler;

    BasicChannel(Object messenger, String name, Object codec, Object handler) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.handler = handler;
    }
}

/** Appcompat's text view helper, menu, toolbar and action menu, with the members they hide. */
final class TextViewHelper {
    final TextView view;

    TextViewHelper(TextView view) {
        this.view = view;
    }
}

class AppMenu extends MenuBuilder {
    AppMenu(Context context) {
        super(context);
    }
}

interface MenuItemListener {}

interface ToolbarItemListener {}

final class ActionMenuView {
    MenuItemListener mOnMenuItemClickListener;
    MenuCallback mMenuBuilderCallback;
}

/** A toolbar without an overflow menu. */
final class Toolbar {
    final MenuHostHelper mMenuHostHelper = new MenuHostHelper(() -> { });
    ToolbarItemListener mOnMenuItemClickListener;

    boolean isOverflowMenuShowing() {
        return false;
    }
}

final class ToolbarWrapper {
    Toolbar toolbar;
}

final class ToolbarActionBarHost {
    ToolbarWrapper toolbarWrapper;
    Window.Callback windowCallback;
}

/** Material's swipe-dismiss behavior with its hidden direction and listener. */
final class SwipeDismissBehavior {
    int swipeDirection;
    MultiHandler listener;

    boolean canSwipeDismissView(View view) {
        return true;
    }
}

final class ViewStates {
    static final WeakHashMap cache = new WeakHashMap<>();
}

/** The fragment manager's launched requests and active fragments. */
final class FragmentManager {
    final ArrayDeque<PendingFragmentLaunch> mLaunchedFragments = new ArrayDeque<>();
    final FragmentStore mFragmentStore = new FragmentStore();
}

final class FragmentStore {
    final Map<String, Fragment> active = new HashMap<>();

    Fragment findFragmentByWho(String who) {
        return active.get(who);
    }
}

final class PendingFragmentLaunch {
    String who;
    int requestCode;
}

final class LaunchResult {
    int resultCode;
    Intent data;
}

/** A Play services client, its connection result and holders. */
class ServiceClient {
    ObjectHolder failureListener;

    void getRemoteService(Object accountAccessor, Set scopes) {
    }
}

final class ScopedServiceClient extends ServiceClient {
    Set scopes;
}

class ObjectHolder {
    Object value;
}

/*
 * One class whose integer type selects among many unrelated roles: easing-curve factory,
 * settings-file reader, protobuf group writer, Flutter channel registrar, camera feature resolver,
 * and callbacks for menus, activity results, service binding and swipe dismissal. Most
 * constructors fix type and store a role-specific object in payload, and the instance methods that
 * use payload cast it to the class their role expects, so such a method must be called only on an
 * instance built for that role. Several callbacks switch on type to choose between two behaviours.
 * Static members include a lazily created shared instance, an identity easing fallback and a
 * single-thread executor.
 */
package unnamed;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;
import androidx.fragment.app.Fragment;

import id.trinsic.android.ui.InvokeActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several interface methods are empty or switch on type, sending any unmatched type to a default
 * branch that expects a different payload class.
 */
public class Dispatcher implements EasingCurve, MenuCallback, PageChangeListener, ServiceBindingCallback, ResultCallback, ViewCommand, SettingsSource, FieldWriter {

    /**
     * Created on the first getInstance call; being public and mutable, it can also be replaced
     * from outside getInstance.
     */
    public static Dispatcher defaultInstance;

    public static final FlagSettings DEFAULT_SETTINGS = new FlagSettings(false, 0, 0, 0, false);

    /**
     * Fallback returned by parseEasing for an unrecognised name; its type-1 payload makes toString
     * print identity.
     */
    public static final Dispatcher IDENTITY = new Dispatcher(1);

    /**
     * Names quoted in parseEasing's syntax error message.
     */
    public static final String[] EASING_NAMES = { "standard", "accelerate", "decelerate", "linear"};

    /**
     * Message-info source kept by the type-2 constructor when the reflective lookup fails.
     */
    public static final MessageInfoFactories ORDERING_HELPER = new MessageInfoFactories(1);

    /**
     * Fixed at construction; it picks the constructor branch and the branch taken by the
     * switch-based callbacks and toString.
     */
    public final int type;

    /**
     * Role-specific object whose class depends on type; methods cast it without checking, so a
     * mismatch raises ClassCastException. The type-0 and ChannelMessenger constructors leave it
     * null, as do types the int constructor does not list.
     */
    public Object payload;

    /**
     * Builds instances whose payload comes from static state alone; types the switch does not list
     * leave payload null.
     */
    public Dispatcher(int type) {
        this.type = type;
        switch (type) {
            case 1:
                payload = "identity";
                return;
            case 2: {
                MessageInfoSource descriptorFactory = Dispatcher.ORDERING_HELPER;
                ProtobufRuntime runtime = ProtobufRuntime.INSTANCE;
                // Reflective call on a static no-argument getInstance; any exception from the
                // lookup or the call, including ClassNotFoundException, ends in the catch below.
                try {
                    descriptorFactory = (MessageInfoSource) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    // the descriptor factory is optional; the fallback stays in use
                }
                // Array order puts GENERATED ahead of the descriptor-based or fallback source.
                MessageInfoSource[] sources = {MessageInfoFactories.GENERATED, descriptorFactory};
                CompositeInfoSource composite = new CompositeInfoSource();
                composite.factories = sources;
                Charset charset = ProtoChecks.UTF_8;
                payload = composite;
                return;
            }
            case 10:
                payload = new SharedState();
                return;
            case 12: {
                QuirkSet quirks = CameraDeviceQuirks.quirks;
                // Payload is the SmallDisplaySizeQuirk entry from the device quirk set, cast from
                // the generic lookup result.
                payload = (SmallDisplaySizeQuirk) CameraDeviceQuirks.getQuirks().get(SmallDisplaySizeQuirk.class);
                return;
            }
            case 14: {
                // Sixteen registrations keyed by service class name: six share a StaticProvider
                // constant and ten get a BoundProvider holding this instance and a distinct index
                // from 0 to 9.
                Pair[] pairs = new Pair[16];
                pairs[0] = new Pair<>(ConfigService.class.getName(), StaticProvider.CONFIG);
                pairs[1] = new Pair<>(SessionService.class.getName(), new BoundProvider(this, 8));
                pairs[2] = new Pair<>(TokenService.class.getName(), new BoundProvider(this, 9));
                pairs[3] = new Pair<>(EventService.class.getName(), StaticProvider.EVENTS);
                pairs[4] = new Pair<>(GatewayService.class.getName(), new BoundProvider(this, 0));
                pairs[5] = new Pair<>(AccountService.class.getName(), StaticProvider.ACCOUNTS);
                pairs[6] = new Pair<>(FlowService.class.getName(), new BoundProvider(this, 1));
                pairs[7] = new Pair<>(VerificationService.class.getName(), StaticProvider.VERIFICATION);
                pairs[8] = new Pair<>(ProfileService.class.getName(), StaticProvider.PROFILE);
                pairs[9] = new Pair<>(OptionsService.class.getName(), StaticProvider.OPTIONS);
                pairs[10] = new Pair<>(UploadService.class.getName(), new BoundProvider(this, 2));
                pairs[11] = new Pair<>(StorageService.class.getName(), new BoundProvider(this, 3));
                pairs[12] = new Pair<>(MetricsService.class.getName(), new BoundProvider(this, 4));
                pairs[13] = new Pair<>(LocaleService.class.getName(), new BoundProvider(this, 5));
                pairs[14] = new Pair<>(KeyService.class.getName(), new BoundProvider(this, 6));
                pairs[15] = new Pair<>(DeviceService.class.getName(), new BoundProvider(this, 7));
                // Copying into a new LinkedHashMap gives a registry that keeps registration order
                // and takes the extra entry added below.
                LinkedHashMap map = MapHelpers.toMapInto(MapHelpers.pairsOf(pairs), new LinkedHashMap<>());
                Map registry = new LinkedHashMap<>(map);
                payload = registry;
                DefaultService defaultService = new DefaultService();
                // The DefaultService instance is wrapped in an InstanceProvider and added after
                // the copy, so it is the seventeenth and last entry in iteration order.
                InstanceProvider instanceProvider = new InstanceProvider(16, defaultService);
                String defaultName = DefaultService.class.getName();
                registry.put(defaultName.equals(Object.class.getName()) ? DefaultService.class.getName() : defaultName, instanceProvider);
                return;
            }
            case 23: {
                QuirkSet quirks = CameraDeviceQuirks.quirks;
                // Same pattern as type 12, fetching the ExtraCroppingQuirk entry instead.
                payload = (ExtraCroppingQuirk) CameraDeviceQuirks.getQuirks().get(ExtraCroppingQuirk.class);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Registers a Flutter MethodChannel whose handler wraps this instance: type 24 listens on
     * flutter/sensitivecontent and any other type on flutter/platform_views. Payload stays null.
     */
    public Dispatcher(ChannelMessenger messenger, int type) {
        this.type = type;
        switch (type) {
            case 24: {
                SensitiveContentHandler handler = new SensitiveContentHandler(this);
                new MethodChannel(messenger, "flutter/sensitivecontent", StandardMethodCodecs.INSTANCE).setMethodCallHandler(handler);
                return;
            }
            default: {
                PlatformViewsHandler handler = new PlatformViewsHandler(this);
                new MethodChannel(messenger, "flutter/platform_views", StandardMethodCodecs.INSTANCE).setMethodCallHandler(handler);
                return;
            }
        }
    }

    /**
     * Type 18 instance whose payload is a channel named flutter/keyevent that uses the JSON codec.
     */
    public Dispatcher(EngineMessenger messenger) {
        this.type = 18;
        this.payload = new BasicChannel(messenger, "flutter/keyevent", JsonCodec.INSTANCE, null);
    }

    /**
     * Stores type and payload as given, with no checks; the caller must pair them as that type's
     * methods expect.
     */
    public Dispatcher(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Dispatcher(TextView textView) {
        this.type = 13;
        this.payload = new TextViewHelper(textView);
    }

    public Dispatcher(ServiceClient client) {
        this.type = 7;
        // Rejecting a null client here lets onReportServiceBinding use payload without a check.
        Objects.requireNonNull(client);
        this.payload = client;
    }

    /**
     * Type 9 links this instance and the output both ways: payload is the output and output.writer
     * is this, which writeTo later hands to the schema.
     */
    public Dispatcher(ProtoOutput output) {
        this.type = 9;
        ProtoChecks.checkNotNull(output, "output");
        this.payload = output;
        output.writer = this;
    }

    public Dispatcher(FileStore store) {
        this.type = 8;
        // Payload is the settings cache file inside the store's filesDir; it is not created here,
        // and loadCachedSettings checks that it exists before reading.
        this.payload = new File((File) store.filesDir, "com.crashlytics.settings.json");
    }

    /**
     * Synchronized so concurrent first calls create a single instance; it is type 0, so its
     * payload is null.
     */
    public static synchronized Dispatcher getInstance() {
        if (Dispatcher.defaultInstance == null) {
            Dispatcher.defaultInstance = new Dispatcher(0);
        }
        return Dispatcher.defaultInstance;
    }

    /**
     * Maps a transition-easing string to an easing object. Strings starting with cubic go straight
     * to CubicEasing, spline(...) builds a monotone curve, Schlick(...) reads two numbers, and six
     * plain names map to preset cubic strings; anything else is reported on standard error and
     * yields IDENTITY. A null string yields null.
     */
    public static Dispatcher parseEasing(String type) {
        if (type == null) {
            return null;
        }
        if (type.startsWith("cubic")) {
            return new CubicEasing(type);
        }
        boolean isSpline = type.startsWith("spline");
        // Starts at 3, the linear preset, because the name switch below sets nothing for linear.
        int easingIndex = 3;
        if (isSpline) {
            StepEasing stepEasing = new StepEasing(1);
            stepEasing.payload = type;
            // Half the string length always fits every value: n values need at least 2n - 1
            // characters plus the eight of spline(), so length / 2 is at least n + 3.
            double[] values = new double[type.length() / 2];
            // 40, 44 and 41 are the character codes of '(', ',' and ')': each value is read from
            // after the opening parenthesis or previous comma up to the next comma, and the last
            // one up to the closing parenthesis.
            int start = type.indexOf(40) + 1;
            int end = type.indexOf(44, start);
            int count = 0;
            while (end != -1) {
                // Each piece is trimmed before parsing, so spaces after commas are accepted; a
                // piece that is not a number throws NumberFormatException.
                values[count] = Double.parseDouble(type.substring(start, end).trim());
                start = end + 1;
                end = type.indexOf(44, start);
                count++;
            }
            values[count] = Double.parseDouble(type.substring(start, type.indexOf(41, start)).trim());
            // Trims the buffer to the count + 1 values actually parsed.
            double[] points = Arrays.copyOf(values, count + 1);
            // The curve gets three copies of the points: the originals in the middle slots and
            // shifted copies of points 1..last on either side. Example spline(0, 0.5, 1): last =
            // 2, step = 0.5, size = 7, and times and values both become -1, -0.5, 0, 0.5, 1, 1.5,
            // 2; the lower slots hold points 1 and 2 moved down by 1 + step, and the upper slots
            // hold them moved up by 1.
            int size = points.length * 3 - 2;
            int last = points.length - 1;
            double step = 1.0 / last;
            double[][] positions = new double[size][1];
            double[] times = new double[size];
            for (int i = 0; i < points.length; i++) {
                double value = points[i];
                // Middle slots last through 2 * last hold the points themselves at evenly spaced
                // times i * step.
                int middle = i + last;
                positions[middle][0] = value;
                double time = i * step;
                times[middle] = time;
                if (i > 0) {
                    int upper = last * 2 + i;
                    positions[upper][0] = value + 1.0;
                    times[upper] = time + 1.0;
                    int lower = i - 1;
                    positions[lower][0] = value - 1.0 - step;
                    times[lower] = time + -1.0 - step;
                }
            }
            MonotoneCurve curve = new MonotoneCurve(times, positions);
            System.out.println(" 0 " + curve.valueAt(0.0));
            System.out.println(" 1 " + curve.valueAt(1.0));
            stepEasing.curve = curve;
            return stepEasing;
        }
        // Reads the first two comma-separated numbers after '('. A second comma after the second
        // number is required, because its index ends the substring and -1 would make substring
        // throw.
        if (type.startsWith("Schlick")) {
            SkewedDistribution schlick = new SkewedDistribution(1);
            schlick.payload = type;
            int open = type.indexOf(40);
            int comma = type.indexOf(44, open);
            schlick.slope = Double.parseDouble(type.substring(open + 1, comma).trim());
            int next = comma + 1;
            schlick.threshold = Double.parseDouble(type.substring(next, type.indexOf(44, next)).trim());
            return schlick;
        }
        // A switch on a String compares with equals, so names are case-sensitive. Example:
        // decelerate sets index 1 and returns the second preset below.
        switch (type) {
            case "accelerate":
                easingIndex = 0;
                break;
            case "decelerate":
                easingIndex = 1;
                break;
            case "anticipate":
                easingIndex = 2;
                break;
            case "linear":
                break;
            case "overshoot":
                easingIndex = 4;
                break;
            case "standard":
                easingIndex = 5;
                break;
            default:
                easingIndex = -1;
                break;
        }
        // Unknown names arrive with index -1, print the syntax hint with EASING_NAMES and return
        // the shared IDENTITY instance rather than null.
        switch (easingIndex) {
            case 0:
                return new CubicEasing("cubic(0.4, 0.05, 0.8, 0.7)");
            case 1:
                return new CubicEasing("cubic(0.0, 0.0, 0.2, 0.95)");
            case 2:
                return new CubicEasing("cubic(0.36, 0, 0.66, -0.56)");
            case 3:
                return new CubicEasing("cubic(1, 1, 0, 0)");
            case 4:
                return new CubicEasing("cubic(0.34, 1.56, 0.64, 1)");
            case 5:
                return new CubicEasing("cubic(0.4, 0.0, 0.2, 1)");
            default:
                System.err.println("transitionEasing syntax error syntax:transitionEasing=\"cubic(1.0,0.5,0.0,0.6)\" or " + Arrays.toString(EASING_NAMES));
                return IDENTITY;
        }
    }

    /**
     * Checks whether the given use cases meet the feature type's requirement and, if not, returns
     * a FeatureHint naming the use-case kinds that would; null means the requirement is met or the
     * stabilization mode has none. Four flags are computed first, then the type's ordinal picks
     * which flag counts.
     */
    public static FeatureHint resolveUseCaseHint(CameraFeature feature, List useCases) {
        boolean hasImageCapture = false;
        // Each scan stops at the first match; an empty list leaves the flag false, so any case
        // that needs a use case produces a hint.
        if (useCases == null || !useCases.isEmpty()) {
            for (UseCase useCase : (List<UseCase>) useCases) {
                if (useCase instanceof ImageCapture) {
                    hasImageCapture = true;
                    break;
                }
            }
        }
        boolean hasPreviewOrVideo = false;
        if (useCases == null || !useCases.isEmpty()) {
            for (UseCase useCase : (List<UseCase>) useCases) {
                if (useCase instanceof Preview || UseCaseChecks.isVideoCapture(useCase)) {
                    hasPreviewOrVideo = true;
                    break;
                }
            }
        }
        boolean hasStreamUseCase = false;
        if (useCases == null || !useCases.isEmpty()) {
            for (UseCase useCase : (List<UseCase>) useCases) {
                // Adds ImageAnalysis to the accepted kinds; this flag serves ordinal 1 and
                // stabilization mode 3.
                if (useCase instanceof Preview || useCase instanceof ImageAnalysis || UseCaseChecks.isVideoCapture(useCase)) {
                    hasStreamUseCase = true;
                    break;
                }
            }
        }
        boolean hasVideoCapture = false;
        if (useCases == null || !useCases.isEmpty()) {
            for (UseCase useCase : (List<UseCase>) useCases) {
                if (UseCaseChecks.isVideoCapture(useCase)) {
                    hasVideoCapture = true;
                    break;
                }
            }
        }
        // Example: ordinal 3 with only a Preview in the list leaves hasImageCapture false, so the
        // hint is IMAGE_CAPTURE's string form paired with the feature; adding an ImageCapture
        // makes the result null.
        int ordinal = feature.getType().ordinal();
        UseCaseKind preview = UseCaseKind.PREVIEW;
        UseCaseKind videoCapture = UseCaseKind.VIDEO_CAPTURE;
        String hint;
        switch (ordinal) {
            case 0: {
                hint = preview + " or " + videoCapture;
                if (hasPreviewOrVideo) {
                    hint = null;
                }
                break;
            }
            case 1: {
                hint = preview + " or " + videoCapture + " or " + UseCaseKind.IMAGE_ANALYSIS;
                if (hasStreamUseCase) {
                    hint = null;
                }
                break;
            }
            case 2: {
                // Stabilization depends on its own mode ordinal: mode 2 needs video capture, mode
                // 3 any streaming use case, and other modes need nothing.
                int mode = ((VideoStabilizationFeature) feature).mode.ordinal();
                if (mode == 2) {
                    hint = videoCapture.toString();
                    if (hasVideoCapture) {
                        hint = null;
                    }
                } else if (mode == 3) {
                    hint = preview + " or " + videoCapture + " or " + UseCaseKind.IMAGE_ANALYSIS;
                    if (hasStreamUseCase) {
                        hint = null;
                    }
                } else {
                    hint = null;
                }
                break;
            }
            case 3: {
                hint = UseCaseKind.IMAGE_CAPTURE.toString();
                if (hasImageCapture) {
                    hint = null;
                }
                break;
            }
            case 4: {
                hint = videoCapture.toString();
                if (hasVideoCapture) {
                    hint = null;
                }
                break;
            }
            default: {
                // Ordinals above 4 call noMatchingBranch and, if it returns, yield null.
                Failures.noMatchingBranch();
                return null;
            }
        }
        return hint == null ? null : new FeatureHint(hint, feature);
    }

    /**
     * Proceeds only if the behaviour allows dismissing this child; it then slides the child one
     * full width sideways, makes it transparent, notifies the listener if set and returns true.
     * Otherwise it returns false without touching the view.
     */
    @Override
    public boolean canSwipeDismiss(View child) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.payload;
        if (!behavior.canSwipeDismissView(child)) {
            return false;
        }
        boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int direction = behavior.swipeDirection;
        // Direction 0 in right-to-left layout, or direction 1 in left-to-right, moves the view
        // left by its width; every other combination moves it right. Example: a 200 px child with
        // direction 0 in left-to-right layout gets +200.
        int offset = direction == 0 && isRtl || direction == 1 && !isRtl ? -child.getWidth() : child.getWidth();
        WeakHashMap viewCache = ViewStates.cache;
        child.offsetLeftAndRight(offset);
        child.setAlpha(0f);
        MultiHandler listener = behavior.listener;
        if (listener != null) {
            listener.onDismiss(child);
        }
        return true;
    }

    /**
     * Type 4 sends the item to the toolbar's menu host first and, only if that declines, to the
     * toolbar's own listener, whose target's window callback receives it as an options-panel
     * selection; other types report it unhandled.
     */
    @Override
    public boolean onMenuItemSelected(AppMenu menu, MenuItem item) {
        int type = this.type;
        boolean handled = false;
        switch (type) {
            case 4: {
                MenuItemListener listener = ((ActionMenuView) this.payload).mOnMenuItemClickListener;
                if (listener != null) {
                    Toolbar toolbar = (Toolbar) ((ObjectHolder) listener).value;
                    boolean consumed;
                    if (toolbar.mMenuHostHelper.onMenuItemSelected(item)) {
                        consumed = true;
                    } else {
                        ToolbarItemListener itemListener = toolbar.mOnMenuItemClickListener;
                        consumed = itemListener != null ? ((ToolbarActionBarHost) ((ListenerAdapter) itemListener).target).windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item) : false;
                    }
                    if (consumed) {
                        handled = true;
                    }
                }
                return handled;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Type 15 delivers a launcher result to the fragment that started it; any other type treats
     * payload as the activity and schedules a delayed task.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (this.type) {
            case 15: {
                LaunchResult launchResult = (LaunchResult) result;
                FragmentManager fragmentManager = (FragmentManager) this.payload;
                // pollLast takes the most recently recorded launch, so results are matched last-in
                // first-out; an empty queue only logs a warning.
                PendingFragmentLaunch launch = (PendingFragmentLaunch) fragmentManager.mLaunchedFragments.pollLast();
                if (launch == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                } else {
                    String who = launch.who;
                    int requestCode = launch.requestCode;
                    Fragment fragment = fragmentManager.mFragmentStore.findFragmentByWho(who);
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    } else {
                        // The fragment gets the request code stored with the launch together with
                        // the result's code and data.
                        fragment.onActivityResult(requestCode, launchResult.resultCode, launchResult.data);
                    }
                }
                return;
            }
            default: {
                InvokeActivity activity = (InvokeActivity) this.payload;
                // Schedules at most one task: it is stored in activity.c and posted through
                // activity.b with a 20 ms delay, and while c stays non-null later results post
                // nothing.
                if (activity.c == null) {
                    DelayedTask pendingTask = activity.c = new DelayedTask(0, activity);
                    activity.b.postDelayed(pendingTask, 20L);
                }
                return;
            }
        }
    }

    @Override
    public void onReportServiceBinding(ConnectionStatus status) {
        // An error code of zero counts as success and requests the remote service with the
        // client's scopes, which needs the client to be a ScopedServiceClient; any other code goes
        // to the failure listener if one is set and is otherwise dropped.
        boolean success = status.errorCode == 0;
        ServiceClient client = (ServiceClient) this.payload;
        if (success) {
            client.getRemoteService(null, ((ScopedServiceClient) client).scopes);
            return;
        }
        ObjectHolder failureHolder = client.failureListener;
        if (failureHolder != null) {
            ((FailureListener) failureHolder.value).onConnectionFailed(status);
        }
    }

    /**
     * Type 4 forwards the change to the menu view's builder callback when there is one; other
     * types treat payload as the toolbar host.
     */
    @Override
    public void onMenuModeChange(AppMenu menu) {
        switch (this.type) {
            case 4: {
                MenuCallback callback = ((ActionMenuView) this.payload).mMenuBuilderCallback;
                if (callback != null) {
                    callback.onMenuModeChange(menu);
                }
                return;
            }
            default: {
                ToolbarActionBarHost host = (ToolbarActionBarHost) this.payload;
                boolean overflowShowing = host.toolbarWrapper.toolbar.isOverflowMenuShowing();
                Window.Callback callback = host.windowCallback;
                // An open overflow menu closes the support action bar panel; otherwise the options
                // panel is prepared and, only if that succeeds, the support action bar panel is
                // reported as opened.
                if (overflowShowing) {
                    callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                }
                return;
            }
        }
    }

    /**
     * Like the scroll-state callback above, page selection and scrolling are ignored.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
    }

    /**
     * Terminal nodes come back as they are; any other node is wrapped in an OffsetNode carrying
     * the negated value read from the ValueSource payload at call time.
     */
    public MathNode negate(MathNode node) {
        if (node instanceof TerminalNode) {
            return node;
        }
        return new OffsetNode(-((ValueSource) this.payload).value(), node);
    }

    public double identityValue(double value) {
        return value;
    }

    public double constantOne(double x) {
        return 1.0;
    }

    /**
     * Recursive include-or-exclude search over candidates from index: each step first tries adding
     * candidates[index] to selected and, only if that branch is not supported, tries without it.
     * The first supported leaf wins, so earlier candidates take priority. Example with candidates
     * A, B: leaves are tried as {A, B}, {A}, {B}, {}. In the worst case all 2^n combinations are
     * checked.
     */
    public FeatureGroupResult resolveFeatureGroup(FeatureGroupRequest request, ArrayList candidates, int index, List selected) {
        if (index >= candidates.size()) {
            // At a leaf the request's own features plus the selected ones form the group under
            // test.
            LinkedHashSet features = SetOps.union((Set) request.features, selected);
            CameraLog.debug("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = " + features + ", useCases = " + (List) request.useCases);
            ArrayList types = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(features, 10));
            for (Object featureObject : features) {
                types.add(((CameraFeature) featureObject).getType());
            }
            // at most one feature of each type may be requested
            for (Object typeObject : CollectionSorter.toList(CollectionSorter.toMutableSet(types))) {
                FeatureType featureType = (FeatureType) typeObject;
                ArrayList sameType = new ArrayList<>();
                for (Object featureObject : features) {
                    if (((CameraFeature) featureObject).getType() == featureType) {
                        sameType.add(featureObject);
                    }
                }
                if (sameType.size() > 1) {
                    return UnsupportedResult.INSTANCE;
                }
            }
            CameraInfoSource cameraInfo = (CameraInfoSource) this.payload;
            MultiHandler featureSet = new MultiHandler(1, features);
            for (Object featureObject : features) {
                CameraFeature feature = (CameraFeature) featureObject;
                // Each feature checks itself against the camera info and the request; the first
                // unsupported one ends this leaf.
                if (!feature.isSupported(cameraInfo, request)) {
                    CameraLog.debug("CameraInfoInternal", feature + " is not supported.");
                    return UnsupportedResult.INSTANCE;
                }
            }
            // Whole-group check last: an IllegalArgumentException or CameraAccessError from the
            // validator means unsupported, logged only when debug logging is on for the tag.
            try {
                FeatureGroupValidator.validate(cameraInfo, request, featureSet);
            } catch (IllegalArgumentException | CameraAccessError e) {
                if (CameraLog.isLoggable(Log.DEBUG, "CameraInfoInternal")) {
                    Log.d("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
                }
                return UnsupportedResult.INSTANCE;
            }
            return new SupportedResult(new MultiHandler(1, features));
        }
        int next = index + 1;
        FeatureGroupResult result = this.resolveFeatureGroup(request, candidates, next, CollectionSorter.plus(selected, candidates.get(index)));
        // Any result other than SupportedResult falls through to the branch that leaves this
        // candidate out, at the same next index.
        if (result instanceof SupportedResult) {
            return result;
        }
        return this.resolveFeatureGroup(request, candidates, next, selected);
    }

    public SettingsSnapshot parseSettings(JSONObject json) throws JSONException {
        // A missing settings_version makes getInt throw JSONException to the caller. Only version
        // 3 gets the V3 parser; every other value logs an error and uses the fallback parser. The
        // TimeSource payload is passed to whichever parser is chosen.
        int version = json.getInt("settings_version");
        SettingsParser parser;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            parser = new FallbackSettingsParser(7);
        } else {
            parser = new SettingsV3Parser(14);
        }
        return parser.parse((TimeSource) this.payload, json);
    }

    /**
     * Returns the cached settings JSON, or null when the file is missing or reading or parsing
     * fails; failures are logged, not thrown.
     */
    public JSONObject loadCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream stream = null;
        JSONObject object = null;
        try {
            File file = (File) this.payload;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } else {
                stream = new FileInputStream(file);
                // The whole file is read into one string before parsing.
                object = new JSONObject(IoUtils.streamToString(stream));
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path; stream is still null when the file did not exist.
            IoUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
        return object;
    }

    /**
     * Writes the message as a protobuf group: a start-group tag (wire type 3), the body written by
     * the schema through output.writer, then an end-group tag (wire type 4) with the same field
     * number.
     */
    public void writeTo(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        ProtoOutput output = (ProtoOutput) this.payload;
        ProtoMessage message = (ProtoMessage) value;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(fieldNumber, 4);
    }

    @Override
    public String toString() {
        // Type 1 returns its string payload, so IDENTITY prints as identity; other types use
        // Object.toString.
        switch (this.type) {
            case 1:
                return (String) this.payload;
            default:
                return super.toString();
        }
    }

    /** Crashlytics' worker, on which the calls resumed below run. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Resumes the caller with the failure. */
    public static void reportFailure(ContinuationAdapter continuation, Exception error) {
        // createFailure boxes the exception as a failed Kotlin Result, so the continuation
        // receives it as a value instead of a thrown exception.
        continuation.invoke(kotlin.ResultKt.createFailure(error));
    }
}

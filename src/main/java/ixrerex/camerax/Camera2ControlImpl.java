/*
 * Translates high-level capture settings (an exposure level, a white balance tint and a focus
 * distance) into Camera2 capture request options, and pushes them into the camera's request
 * options controller. It also offers torch, metering and AE/AWB lock helpers.
 * adjustCaptureSettings is the main path: when settings start a challenge, it first records the
 * latest capture result and exposure compensation index as a baseline. Then, only for changed
 * settings, FULL or LEVEL_3 hardware takes a manual path that turns AE, AWB and AF off and writes
 * sensor, color and lens values derived from that baseline. Other hardware falls back to exposure
 * compensation plus an AWB preset. Options are collected in a RequestOptionsBuilder, merged into
 * the controller's state and then published, and captureParams, captureSettings and
 * exposureCompensation carry state between calls.
 */
package ixrerex.camerax;

import android.graphics.PointF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.util.Range;

import com.ixrerex.commons.camera.CaptureSettings;
import com.ixrerex.commons.camera.ExposureLevel;
import com.ixrerex.commons.camera.LensDistance;
import com.ixrerex.commons.camera.MeteringConfig;
import com.ixrerex.commons.camera.WhiteBalance;
import com.ixrerex.commons.log.Log;
import com.ixrerex.core.enums.FlashState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

import kotlin.Triple;

import unnamed.ArgumentChecks;
import unnamed.ArrayJoiner;
import unnamed.Camera2ControlBackend;
import unnamed.Camera2InfoAccess;
import unnamed.CameraDetails;
import unnamed.CameraHandle;
import unnamed.CameraInfoUnwrapper;
import unnamed.CaptureSessionImpl;
import unnamed.CharacteristicsLookup;
import unnamed.ClassNameHelper;
import unnamed.FutureListenerTask;
import unnamed.FutureResult;
import unnamed.MeteringPointSpec;
import unnamed.MutableOptionSet;
import unnamed.OptionKey;
import unnamed.OptionsBundleFactory;
import unnamed.PendingUpdate;
import unnamed.RequestOptionKeys;
import unnamed.RequestOptions;
import unnamed.RequestOptionsBuilder;
import unnamed.RequestOptionsController;
import unnamed.RequestOptionsState;
import unnamed.RequestSpec;
import unnamed.SessionSettings;
import unnamed.WhenChecks;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class Camera2ControlImpl implements CaptureController {

    /**
     * Camera-level handle used for exposure state, torch, flash unit presence and metering
     * requests.
     */
    @NotNull
    public final CameraHandle camera;
    /**
     * Camera2 view of the same camera, unwrapped in the constructor; characteristic lookups here
     * read from it.
     */
    @NotNull
    public final Camera2InfoAccess camera2Info;
    /**
     * Options controller taken from the Camera2 backend; adjustCaptureSettings and
     * setExposureAndWhiteBalanceLock merge into its state and publish, and
     * isExposureAndWhiteBalanceLocked reads its current options.
     */
    @NotNull
    public final RequestOptionsController requestSession;
    /**
     * Baseline capture result, replaced only when adjustCaptureSettings sees a challenge start;
     * the DEFAULT, MANUAL and scaled cases derive gains, ISO, shutter time, focus distance and AF
     * mode from it.
     */
    @NotNull
    public CaptureResultSnapshot captureParams;
    /**
     * Last settings accepted by adjustCaptureSettings; an equal incoming value is a no-op.
     */
    @NotNull
    public CaptureSettings captureSettings;
    /**
     * Exposure compensation index saved at challenge start and restored by the DEFAULT and AUTO
     * cases of applyExposureCompensation; starts at 0.
     */
    public int exposureCompensation;
    /**
     * Torch state as last observed: cleared when there is no flash unit, otherwise set by
     * updateFlashState from the reported torch state.
     */
    public boolean flashOn;

    public Camera2ControlImpl(@NotNull CameraHandle cameraHandle) {
        this.camera = cameraHandle;
        // Placeholder baseline until the first challenge start replaces it in
        // adjustCaptureSettings.
        this.captureParams = new CaptureResultSnapshot(0L, 0, 0.0f, 4, 0.0f, null, null, FlashState.UNAVAILABLE);
        this.captureSettings = new CaptureSettings(null, null, null, 7, null);
        CameraDetails cameraInfo = cameraHandle.getInfo();
        cameraInfo.getClass();
        // Without the Camera2 form of the camera info no characteristic can be read, so
        // construction fails when unwrapping yields null.
        Camera2InfoAccess infoAccess = (Camera2InfoAccess) CameraInfoUnwrapper.unwrap(cameraInfo, ClassNameHelper.forClass(Camera2InfoAccess.class));
        if (infoAccess != null) {
            this.camera2Info = infoAccess;
            CaptureSessionImpl control = cameraHandle.getControl();
            control.getClass();
            CaptureSessionImpl implementation = control.getImplementation();
            implementation.getClass();
            // Guards the cast on the next line: only a Camera2 backend exposes the options
            // controller.
            ArgumentChecks.check("CameraControl doesn't contain Camera2 implementation.", implementation instanceof Camera2ControlBackend);
            this.requestSession = ((Camera2ControlBackend) implementation).optionsController;
            return;
        }
        io.sentry.android.core.performance.d.d("Could not unwrap ", cameraInfo, " as Camera2CameraInfo!");
        throw null;
    }

    /**
     * Manual white balance for FULL or LEVEL_3 hardware. AUTO hands control back to AWB (mode 1).
     * DEFAULT turns AWB off and replays the gains and color transform from the baseline, so colors
     * stay as they were at challenge start. Each tint turns AWB off and writes a diagonal color
     * transform built from WhiteBalanceGains.
     */
    public final void applyWhiteBalanceRequest(RequestOptionsBuilder builder, WhiteBalance whiteBalance) {
        Triple gains;
        switch (whiteBalance) {
            case AUTO:
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), 1);
                return;
            case DEFAULT:
                OptionKey awbModeKey = RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE);
                builder.getClass();
                MutableOptionSet options = builder.options;
                // AWB OFF (0) with color correction mode TRANSFORM_MATRIX (0) is what makes the
                // device use the explicit gains and transform written here.
                options.insert(awbModeKey, 0);
                options.insert(RequestOptionKeys.forKey(CaptureRequest.COLOR_CORRECTION_MODE), 0);
                RggbChannelVector rggbChannelVector = this.captureParams.rggbChannelVector;
                // A null vector or transform in the baseline leaves that key unset in this
                // request.
                if (rggbChannelVector != null) {
                    options.insert(RequestOptionKeys.forKey(CaptureRequest.COLOR_CORRECTION_GAINS), rggbChannelVector);
                }
                ColorSpaceTransform colorSpaceTransform = this.captureParams.colorSpaceTransform;
                if (colorSpaceTransform != null) {
                    options.insert(RequestOptionKeys.forKey(CaptureRequest.COLOR_CORRECTION_TRANSFORM), colorSpaceTransform);
                    return;
                }
                return;
            case RED:
                gains = WhiteBalanceGains.redGains;
                break;
            case RED_GREEN:
                gains = WhiteBalanceGains.redGreenGains;
                break;
            case GREEN:
                gains = WhiteBalanceGains.greenGains;
                break;
            case GREEN_BLUE:
                gains = WhiteBalanceGains.greenBlueGains;
                break;
            case BLUE:
                gains = WhiteBalanceGains.blueGains;
                break;
            case BLUE_RED:
                gains = WhiteBalanceGains.blueRedGains;
                break;
            // Any other value falls back to identity gains.
            default:
                gains = WhiteBalanceGains.neutralGains;
                break;
        }
        // Gains become numerators over 256. Example for RED (4.0, 0.1, 0.2): 4.0*256 = 1024,
        // 0.1*256 = 25.6 truncated to 25, and 0.2*256 = 51.2 truncated to 51, giving a diagonal of
        // 4.0, about 0.098 and about 0.199.
        float red = ((Number) gains.getFirst()).floatValue() * 256.0f;
        float green = ((Number) gains.getSecond()).floatValue() * 256.0f;
        float blue = ((Number) gains.getThird()).floatValue() * 256.0f;
        // 3x3 matrix as numerator/denominator pairs; only the diagonal carries the gains.
        int[] transform = {256, 256, 0, 256, 0, 256, 0, 256, 256, 256, 0, 256, 0, 256, 0, 256, 256, 256};
        // Indices 0, 8 and 16 are the numerators of matrix elements (0,0), (1,1) and (2,2); the
        // rest stays identity, so channels are only scaled, never mixed.
        transform[0] = (int) red;
        transform[8] = (int) green;
        transform[16] = (int) blue;
        OptionKey awbModeKey = RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE);
        builder.getClass();
        MutableOptionSet options = builder.options;
        options.insert(awbModeKey, 0);
        options.insert(RequestOptionKeys.forKey(CaptureRequest.COLOR_CORRECTION_MODE), 0);
        // Unlike DEFAULT, no COLOR_CORRECTION_GAINS are written here, so only the transform
        // changes.
        options.insert(RequestOptionKeys.forKey(CaptureRequest.COLOR_CORRECTION_TRANSFORM), new ColorSpaceTransform(transform));
    }

    /**
     * Lists the named AWB presets the device reports. OFF (0), AUTO (1) and any unmapped value are
     * skipped, and a missing characteristic yields an empty array.
     */
    public final String[] getAvailableWhiteBalanceModes() {
        ArrayList arrayList = new ArrayList();
        int[] iArr = (int[]) this.camera2Info.getCharacteristic(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
        if (iArr != null) {
            for (int i : iArr) {
                if (i == 2) {
                    arrayList.add("incandescent");
                } else if (i == 3) {
                    arrayList.add("fluorescent");
                } else if (i == 4) {
                    arrayList.add("warm-fluorescent");
                } else if (i == 5) {
                    arrayList.add("daylight");
                } else if (i == 6) {
                    arrayList.add("cloudy-daylight");
                } else if (i == 7) {
                    arrayList.add("twilight");
                } else if (i == 8) {
                    arrayList.add("shade");
                }
            }
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public final int getHardwareLevel() {
        // Values follow INFO_SUPPORTED_HARDWARE_LEVEL, where 1 is FULL and 3 is LEVEL_3.
        Integer num = (Integer) this.camera2Info.getCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (num != null) {
            return num.intValue();
        }
        // A missing characteristic reads as 0, which is LIMITED, so the manual path in
        // adjustCaptureSettings stays off.
        return 0;
    }

    /**
     * True only when both AE lock and AWB lock are advertised; a missing key counts as
     * unsupported, and any exception from a lookup returns false.
     */
    public final boolean isAeAwbLockAvailable() {
        boolean aeLockAvailable;
        boolean awbLockAvailable;
        try {
            Boolean bool = (Boolean) this.camera2Info.getCharacteristic(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE);
            if (bool != null) {
                aeLockAvailable = bool.booleanValue();
            } else {
                aeLockAvailable = false;
            }
            Boolean bool2 = (Boolean) this.camera2Info.getCharacteristic(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE);
            if (bool2 != null) {
                awbLockAvailable = bool2.booleanValue();
            } else {
                awbLockAvailable = false;
            }
            return aeLockAvailable && awbLockAvailable;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Reads the locks from the controller's current request options rather than from capture
     * results, so it reflects what was last requested; an unset key counts as unlocked.
     */
    public final boolean isExposureAndWhiteBalanceLocked() {
        boolean aeLocked;
        boolean awbLocked;
        try {
            RequestOptions sessionOptions = this.requestSession.currentOptions();
            OptionKey aeLockKey = RequestOptionKeys.forKey(CaptureRequest.CONTROL_AE_LOCK);
            Boolean bool = (Boolean) ((SessionSettings) sessionOptions.config).retrieve(aeLockKey, null);
            if (bool != null) {
                aeLocked = bool.booleanValue();
            } else {
                aeLocked = false;
            }
            RequestOptions sessionOptions2 = this.requestSession.currentOptions();
            Boolean bool2 = (Boolean) ((SessionSettings) sessionOptions2.config).retrieve(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_LOCK), null);
            if (bool2 != null) {
                awbLocked = bool2.booleanValue();
            } else {
                awbLocked = false;
            }
            return aeLocked && awbLocked;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * 1 is SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME; UNKNOWN (0) or a missing value gives false.
     */
    public final boolean isRealtime() {
        Integer num = (Integer) this.camera2Info.getCharacteristic(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE);
        return num != null && num.intValue() == 1;
    }

    /**
     * True on FULL (1) or LEVEL_3 (3) hardware, or when any AWB mode at all is listed, even AUTO
     * alone.
     */
    public final boolean isAwbModeSupported() {
        int[] iArr;
        if (CollectionsKt.listOf(new Integer[]{1, 3}).contains(getHardwareLevel()) || ((iArr = (int[]) this.camera2Info.getCharacteristic(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)) != null && iArr.length != 0)) {
            return true;
        }
        return false;
    }

    /**
     * Fallback white balance for hardware below FULL, where no color gains are written: each tint
     * is mapped onto one of the device's AWB presets by a fixed index.
     */
    public static void applyWhiteBalanceMode(Camera2InfoAccess infoAccess, RequestOptionsBuilder builder, WhiteBalance whiteBalance) {
        List<Integer> modes;
        // Presets are the available modes minus OFF (0) and AUTO (1), in the device's order; a
        // missing characteristic gives [1], so every tint resolves to AUTO.
        int[] availableModes = (int[]) CharacteristicsLookup.get(infoAccess.source.characteristics, CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
        if (availableModes != null) {
            ArrayList presets = new ArrayList();
            for (int mode : availableModes) {
                if (mode != 1 && mode != 0) {
                    presets.add(Integer.valueOf(mode));
                }
            }
            modes = presets;
        } else {
            modes = CollectionsKt.listOf(1);
        }
        // AUTO is kept when no preset is picked: a device listing only OFF and AUTO yields an
        // empty list, so every index check fails.
        int awbMode = 1;
        // Tints use indices 0 to 5 wrapped by the list size. Example with presets [2, 3, 5, 6]:
        // RED picks 2, RED_GREEN 3, GREEN 5, GREEN_BLUE 6, BLUE wraps 4 % 4 = 0 to 2, and BLUE_RED
        // wraps 5 % 4 = 1 to 3.
        switch (whiteBalance) {
            // DEFAULT, like AUTO, leaves white balance to the device's automatic mode.
            case DEFAULT:
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), awbMode);
                return;
            case RED:
                if (modes.size() > 0) {
                    awbMode = modes.get(0).intValue();
                }
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), awbMode);
                return;
            case RED_GREEN:
                int size = modes.isEmpty() ? 0 : 1 % modes.size();
                if (size >= 0 && size < modes.size()) {
                    awbMode = modes.get(size).intValue();
                }
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), awbMode);
                return;
            case GREEN:
                int size2 = modes.isEmpty() ? 0 : 2 % modes.size();
                if (size2 >= 0 && size2 < modes.size()) {
                    awbMode = modes.get(size2).intValue();
                }
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), awbMode);
                return;
            case GREEN_BLUE:
                int size3 = modes.isEmpty() ? 0 : 3 % modes.size();
                if (size3 >= 0 && size3 < modes.size()) {
                    awbMode = modes.get(size3).intValue();
                }
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), awbMode);
                return;
            case BLUE:
                int size4 = modes.isEmpty() ? 0 : 4 % modes.size();
                if (size4 >= 0 && size4 < modes.size()) {
                    awbMode = modes.get(size4).intValue();
                }
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), awbMode);
                return;
            case BLUE_RED:
                int size5 = modes.isEmpty() ? 0 : 5 % modes.size();
                if (size5 >= 0 && size5 < modes.size()) {
                    awbMode = modes.get(size5).intValue();
                }
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), awbMode);
                return;
            case AUTO:
                builder.getClass();
                builder.options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_MODE), 1);
                return;
            default:
                WhenChecks.failNoBranch();
                return;
        }
    }

    /**
     * Manual focus for FULL or LEVEL_3 hardware. Every case except AUTO leaves mode at 0 (AF off)
     * and writes LENS_FOCUS_DISTANCE from the baseline distance. AUTO writes no distance: it keeps
     * the baseline AF mode if the device lists it, else picks the first listed of continuous
     * picture (4), continuous video (3) and auto (1), else stays off.
     */
    public final void applyFocusDistance(@NotNull Camera2InfoAccess infoAccess, @NotNull RequestOptionsBuilder builder, @NotNull LensDistance lensDistance) {
        int[] availableModes = (int[]) CharacteristicsLookup.get(infoAccess.source.characteristics, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        int mode = 0;
        // A missing AF mode list is treated as empty, which sends AUTO to AF off.
        if (availableModes == null) {
            availableModes = new int[0];
        }
        Float distance;
        switch (lensDistance) {
            // Scaled from the baseline: with a baseline of 0.5, NEAR writes 1.0, DEFAULT and
            // MANUAL write 0.5, and FAR writes 2.0.
            case NEAR:
                distance = Float.valueOf(this.captureParams.lensDistance * 2.0f);
                break;
            case DEFAULT:
                distance = Float.valueOf(this.captureParams.lensDistance * 1.0f);
                break;
            case FAR:
                distance = Float.valueOf(this.captureParams.lensDistance * 4.0f);
                break;
            case MANUAL:
                distance = this.captureParams.lensDistance;
                break;
            case AUTO:
                int afMode = this.captureParams.afMode;
                if (ArrayJoiner.contains(availableModes, afMode)) {
                    mode = afMode;
                } else if (ArrayJoiner.contains(availableModes, 4)) {
                    mode = 4;
                } else if (ArrayJoiner.contains(availableModes, 3)) {
                    mode = 3;
                } else if (ArrayJoiner.contains(availableModes, 1)) {
                    mode = 1;
                }
                distance = null;
                break;
            default:
                distance = Float.valueOf(this.captureParams.lensDistance * 1.0f);
                break;
        }
        OptionKey afModeKey = RequestOptionKeys.forKey(CaptureRequest.CONTROL_AF_MODE);
        builder.getClass();
        MutableOptionSet options = builder.options;
        options.insert(afModeKey, mode);
        if (distance != null) {
            options.insert(RequestOptionKeys.forKey(CaptureRequest.LENS_FOCUS_DISTANCE), Float.valueOf(distance.floatValue()));
        }
        // Only AF mode AUTO scans when triggered, so it alone gets a START trigger.
        if (mode == 1) {
            options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AF_TRIGGER), 1);
        }
    }

    /**
     * Manual exposure for FULL or LEVEL_3 hardware. DEFAULT, OVER_EXPOSED and UNDER_EXPOSED turn
     * AE off (0) and set sensor values; AUTO turns AE on (1) and sets neither. Each applied case
     * also adds a precapture START trigger.
     */
    public final void applyExposureLevel(@NotNull Camera2InfoAccess infoAccess, @NotNull RequestOptionsBuilder builder, @NotNull ExposureLevel exposureLevel) {
        Integer iso = null;
        Integer aeMode;
        Long exposureTime = null;
        Range range = (Range) CharacteristicsLookup.get(infoAccess.source.characteristics, CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        switch (exposureLevel) {
            case DEFAULT:
                // DEFAULT replays the baseline ISO and shutter time unchanged.
                aeMode = 0;
                iso = this.captureParams.iso;
                exposureTime = this.captureParams.shutterSpeedInNs;
                break;
            case OVER_EXPOSED:
                aeMode = 0;
                // Without a sensitivity range the ISO key is left unset, while the exposure time
                // is still written.
                if (range != null) {
                    iso = (Integer) range.getUpper();
                }
                // A baseline of 10,000,000 ns gives 30,000,000 ns here and 100,000 ns when
                // under-exposed; the float product is truncated to long.
                exposureTime = Long.valueOf((long) (this.captureParams.shutterSpeedInNs * 3.0f));
                break;
            case UNDER_EXPOSED:
                aeMode = 0;
                if (range != null) {
                    iso = (Integer) range.getLower();
                }
                exposureTime = Long.valueOf((long) (this.captureParams.shutterSpeedInNs * 0.01f));
                break;
            case AUTO:
                aeMode = 1;
                break;
            default:
                WhenChecks.failNoBranch();
                return;
        }
        OptionKey aeModeKey = RequestOptionKeys.forKey(CaptureRequest.CONTROL_AE_MODE);
        builder.getClass();
        MutableOptionSet options = builder.options;
        options.insert(aeModeKey, aeMode);
        if (exposureTime != null) {
            options.insert(RequestOptionKeys.forKey(CaptureRequest.SENSOR_EXPOSURE_TIME), Long.valueOf(exposureTime.longValue()));
        }
        if (iso != null) {
            options.insert(RequestOptionKeys.forKey(CaptureRequest.SENSOR_SENSITIVITY), Integer.valueOf(iso.intValue()));
        }
        options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 1);
    }

    /**
     * The torch result arrives later, when the returned future completes and its listener runs on
     * the given executor, so flashOn is not yet updated when this returns.
     */
    public final void setFlash(boolean turnOn, @NotNull Executor executor) {
        executor.getClass();
        // With no flash unit, flashOn is cleared and no request is sent.
        boolean hasFlashUnit = this.camera.getInfo().hasFlashUnit();
        if (!hasFlashUnit) {
            this.flashOn = false;
            return;
        }
        FutureResult future = this.camera.getControl().enableTorch(turnOn);
        future.getClass();
        future.addListener(new FutureListenerTask(20, future, this), executor);
    }

    /**
     * Fallback exposure for hardware below FULL: it moves the exposure compensation index instead
     * of sensor values and writes nothing into a request builder. DEFAULT and AUTO restore the
     * index saved at challenge start, while OVER_EXPOSED and UNDER_EXPOSED jump to the range ends.
     * Nothing happens when compensation is unsupported.
     */
    public final void applyExposureCompensation(CameraHandle cameraHandle, ExposureLevel exposureLevel) {
        Integer num;
        boolean compensationSupported = cameraHandle.getInfo().getExposureState().isCompensationSupported();
        if (compensationSupported) {
            Range range = cameraHandle.getInfo().getExposureState().compensationRange;
            switch (exposureLevel) {
                case DEFAULT:
                    num = Integer.valueOf(this.exposureCompensation);
                    break;
                case OVER_EXPOSED:
                    num = (Integer) range.getUpper();
                    break;
                case UNDER_EXPOSED:
                    num = (Integer) range.getLower();
                    break;
                case AUTO:
                    num = Integer.valueOf(this.exposureCompensation);
                    break;
                default:
                    WhenChecks.failNoBranch();
                    return;
            }
            // An index outside the supported range is skipped, not clamped.
            if (range.contains(num)) {
                CaptureSessionImpl control = cameraHandle.getControl();
                num.getClass();
                control.cancelRequest(num);
                // The logged value is step times index: a step of 1/6 with index 12 logs 2.0.
                Log.d("DefaultCameraX", "Exposure Value: " + (cameraHandle.getInfo().getExposureState().compensationStep.floatValue() * ((float) num.intValue())));
            }
        }
    }

    /**
     * Starts metering at one point. x and y are divided by the point's own width and height to get
     * normalized coordinates, e.g. x 320 over width 640 gives 0.5; a zero width or height gives an
     * infinite or NaN coordinate.
     */
    public final void startMetering(@NotNull MeteringConfig meteringConfig) {
        meteringConfig.getClass();
        CaptureSessionImpl control = this.camera.getControl();
        float width = (float) meteringConfig.getMeteringPoint().getWidth();
        float height = (float) meteringConfig.getMeteringPoint().getHeight();
        PointF pointF = new PointF(((float) meteringConfig.getMeteringPoint().getX()) / width, ((float) meteringConfig.getMeteringPoint().getY()) / height);
        MeteringPointSpec meteringPoint = new MeteringPointSpec();
        meteringPoint.x = pointF.x;
        meteringPoint.y = pointF.y;
        meteringPoint.aspectRatio = null;
        // Metering flags: 1 = AF, 2 = AE, 4 = AWB.
        int flags = meteringConfig.getMeteringMode().getAe() ? 2 : 0;
        if (meteringConfig.getMeteringMode().getAf()) {
            flags |= 1;
        }
        if (meteringConfig.getMeteringMode().getAwb()) {
            flags |= 4;
        }
        RequestSpec builder = new RequestSpec(meteringPoint, flags);
        builder.autoCancelDuration = 0L;
        control.startRepeating(new RequestSpec(builder)).getClass();
    }

    /**
     * Applies new settings. When they start a challenge, it first takes lastResult and the current
     * compensation index as the baseline that derived values come from.
     */
    public final void adjustCaptureSettings(@NotNull CaptureSettings captureSettings, @NotNull CaptureResultSnapshot lastResult) {
        captureSettings.getClass();
        lastResult.getClass();
        // The baseline is refreshed even when the settings turn out unchanged below.
        if (captureSettings.getStartChallenge()) {
            this.exposureCompensation = this.camera.getInfo().getExposureState().compensationIndex;
            this.captureParams = lastResult;
        }
        // Repeated settings are dropped before any request is built.
        if (Intrinsics.areEqual(this.captureSettings, captureSettings)) {
            return;
        }
        // Stored before the request is built, so if building or publishing throws, a later call
        // with the same settings is treated as already applied.
        this.captureSettings = captureSettings;
        try {
            RequestOptionsBuilder builder = new RequestOptionsBuilder();
            Camera2InfoAccess infoAccess = this.camera2Info;
            // FULL (1) or LEVEL_3 (3) devices get manual AE, color and focus; other levels,
            // including a missing value read as 0, get compensation plus an AWB preset and no
            // focus change.
            Integer num = (Integer) CharacteristicsLookup.get(infoAccess.source.characteristics, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            int intValue = 0;
            if (num != null) {
                intValue = num.intValue();
            }
            if (CollectionsKt.listOf(new Integer[]{1, 3}).contains(intValue)) {
                applyExposureLevel(this.camera2Info, builder, captureSettings.getLevel());
                applyWhiteBalanceRequest(builder, captureSettings.getWhiteBalance());
                applyFocusDistance(this.camera2Info, builder, captureSettings.getDistance());
            } else {
                // Acts on the camera directly; on this path only the AWB mode goes into the
                // builder.
                applyExposureCompensation(this.camera, captureSettings.getLevel());
                applyWhiteBalanceMode(this.camera2Info, builder, captureSettings.getWhiteBalance());
            }
            RequestOptionsController controller = this.requestSession;
            // The update is published in three ordered steps: the pending update is replaced under
            // the state's lock, the options are merged, then publish runs.
            // setExposureAndWhiteBalanceLock repeats the same sequence.
            RequestOptions requestOptions = new RequestOptions(OptionsBundleFactory.from(builder.options));
            RequestOptionsState state = controller.state;
            synchronized (state.lock) {
                state.pendingUpdate = new PendingUpdate(7);
            }
            state.merge(requestOptions);
            controller.publish("setCaptureRequestOptions");
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Both locks are always set together, matching the AND in isExposureAndWhiteBalanceLocked.
     */
    public final void setExposureAndWhiteBalanceLock(boolean lock) {
        // Only the two lock keys go into this update, so no other option is touched by it.
        MutableOptionSet options = MutableOptionSet.create();
        options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AE_LOCK), Boolean.valueOf(lock));
        options.insert(RequestOptionKeys.forKey(CaptureRequest.CONTROL_AWB_LOCK), Boolean.valueOf(lock));
        RequestOptions requestOptions = new RequestOptions(OptionsBundleFactory.from(options));
        RequestOptionsController controller = this.requestSession;
        RequestOptionsState state = controller.state;
        synchronized (state.lock) {
            state.pendingUpdate = new PendingUpdate(7);
        }
        state.merge(requestOptions);
        controller.publish("setCaptureRequestOptions");
    }

    /**
     * A failed future is only logged, and the state is still read afterwards. flashOn is true
     * only when the torch state is 1 (ON).
     */
    public static final void updateFlashState(FutureResult future, Camera2ControlImpl control) {
        try {
            future.get();
        } catch (Exception e) {
            Log.d("DefaultCameraX", e);
        }
        Integer num = (Integer) control.camera.getInfo().getTorchState().getValue();
        control.flashOn = num != null && num.intValue() == 1;
    }
}

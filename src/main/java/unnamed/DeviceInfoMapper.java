/*
 * Turns one input into a device or configuration string, with the behaviour picked by the variant
 * stored in each shared constant. Callers pass a constant wherever a one-argument function is
 * expected and call invoke. Some variants ignore the argument and read Build, Debug, UserManager
 * or the time zone held by TimeZoneProvider. Others read fields of a WifiConfiguration, Display,
 * File, pair or report object. Wifi, pair, labeled-values and display variants check their
 * argument for null, while the report, info-pair and File variants dereference it and need a
 * non-null argument. Results are strings or null, except the canonical-path variant, which wraps
 * its string in a FilePath.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.os.Debug;
import android.os.UserManager;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Extends Kotlin's Lambda with arity 1 so an instance can be passed anywhere a Function1 is
 * expected. One class serves all thirty constants, which differ only by variant.
 */
public final class DeviceInfoMapper extends Lambda implements Function1 {
    public static final DeviceInfoMapper BUILD_HOST = new DeviceInfoMapper(1, 0);
    public static final DeviceInfoMapper SDK_VERSION = new DeviceInfoMapper(1, 1);
    public static final DeviceInfoMapper ALWAYS_NULL = new DeviceInfoMapper(1, 2);
    public static final DeviceInfoMapper BUILD_ID = new DeviceInfoMapper(1, 3);
    public static final DeviceInfoMapper SDK_BUILD = new DeviceInfoMapper(1, 4);
    public static final DeviceInfoMapper REPORT_VALUE = new DeviceInfoMapper(1, 5);
    public static final DeviceInfoMapper WIFI_HAS_PASSWORD = new DeviceInfoMapper(1, 6);
    public static final DeviceInfoMapper RADIO_VERSION = new DeviceInfoMapper(1, 7);
    public static final DeviceInfoMapper REPORT_LONG_VALUE = new DeviceInfoMapper(1, 8);
    public static final DeviceInfoMapper DEBUGGER_CONNECTED = new DeviceInfoMapper(1, 9);
    public static final DeviceInfoMapper WIFI_HIDDEN_SSID = new DeviceInfoMapper(1, 10);
    public static final DeviceInfoMapper MULTIPLE_USERS_SUPPORTED = new DeviceInfoMapper(1, 11);
    public static final DeviceInfoMapper REPORT_FLAG = new DeviceInfoMapper(1, 12);
    public static final DeviceInfoMapper WIFI_HOME_PROVIDER = new DeviceInfoMapper(1, 13);
    public static final DeviceInfoMapper TIME_ZONE_ID = new DeviceInfoMapper(1, 14);
    public static final DeviceInfoMapper WIFI_PASSPOINT = new DeviceInfoMapper(1, 15);
    public static final DeviceInfoMapper CANONICAL_PATH = new DeviceInfoMapper(1, 16);
    public static final DeviceInfoMapper ENTRY_SECOND_VALUE = new DeviceInfoMapper(1, 17);
    public static final DeviceInfoMapper WIFI_STATUS = new DeviceInfoMapper(1, 18);
    public static final DeviceInfoMapper DISPLAY_DENSITY = new DeviceInfoMapper(1, 19);
    public static final DeviceInfoMapper UTC_OFFSET_MINUTES = new DeviceInfoMapper(1, 20);
    public static final DeviceInfoMapper BUILD_TAGS = new DeviceInfoMapper(1, 21);
    public static final DeviceInfoMapper ENTRY_LABEL = new DeviceInfoMapper(1, 22);
    public static final DeviceInfoMapper INFO_PRIMARY_VALUE = new DeviceInfoMapper(1, 23);
    public static final DeviceInfoMapper DISPLAY_DENSITY_DPI = new DeviceInfoMapper(1, 24);
    public static final DeviceInfoMapper BUILD_TIME = new DeviceInfoMapper(1, 25);
    public static final DeviceInfoMapper IDENTITY = new DeviceInfoMapper(1, 26);
    public static final DeviceInfoMapper ENTRY_FIRST_VALUE = new DeviceInfoMapper(1, 27);
    public static final DeviceInfoMapper INFO_SECONDARY_COUNT = new DeviceInfoMapper(1, 28);
    public static final DeviceInfoMapper DISPLAY_FLAGS = new DeviceInfoMapper(1, 29);
    /**
     * Selects the branch of invoke. Values 0 to 28 have their own cases, and every other value,
     * including 29, falls to the Display-flags default.
     */
    public final int variant;

    /**
     * Every constant here passes arity 1, matching the single argument invoke takes.
     */
    public DeviceInfoMapper(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Default result for the two flag variants below; they switch it to "1" only when their
        // test passes.
        String str = "0";
        switch (this.variant) {
            case 0:
                return Build.HOST;
            // Returns a fixed version string when given a Pair whose first element is set, and
            // null for a null pair or a null first element. The second element is never read.
            case 1:
                Pair versionPair = (Pair) obj;
                if (versionPair != null && versionPair.getFirst() != null) {
                    return "4.17.0";
                }
                return null;
            // Ignores its argument and always yields null.
            case 2:
                return null;
            case 3:
                return Build.ID;
            // Same test as variant 1, but it returns a fixed numeric string instead.
            case 4:
                Pair buildPair = (Pair) obj;
                if (buildPair != null && buildPair.getFirst() != null) {
                    return "1764076956";
                }
                return null;
            // obj must be a non-null DeviceReport. Its value field is turned into text with
            // String.valueOf.
            case 5:
                return String.valueOf(((DeviceReport) obj).value);
            case 6:
                WifiConfiguration pskConfig = (WifiConfiguration) obj;
                if (pskConfig == null) {
                    return null;
                }
                String preSharedKey = pskConfig.preSharedKey;
                // An empty key counts as absent, so only a non-empty pre-shared key gives "1"; a
                // configuration without one gives "0".
                if (preSharedKey != null && preSharedKey.length() != 0) {
                    str = "1";
                }
                return str;
            case 7:
                // getRadioVersion can return null, and that null is passed straight back to the
                // caller.
                String radioVersion = Build.getRadioVersion();
                return radioVersion == null ? null : radioVersion;
            case 8:
                // longValue is a boxed Long, so a missing value yields null rather than "0".
                Long l = ((DeviceReport) obj).longValue;
                return l != null ? l.toString() : null;
            case 9:
                // Encodes the debugger check as "1" or "0", the same convention used by the
                // multiple-users variant.
                return String.valueOf(Debug.isDebuggerConnected() ? 1 : 0);
            case 10:
                WifiConfiguration hiddenConfig = (WifiConfiguration) obj;
                if (hiddenConfig == null) {
                    return null;
                }
                // Yields the words "true" or "false", unlike the "1"/"0" encoding used by variants
                // 6, 9, 11 and 12.
                return Boolean.valueOf(hiddenConfig.hiddenSSID).toString();
            case 11:
                return String.valueOf(UserManager.supportsMultipleUsers() ? 1 : 0);
            case 12:
                // obj must be a non-null DeviceReport, but its flag or the flag's text may be
                // null, which yields null.
                FlagValue flagValue = ((DeviceReport) obj).flag;
                if (flagValue != null && flagValue.text != null) {
                    // String.equals is case-sensitive, so only the exact text "true" maps to "1";
                    // "TRUE", "yes" or any other non-null text maps to "0".
                    if (flagValue.text.equals("true")) {
                        str = "1";
                    }
                    return str;
                }
                return null;
            case 13:
                WifiConfiguration homeConfig = (WifiConfiguration) obj;
                if (homeConfig == null) {
                    return null;
                }
                return Boolean.valueOf(homeConfig.isHomeProviderNetwork).toString();
            case 14:
                // Reads the shared TimeZoneProvider.timeZone, so the result follows whatever zone
                // it holds at call time.
                return TimeZoneProvider.timeZone.getID();
            case 15:
                WifiConfiguration passpointConfig = (WifiConfiguration) obj;
                if (passpointConfig == null) {
                    return null;
                }
                return Boolean.valueOf(passpointConfig.isPasspoint()).toString();
            case 16:
                File file = (File) obj;
                String canonicalPath;
                try {
                    // getCanonicalFile resolves "." and ".." segments and symbolic links where the
                    // file system allows, so two paths to the same file give the same string. An
                    // IOException from that lookup leaves through sneakyThrow unwrapped.
                    canonicalPath = file.getCanonicalFile().getAbsolutePath();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                return new FilePath(canonicalPath);
            case 17:
                LabeledValues secondValues = (LabeledValues) obj;
                if (secondValues != null) {
                    // The primitive long becomes plain decimal text; for example, 42 becomes "42".
                    // A null LabeledValues gives null.
                    return Long.valueOf(secondValues.secondValue).toString();
                }
                return null;
            case 18:
                WifiConfiguration statusConfig = (WifiConfiguration) obj;
                if (statusConfig == null) {
                    return null;
                }
                // status is an int code and is returned as decimal text.
                return Integer.valueOf(statusConfig.status).toString();
            case 19:
                Display densityDisplay = (Display) obj;
                // When the display is null, getMetrics is skipped and the result comes from the
                // fields of a freshly built DisplayMetrics.
                DisplayMetrics densityMetrics = new DisplayMetrics();
                if (densityDisplay != null) {
                    densityDisplay.getMetrics(densityMetrics);
                }
                // density is a float, so a density of 2.625 becomes "2.625" and a density of 2
                // becomes "2.0".
                return String.valueOf(densityMetrics.density);
            case 20:
                // Current offset from UTC in minutes, daylight saving included
                TimeZone timeZone = TimeZoneProvider.timeZone;
                Calendar instance = Calendar.getInstance(timeZone);
                // Calendar field 15 is ZONE_OFFSET and field 16 is DST_OFFSET, both in
                // milliseconds for the calendar's zone at the current instant.
                int zoneOffset = instance.get(15);
                int dstOffset = instance.get(16);
                // Integer division truncates toward zero. For example, 3600000 plus 3600000 ms
                // gives 7200000 / 60000 = 120, and a total of -12600000 ms gives -210.
                return String.valueOf((zoneOffset + dstOffset) / 60000);
            case 21:
                return Build.TAGS;
            case 22:
                LabeledValues labelValues = (LabeledValues) obj;
                if (labelValues != null) {
                    return labelValues.label;
                }
                return null;
            case 23:
                // obj must be a non-null InfoPair whose primary is also non-null.
                return String.valueOf(((InfoPair) obj).primary.value);
            case 24:
                Display dpiDisplay = (Display) obj;
                DisplayMetrics dpiMetrics = new DisplayMetrics();
                if (dpiDisplay != null) {
                    dpiDisplay.getMetrics(dpiMetrics);
                }
                // densityDpi is an int, so 420 becomes "420". The null-display path works as in
                // the density variant.
                return String.valueOf(dpiMetrics.densityDpi);
            case 25:
                // Build.TIME is a long count of milliseconds since the epoch, returned as decimal
                // text.
                return String.valueOf(Build.TIME);
            case 26:
                // Passes a String through unchanged and returns null as null. Any other type fails
                // the cast with ClassCastException.
                return (String) obj;
            case 27:
                LabeledValues firstValues = (LabeledValues) obj;
                if (firstValues != null) {
                    return Long.valueOf(firstValues.firstValue).toString();
                }
                return null;
            case 28:
                // obj must be a non-null InfoPair whose secondary is also non-null.
                return String.valueOf(((InfoPair) obj).secondary.count);
            // Reached by variant 29 and by any variant value without its own case. Returns
            // Display.getFlags() as decimal text, or null for a null display.
            default:
                Display flagsDisplay = (Display) obj;
                if (flagsDisplay != null) {
                    return Integer.valueOf(flagsDisplay.getFlags()).toString();
                }
                return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original checked exception
        // object is thrown as it is. Callers infer T as RuntimeException, and the RuntimeException
        // return type lets them write "throw sneakyThrow(e)" so the compiler sees that branch end,
        // although this method never returns.
        throw (T) thrown;
    }
}

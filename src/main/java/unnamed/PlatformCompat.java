/*
 * Collects static wrappers around newer Android APIs. They cover launching the invoke activity,
 * converting encoder profiles, camera2 queries and input configurations, rounded display corners,
 * chip detection from build fields, font weight adjustment, location requests and notification
 * actions. Many methods call one platform method directly and rely on the caller to have checked
 * the SDK level. The rounded-corner, chip and typeface helpers check Build.VERSION.SDK_INT
 * themselves and return null or fall back on older devices.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.InputConfiguration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

import androidx.core.math.MathUtils;

import id.trinsic.android.ui.InvokeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class PlatformCompat {

    public static void launchInvokeActivity(Activity activity, String service, PendingIntent pendingIntent) {
        // On API 31 and later an immutable PendingIntent is passed to Failures.fail and the
        // activity is not started.
        if (Build.VERSION.SDK_INT >= 31 && pendingIntent.isImmutable()) {
            Failures.fail("callbackPendingIntent must be mutable");
            return;
        }
        // getQueryParameter returns null when the URI has no sessionId parameter. The full URI is
        // still passed on as launchUrl.
        String sessionId = Uri.parse(service).getQueryParameter("sessionId");
        Intent i = new Intent(activity, InvokeActivity.class);
        // SINGLE_TOP reuses an invoke activity already at the top of the task instead of stacking
        // another one.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int unused = InvokeActivity.f;
        i.setAction("invoke");
        i.putExtra("sessionId", sessionId);
        i.putExtra("launchUrl", service);
        i.putExtra("TRINSIC_INVOCATION_CALLBACK_PENDING_INTENT", pendingIntent);
        activity.startActivity(i);
    }

    /**
     * Copies each audio and video profile into plain info objects in the platform's order. Video
     * entries get the fixed trailing arguments 8, 0 and 0.
     */
    public static EncoderProfilesInfo toEncoderCapabilities(EncoderProfiles encoderProfiles) {
        int defaultDurationSeconds = encoderProfiles.getDefaultDurationSeconds();
        int recommendedFileFormat = encoderProfiles.getRecommendedFileFormat();
        List<EncoderProfiles.AudioProfile> audioProfiles = encoderProfiles.getAudioProfiles();
        ArrayList arrayList = new ArrayList();
        for (EncoderProfiles.AudioProfile audioProfile : audioProfiles) {
            arrayList.add(new AudioProfileInfo(audioProfile.getMediaType(), audioProfile.getCodec(), audioProfile.getBitrate(), audioProfile.getSampleRate(), audioProfile.getChannels(), audioProfile.getProfile()));
        }
        List<EncoderProfiles.VideoProfile> videoProfiles = encoderProfiles.getVideoProfiles();
        ArrayList arrayList2 = new ArrayList();
        for (EncoderProfiles.VideoProfile videoProfile : videoProfiles) {
            arrayList2.add(new VideoProfileInfo(videoProfile.getCodec(), videoProfile.getMediaType(), videoProfile.getBitrate(), videoProfile.getFrameRate(), videoProfile.getWidth(), videoProfile.getHeight(), videoProfile.getProfile(), 8, 0, 0));
        }
        return EncoderProfilesInfo.create(defaultDurationSeconds, recommendedFileFormat, arrayList, arrayList2);
    }

    /**
     * The argument order is swapped here: the platform call takes the camera id first.
     */
    public static EncoderProfiles getCamcorderProfiles(int quality, String cameraId) {
        return CamcorderProfile.getAll(cameraId, quality);
    }

    public static final Map getPhysicalCameraResults(TotalCaptureResult totalCaptureResult) {
        return totalCaptureResult.getPhysicalCameraTotalResults();
    }

    public static RoundedCornerInfo getRoundedCornerInfo(Display display, int position) {
        RoundedCorner roundedCorner;
        Point center;
        // Returns null below API 31, or when the display reports no corner at the requested
        // position.
        if (Build.VERSION.SDK_INT >= 31 && (roundedCorner = display.getRoundedCorner(position)) != null) {
            int reportedPosition = roundedCorner.getPosition();
            int i2 = 1;
            // Maps platform positions 0 to 3 onto the same values 0 to 3. Any other value, such as
            // 7, goes to Failures.fail with "Invalid position: " plus the value, and null is
            // returned.
            if (reportedPosition == 0) {
                i2 = 0;
            } else if (reportedPosition != 1) {
                i2 = 2;
                if (reportedPosition != 2) {
                    i2 = 3;
                    if (reportedPosition != 3) {
                        Failures.fail(MessageFormatter.withValue(reportedPosition, "Invalid position: "));
                        return null;
                    }
                }
            }
            int radius = roundedCorner.getRadius();
            center = roundedCorner.getCenter();
            return new RoundedCornerInfo(i2, radius, center);
        }
        return null;
    }

    public static final List getSupportedExtensions(CameraExtensionCharacteristics cameraExtensionCharacteristics) {
        return cameraExtensionCharacteristics.getSupportedExtensions();
    }

    /**
     * True when either Build.MANUFACTURER or Build.BRAND equals the name ignoring case, so "itel"
     * matches "Itel".
     */
    public static boolean matchesManufacturerOrBrand(String name) {
        if (!Build.MANUFACTURER.equalsIgnoreCase(name)) {
            if (!Build.BRAND.equalsIgnoreCase(name)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMockLocation(Location location) {
        return location.isMock();
    }

    /**
     * Returns true on the first of three checks that passes. The first needs SOC_MANUFACTURER
     * "Spreadtrum" on API 31 and later. The second needs a hardware name starting with "ums", so
     * "UMS512" matches as "ums512". The third needs the listed maker name plus hardware starting
     * with "sp".
     */
    public static boolean isUnisocDevice() {
        if (Build.VERSION.SDK_INT >= 31) {
            if ("Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
                return true;
            }
        }
        String hardware = Build.HARDWARE;
        Locale locale = Locale.ROOT;
        String lowerCase = hardware.toLowerCase(locale);
        if (StringsKt.startsWith(lowerCase, "ums", false)) {
            return true;
        }
        if (matchesManufacturerOrBrand("Itel")) {
            String lowerCase2 = hardware.toLowerCase(locale);
            if (StringsKt.startsWith(lowerCase2, "sp", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new typeface comes back only on API 31 and later, when the adjustment is neither 0 nor
     * Integer.MAX_VALUE and a typeface is given; otherwise null. The new weight is clamped to 1 to
     * 1000, so 900 plus 300 gives 1000.
     */
    public static Typeface createWeightedTypeface(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31) {
            int weightAdjustment = FontWeightCompat.weightAdjustment(configuration);
            if (weightAdjustment != Integer.MAX_VALUE && weightAdjustment != 0 && typeface != null) {
                return Typeface.create(typeface, MathUtils.clamp(typeface.getWeight() + FontWeightCompat.weightAdjustment(configuration), 1, 1000), typeface.isItalic());
            }
            return null;
        }
        return null;
    }

    /**
     * An empty list goes to Failures.abort. One entry gives a plain width, height and format
     * configuration. Several entries give a configuration built by InputConfigurationCompat from
     * each entry's size and the physical camera id, using the first entry's format.
     */
    public static final InputConfiguration createInputConfiguration(String physicalCameraId, List list) {
        InputConfiguration inputConfiguration;
        if (!list.isEmpty()) {
            if (list.size() == 1) {
                InputConfigData inputConfigData = (InputConfigData) CollectionSorter.first(list);
                inputConfiguration = new InputConfiguration(inputConfigData.width, inputConfigData.height, inputConfigData.format);
            } else {
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    InputConfigData inputConfigData2 = (InputConfigData) it.next();
                    InputConfigurationCompat.prepare();
                    arrayList.add(InputConfigurationCompat.createEntry(inputConfigData2.width, inputConfigData2.height, physicalCameraId));
                }
                inputConfiguration = InputConfigurationCompat.create(((InputConfigData) CollectionSorter.first(list)).format, arrayList);
            }
            return inputConfiguration;
        }
        Failures.abort("Call to create InputConfiguration but list of InputConfigData is empty.");
        return null;
    }

    public static void requestLocationUpdates(LocationManager locationManager, String provider, LocationRequest locationRequest, CallbackExecutor callbackExecutor, LocationListener listener) {
        locationManager.requestLocationUpdates(provider, locationRequest, callbackExecutor, listener);
    }

    /**
     * Lets the notification action run without the device being unlocked first.
     */
    public static void disableAuthenticationRequired(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }

    public static LocationRequest buildLocationRequest(LocationRequestParams params) {
        // A minimum update interval of -1 means unset and falls back to the main interval, so
        // interval 5000 with -1 gives 5000 for both. Duration and update count are unbounded.
        LocationRequest.Builder maxUpdates = new LocationRequest.Builder(params.intervalMillis).setQuality(params.quality).setMinUpdateIntervalMillis(params.minUpdateIntervalMillis != -1 ? params.minUpdateIntervalMillis : params.intervalMillis).setDurationMillis(Long.MAX_VALUE).setMaxUpdates(Integer.MAX_VALUE);
        float f = params.minUpdateDistanceMeters;
        LocationRequest.Builder minUpdateDistanceMeters = maxUpdates.setMinUpdateDistanceMeters(f);
        // A maximum update delay of 0 keeps location updates from being batched.
        minUpdateDistanceMeters.setMaxUpdateDelayMillis(0L);
        LocationRequest build = minUpdateDistanceMeters.build();
        return build;
    }
}

/*
 * Static helpers that turn liveness settings and DaClient2 events into SDK data. createConfig
 * picks the standard or premium configuration from a LivenessProcessorConfig. extractBlob and
 * extractImages write the byte buffers carried by an event to files under the environment's data
 * directory, saved with the context's session key, and describe each file as FileData or
 * LivenessImageData. metadataPairs flattens camera frame metadata and a light reading into string
 * pairs. The class has no fields, so the methods share no state and can be called in any order.
 */
package ixrerex.liveness;

import com.ixrerex.commons.camera.Frame;
import com.ixrerex.commons.camera.ImageData;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.FileUtil;
import com.ixrerex.core.MobileContext;
import com.ixrerex.core.camera.CameraConnectionData;
import com.ixrerex.core.data.ScanMode;
import com.ixrerex.core.data.scan.FileData;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.sensors.LightSensorKt;
import com.ixrerex.liveness.DaClient2;
import com.ixrerex.liveness.PhotinusConfigurations;
import com.ixrerex.liveness.PoseCheckConfigurations;
import com.ixrerex.liveness.PremiumLivenessConfigurations;
import com.ixrerex.liveness.StandardLivenessConfigurations;
import com.ixrerex.liveness.image.LivenessImageData;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.CollectionSorter;

@SuppressWarnings("unused")
public abstract class LivenessDataFactory {

    // region factory methods
    public static StandardLivenessConfigurations createConfig(
            LivenessProcessorConfig config) {
        StandardLivenessConfigurations livenessConfiguration;

        // The premium config needs both IXREREX_PREMIUM and a nonce; without a nonce, premium mode
        // falls back to the standard config. With photinus phase lock on, hardware latency is
        // passed as -1.
        if (config.scanMode == ScanMode.IXREREX_PREMIUM && config.nonce != null) {
            // Premium and standard builds take the same six leading values and the same
            // PoseCheckConfigurations; keep the two argument lists in step when editing either.
            livenessConfiguration = new PremiumLivenessConfigurations(
                    config.livenessSettings.getNormalizedNearFarCutOffPoint(),
                    config.livenessSettings.getRequiredDistanceMovementRatio(),
                    config.livenessSettings.getInitialFaceWidthRatioMin(),
                    config.livenessSettings.getInitialFaceWidthRatioMax(),
                    -1f,
                    config.livenessSettings.getDelayBetweenDistanceInMs(),
                    new PoseCheckConfigurations(
                            config.livenessSettings.getMinimumPitch(),
                            config.livenessSettings.getMaximumPitch(),
                            config.livenessSettings.getMinimumYaw(),
                            config.livenessSettings.getMaximumYaw(),
                            config.livenessSettings.getMaxFaceCenterDifference(),
                            config.livenessSettings
                                    .getLandscapeResolutionScaleForDistance()
                    ),
                    new PhotinusConfigurations(
                            config.nonce,
                            config.livenessSettings.getPhotinusPhaseLock()
                                    ? -1
                                    : config.livenessSettings.getHardwareLatency()
                    )
            );
        } else {
            livenessConfiguration = new StandardLivenessConfigurations(
                    config.livenessSettings.getNormalizedNearFarCutOffPoint(),
                    config.livenessSettings.getRequiredDistanceMovementRatio(),
                    config.livenessSettings.getInitialFaceWidthRatioMin(),
                    config.livenessSettings.getInitialFaceWidthRatioMax(),
                    -1f,
                    config.livenessSettings.getDelayBetweenDistanceInMs(),
                    new PoseCheckConfigurations(
                            config.livenessSettings.getMinimumPitch(),
                            config.livenessSettings.getMaximumPitch(),
                            config.livenessSettings.getMinimumYaw(),
                            config.livenessSettings.getMaximumYaw(),
                            config.livenessSettings.getMaxFaceCenterDifference(),
                            config.livenessSettings
                                    .getLandscapeResolutionScaleForDistance()
                    )
            );
        }

        return livenessConfiguration;
    }
    //endregion

    // region public methods
    public static FileData extractBlob(DaClient2.Event event, MobileContext context) {
        long timestamp = System.currentTimeMillis();

        // Anything other than a ByteBuffer under liveness_blob, including a missing key, yields
        // null and writes no file.
        Object blob = event.get("liveness_blob");
        ByteBuffer blobBuf = (blob instanceof ByteBuffer) ? (ByteBuffer) blob : null;
        if (blobBuf != null) {
            // The name is tmp_ plus the millisecond time read at entry, e.g. tmp_5000; the same
            // value becomes the FileData timestamp.
            String filename = "tmp_" + timestamp;
            File blobFile = new File(Environment.INSTANCE.getDataDirectory(context), filename);
            FileUtil.INSTANCE.saveToFile(blobBuf, blobFile, context.getSessionKey());

            FileData fileData = new FileData();
            fileData.setData(blobFile.getAbsolutePath());
            fileData.setMimeType("application/octet-stream");
            fileData.setFileType("DAT");
            fileData.setTimestamp(timestamp);
            return fileData;
        }

        return null;
    }

    /**
     * Returns an array of images generated by the given {@link DaClient2.Event Event}
     * and the provided MobileContext. The returned array may be empty if an error occurred.
     */
    public static ImageData[] extractImages(
            DaClient2.Event event,
            MobileContext context,
            ConcurrentHashMap<Long, CameraConnectionData> cameraDataMap
    ) {
        List<ImageData> imageDataList = new ArrayList<>();
        // Null when best_image is absent or not a String; then no image is flagged as best selfie,
        // since no attribute key equals null.
        String bestSelfie =
                (event.get("best_image") instanceof String)
                        ? (String) event.get("best_image") : null;

        Pair<String, Object>[] attributes = event.getAttributes();
        List<Pair<String, Object>> matchingAttributes = new ArrayList<>();
        for (Pair<String, Object> attribute : attributes) {
            CharSequence key = attribute.getFirst();
            // Only keys of the exact form liveness_<digits>, such as liveness_3, pass;
            // liveness_3_type and liveness_blob do not.
            Pattern pattern = Pattern.compile("^liveness_[0-9]+$");
            if (pattern.matcher(key).matches()) {
                matchingAttributes.add(attribute);
            }
        }

        // Sorting by numeric suffix fixes the output order: liveness_2 comes before liveness_10.
        List<Pair<String, Object>> livenessList =
                CollectionSorter.sortedWith(
                        matchingAttributes,
                        new LivenessKeyComparator());

        for (Pair<String, Object> attribute : livenessList) {
            var attributeType =
                    (event.get(attribute.getFirst() + "_type") instanceof String)
                            ? (String) (event.get(attribute.getFirst() + "_type")) : null;
            // An entry lacking a String <key>_type or a ByteBuffer value is skipped silently, so
            // the result can hold fewer images than matched keys.
            if (attributeType == null) {
                continue;
            }

            var buffer =
                    (attribute.getSecond() instanceof ByteBuffer)
                            ? (ByteBuffer) attribute.getSecond() : null;
            if (buffer == null) {
                continue;
            }

            try {
                Log.v("Adding " + attribute.getFirst());
                // A <key>_timestamp string that is not a valid long throws NumberFormatException,
                // which the catch below turns into a logged skip of that image; with no such
                // string the current time is used.
                var timestamp =
                        (event.get(attribute.getFirst() + "_timestamp") instanceof String)
                                ? Long.parseLong((String) event.get(attribute.getFirst() + "_timestamp"))
                                : System.currentTimeMillis();
                String suffix = attribute.getFirst();
                if (StringsKt.startsWith(suffix, "liveness", false)) {
                    // Dropping the eight letters of "liveness" keeps the underscore and index, so
                    // liveness_3 with timestamp 5000 is saved as tmp_5000_3.
                    suffix = suffix.substring(8);
                }
                var filename = "tmp_" + timestamp + suffix;
                var imageFile = new File(Environment.INSTANCE.getDataDirectory(context), filename);
                FileUtil.INSTANCE.saveToFile(
                        buffer,
                        imageFile,
                        context.getSessionKey()
                );

                LivenessImageData data = new LivenessImageData();
                data.setData(imageFile.getAbsolutePath());
                data.setMimeType(attributeType);
                // Only image/webp and image/jpeg map to a file type; any other MIME type gets an
                // empty file type but the image is still added.
                data.setFileType(
                        attributeType.equals("image/webp") ? "WEBP"
                                : (attributeType.equals("image/jpeg") ? "JPEG" : "")
                );
                data.setBestSelfie(Intrinsics.areEqual(attribute.getFirst(), bestSelfie));
                data.setTimestamp(timestamp);
                // Camera data is found only when the map holds an entry under exactly this
                // millisecond timestamp; a null map gives null.
                data.setCameraConnectionData(
                        cameraDataMap != null ? cameraDataMap.get(timestamp) : null
                );

                imageDataList.add(data);
            } catch (Exception e) {
                // A failure while saving or describing one image drops only that image; the loop
                // continues with the next key.
                Log.printStackTrace(e);
            }
        }

        return imageDataList.toArray(new ImageData[0]);
    }

    public static Pair<String, String>[] metadataPairs(Frame.Metadata metadata, float lightSensorValue) {
        List<Pair<String, String>> metadataList = new ArrayList<>();

        // A zero reading counts as unknown and its pair is left out, so the array holds between
        // zero and four pairs.
        if (metadata.getIso() != 0) {
            metadataList.add(new Pair<>("iso", String.valueOf(metadata.getIso())));
        }
        if (metadata.getShutterSpeed() != 0L) {
            // Shutter speed is divided by 1e9, e.g. 20000000 becomes 0.02.
            metadataList.add(
                    new Pair<>("exposure_time", String.valueOf(metadata.getShutterSpeed() / 1e9f))
            );
        }
        if (metadata.getAperture() != 0f) {
            metadataList.add(new Pair<>("f_number", String.valueOf(metadata.getAperture())));
        }
        // The lux pair is omitted when the reading equals the first element of the light sensor
        // default value.
        if (lightSensorValue != LightSensorKt.getLIGHT_SENSOR_DEFAULT_VALUE()[0]) {
            metadataList.add(new Pair<>("lux", String.valueOf(lightSensorValue)));
        }

        return metadataList.toArray(new Pair[0]);
    }
    //endregion
}

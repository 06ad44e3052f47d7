/*
 * Carries one camera image as a byte array together with a Metadata record of how it was taken,
 * plus a copied flag. Frame is the type handed to CameraCallbackInterface's onPreviewFrame and
 * onCaptureFrame, and Frame.Metadata is what CameraManagerInterface exposes as frameMetadata.
 * Frame itself is read-only after construction. Metadata is mutable and can be filled field by
 * field after the no-argument constructor.
 */
package com.ixrerex.commons.camera;

import com.ixrerex.core.camera.CameraConnectionData;
import com.ixrerex.core.enums.FlashState;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** An image from the camera, with what is known of how it was taken. */
public class Frame {
    /**
     * Stored as passed in, and getByteArray returns this same array, so a change made through any
     * holder is seen by every other holder.
     */
    private final byte[] byteArray;
    private final Metadata metadata;
    /**
     * Only stored and returned here; nothing in Frame reads it to decide anything.
     */
    private final boolean copied;

    public Frame(byte[] byteArray, Metadata metadata, boolean copied) {
        this.byteArray = byteArray;
        this.metadata = metadata;
        this.copied = copied;
    }

    /** With defaults: bit 2 of {@code mask} leaves {@code copied} false. */
    public Frame(byte[] byteArray, Metadata metadata, boolean copied, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 with copied true gives false, while mask 0 keeps true. Other mask
        // bits are ignored, and the marker is never read.
        this(byteArray, metadata, (mask & 4) == 0 && copied);
    }

    public byte[] getByteArray() {
        return byteArray;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public boolean getCopied() {
        return copied;
    }

    /**
     * Most fields are public and written directly. Orientation, portrait, imageFormat and realtime
     * are private and go through the accessors below.
     */
    public static class Metadata {
        public Size size;
        public int rotation;
        public int iso;
        public long exposureTime;
        public float focusDistance;
        /**
         * Kept as the caller's array, not a copy.
         */
        public float[] colorCorrection;
        public float aperture;
        private int orientation;
        private boolean portrait;
        private int imageFormat;
        public long timestamp;
        public boolean mirrored;
        public CameraConnectionData connectionData;
        public FlashState flashState;
        /**
         * Boxed, so it may be null, unlike the primitive timestamp above.
         */
        public Long sensorTimestamp;
        private boolean realtime;

        /**
         * Leaves every field at its Java default: size, colorCorrection, connectionData,
         * flashState and sensorTimestamp are null, numbers are 0, and flags are false.
         */
        public Metadata() {
        }

        public Metadata(Size size, int rotation, int iso, long exposureTime, float focusDistance, float[] colorCorrection,
                        float aperture, int orientation, boolean portrait, int imageFormat, long timestamp, boolean mirrored,
                        CameraConnectionData connectionData, FlashState flashState, Long sensorTimestamp, boolean realtime) {
            this.size = size;
            this.rotation = rotation;
            this.iso = iso;
            this.exposureTime = exposureTime;
            this.focusDistance = focusDistance;
            this.colorCorrection = colorCorrection;
            this.aperture = aperture;
            this.orientation = orientation;
            this.portrait = portrait;
            this.imageFormat = imageFormat;
            this.timestamp = timestamp;
            this.mirrored = mirrored;
            this.connectionData = connectionData;
            this.flashState = flashState;
            this.sensorTimestamp = sensorTimestamp;
            this.realtime = realtime;
        }

        /** With defaults: bit 11 of {@code mask} leaves {@code mirrored} false. */
        public Metadata(Size size, int rotation, int iso, long exposureTime, float focusDistance, float[] colorCorrection,
                        float aperture, int orientation, boolean portrait, int imageFormat, long timestamp, boolean mirrored,
                        CameraConnectionData connectionData, FlashState flashState, Long sensorTimestamp, boolean realtime,
                        int mask, DefaultConstructorMarker marker) {
            // For example, mask 2048 with mirrored true gives false. Every other argument passes
            // through unchanged, and other mask bits are ignored.
            this(size, rotation, iso, exposureTime, focusDistance, colorCorrection, aperture, orientation, portrait, imageFormat,
                    timestamp, (mask & 2048) == 0 && mirrored, connectionData, flashState, sensorTimestamp, realtime);
        }

        public CameraConnectionData getCameraConnectionData() {
            return connectionData;
        }

        public int getIso() {
            return iso;
        }

        /**
         * Returns the exposureTime field under another name; the two are the same value.
         */
        public long getShutterSpeed() {
            return exposureTime;
        }

        public float getAperture() {
            return aperture;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public boolean isPortrait() {
            return portrait;
        }

        public void setPortrait(boolean portrait) {
            this.portrait = portrait;
        }

        public int getImageFormat() {
            return imageFormat;
        }

        public void setImageFormat(int imageFormat) {
            this.imageFormat = imageFormat;
        }

        public boolean isRealtime() {
            return realtime;
        }

        public void setRealtime(boolean realtime) {
            this.realtime = realtime;
        }
    }
}

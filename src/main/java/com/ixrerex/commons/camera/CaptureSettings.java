package com.ixrerex.commons.camera;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The exposure, white balance and focus a liveness challenge asks of the camera. {@code startChallenge} marks the
 * settings that start a challenge; it is not part of equality.
 */
public final class CaptureSettings {
    private final ExposureLevel level;
    private final WhiteBalance whiteBalance;
    private final LensDistance distance;
    private boolean startChallenge;

    public CaptureSettings(ExposureLevel level, WhiteBalance whiteBalance, LensDistance distance) {
        this.level = level;
        this.whiteBalance = whiteBalance;
        this.distance = distance;
    }

    /** With defaults: bits 0, 1 and 2 of {@code mask} take DEFAULT for level, white balance and distance. */
    public CaptureSettings(ExposureLevel level, WhiteBalance whiteBalance, LensDistance distance, int mask,
                           DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? ExposureLevel.DEFAULT : level, (mask & 2) != 0 ? WhiteBalance.DEFAULT : whiteBalance,
                (mask & 4) != 0 ? LensDistance.DEFAULT : distance);
    }

    public ExposureLevel getLevel() {
        return level;
    }

    public WhiteBalance getWhiteBalance() {
        return whiteBalance;
    }

    public LensDistance getDistance() {
        return distance;
    }

    public boolean getStartChallenge() {
        return startChallenge;
    }

    public void setStartChallenge(boolean startChallenge) {
        this.startChallenge = startChallenge;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CaptureSettings)) return false;
        CaptureSettings that = (CaptureSettings) other;
        return level == that.level && whiteBalance == that.whiteBalance && distance == that.distance;
    }

    @Override
    public int hashCode() {
        return Objects.hash(level, whiteBalance, distance);
    }
}

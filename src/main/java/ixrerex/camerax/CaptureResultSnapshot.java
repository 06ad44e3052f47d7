/*
 * Immutable value holding the settings read from one camera capture result: exposure time in
 * nanoseconds, ISO, aperture, afMode, lensDistance, a colour transform, RGGB channel gains and the
 * flash state. equals, hashCode and toString all use the same eight fields, so two snapshots with
 * equal readings compare equal and hash alike.
 */
package ixrerex.camerax;

import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;

import com.ixrerex.core.enums.FlashState;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FloatUtils;
import unnamed.HashUtils;
import unnamed.TextFormat;

public final class CaptureResultSnapshot {
    public final float aperture;
    public final int afMode;
    public final ColorSpaceTransform colorSpaceTransform;
    public final FlashState flashState;
    public final float lensDistance;
    public final int iso;
    public final RggbChannelVector rggbChannelVector;
    public final long shutterSpeedInNs;

    public CaptureResultSnapshot(long shutterSpeedInNs, int iso, float aperture, int afMode, float lensDistance, ColorSpaceTransform colorSpaceTransform, RggbChannelVector rggbChannelVector, FlashState flashState) {
        // Fails with NullPointerException when flashState is null; colorSpaceTransform and
        // rggbChannelVector may be null.
        flashState.getClass();
        this.shutterSpeedInNs = shutterSpeedInNs;
        this.iso = iso;
        this.aperture = aperture;
        this.afMode = afMode;
        this.lensDistance = lensDistance;
        this.colorSpaceTransform = colorSpaceTransform;
        this.rggbChannelVector = rggbChannelVector;
        this.flashState = flashState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CaptureResultSnapshot)) {
            return false;
        }
        CaptureResultSnapshot other = (CaptureResultSnapshot) obj;
        // Floats are compared with Float.compare, so two NaN apertures count as equal while 0.0f
        // and -0.0f do not; the nullable transform and vector go through a null-aware equality
        // check, and flashState is compared by identity.
        return this.shutterSpeedInNs == other.shutterSpeedInNs && this.iso == other.iso && Float.compare(this.aperture, other.aperture) == 0 && this.afMode == other.afMode && Float.compare(this.lensDistance, other.lensDistance) == 0 && Intrinsics.areEqual(this.colorSpaceTransform, other.colorSpaceTransform) && Intrinsics.areEqual(this.rggbChannelVector, other.rggbChannelVector) && this.flashState == other.flashState;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals checks them, with 31 passed as the multiplier
        // at each step, so equal snapshots give equal hashes.
        int hashCode = Long.hashCode(this.shutterSpeedInNs) * 31;
        int combine = FloatUtils.combine(HashUtils.combine(this.iso, hashCode, 31), this.aperture, 31);
        int combine2 = FloatUtils.combine(HashUtils.combine(this.afMode, combine, 31), this.lensDistance, 31);
        ColorSpaceTransform colorSpaceTransform = this.colorSpaceTransform;
        // A null transform or vector contributes 0; flashState needs no such check because the
        // constructor rejects null.
        int hashCode2 = (combine2 + (colorSpaceTransform == null ? 0 : colorSpaceTransform.hashCode())) * 31;
        RggbChannelVector rggbChannelVector = this.rggbChannelVector;
        return this.flashState.hashCode() + ((hashCode2 + (rggbChannelVector != null ? rggbChannelVector.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Builds one "| name: value" entry per field, each on its own tab-indented line, and
        // passes the whole text to TextFormat.normalize.
        return TextFormat.normalize("\n\t\t| shutterSpeedInNs: " + this.shutterSpeedInNs + "\n\t\t| iso: " + this.iso + "\n\t\t| aperture: " + this.aperture + "\n\t\t| afMode: " + this.afMode + "\n\t\t| lensDistance: " + this.lensDistance + "\n\t\t| colorSpaceTransform: " + this.colorSpaceTransform + "\n\t\t| rggbChannelVector: " + this.rggbChannelVector + "\n\t\t| flashState: " + this.flashState + "\n\t");
    }
}

/*
 * Immutable value holding everything a liveness processor is configured with: context, settings,
 * time model, orientation flag, asset buffer, scan mode and an optional nonce. equals compares
 * each field in turn, and hashCode folds the same fields in the usual multiply-by-31 chain.
 * toString lists them together with a fixed hardware latency of 4, which is not stored as a field.
 */
package ixrerex.liveness;

import com.ixrerex.core.MobileContext;
import com.ixrerex.core.data.ScanMode;
import com.ixrerex.core.models.LivenessSettingsModel;
import com.ixrerex.core.models.TimeModel;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;


public final class LivenessProcessorConfig {

    public final MobileContext context;
    public final LivenessSettingsModel livenessSettings;
    public final TimeModel timeModel;
    public final boolean portraitMode;
    public final ByteBuffer assets;
    public final ScanMode scanMode;
    /**
     * Only nonce may be null, because hashCode calls hashCode directly on every other field and a
     * null there throws.
     */
    public final String nonce;

    public LivenessProcessorConfig(MobileContext context, LivenessSettingsModel livenessSettings, TimeModel timeModel, boolean portraitMode, ByteBuffer assets, ScanMode scanMode, String nonce) {
        this.context = context;
        this.livenessSettings = livenessSettings;
        this.timeModel = timeModel;
        this.portraitMode = portraitMode;
        this.assets = assets;
        this.scanMode = scanMode;
        this.nonce = nonce;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivenessProcessorConfig other)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, other.context)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.livenessSettings, other.livenessSettings)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeModel, other.timeModel)) {
            return false;
        }
        if (this.portraitMode != other.portraitMode) {
            return false;
        }
        // ByteBuffer equality and hashing depend on the remaining bytes, not on identity. Two
        // buffers with equal remaining contents match, and changing the buffer's position or
        // contents later changes this config's hash.
        if (!Intrinsics.areEqual(this.assets, other.assets)) {
            return false;
        }
        // scanMode is compared with != rather than areEqual, so two distinct ScanMode objects
        // count as different even if they are equal.
        if (this.scanMode != other.scanMode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nonce, other.nonce)) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        int h = this.context.hashCode();
        int h2 = (h * 31) + this.livenessSettings.hashCode();
        int h3 = (h2 * 31) + this.timeModel.hashCode();
        int h4 = (h3 * 31) + Boolean.hashCode(this.portraitMode);
        int h5 = (h4 * 31) + this.assets.hashCode();
        int h6 = (h5 * 31) + this.scanMode.hashCode();
        String str = this.nonce;
        // The trailing constant 4 matches the latency shown in toString. It is the same for every
        // instance, so it shifts every hash alike and never tells two configs apart.
        return (((h6 * 31) + (str == null ? 0 : str.hashCode())) * 31) + Integer.hashCode(4);
    }

    @Override
    public String toString() {
        return "LivenessProcessorConfig(context=" + this.context + ", livenessSettingsModel=" + this.livenessSettings + ", timeModel=" + this.timeModel + ", portraitMode=" + this.portraitMode + ", assets=" + this.assets + ", scanMode=" + this.scanMode + ", nonce=" + this.nonce + ", hardwareLatency=4)";
    }
}

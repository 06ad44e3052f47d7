/*
 * Reads the camera's auto-exposure compensation range and step from the metadata reader in info,
 * using a default range when the camera reports none. Support requires both range bounds to be
 * non-zero, and an unsupported camera gets a step of zero. exposureStepState and
 * exposureCompensationState are not set here and start null.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Rational;

import java.util.Objects;

/**
 * Camera exposure-compensation state.
 *
 * The compensation range and step are read from the camera characteristics.
 */
public final class ExposureCompensation {
    public final CharacteristicsHolder characteristics;
    public final SettingsHolder settings;
    public final boolean isSupported;
    public final Rational exposureStep;
    public final Range exposureRange;
    public ExposureStepState exposureStepState;
    public ActiveJob exposureCompensationState;

    public ExposureCompensation(CameraInfoHolder info, CharacteristicsHolder characteristics, SettingsHolder settings) {
        super();
        this.characteristics = characteristics;
        this.settings = settings;
        // Extract the camera exposure-compensation range and step.
        CameraMetadataReader source = (CameraMetadataReader) info.source;
        Range exposureRange = (Range) source.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (exposureRange == null) {
            exposureRange = (Range) ExposureDefaults.DEFAULT_RANGE;
        }

        this.exposureRange = exposureRange;
        // Example: [-12, 12] is supported, while [0, 0] and also [0, 6] are not, because either
        // bound equal to 0 disables it.
        if (!Integer.valueOf(0).equals(this.exposureRange.getUpper()) && !Integer.valueOf(0).equals(this.exposureRange.getLower())) {
            this.isSupported = true;
        } else {
            this.isSupported = false;
        }

        Object step;
        if (!this.isSupported) {
            step = Rational.ZERO;
        } else {
            step = source.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            // A supported camera with no reported step throws NullPointerException here.
            Objects.requireNonNull(step);
        }

        this.exposureStep = (Rational) step;
    }
}

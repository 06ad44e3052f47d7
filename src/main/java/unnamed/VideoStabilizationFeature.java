/*
 * Camera feature for video stabilization whose mode is always PREVIEW; support is decided from the
 * camera's capabilities according to that mode.
 */
package unnamed;

public final class VideoStabilizationFeature extends CameraFeature {
    public static final CameraMode DEFAULT_MODE = CameraMode.OFF;
    public final CameraMode mode = CameraMode.PREVIEW;
    public final FeatureType type = FeatureType.VIDEO_STABILIZATION;

    @Override
    public FeatureType getType() {
        return this.type;
    }

    /**
     * Switches on the mode's ordinal. Ordinals 0 and 1 are always supported, 2 asks for video
     * stabilization support, and 3 asks for preview stabilization support. Any other ordinal calls
     * Assertions.fail() and then returns false.
     */
    @Override
    public boolean isSupported(CameraCapabilities cameraCapabilities, ProviderContext providerContext) {
        int iOrdinal = this.mode.ordinal();
        if (iOrdinal != 0) {
            if (iOrdinal != 1) {
                if (iOrdinal == 2) {
                    return cameraCapabilities.supportsVideoStabilization();
                }
                if (iOrdinal == 3) {
                    return cameraCapabilities.supportsPreviewStabilization();
                }
                Assertions.fail();
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public String toString() {
        return "VideoStabilizationFeature(mode=" + this.mode.name() + ")";
    }
}

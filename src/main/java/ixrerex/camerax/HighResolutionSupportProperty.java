/*
 * Readable and writable property reference to a CameraXManager's hasHighResolutionSupport field;
 * get returns its current value and set stores a new one.
 */
package ixrerex.camerax;

import com.ixrerex.camerax.CameraXManager;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

public final class HighResolutionSupportProperty extends MutablePropertyReference0Impl {
    public HighResolutionSupportProperty(CameraXManager cameraXManager) {
        super(cameraXManager, CameraXManager.class, "hasHighResolutionSupport", "getHasHighResolutionSupport()Z", 0);
    }

    @Override
    public final Object get() {
        return ((CameraXManager) this.receiver).hasHighResolutionSupport;
    }

    /**
     * The argument is cast to Boolean, so any other type throws ClassCastException.
     */
    public final void set(Object obj) {
        ((CameraXManager) this.receiver).hasHighResolutionSupport = (Boolean) obj;
    }
}

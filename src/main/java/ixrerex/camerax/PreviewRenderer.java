/*
 * Renderer that links a camera input surface to a preview output surface. onInputSurface creates a
 * SurfaceTexture on the renderer's own texture and registers it as input. onOutputSurface
 * registers the Surface made from the output config and keeps that config for transform math.
 * releaseInternal frees both ends before the base release, and the static helpers undo a
 * registration when its surface goes away.
 */
package ixrerex.camerax;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import com.ixrerex.commons.camera.renderer.CameraRenderer;

import java.util.concurrent.ExecutorService;

import unnamed.EventBase;
import unnamed.InputSurface;
import unnamed.InputSurfaceCallback;
import unnamed.OutputSurface;
import unnamed.OutputSurfaceCallback;
import unnamed.OutputSurfaceImpl;
import unnamed.ReleaseCallback;
import unnamed.SurfaceListener;

public final class PreviewRenderer extends CameraRenderer implements SurfaceListener {
    public Surface inputSurface;
    public OutputSurface outputConfig;
    /**
     * Reused on every getRenderTransform call, so callers get this same 16-float array back,
     * overwritten on the next call.
     */
    public final float[] renderTransform = new float[16];

    public static final void closeOutputSurface(PreviewRenderer previewRenderer, EventBase eventBase) {
        // Closes the remembered output config, then unregisters the output surface from the
        // renderer.
        OutputSurface outputSurface = previewRenderer.outputConfig;
        if (outputSurface != null) {
            ((OutputSurfaceImpl) outputSurface).close();
        }
        previewRenderer.unregisterOutputSurface();
    }

    @Override
    public final float[] getRenderTransform() {
        OutputSurface outputSurface = this.outputConfig;
        if (outputSurface != null) {
            ((OutputSurfaceImpl) outputSurface).computeTransform(this.renderTransform, super.getRenderTransform(), true);
        }
        return this.renderTransform;
    }

    @Override
    public final void onInputSurface(InputSurface inputSurface) {
        inputSurface.getClass();
        SurfaceTexture surfaceTexture = new SurfaceTexture(getTextureName());
        Size size = inputSurface.size;
        // The texture's buffer is sized to the size the input surface asks for before a Surface is
        // wrapped around it.
        surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        Surface surface = new Surface(surfaceTexture);
        this.inputSurface = surface;
        inputSurface.attach(surface, getExecutor(), new InputSurfaceCallback(this, surface));
        registerInputSurface(surfaceTexture);
    }

    @Override
    public final void onOutputSurface(OutputSurface outputSurface) {
        outputSurface.getClass();
        // An output that arrives after release is closed at once and never registered.
        if (isReleased()) {
            ((OutputSurfaceImpl) outputSurface).close();
            return;
        }
        ExecutorService executor = getExecutor();
        OutputSurfaceCallback outputSurfaceCallback = new OutputSurfaceCallback(5, this);
        Surface surface = ((OutputSurfaceImpl) outputSurface).createSurface(executor, outputSurfaceCallback);
        surface.getClass();
        registerOutputSurface(surface);
        // Stored only after registration, so getRenderTransform and releaseInternal only see a
        // config whose surface was registered.
        this.outputConfig = outputSurface;
    }

    @Override
    public final void releaseInternal() {
        Surface surface = this.inputSurface;
        if (surface != null) {
            surface.release();
        }
        this.inputSurface = null;
        OutputSurface outputSurface = this.outputConfig;
        if (outputSurface != null) {
            ((OutputSurfaceImpl) outputSurface).close();
        }
        // Both surfaces are let go before the base renderer releases its own state.
        super.releaseInternal();
    }

    public static final void releaseInputSurface(PreviewRenderer previewRenderer, Surface surface, ReleaseCallback releaseCallback) {
        // The input is unregistered from the renderer before its Surface is released.
        previewRenderer.unregisterInputSurface();
        surface.release();
    }
}

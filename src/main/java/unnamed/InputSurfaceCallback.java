/*
 * A Consumer that, whatever result it receives, has PreviewRenderer release the one Surface it was
 * built with; the result itself is never read.
 */
package unnamed;

import android.view.Surface;

import androidx.core.util.Consumer;

import ixrerex.camerax.PreviewRenderer;

/** The input surface is done with: the renderer lets it go. */
public final class InputSurfaceCallback implements Consumer<Object> {
    private final PreviewRenderer renderer;
    private final Surface surface;

    public InputSurfaceCallback(PreviewRenderer renderer, Surface surface) {
        this.renderer = renderer;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        PreviewRenderer.releaseInputSurface(renderer, surface, null);
    }
}

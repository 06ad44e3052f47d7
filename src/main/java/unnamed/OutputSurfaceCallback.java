/*
 * A Consumer that passes every accepted event, together with its renderer, to
 * PreviewRenderer.closeOutputSurface.
 */
package unnamed;

import androidx.core.util.Consumer;

import ixrerex.camerax.PreviewRenderer;

/** An output surface's event; kind 5 closes the renderer's output surface. */
public final class OutputSurfaceCallback implements Consumer<EventBase> {
    private final int kind;
    private final PreviewRenderer renderer;

    public OutputSurfaceCallback(int kind, PreviewRenderer renderer) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override
    public void accept(EventBase event) {
        PreviewRenderer.closeOutputSurface(renderer, event);
    }
}

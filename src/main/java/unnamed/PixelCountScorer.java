package unnamed;

import android.util.Size;

import kotlin.jvm.functions.Function1;

/** The sort key of a size: how far its pixel count is from the target's (nearest first). */
public final class PixelCountScorer implements Function1<Size, Comparable> {
    private final ResolutionFilterParams params;

    public PixelCountScorer(int id, ResolutionFilterParams params) {
        this.params = params;
    }

    @Override
    public Comparable invoke(Size size) {
        return Math.abs((long) size.getWidth() * size.getHeight() - params.targetPixelCount);
    }
}

package unnamed;

import java.util.List;

/** What a resolution filter chooses by. */
public final class ResolutionFilterParams {
    public List resolutions;
    public float ratio;
    public int targetPixelCount;
    public int otherPixelCount;
}

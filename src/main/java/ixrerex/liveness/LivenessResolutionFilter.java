/*
 * Camera resolution filter that keeps only sizes whose pixel count is at least that of the largest
 * preview size given at construction. It orders the kept sizes with a PixelCountScorer built from
 * the stored parameters and records whether the target size is among them. The constructor
 * precomputes both pixel counts into a ResolutionFilterParams. filter converts sizes to Android
 * sizes for the comparison and sorting, then converts them back, and sets hasTargetSize as a side
 * effect.
 */
package ixrerex.liveness;

import com.ixrerex.commons.camera.ResolutionFilterInterface;
import com.ixrerex.commons.camera.Size;
import com.ixrerex.core.util.SizeExtKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.CollectionSorter;
import unnamed.PixelCountScorer;
import unnamed.ResolutionFilterParams;
import unnamed.SortComparatorWrapper;
import kotlin.jvm.internal.Intrinsics;

public final class LivenessResolutionFilter implements ResolutionFilterInterface {

    public final ResolutionFilterParams filterParams;

    public final Size targetSize;
    /**
     * Only filter sets this, and nothing resets it, so once any call has seen the target size it
     * stays true for later calls.
     */
    public boolean hasTargetSize;

    public LivenessResolutionFilter(List resolutions, float ratio, Size targetSize, Size largestPreviewSize) {
        this.targetSize = targetSize;
        int targetPixelCount = targetSize.getPixelCount();
        int otherPixelCount = largestPreviewSize.getPixelCount();
        ResolutionFilterParams params = new ResolutionFilterParams();
        params.resolutions = resolutions;
        params.ratio = ratio;
        params.targetPixelCount = targetPixelCount;
        params.otherPixelCount = otherPixelCount;
        filterParams = params;
    }

    @Override
    public boolean getHasTargetSize() {
        return hasTargetSize;
    }

    @Override
    public Size getTargetSize() {
        return targetSize;
    }

    @Override
    public List<Size> filter(List sizes, double ratio) {
        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(sizes, 10));
        Iterator it = sizes.iterator();
        while (it.hasNext()) {
            destination.add(((Size) it.next()).toAndroidSize());
        }

        // Keep only resolutions with at least the minimum pixel count
        List resultList = new ArrayList();
        for (Object element : destination) {
            android.util.Size size = (android.util.Size) element;

            int pixelCount = size.getWidth() * size.getHeight();
            // Example: with a 1280x720 largest preview size (921,600 pixels), 1920x1080
            // (2,073,600) is kept and 640x480 (307,200) is dropped. A size whose count is exactly
            // equal is kept.
            if (pixelCount >= filterParams.otherPixelCount) {
                resultList.add(element);
            }
        }

        PixelCountScorer scorer = new PixelCountScorer(0, filterParams);
        // The order comes from PixelCountScorer applied to filterParams. The result is converted
        // back to Ixrerex sizes in that order.
        Iterable sortedResolutions = CollectionSorter.sortedWith(resultList, new SortComparatorWrapper(2, scorer));
        List<Size> resultIxrerex = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedResolutions, 10));
        Iterator iterator = sortedResolutions.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            Size resultSize = SizeExtKt.toIxrerexSize((android.util.Size) item);

            resultIxrerex.add(resultSize);
        }
        Iterator iterator2 = resultIxrerex.iterator();
        while (iterator2.hasNext()) {
            Object next = iterator2.next();
            // Size equality decides the match, and the loop stops at the first hit. The same list
            // is returned whether or not the target is found.
            if (Intrinsics.areEqual(next, this.targetSize)) {
                this.hasTargetSize = true;
                return resultIxrerex;
            }
        }
        return resultIxrerex;
    }
}

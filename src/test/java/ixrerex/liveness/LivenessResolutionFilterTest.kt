/*
 * Checks which camera sizes LivenessResolutionFilter keeps, in what order, and when it sets
 * hasTargetSize.
 */
package ixrerex.liveness

import com.ixrerex.commons.camera.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LivenessResolutionFilterTest {
    @Test
    fun keepsSizesNoSmallerThanThePreviewNearestTheTargetFirst() {
        val filter = LivenessResolutionFilter(emptyList<Size>(), 0f, Size(1920, 1080), Size(1280, 720))
        val sizes = listOf(Size(640, 480), Size(4000, 3000), Size(1280, 720), Size(1920, 1080))
        // Going by the expected list, 1920x1080 is the target and 1280x720 the smallest kept:
        // 640x480 is dropped, then 1920x1080 comes first, 1280x720 second and 4000x3000 last.
        assertEquals(listOf(Size(1920, 1080), Size(1280, 720), Size(4000, 3000)), filter.filter(sizes, 0.0))
        assertTrue(filter.hasTargetSize)

        // A fresh filter given only 4000x3000 never sees the target size, so hasTargetSize stays
        // false.
        val other = LivenessResolutionFilter(emptyList<Size>(), 0f, Size(1920, 1080), Size(1280, 720))
        other.filter(listOf(Size(4000, 3000)), 0.0)
        assertFalse(other.hasTargetSize)
    }
}

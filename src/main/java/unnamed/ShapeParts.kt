package unnamed

import android.graphics.Matrix
import android.graphics.RectF
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath
import java.util.BitSet

/** Material's shape path, with the shadow operations of its own and a reset that starts at x = 0. */
class PathSegments : ShapePath() {
    @JvmField val shadowOps = ArrayList<Any>()

    fun reset(startY: Float, shadowStartAngle: Float, shadowSweepAngle: Float) = reset(0f, startY, shadowStartAngle, shadowSweepAngle)

    /** Turns the shadow to [angle], where the next segment starts. */
    fun connectShadow(angle: Float) {
        currentShadowAngle = angle
    }
}

/** The size of a corner within given bounds. */
fun interface CornerExtent {
    fun resolve(bounds: RectF): Float
}

class AbsoluteExtent(private val size: Float) : CornerExtent {
    override fun resolve(bounds: RectF) = size
}

/** How a corner is drawn; the plain style adds nothing to its path. */
open class CornerStyle {
    open fun buildCorner(corner: PathSegments, interpolation: Float, size: Float) {}
}

/** A shape's corners (style and size) and edges. */
class CornerAppearance(
    @JvmField val topLeftCorner: CornerStyle, @JvmField val topRightCorner: CornerStyle,
    @JvmField val bottomRightCorner: CornerStyle, @JvmField val bottomLeftCorner: CornerStyle,
    @JvmField val topLeftSize: CornerExtent, @JvmField val topRightSize: CornerExtent,
    @JvmField val bottomRightSize: CornerExtent, @JvmField val bottomLeftSize: CornerExtent,
    @JvmField val topEdge: EdgeTreatment, @JvmField val rightEdge: EdgeTreatment,
    @JvmField val bottomEdge: EdgeTreatment, @JvmField val leftEdge: EdgeTreatment,
)

/** The listener of a path's corners and edges: the drawable state it writes their shadows to. */
class PathListenerHolder(@JvmField val target: Any?)

/** A shape drawable's shadows: one per corner and edge, and which of them can't be drawn. */
class ShapeDrawableState {
    @JvmField val incompatibleShadowOps = BitSet(8)
    @JvmField val cornerShadows = arrayOfNulls<ShadowOperation>(4)
    @JvmField val edgeShadows = arrayOfNulls<ShadowOperation>(4)
}

abstract class ShadowOperation

/** Shadow operations drawn under a transform. */
class TransformedShadow(@JvmField val operations: List<*>, @JvmField val transform: Matrix) : ShadowOperation()

/*
 * One class with two separate uses chosen by constructor, sharing fields whose real types differ
 * by kind. The no-argument constructor prepares scratch paths and matrices that calculatePath
 * reuses to build a four-cornered outline into a caller's Path, placing each corner shape at a
 * rectangle corner, joining them with straight edges and optionally recording shadow operations.
 * The BackStackEntry constructor stores an entry's parts so that updateState can attach and
 * restore saved state once and then clamp a lifecycle registry's state, while argumentsCopy and
 * toString read those stored parts.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Lifecycle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

import kotlin.Pair;

// kind 1 builds shape outlines; kind 0 tracks the state of a back stack entry
public final class ShapePathBuilder {
    /**
     * Set by the constructor used; the casts in each method only hold for the matching kind, e.g.
     * argumentsCopy needs kind 0 because kind 1 stores a Matrix array in edgeTransforms.
     */
    public final int kind;
    public final Object cornerShapes;
    public final Object cornerTransforms;
    public final Cloneable edgeTransforms;
    public final Parcelable anchorPoint;
    public Object overlappedEdgePath;
    public Object boundsPath;
    public final Object edgeShape;
    public final Serializable scratchPoint;
    public final Object otherScratchPoint;
    public final Object edgePath;
    public final Object cornerPath;
    /**
     * Kind 1 starts it true, letting calculatePath divert overlapping edges; kind 0 leaves it
     * false until updateState first attaches.
     */
    public boolean enabled;

    public ShapePathBuilder() {
        this.kind = 1;
        this.cornerShapes = new PathSegments[4];
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        this.anchorPoint = new PointF();
        this.overlappedEdgePath = new Path();
        this.boundsPath = new Path();
        this.edgeShape = new PathSegments();
        this.scratchPoint = new float[2];
        this.otherScratchPoint = new float[2];
        this.edgePath = new Path();
        this.cornerPath = new Path();
        this.enabled = true;

        // The new arrays hold null slots, so each of the four indices gets its own corner shape
        // and two matrices.
        for (int index = 0; index < 4; index++) {
            ((PathSegments[]) this.cornerShapes)[index] = new PathSegments();
            ((Matrix[]) this.cornerTransforms)[index] = new Matrix();
            ((Matrix[]) this.edgeTransforms)[index] = new Matrix();
        }
    }

    /**
     * Indices 0 to 3 stand for the top-right, bottom-right, bottom-left and top-left corners; each
     * corner transform moves to its rectangle corner and rotates by (index + 1) % 4 * 90 degrees,
     * so 0 turns 90, 1 turns 180, 2 turns 270 and 3 turns 0.
     */
    public void calculatePath(CornerAppearance appearance, float[] cornerSizes, float interpolation, RectF bounds, PathListenerHolder listener, Path path) {
        Matrix[] edgeTransforms = (Matrix[]) this.edgeTransforms;
        float[] point = (float[]) this.scratchPoint;
        PathSegments[] corners = (PathSegments[]) this.cornerShapes;
        Matrix[] cornerTransforms = (Matrix[]) this.cornerTransforms;
        // Each call builds from scratch, so the reused paths are rewound; boundsPath becomes the
        // clockwise bounds rectangle.
        path.rewind();
        Path overlappedEdgePath = (Path) this.overlappedEdgePath;
        overlappedEdgePath.rewind();
        Path boundsPath = (Path) this.boundsPath;
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);

        int next;
        for (int index = 0; index < 4; index = next) {
            PointF anchor = (PointF) this.anchorPoint;
            // Explicit cornerSizes override the appearance and need at least four entries; e.g.
            // cornerSizes[2] becomes an absolute size for the bottom-left corner.
            CornerExtent size = cornerSizes == null
                    ? index != 1 ? index != 2 ? index != 3 ? appearance.topRightSize : appearance.topLeftSize : appearance.bottomLeftSize : appearance.bottomRightSize
                    : new AbsoluteExtent(cornerSizes[index]);
            CornerStyle treatment;
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        treatment = appearance.topRightCorner;
                    } else {
                        treatment = appearance.topLeftCorner;
                    }
                } else {
                    treatment = appearance.bottomLeftCorner;
                }
            } else {
                treatment = appearance.bottomRightCorner;
            }

            PathSegments corner = corners[index];
            treatment.getClass();
            // buildCorner writes this corner's segments into its shared PathSegments, given
            // interpolation and the size resolved against bounds.
            treatment.buildCorner(corner, interpolation, size.resolve(bounds));
            next = index + 1;
            float angle = next % 4 * 90;
            cornerTransforms[index].reset();
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        anchor.set(bounds.right, bounds.top);
                    } else {
                        anchor.set(bounds.left, bounds.top);
                    }
                } else {
                    anchor.set(bounds.left, bounds.bottom);
                }
            } else {
                anchor.set(bounds.right, bounds.bottom);
            }

            cornerTransforms[index].setTranslate(anchor.x, anchor.y);
            cornerTransforms[index].preRotate(angle);
            PathSegments cornerEnd = corners[index];
            point[0] = cornerEnd.endX;
            point[1] = cornerEnd.endY;
            cornerTransforms[index].mapPoints(point);
            edgeTransforms[index].reset();
            // The edge transform starts where the mapped corner ends and keeps the same rotation,
            // so each edge runs along its local x-axis from that point.
            edgeTransforms[index].setTranslate(point[0], point[1]);
            edgeTransforms[index].preRotate(angle);
        }

        int nextIndex;
        for (int index = 0; index < 4; index = nextIndex) {
            PathSegments corner = corners[index];
            corner.getClass();
            point[0] = 0.0F;
            // Local point (0, startY) is where the corner begins; mapped, it starts the outline at
            // index 0 and otherwise draws a straight join from the previous edge.
            point[1] = corner.startY;
            cornerTransforms[index].mapPoints(point);
            if (index == 0) {
                path.moveTo(point[0], point[1]);
            } else {
                path.lineTo(point[0], point[1]);
            }

            corners[index].applyToPath(cornerTransforms[index], path);
            // The matrix and shadow ops are copied because the matrices and segments are reused by
            // the next call; bit index of incompatibleShadowOps is cleared.
            if (listener != null) {
                PathSegments shadowCorner = corners[index];
                Matrix transform = cornerTransforms[index];
                ShapeDrawableState state = (ShapeDrawableState) listener.target;
                BitSet incompatibleShadowOps = state.incompatibleShadowOps;
                shadowCorner.getClass();
                incompatibleShadowOps.set(index, false);
                ShadowOperation[] cornerShadows = state.cornerShadows;
                shadowCorner.connectShadow(shadowCorner.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList shadowOps = new ArrayList<>(shadowCorner.shadowOps);
                cornerShadows[index] = new TransformedShadow(shadowOps, transformCopy);
            }

            Path edgePath = (Path) this.edgePath;
            PathSegments edge = (PathSegments) this.edgeShape;
            nextIndex = index + 1;
            int followingCorner = nextIndex % 4;
            PathSegments cornerEnd = corners[index];
            point[0] = cornerEnd.endX;
            point[1] = cornerEnd.endY;
            cornerTransforms[index].mapPoints(point);
            float[] otherPoint = (float[]) this.otherScratchPoint;
            PathSegments followingStart = corners[followingCorner];
            followingStart.getClass();
            otherPoint[0] = 0.0F;
            otherPoint[1] = followingStart.startY;
            cornerTransforms[followingCorner].mapPoints(otherPoint);
            // Edge length is the gap from this corner's mapped end to the next corner's mapped
            // start, less 0.001 and never below 0; e.g. a gap of 50 gives 49.999, and touching
            // corners give 0.
            float edgeLength = Math.max((float) Math.hypot(point[0] - otherPoint[0], point[1] - otherPoint[1]) - 0.001F, 0.0F);
            PathSegments edgeStart = corners[index];
            point[0] = edgeStart.endX;
            point[1] = edgeStart.endY;
            cornerTransforms[index].mapPoints(point);
            if (index != 1 && index != 3) {
                Math.abs(bounds.centerY() - point[1]);
            } else {
                Math.abs(bounds.centerX() - point[0]);
            }

            // The edge is rebuilt each time as a straight segment; the appearance edge for this
            // side (0 right, 1 bottom, 2 left, 3 top) is only null-checked.
            edge.reset(0.0F, 270.0F, 0.0F);
            (index != 1 ? index != 2 ? index != 3 ? appearance.rightEdge : appearance.topEdge : appearance.leftEdge : appearance.bottomEdge).getClass();
            edge.lineTo(edgeLength, 0.0F);
            edgePath.reset();
            edge.applyToPath(edgeTransforms[index], edgePath);
            // When enabled and the edge overlaps either adjacent corner, the edge goes into
            // overlappedEdgePath from its mapped start point instead of into path.
            if (this.enabled && (edgeIntersectsCorner(edgePath, index) || edgeIntersectsCorner(edgePath, followingCorner))) {
                edgePath.op(edgePath, boundsPath, Path.Op.DIFFERENCE);
                point[0] = 0.0F;
                point[1] = edge.startY;
                edgeTransforms[index].mapPoints(point);
                overlappedEdgePath.moveTo(point[0], point[1]);
                edge.applyToPath(edgeTransforms[index], overlappedEdgePath);
            } else {
                edge.applyToPath(edgeTransforms[index], path);
            }

            // Edge shadows use bits 4 to 7 of incompatibleShadowOps, after the four corner bits.
            if (listener != null) {
                Matrix transform = edgeTransforms[index];
                ShapeDrawableState state = (ShapeDrawableState) listener.target;
                state.incompatibleShadowOps.set(index + 4, false);
                ShadowOperation[] edgeShadows = state.edgeShadows;
                edge.connectShadow(edge.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList shadowOps = new ArrayList<>(edge.shadowOps);
                edgeShadows[index] = new TransformedShadow(shadowOps, transformCopy);
            }
        }

        // Both outlines are closed, and the overlapped edges are merged by union only when any
        // were collected.
        path.close();
        overlappedEdgePath.close();
        if (!overlappedEdgePath.isEmpty()) {
            path.op(overlappedEdgePath, Path.Op.UNION);
        }
    }

    /**
     * Returns a new Bundle holding every entry of the stored arguments, or null when there are
     * none, so callers can change the copy without changing the entry's own Bundle.
     */
    public Bundle argumentsCopy() {
        Bundle arguments = (Bundle) this.edgeTransforms;
        if (arguments == null) {
            return null;
        }
        Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
        bundle.putAll(arguments);
        return bundle;
    }

    /**
     * Rebuilds the corner at index in cornerPath with its transform, then replaces path with its
     * intersection with that corner, so the caller's path is changed; the result is true when the
     * intersection's bounds are non-empty, or wider and taller than 1.
     */
    public boolean edgeIntersectsCorner(Path path, int index) {
        Path cornerPath = (Path) this.cornerPath;
        cornerPath.reset();
        ((PathSegments[]) this.cornerShapes)[index].applyToPath(((Matrix[]) this.cornerTransforms)[index], cornerPath);
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        cornerPath.computeBounds(rect, true);
        path.op(cornerPath, Path.Op.INTERSECT);
        path.computeBounds(rect, true);
        return !rect.isEmpty() || rect.width() > 1.0F && rect.height() > 1.0F;
    }

    /**
     * Attach, optional saved-state support when a view-model store provider exists, and restore
     * run only on the first call, guarded by enabled; every call then sets the registry to the
     * lower of the host state and the maximum state.
     */
    public void updateState() {
        SavedStateController controller = (SavedStateController) this.otherScratchPoint;
        if (!this.enabled) {
            controller.owner.performAttach();
            this.enabled = true;
            if (this.edgeShape != null) {
                SavedStateSupport.enable((BackStackEntry) this.cornerShapes);
            }

            controller.restore((Bundle) this.anchorPoint);
        }

        int hostOrdinal = ((Lifecycle.State) this.overlappedEdgePath).ordinal();
        int maxOrdinal = ((Lifecycle.State) this.boundsPath).ordinal();
        LifecycleRegistryImpl registry = (LifecycleRegistryImpl) this.edgePath;
        // Lifecycle.State ordinals rise from DESTROYED to RESUMED, so a RESUMED host with a
        // STARTED maximum sets STARTED, and a CREATED host sets CREATED.
        if (hostOrdinal < maxOrdinal) {
            registry.setCurrentState((Lifecycle.State) this.overlappedEdgePath);
            return;
        }
        registry.setCurrentState((Lifecycle.State) this.boundsPath);
    }

    @Override
    public String toString() {
        // Kind 0 gives the entry class's simple name, the id in parentheses and the destination;
        // kind 1 uses Object.toString.
        switch (this.kind) {
            case 0:
                {
                    String name = ClassNameHelper.forClass(BackStackEntry.class).getSimpleName();
                    String id = "(" + (String) this.scratchPoint + ")";
                    return name + id + " destination=" + (Destination) this.cornerTransforms;
                }
            default:
                return super.toString();
        }
    }

    /**
     * Stores the entry's destination, arguments, host state, view-model provider, id and saved
     * state in the shared fields, and sets up the saved-state controller and lifecycle registry
     * that updateState uses.
     */
    public ShapePathBuilder(BackStackEntry entry) {
        this.kind = 0;
        this.cornerShapes = entry;
        this.cornerTransforms = entry.destination;
        this.edgeTransforms = entry.arguments;
        this.overlappedEdgePath = entry.hostLifecycleState;
        this.edgeShape = entry.viewModelStoreProvider;
        this.scratchPoint = entry.id;
        this.anchorPoint = entry.savedState;
        SavedStateOwnerAdapter owner = new SavedStateOwnerAdapter(entry, new EntryCallback(23, entry));
        this.otherScratchPoint = new SavedStateController(owner);
        DefaultsFactory defaultsFactory = new DefaultsFactory(28);
        CheckHolder defaults = new CheckHolder(defaultsFactory);
        this.edgePath = new LifecycleRegistryImpl(entry);
        // With the maximum at INITIALIZED, updateState sets no state above INITIALIZED unless
        // boundsPath is reassigned.
        this.boundsPath = Lifecycle.State.INITIALIZED;
        HandleFactory value = (HandleFactory) defaults.getValue();
        DefaultsFactory handleFactory = new DefaultsFactory(29);
        this.cornerPath = new CheckHolder(handleFactory);
    }
}

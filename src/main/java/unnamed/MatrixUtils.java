package unnamed;

import android.opengl.Matrix;

/**
 * Extensions to OpenGL [Matrix] to apply transformations to a model view projection matrix.
 * The matrices are OpenGL column-major 4x4 matrices.
 */
public abstract class MatrixUtils {

    /**
     * Apply a rotation by [rotationInDegrees] around the center of a [Matrix].
     */
    public static void applyRotation(float rotationInDegrees, float[] mat) {
            // Translate, rotate, then translate back pivots the rotation on (0.5, 0.5), the centre
            // of the unit square; the order matters.
            Matrix.translateM(mat, 0,  0.5F,  0.5F, 0);
            Matrix.rotateM(mat, 0,   rotationInDegrees,  0,  0, 1);
            Matrix.translateM(mat, 0, -0.5F, -0.5F, -0);
    }

    /**
     * Apply a vertical flip across the horizontal center of a [Matrix].
     */
    public static void applyFlip(float[] mat) {
            // Same pattern: mirrors y around 0.5, so y = 0 maps to 1 and y = 1 to 0.
            Matrix.translateM(mat, 0, 0, 0.5F, 0);
            Matrix.scaleM(mat, 0,  1,  -1, 1);
            Matrix.translateM(mat, 0, -0.0F, -0.5F, -0);
    }
}

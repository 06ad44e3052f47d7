/*
 * Interpolates linearly between sample points xs, each carrying a row of field values in ys.
 * Inside the range it blends the two rows around x; outside it extends the first or last segment
 * along its slope. The vector methods share the slopes buffer, filled by computeSlopesAt, so
 * concurrent calls on one instance overwrite each other's slopes. xs must be ascending with at
 * least two points, every ys row as long as the first, and slopes at least that long.
 */
package unnamed;

public final class PiecewiseLinearFunction extends InterpolatorBase {
    public double[][] ys; // [segment][field]
    public double[] xs; // [segment]
    /**
     * Scratch space for per-field slopes; its contents change on every out-of-range vector call.
     */
    public double[] slopes; // [field]

    public final double slopeAt(double x) {
        double[] xs = this.xs;
        double[][] ys = this.ys;
        int n = xs.length;

        if (x < xs[0]) x = xs[0];
        else if (x >= xs[n - 1]) x = xs[n - 1];

        // Picks the first segment whose upper end reaches x, so at an inner knot the left segment
        // wins. Example: xs {0, 1, 3}, field 0 {0, 2, 8}: slopeAt(1) = 2, slopeAt(2) = 3.
        for (int k = 0; k < n - 1; k++) {
            // First x >= lowest x in this segment.
            if (x <= xs[k + 1]) {
                double h = xs[k + 1] - xs[k];
                double a = ys[k][0];
                double b = ys[k + 1][0];

                // Repeated x values make h zero and yield an infinite or NaN slope.
                return (b - a) / h;
            }
        }

        // Reached only with a single point or a NaN x, where no comparison holds.
        return 0.0d;
    }

    @Override
    public double interpolate(double x) {
        double[][] ys = this.ys;
        double[] xs = this.xs;

        int n = xs.length;

        // With the sample above, interpolate(-1) = 0 + (-1)·2 = -2 and interpolate(4) = 8 + 1·3 =
        // 11.
        if (x <= xs[0]) {
            double a = ys[0][0];
            double slope = slopeAt(xs[0]);
            return a + (x - xs[0]) * slope;
        }

        if (x >= xs[n - 1]) {
            double a = ys[n - 1][0];
            double slope = slopeAt(xs[n - 1]);
            return a + (x - xs[n - 1]) * slope;
        }

        for (int k = 0; k < n - 1; k++) {
            // First x >= lowest x in this segment.
            if (x == xs[k]) return ys[k][0];
            if (x < xs[k + 1]) {
                // h is the fraction of the segment covered: x = 2 in [1, 3] gives h = 0.5 and
                // 0.5·2 + 0.5·8 = 5.
                double h = (x - xs[k]) / (xs[k + 1] - xs[k]);
                double a = ys[k][0];
                double b = ys[k + 1][0];
                return (1.0d - h) * a + h * b;
            }
        }
        // Reached only for NaN x, since every comparison with NaN is false.
        return 0.0d;
    }

    @Override
    public void interpolateInto(double x, double[] out) {
        double[] slopes = this.slopes;
        double[] xs = this.xs;

        int n = xs.length;
        double[][] ys = this.ys;
        int fields = ys[0].length;

        if (x <= xs[0]) {
            computeSlopesAt(xs[0], slopes);
            for (int j = 0; j < fields; j++) {
                double a = ys[0][j];
                double slope = slopes[j];
                out[j] = a + (x - xs[0]) * slope;
            }
            return;
        }

        if (x >= xs[n - 1]) {
            computeSlopesAt(xs[n - 1], slopes);
            for (int j = 0; j < fields; j++) {
                double a = ys[n - 1][j];
                double slope = slopes[j];
                out[j] = a + (x - xs[n - 1]) * slope;
            }
            return;
        }

        for (int k = 0; k < n - 1; k++) {
            // First x >= lowest x in this segment.
            if (x == xs[k]) {
                for (int j = 0; j < fields; j++) {
                    out[j] = ys[k][j];
                }
            }

            if (x < xs[k + 1]) {
                double h = (x - xs[k]) / (xs[k + 1] - xs[k]);
                for (int j = 0; j < fields; j++) {
                    double a = ys[k][j];
                    double b = ys[k + 1][j];
                    out[j] = (1.0d - h) * a + h * b;
                }
                return;
            }
        }
    }

    /**
     * Same steps as interpolateInto, computed in double and narrowed to float per field; a NaN x
     * leaves out untouched.
     */
    @Override
    public void interpolateIntoFloat(double x, float[] out) {
        double[] slopes = this.slopes;
        double[] xs = this.xs;

        int n = xs.length;
        double[][] ys = this.ys;
        int fields = ys[0].length;

        if (x <= xs[0]) {
            computeSlopesAt(xs[0], slopes);
            for (int j = 0; j < fields; j++) {
                double a = ys[0][j];
                double slope = slopes[j];
                out[j] = (float)(a + (x - xs[0]) * slope);
            }
            return;
        }

        if (x >= xs[n - 1]) {
            computeSlopesAt(xs[n - 1], slopes);
            for (int j = 0; j < fields; j++) {
                double a = ys[n - 1][j];
                double slope = slopes[j];
                out[j] = (float)(a + (x - xs[n - 1]) * slope);
            }
            return;
        }

        for (int k = 0; k < n - 1; k++) {
            // First x >= lowest x in this segment.
            if (x == xs[k]) {
                for (int j = 0; j < fields; j++) {
                    out[j] = (float)ys[k][j];
                }
            }

            if (x < xs[k + 1]) {
                double h = (x - xs[k]) / (xs[k + 1] - xs[k]);
                for (int j = 0; j < fields; j++) {
                    double a = ys[k][j];
                    double b = ys[k + 1][j];
                    out[j] = (float)((1.0d - h) * a + h * b);
                }
                return;
            }
        }
    }

    @Override
    public void computeSlopesAt(double x, double[] out) {
        double[] xs = this.xs;
        int n = xs.length;
        double[][] ys = this.ys;
        int fields = ys[0].length;

        // Clamps like slopeAt and fills out with each field's slope on the chosen segment; with
        // one point the loop does not run and out is left unchanged.
        if (x <= xs[0]) x = xs[0];
        else if (x >= xs[n - 1]) x = xs[n - 1];

        for (int k = 0; k < n - 1; k++) {
            // First x >= lowest x in this segment.
            if (x <= xs[k + 1]) {
                double h = xs[k + 1] - xs[k];
                for (int j = 0; j < fields; j++) {
                    double a = ys[k][j];
                    double b = ys[k + 1][j];
                    out[j] = (b - a) / h;
                }
                return;
            }
        }
    }

    @Override
    public double[] getXs() {
        // Returns the live array, so writing to it changes the knots every method uses.
        return xs;
    }
}

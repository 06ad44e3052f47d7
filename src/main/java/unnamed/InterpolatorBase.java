/*
 * Abstract contract for evaluating at x as one double, or into a caller-supplied double or float
 * array, plus getXs.
 */
package unnamed;

public abstract class InterpolatorBase {
    public abstract double interpolate(double x);

    public abstract void interpolateInto(double x, double[] out);

    public abstract void interpolateIntoFloat(double x, float[] out);

    public abstract void computeSlopesAt(double x, double[] out);

    public abstract double[] getXs();
}

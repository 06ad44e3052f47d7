/*
 * Immutable value holding one int and one float, both fixed at construction.
 */
package unnamed;

public final class IntFloatPair {
    public final float floatValue;
    public final int intValue;

    public IntFloatPair(int intValue, float floatValue) {
        this.intValue = intValue;
        this.floatValue = floatValue;
    }
}

/*
 * Wraps one untyped value, fixed when the object is built.
 */
package unnamed;

public final class ResultValue {
    public final Object value;

    public ResultValue(Object value) {
        this.value = value;
    }
}

/*
 * Wraps a Payload; a payload printing as x renders as [Result: <Value: x>].
 */
package unnamed;

public final class ResultWrapper {
    public final Object value;

    @Override
    public String toString() {
        String text = "Value: " + this.value;
        return "[Result: <" + text + ">]";
    }

    public ResultWrapper(Payload value) {
        this.value = value;
    }
}

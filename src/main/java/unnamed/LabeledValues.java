package unnamed;

/** A label with two values. */
public final class LabeledValues {
    public String label;
    public long firstValue;
    public long secondValue;
}
